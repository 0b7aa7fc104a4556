package com.fendalio.yzsw;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MySoundPool;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import org.meteoroid.core123.DeviceManager;

public class Game extends Canvas implements Runnable {

	//游戏存档
	private static byte RMS = 0;
	public static boolean booleanMan;
	public static boolean booleanWoman = false;
	// 商店购买数量
	static byte buynum = 1;
	// 选择的存档
	static int rsId = 0;


	// 播放的音乐索引
	public int IndexMusic = 0;
	public boolean isHitting;// 是否在打击
	public boolean isAlive;

	public static Game instance;

	static byte spriteImageMax;
	/**
	 * When true, the next rebuildBgimg repaints the whole background instead of scrolling it.
	 */
	public boolean isFirstCreate;

	static final int LISTHEIGHT = 120;
	static final int LISTWIDTH = 110;
	static final int LISTTILE = 26;
	static int listWidth;
	static int listHeight;

	private static final int VARIABLE_SIZE = 4; // 脚本变量个数
	static final int SPRITE_MAX = 30;
	static final int ADO_MAX = 20;
	static final int PAR_MAX = 20;

	// 初始就有的精灵 个数 用户NPC
	//精灵数量
	static int spriteSize;

	static int adoSize;

	// 粒子最大个数
	static int parSize;

	public static int getX, getY;

	public int PoiX, PoiY;

	public static int copyVOL, copyManOrWoman, copystate;
	public static int COPYSTATE;
	public static String copystr, copystr0;
	public static boolean controlP, getmusicboolean;

	public static boolean judgmentLoadBoolean;
	public static boolean LoadBooleanM, LoadBooleanW;

	public static int is_andi;

	public static long timer, gettimer;
	public static int s_play;

	public static byte[] sprData;

	/**
	 * Camera offset in pixels, stored negated: the first visible tile column is (-x)>>4.
	 */
	static int x;
	static int y;


	public static int Randomtask;

	public static Image Img_UpKey, Img_UpKeyD, Img_DownKey, Img_DownKeyD;
	public static Image Img_LeftKey, Img_LeftKeyD, Img_RightKey, Img_RightKeyD;
	//透明背景
	// 半透明图片
	public static Image Img_KeyP, Img_AndKey, Img_translucent, Img_translucent1;
	public static Image Img_translucent2, Img_translucent3;
	//技能
	public static Image[] Img_jineng;
	public static Image Img_RGB;
	//状态界面;
	public static Image Img_StateBG, Img_StateEQM;
	//红蓝技能
	public static Image[] Img_HpMpSkill;

	static byte[] armInfoData;
	static byte[] skillInfoData;

	public static int SCREEN_W, SCREEN_H;
	public static int Switch;
	// spr对应注释
	public static String[] TXT_SPR, TXT_SPRHIT;

	/**
	 * The scroll code clips bgg to bgImg's size and clears bfg to bgBufferImg's size, so each must
	 * draw into that image.
	 */
	public Graphics bgg, bfg;

	public static boolean MainMenu = false;

	static final int COLOR_BLACK = 0;
	static final int COLOR_WHITE = 0xffffff;
	static final int COLOR_HELP = 0x0;
	static final int COLOR_YELLOW = 0xffff00;
	public static final int STATE_SPLASH = 300;

	int menuPoint;
	int oldMenuPoint;

	byte medecineLev;

	int oldState;

	MySoundPool sound;
	MySoundPool sound2;
	public Player musicPlayer;
	public Player musicPlayer1;
	VolumeControl vc;
	VolumeControl vc1;
	public static boolean music;

	public static final int DEVICE_NOKIAS60 = 0;
	public static final int DEVICE_MOTOV300 = 1;
	public static final int DEVICE_SEK700 = 2;
	public static final int DEVICE_NOKIAQD = 3;
	public static int deviceID;


	//地图编辑工具属性
	int cellWidth; // 单元格宽
	int cellHeight; // 单元格高
	/**
	 * Visible cells per axis. The cached image holds one more column and row than this, so a
	 * sub-tile offset never exposes an unpainted edge.
	 */
	int showCellW;
	int showCellH;



	public Image bgBufferImg; // 背景双缓存
	public Image img_guanyu;// 关于游戏
	public Image img_suo;
	public Image img_Save;// 储存
	public Image img_SaveExplain;
	public Image img_splash;
	public Image img_gengduo;
	public Image[] img_help;
	public Image img_num;
	public Image longnum;
	public Image demo;
	public Image g_menuBg;
	public Image Img_Back;
	public Image ChoiceBg;
	public Image ChoiceNoSave;
	public Image SaveYes;
	public Image SaveNo;
	public Image M_BackMainMenu;
	public Image M_Yes;
	public Image M_No;
	public Image Paper;
	//购买成功，购买完毕
	public Image BuySuccess;
	public Image OverBuy;
	public Image PleaseOpenSkills;
	public Image PressedLeft;
	public Image PressedRight;
	public Image PressedSkills;

	//是否绘制请激活技能
	public boolean isDrawPleaseOpenSkills;
	public int isDrawPleaseOpenSkillsTime;
	public boolean isSkillsNameDraw;

	int keyStarTimes = 0;
	public long start_time, end_time;
	//读取时间
	public int loadTime = 0;
	public int FirstGood = 0;
	public int keyValue;
	public int pressedKeyCode;
	public int pressedTimeR;
	public boolean isdraw;
	public boolean isSave;
	public int SaveIndex;
	public String SaveName;
	public int goods;
	// 任务
	public Mission[] missionTemp;
	// 用於當前任務的檢索
	/*任务提示变量*/
	public static Mission currentMission;
	/* 战斗界面 */
	public Image imgMission;
	public int infoIndex;
	private int strMissionScrollY;

	/** Screen graphics context */
	public static Graphics g2;
	static Sprite role1;
	// 用户自己
	//角色
	// 主角
	static Sprite role;
	public int poivale;

	int currentNpcID;
	public static int currentHitNpcID;
	boolean prevCellIsScript;
	int currentScriptCellID;

	int nextCellID; // 下一次脚本中的执行点
	String mapImageFile;

	/**
	 * Tile origin that bgImg currently shows. Every scroll branch compares against it, so it must
	 * be updated whenever bgImg changes.
	 */
	public int oldStartX, oldStartY; // Map Start position

	String sceneName;

	private boolean leo;

	String[] scriptFile;
	int[] scriptFileOff;

	int mapReadPoint;

	public int mapNum;

	static int time;

	//变量指针
	private int variablePoint;
	//变量总数
	private int variableSize;

	//命令指针
	private int commandPoint;
	//总命令个数
	private int commandSize;
	private boolean checkNextCell;
	private boolean checkRoleHit;
	private int delayTime;
	////状态机处理
	public static int scriptState;

	static Image imgNumberBig;
	static Image numberImg;

	private int dribs;
	private int dribsCtr;
	private int dribsWidth;
	private Image imgBlueBox;
	private Image imgRedIcon;
	private Image imgBlueIcon;
	/* 装备框 */
	private Image imgBox;
	private Image imgLeft;
	private Image imgAdd;
	// 音乐控制
	// 图片的高度, 宽度
	static int soundSet;
	private Image[] imgSkill;
	private Image[] imgSkill1;
	private Image imgShi;
	private Image imgFou;
	private Image imgMP;
	private Image imgHP;
	public Image imgHPBg;
	private Image imgSelBack;
	private Image imgSelArr;
	private Image imgSelFont;
	/* 系统菜单图片 */
	Image img_GameRole, img_GameMenu;
	private Image imgGameMenu;
	//金箱子
	public static Image imgGoldBox;

	private Image[] imgBetDragon;
	private Image imgBetUI;
	private Image soudCloseImg;
	// 声音背景图
	public static Image[] imgsound;

	public static boolean runThread;
	private Thread thread;
	Thread thread1;

	byte[] roleEquipMenu1;
	byte[] roleEquipMenu2;
	// 背包数据
	    //架子箱子
	//id
	static byte[] roleEquipBox;
	//level
	static byte[] roleEquipBoxLevel;
	//sort
	static byte[] roleEquipBoxProperty;

	// 人物攻击
	// 人物防御
	public static int roleManA, roleManD, roleManAI;
	// 人物攻击
	// 人物防御
	public static int roleWomanA, roleWomanD, roleWomanAI;
	// true 表示男性玩家
	/*人物仓库切换判断条件*/
	/*--------- 游戏菜单用变量 -------------*/
	public static boolean isMan;

	public boolean Goods;
	//物品描写表
	Image kuang, GoodsC;

	//角色装备焦点
	public int equipFocusIndex;
	public int EquipMove;

	public boolean isExitGame;
	public static boolean earthBoolean;
	public static boolean earthBoolean1;
	public static boolean earthBoolean2;
	public static boolean earthBooleanD;
	public static boolean earthBooleanL;
	//地裂术方向
	public static boolean earthBooleanL1;
	//地裂术方向
	public static boolean earthBooleanL2;
	public static boolean earthBooleanLD;
	/* 商店界面 */
	//选中图案
	Image S_Synthesis, S_Goods, ShopChoice;// 商店
	//商店背景图
	Image GameShop, B_Buy, B_learn;
	Image n_true;
	Image p_Chioce, p_Man, p_ManHead1, p_introduce;
	public int buyFocusIndex;
	public int buyLineIndex;
	//外边提示信息
	public String DrawShopText;
	public String DrawTiShi;

	byte[] skillPointToShotCut;
	boolean[] skillCanRelease;
	byte[] skillArray;
	private int[] skillDelayTime0;
	/** 卡通龙的坐标 */
	private int[] dragonCurrentX;
	private int[] dragonCurrentY;

	private int winner;
	static Image logoImg;
	int logoCtr;
	//主菜单的background
	static Image titleImg;
	//进度条
	/* 转场后的加载画面图片 */
	static Image[] loadImg;
	//主菜单选择图片
	static Image[] menuImg;
	static Image[] magicImg;
	static Image redBackImg;

	static Pack cPack;
	static Pack sPack;

	// 对话框
	static Image roleDiaHeadImg = null;
	static Image[] dialogImg;
	boolean Say;
	public int HeadS;

	static Image npc0Img;
	static Image npc1Img;
	static Image npc2Img;
	static Image npc3Img;
	static Image npc4Img;
	static Image npc5Img;
	static Image npc6Img;
	static Image npc7Img;
	static Image npc8Img;
	int npcMax;
	int npcsMax;

	private int year;
	private byte month;
	private byte date;
	private byte RMSmonth;
	private byte RMSdate;

	private Animation animBetDragon[];
	/**
	 * Like roleRedNum, this is indexed 0 when isMan is true and 1 otherwise.
	 */
	private int[] roleBlueNum;
	/*血瓶篮数字*/
	private int[] roleRedNum;

	// 系统消息
	static String systemInfo = "";

	private long getWhen;
	private boolean isDoubleExp;
	private byte doubleIndex;
	private byte doubleTime;
	private byte expTimes;
	private int runTime;
	private byte relivePayTime;
	private int reliveTime;
	private int exchangeNum;
	private byte selWhat;
	private byte adoMax;
	private byte listColor;
	int showTimes;


	Image img_all;
	Image img_exp;
	Image img_attack;
	Image img_defend;
	Image img_level;

	Image img_equal;
	Image img_power;
	Image img_smart;
	Image img_bonus;
	Image img_allegent;
	/* 人物血形 */
	Image img_hpInful;
	Image img_mpInful;

	Image img_bg;
	Image img_back;
	Image img_goodsbg;

	Image img_HP;
	Image img_MP;
	Image p_GrilHead1;
	Image p_Gril;
	Image p_role;
	Image m_close;
	Image img_skillsButton, img_skillsTouch;

	Image RenWu, RenWuMuBiao, s_kuang;
		/* 菜单背景图 */
	// 方框图片
	Image b_kuang, K_kuang, w_kuang, n_kuang, n_out, M_kuang;
	Image p_HaveSkills, menu_bg, MenuChoice, C_MenuChoice, Pblue;
	Image Pred, Pleft, Pright, Fire;
	Image mapTile; // 構成匯圖的動靜圖檔影像
	private Image arrImg; // 箭頭圖檔影像
	public static Image imgStar;
	public static Image imgOh;
	public static Image imgWhy;
	static Image anyKeyImg;
	private Image[] equipImg;
	static Image[] gameMenuImg;
	static Image[] gameMenuBackImg;

	// 手
	public static Image imgshou;
	// 点按的手
	public static Image imgshou1;
	public static Image imgshou2;

	// 判断按键的
	boolean kPRESS;
	boolean kUP;
	boolean kDOWN;
	boolean kLEFT;
	boolean kRIGHT;
	boolean kOK;
	//锁定键盘
	boolean kLOCK;

	boolean kSharp;
	boolean kSTAR;
	boolean kKey0;
	boolean kKey1;
	boolean kKey2;
	boolean kKey3;
	boolean kKey7;
	boolean kKey8;
	boolean kKey9;

	boolean kDoubleL;
	boolean kDoubleR;
	boolean KDoubleL;
	boolean KDoubleR;


	// 装备属性
	public int equipLineIndex;
	//装备箱行编号
	// 装备栏的起始行
	public int equipBoxLineIndex;
	    //roler equip
	//装备箱焦点
	// 装备栏的焦点
	public int equipBoxFocusIndex;

	static final String[] TXT_NAME_EQUIP = {"\u6613\u6c34\u5251", "\u70c8\u706b\u5251", "\u7384\u51b0\u5251",
			"\u7d2b\u9f99\u5251", "\u79c3\u9e70\u5251", "\u8d64\u9f99\u5200", "\u9ed1\u98ce\u5251",
			"\u9e3f\u9570\u65a9", "\u51a5\u738b\u5251", "\u7f57\u5239\u5200", "\u5929\u8863\u73e0",
			"\u8eac\u9f99\u7403", "\u95ea\u7535\u7403", "\u7ea2\u9f99\u4e38", "\u8d64\u5154\u7403",
			"\u72ee\u9f99\u4e38", "\u5c60\u9b54\u5951", "\u9738\u914b\u65d7", "\u51a5\u738b\u73e0",
			"\u795e\u5723\u73e0", "\u718a\u76ae\u7532", "\u84dd\u5149\u76fe", "\u4f20\u8bf4\u76fe",
			"\u6697\u9ed1\u7532", "\u9e92\u9e9f\u76fe", "\u4f20\u8bf4\u5b9d\u77f3", "\u795e\u5723\u5b9d\u77f3",
			"\u5e78\u8fd0\u5b9d\u77f3", "\u795d\u798f\u5b9d\u77f3", "\u6076\u9b54\u5b9d\u77f3",
			"\u5353\u8d8a\u5b9d\u77f3", "\u751f\u547d\u5b9d\u77f3", "\u7075\u9b42\u5b9d\u77f3", "\u56de\u57ce\u77f3"};
	static final String[] TXT_EQUIP_SPECIAL = {"\u6218\u795e", "\u9b54\u5c0a", "\u901a\u7528"};
	static final String[] TXT_STONE_SPECIAL = {"\u6b66\u5668\u4e13\u7528", "\u9632\u5177\u4e13\u7528", "\u901a\u7528"};
	/**
	 * Holds 8 entries, one fewer than the 9 in TXT_STONE_DESCRIPTION, so an index valid for the
	 * description table can run past the end of this one.
	 */
	static final String[] TXT_STONE_EFFECT = {"", "\u5e78\u8fd0\u73875%", "\u6389\u5b9d\u73873%",
			"\u5438\u8840\u73873%", "\u66b4\u51fb\u73874%", "\u751f\u547d+100", "\u7cbe\u6c14+100", "\u56de\u57ce"};
	static final String[] TXT_STONE_DESCRIPTION = {"\u5347\u7ea7\u7269\u54c1(1-6)", "\u5347\u7ea7\u7269\u54c1(7-9)",
			"\u5e78\u8fd0\u73875%", "\u6389\u5b9d\u73873%", "\u5438\u8840\u73873%", "\u66b4\u51fb\u73874%",
			"\u751f\u547d+100", "\u7cbe\u6c14+100", "\u56de\u57ce"};


	String TXT_MISSION;
	String TXT_CURRENTMISSION;
	String TXT_CUEMISSION;

	final byte STATE_CLIPDECAY; // 残影消失
	final byte STATE_CLIPAPPEAR; // 残影出现
	final byte STATE_ABOUT; // 关于游戏
	final byte STATE_CANNOTEQUIP; // 不能装备
	final byte STATE_KEYSETTINGREADY; // 游戏设置提示界面
	final byte STATE_KEYSETTING; // 游戏设置界面
	final byte STATE_KEYSETTINGSUCESS;

	final byte STATE_READYBET;
	final byte STATE_BETWIN;
	final byte STATE_BETFAIL;
	final byte STATE_BETAGAIN;
	final byte STATE_BETSEL;

	final int STATE_ABOURT;

	final byte STATE_READYEARN;
	final byte STATE_EARN;
	final byte STATE_EARNFINISH;

	// 购买红蓝药指令
	final byte STATE_READYBUYMEDICINE;
	final byte STATE_BUYRED;
	final byte STATE_BUYBLUE;
	final byte STATE_READYFLY;

	final byte STATE_MEDICINELEVEL;
	final byte STATE_MEDICINELEVELSUCESS;

	int width;
	int height;

	// 游戏主状态
	// 工程状态
	// soundSet 指音效开关的值
	//游戏运行的状态
	// 开始、帮助、游戏界面的状态变量
	static int state;

	// 任务
	static String[] missionStr;
	public static boolean is_and = false;
	byte totalMissionNum;

	public static int PX;
	public static int PY;


	public static final int INT_BUYMENU_ROLE_X = 10;
	public static final int INT_BUYMENU_ROLE_Y = 60;
	public static final int INT_BUYMENU_SALER_X = 100;
	public static final int INT_BUYMENU_SALER_Y = 60;

	public static boolean is_andm = false;
	public static Image is_ZT;
	public static Image is_CD;

	/**
	 * Indexed [column][row] and bounded by width and height in tiles. 0 is an empty cell;
	 * otherwise abs(value)-1 is the tile number in mapTile. The f layer is always painted over the
	 * b layer.
	 */
	byte[][] mapbData;
	byte[][] mapfData;

	int X, Y, Z;

	QYHelp qyhelp;
	private RecordStore rs;
	public static boolean noEnemy;
	public static int instate;

	public static int vol;
	public static int vool;
	static final byte UP = 1;
	static final byte DOWN = 2;
	static final byte LEFT = 3;
	static final byte RIGHT = 4;
	static String[] lst_string;

	static byte[][]		INT_EQUIP	= {
			{ 0, 0, 1, 8, 0, 1, 4 },
			{ 0, 0, 5, 16, 0, 1, 9 },
			{ 0, 0, 10, 24, 0, 1, 14 },
			{ 0, 0, 15, 32, 0, 1, 20 },
			{ 0, 0, 20, 40, 0, 1, 28 },
			{ 0, 0, 25, 48, 0, 1, 35 },
			{ 0, 0, 30, 56, 0, 1, 40 },
			{ 0, 0, 35, 64, 0, 1, 45 },
			{ 0, 0, 40, 72, 0, 1, 55 },
			{ 0, 0, 45, 80, 0, 1, 70 },

			{ 0, 1, 1, 10, 0, 1, 4 },
			{ 0, 1, 5, 20, 0, 1, 9 },
			{ 0, 1, 10, 30, 0, 1, 14 },
			{ 0, 1, 15, 40, 0, 1, 20 },
			{ 0, 1, 20, 50, 0, 1, 28 },
			{ 0, 1, 25, 60, 0, 1, 35 },
			{ 0, 1, 30, 70, 0, 1, 40 },
			{ 0, 1, 35, 80, 0, 1, 45 },
			{ 0, 1, 40, 90, 0, 1, 55 },
			{ 0, 1, 45, 100, 0, 1, 70 },

			{ 1, 2, 1, 10, 10, 1, 10 },
			{ 1, 2, 10, 20, 20, 1, 20 },
			{ 1, 2, 20, 30, 30, 1, 30 },
			{ 1, 2, 30, 40, 40, 1, 40 },
			{ 1, 2, 40, 50, 50, 1, 50 },

			{ 2, 0, 2, 85, 2, 0, 35 },
			{ 2, 1, 2, 50, 2, 0, 35 },
			{ 2, 2, 2, 50, 5, 0, 35 },
			{ 2, 3, 2, 50, 3, 0, 35 },
			{ 2, 4, 0, 50, 3, 0, 35 },
			{ 2, 5, 0, 50, 5, 0, 35 },
			{ 2, 6, 1, 50, 100, 0, 35 },
			{ 2, 7, 1, 50, 100, 0, 35 },
			{ 2, 7, 2, 50, 100, 0, 10 }									};

	public static boolean			standard	= true;

	// ui
	static final Font					font		= Font.getFont(
																		Font.FACE_SYSTEM,
																		Font.STYLE_PLAIN,
																		Font.SIZE_SMALL);
	static final Font					font1 		= Font.getFont(
																		Font.FACE_SYSTEM,
																		Font.STYLE_PLAIN,
																		Font.SIZE_SMALL);

	//-------------------------------
	// 处理Bit相关的数据量
	public static byte			 	 sprDataLength = 30;

	static byte SPR_ITEM_ELEMENTS = 18;
	static byte ITEM_ELEMENTS_BYTES = 2;
	static byte ARM_ITEM_ELEMENTS = 10;
	static byte SKILL_ITEM_ELEMENTS = 6;
	static int ARMMAX = 31;

	/**
	 * 场景对象数组
	 */
	// 总精灵数
	static Sprite[] vSprite = new Sprite[30];
	/**
	 * 漂浮字效果
	 */
	static Adorn[] vAdorn = new Adorn[20];

	/**
	 * 粒子效果数组
	 */
	static ParticleGroup[] vPar = new ParticleGroup[20];

	static byte spriteMax = 20;
	static String[] spriteImageName = new String[spriteMax];
	static Image[] spriteImages = new Image[spriteMax];

	public static final byte[] TRANSKEY_MAP1 =
	{1,6,2,5,20,22,21};
	public static final byte[] TRANSKEY_MAP2 =
	{-1,-2,-3,-4,-5,-6,-7};

	//全局变量池
	public static ScriptVariable[] vVariable = new ScriptVariable[4];

	
	public static int RGB[] = new int[]	{ 0, 127, 255 };
	    // threading
	// 是否在用
	public static boolean threadRu = true;
	// 停掉线程
	public static boolean threadUp = false;	

	static Random			random			= new Random(System
																.currentTimeMillis());

	public static String						SwitchString1[]={"返回游戏","声音开关","热键设置","保存游戏","返回主菜单"};
	public static String						SwitchString2[]={"任务相关","挑战指尖","挑战运气","学习技能"};
	public static String						SwitchString3[]={"购买宝石","购买防具","购买装备","购买武器","购买生命药水","购买魔法药水","进入购买游戏币","进入购买多倍经验"};
	public static String						SwitchString4[]={"我要传送","我要合成","仓库支取","仓库存储","出售物品","我要洗点","升级能力药水"};
	public static String						SwitchString5[]={"购买套装","进入死亡领域"};


	/**
	 * These are slide offsets in pixels for the two page frames, kept between 0 and about
	 * gameWidth/2.
	 */
	public static int							ControlPagesM = 0;
	public static int							ControlPagesW = 0;

	public static String[]					BackPackName	= new String[] {
																					"属性",
																					"装备",
																					"背包",
																					"任务" };
	public static String[]					SkillsState	= new String[] {
																					"技能名称",
																					"技能要求",
																					"需要等级",
																					"需要金钱",
																					"学习状态" };

	// 游戏
	final byte STATE_MEDICINELEVELNOMONEY;	//升级能力药水金钱不足
	final byte STATE_MEDICINELEVELNOLEVEL;	//升级能力药水等级不足
	final byte STATE_READYSTOREHOUSE;	//仪式满足仓库条件
	final byte STATE_STORE;	//存取物品
	final byte STATE_FETCH;	
	final byte STATE_FETCHSUCESS;	
	final byte STATE_FETCHFAIL;	
	final byte STATE_STOREHOUSEFULL;	
	final byte STATE_STORESUCESS;	
	final byte STATE_READYSKILL;	//仪式满足技能仓库条件
	final byte STATE_SKILL;	//技能仓库
	
	final byte STATE_READYWASH;	//清除属性
	final byte STATE_READYSMITH;	//合成篮仪式
	final byte STATE_WASH;
	final byte STATE_WASHFAIL;
	final byte STATE_WASHSUCESS;
	final byte STATE_READYSENTRY;	///装备仪式条件

	final byte STATE_EQUIPNOTENOUGHLEVEL;	//佩戴装备等级不够
	final byte STATE_EQUIPNOTMATCH;	//佩戴装备类型不正确
	final byte STATE_UNLOADFAIL;	//佩戴装备时,没地儿放原有装备

	final byte STATE_SMITH;	//合成仪式
	//----执行空间轴任务时状态----
	final byte STATE_MISSION_WEAPON;
	final byte STATE_MISSION_SKILL;
	final byte STATE_MISSION_STOREHOUSE;
	final byte STATE_MISSION_WASH;
	final byte STATE_MISSION_MEDICINE;
	final byte STATE_MISSION_SMITH;
	final byte STATE_MISSION_GUARDMAN;
	final byte STATE_MISSION_FLY;
	final byte STATE_MISSION_BET;
	final byte STATE_MISSION_EARN;

	final byte STATE_SAVESUCESS;		//保存进度成功

	final byte STATE_XUNWEN;		//询问仪式
	final byte STATE_XUNWENTC;		//询问退出返回主界面
	final byte STATE_GAMEPAUSE;		//游戏暂停

	final byte STATE_FLY;		//空间轴时空操作(飞向)
	final byte STATE_FLYFAIL;		//空间轴时空操作失败

	//----执行空间轴任务时状态结束----

	final int STATE_QIUKESAVE;		//快速存档

	final int STATE_DRAWMISSION;

	//菜单键
	final byte KEY_0;
	final byte KEY_1;
	final byte KEY_2;
	final byte KEY_3;
	final byte KEY_4;
	final byte KEY_5;
	final byte KEY_6;
	final byte KEY_7;
	final byte KEY_8;
	final byte KEY_9;

	final byte KEY_STAR; // *
	final byte KEY_SHARP;// #
	
	private int[] shotCutKey;// 快捷键
	
	// 方向
	final byte KEY_UP; // 上
	final byte KEY_DOWN; // 下
	final byte KEY_LEFT; // 左
	final byte KEY_RIGHT; // 右
	final byte KEY_OK; // 确认
	final byte KEY_LEFTPAD; // 左边键
	final byte KEY_RIGHTPAD; // 右边键
	final byte KEY_BACK; // 返回键

	private final int[] doubleArrR;
	private final int[] doubleArrR1;
	private final int[] doubleArrL;
	private final int[] doubleArrL1;

	final Font smallFont;

	int fontHeight , fontWidth;
	
	Random god;
	Random task;

	int NPCS_TYPE_MAX;
	boolean loadFinish;

	final int INT_BOXY;
	final int INT_ROLEQUIP_MAXNUM;
	
	final int INT_ROLEQUIPMENU_MAXNUM;
	final int INT_ROLEQUIPBOX_MAXNUM;

	public int list_scrolly,paint;
	boolean isRun, isRecord;

	public final byte SCRIPT_WAIT;
	public final byte SCRIPT_BUSY;
	public final byte SCRIPT_NULL;

	private final int COMMAND_MAX;
	//命令数组
	private String [] vCommand;

	public MediaPlayer mp;

	// 读档
	public boolean[] isSaveR;
	public int[] IndexLevel;

	Image HelpMap;
	public boolean HelpMapOnce;
	// 帮助
	public Image help[];
	public String str_help[];
	public int indexXY[][];
	public int menuSize[];
	public Image GameMenu[];
	// 读档页面用图片
	Image p_pic[];
	Image p_GrilHead[];
	Image p_ManHead[];

	final int STATE_NEWTISHI;//新游戏图片
	final int STATE_NEWCHOICE;//新游戏选择
	Image M_MainMenu[];//主菜单图片
	Image ChoiceUpAndDown[];//选择的图片
	Image m_load[];//读档页面
	public Image SaveTiShi[];//保存提示

	public MyButton ButtonChoice[];
	public Image imgHead[];//头像；

	//显示信息最大长度
	// 对话字符串数组用
	public int MaxLength;
	
	int cx, cy,dx,dy;
	
	Image[] z_skills;
	Image[] n_z_skills;
	Image[] z_skillsName;
	Image[] f_skills;
	Image[] n_f_skills;
	Image[] f_skillsName;
	
	Image[] n_function;
	Image[] y_function;
	
	Image[] goods_jiantou;
	
	public String[] functionName;
	public String[] functionNameY;

	final public int STATE_GAMESHOP;
	public boolean[] sotrePressed;
	// 商店提示界面
	public boolean isActive;// 创建界面是否完成
	public boolean isShow;// 是否加入界面绘制
	public boolean isfirst;// 是否为第一次加入绘制
	public int shiw_time;// 界面显示的时间
	// 显示的内容
	public String[] ShopText;
	public Image[] Img_ShopText;
	public Image img_queding;
	public byte wordsPerLine;
	// ---------------------------------------------------------------

	
	
	private Animation animSpr;
	private Image imgSpr;
	private Image imgList;
	
	//id
	byte roleEquip[];
	//sort
	byte roleEquipProperty[];
	//level
	byte roleEquipLevel[];

	byte roleSmith[];
	byte roleSmithProperty[];
	byte roleSmithLevel[];

	//op menu
	byte roleEquipMenu[];

	// 仓库 包裹 存 取物品
	public byte storeHouseBox[];
	//sort
	public byte storeHouseBoxProperty[];
	//level
	byte storeHouseBoxLevel[];

	private Image 	soudOpenImg;//开启小喇叭
	private Image 	yesImg; //确定键
	/** 叉 */
	private Image 	noImg;//取消键
	public int interval;
	/*
	 * 游戏的入口类
	 */



    final byte STATE_SKILLS = 127;

    private String strDoubleExp2 = "已经是最高经验值倍数。祝您游戏愉快。感谢您对本游戏的支持。";
    private String Enter = ""; //进入
    private String Content = "";
    private String strRelive = "战斗意外.亲爱的用户,您可以发送消息原地复活,复活立即附赠1颗传说宝石和金币1000(为了正确收到宝石,请确认背包能有空余接收)。本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678是否确定？您也可以选择“返回”回城，但是这样会损失您的经验哦。";
    private final byte STATE_RELIVE = (byte) 112;
    private final byte STATE_RELIVEFREE = (byte) 113;
    private final byte STATE_MISSIONPAY = (byte) 114;
    private final byte STATE_BUYCHARACTOR = (byte) 115;
    private final byte STATE_BUYDOUBLEEXP = (byte) 116;
    private final byte STATE_BUYDOUBLEEXPSUCESS = (byte) 117;
    private final byte STATE_MONEYPAY = (byte) 118;
    private final byte STATE_MONEYPAYSUCESS = (byte) 119;
    private final byte STATE_EXTRABONUS = (byte) 120;
    private final byte STATE_EXTRABONUSSUCESS = (byte) 121;
    private final byte STATE_CANNOTENTER = (byte) 122;
    private final byte STATE_BETRULE = (byte) 123;
    private final byte STATE_BETNOMONEY = (byte) 124;
    private final byte STATE_BUYPERFERTEQUIP = (byte) 125;
    private final byte STATE_BUYPERFERTEQUIPSUCESS = (byte) 126;
    private byte betDoubleExp = 1;
    private String strReliveFree = "战斗意外.不过没有关系,亲爱的用户,感谢您支持我们的游戏,按确定键可以免费复活，并且不损失任何经验。愿您游戏愉快";
    private String strBuyCharact = "亲爱的用户，欢迎您体验第二主角。第二主角的属性，技能和第一主角完全不同，必将给您带来完全不一样的感受 。发送成功所有主角将永久开启，绝不重复收费。第一主角已经开启的剧情地图，第二主角不重复收费。本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678是否确定？";
    private String strMoneyPay = "亲爱的用户,为了方便您游戏，您可以发送消息购买游戏币，20000金币/2元，购买立即赠送传说宝石。(为了正确收到宝石,请确认背包能有空余接收)本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678是否确定？";
    private String strDoubleExp0 = "亲爱的用户,当前您的经验倍数为";
    private String strDoubleExp1 = "您可以发送消息购买经验永久加倍发送成功立即赠送主角等级，当前主角等级加一。本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678是否确定？";
    // 武器买卖，防具,宝石买卖界面
    /** 武器、护甲、宝石 */
    /**
     * Each row lists six item ids offered for sale, and the rows are indexed separately.
     */
    private final byte[][] weaponSaleBox = {
        {
            1, 2, 3, 4, 5, 6
        },
        {
            11, 12, 13, 14, 15, 16
        }
    };
    private final byte[] guardSaleBox = {
        21, 22, 23
    };
    private final byte[] gemSaleBox = {
        26, 27, 34
    };
    int redBluePrice = 20;
    private Image[] TouchMap = new Image[2];


    // 技能名字
    /** 技能名 */
    private String[] strSkillName = {
        "断天", "地裂", "不斩", "神刺", "飓风", "魔刃", "神掷", "乾坤", "魂泣", "鬼爆", "灵镖"
    };

    //帮助文字
    final String TXT_HELP[] = {
        " 触摸键以及游戏帮助：\n【菜单触摸键】：游戏中弹出系统菜单\n【状态触摸键】：游戏中弹出主角属性\n【技能触摸键】：游戏中释放技能攻击\n【红蓝触摸键】：游戏中主角使用药水\n【攻击触摸键】：普通攻击/在NPC附近使用时与其对话\n【游戏中触摸相应选项】：进入选项\n【触摸技能图标】：释放相应技能\n【NPC头上显示的 ？】：任务提示\n【NPC头上显示的 ！】：任务完成提示\n【主城传送点】：手动保存游戏\n【主城传送点】：主角在传送点处自动恢复生命和魔法。",
        "关于", "通关\n感谢您参与游戏。", "亲爱的用户，您目前所体验的剧情和地图只占所有游戏的5%，更精彩的故事和战斗等待您去开拓和感受。您可以发送短信永久打开游戏70%的地图和剧情，如果您此次付费成功，当您下次再体验此游戏时，不重复收费。本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678", "亲爱的用户，欢迎来到“天空之城”，相信接下来的任务，是对您操作和聪明才智的考验。您可以发送短信永久打开游戏所有地图和剧情，如果您此次付费成功，当您下次再体验此游戏时，不重复收费。本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678"
    };

    /**
     * 系统主菜单
     */
    String[] TXT_MAINMENU = {
        "开始游戏s", "读取进度l", "声音：m", "游戏帮助h", "关于游戏a", "教学模式t", "退出游戏e"
    };
    /**
     * 失败 成功提示
     */
    String TXT_SMITHFAIL = "物品无变化";
    String TXT_SMITHSUCESS = "物品属性增加";
    String TXT_SMITHFULL = "物品已满";
    String TXT_EQUIPLEVELFULL = "已到最大等级";

    /**
     * 系统菜单
     */
    String[] TXT_SYSTEMMENU = {
        "返回游戏", "声音：", "保存游戏", "退出游戏"
    };
    /**
     * 开关选项
     */
    final String[] TXT_OPTION = {
        "关", "开"
    };
    /**
     * 提示文字
     */
    final String TXT_SAVEING = "正在保存数据...";
    final String TXT_EXITGAME = "正在退出游戏...";
    final String TXT_FAILED = "任务失败";
    final String TXT_WIN = "任务完成";
    final String TXT_FULL = "背包已满";
    final String TXT_NOMONEY = "金钱不足";
    final String TXT_NOLEVEL = "等级不够";
    final String TXT_MH = "   ";
    final String TXT_PRICE = "价格";
    final String[] TXT_ATTRIBUTE_EQUIP = {
        "攻击", "防御", "物品等级", "需求等级", "价格"
    };

    // logo显示
    final byte STATE_LOGO = 1;
    /**
     * 联网界面
     */
    final byte STATE_NET = 101;
    final byte STATE_MUSICSEL = 102;
    /**
     * 操作设定界面
     */
    final byte STATE_SETTING = 103;
    /**
     * 帮助二级界面
     */
    final byte STATE_SUBHELP = 104;
    /**
     * 选择主角
     */
    final byte STATE_SELCHARACTOR = 105;
    /**
     * 是否使用rms继续
     */
    final byte STATE_SELRMS = 106;
    final byte STATE_JUMP = 107;
    // 游戏主菜单
    final byte STATE_MAIN = 2;
    // 游戏帮助
    final byte STATE_HELP = 3;
    /**
     * 任意跳转
     */
    final byte STATE_ANYKEY = 5;
    // 正常游戏
    final byte STATE_NORMAL = 6;
    /**
     * 学习技能成功
     */
    final byte STATE_LEARNSKILLSUCESS = 7;
    // 显示对话框
    final byte STATE_DIALOG = 8;
    /**
     * 加载游戏
     */
    final byte STATE_LOAD = 9;
    // 任务详情
    final byte STATE_MISSIONDETAIL = 10;
    /**
     * 系统菜单
     */
    final byte STATE_SYSTEMMENU = 11;
    /**
     * 已经有了此技能
     */
    final byte STATE_HADSKILL = 12;
    // 任务失败
    final byte STATE_FAILED = 13;
    /**
     * 必须先学前置技能
     */
    final byte STATE_NOPRESKILL = 14;
    // 游戏菜单
    final byte STATE_GAMEMENU = 15;
    // 显示角色状态
    final byte STATE_ROLESTATE = 16;
    // 显示装备状态
    final byte STATE_EQUIPMENT = 17;
    /**
     * 卖出成功
     */
    final byte STATE_SALESUCESS = 18;
    final byte STATE_SALEEQUIP = 67;
    // 显示背包状态
    final byte STATE_BOX = 19;
    // 显示任务
    final byte STATE_MISSION = 21;
    /**
     * 购买武器
     */
    final byte STATE_BUYWEAPON = 22;
    /**
     * 购买买卖
     */
    final byte STATE_READYBUYORSALE = 23;
    /**
     * 购买防具
     */
    final byte STATE_BUYGUARD = 24;
    /**
     * 购买宝石
     */
    final byte STATE_BUYGEM = 25;
    /**
     * 金钱不足
     */
    final byte STATE_NOMONEY = 26;
    /**
     * 等级不够
     */
    final byte STATE_NOLEVEL = 27;
    // 背包已满
    final byte STATE_BOXFULL = 28;
    /**
     * 保存游戏
     */
    final byte STATE_SAVEING = 29;
    /**
     * 任务完成
     */
    final byte STATE_WIN = 30;
    final byte STATE_HELPMAP = -106;
    /**
     * 已经具有此属性
     */
    final byte STATE_SMITHHASPROPERTY = 31;
    /**
     * 材料不足
     */
    final byte STATE_SMITHNOTENOUGH = 32;
    /**
     * 材料不匹配
     */
    final byte STATE_SMITHNOTMATCH = 33;
    /**
     * 属性等级达到最大
     */
    final byte STATE_SMITHLEVELFULL = 34;
    final byte STATE_SMITHFULL = 35;
    final byte STATE_SMITHFAIL = 36;
    final byte STATE_SMITHSUCESS = 37;
    final byte STATE_SHOWMESSAGE = 38;
    final byte STATE_LEARNSKILL = 39;
    /**
     * 学习技能金钱不足
     */
    final byte STATE_LEARNSKILLNOMONEY = 41;
    final byte STATE_LEARNSKILLNOLEVEL = 99;
    /**
     * 赌博
     */
    final byte STATE_BET = 48;
    /**
     * 购买红or蓝和购买(武器)
     */
    final byte STATE_READYBUYEQUIP = 53;
    final byte STATE_BUYSUCESS = 68;

    /**
     * Order matters here. Fields and arrays are set up first, then Game.instance is set, then
     * resources load, and only then do loadRelive and OpenSkillsread run. Anything those calls
     * reach through Game.instance sees this object with its arrays already allocated.
     */
    public Game() {
        // 其他成员初值
        STATE_CLIPDECAY = 42;
        STATE_CLIPAPPEAR = 43;
        STATE_ABOUT = 44;
        STATE_CANNOTEQUIP = 45;
        STATE_KEYSETTINGREADY = 46;
        STATE_KEYSETTING = 40;
        STATE_KEYSETTINGSUCESS = 4;
        STATE_READYBET = 47;
        STATE_BETWIN = 49;
        STATE_BETFAIL = 63;
        STATE_BETAGAIN = 64;
        STATE_BETSEL = 62;
        STATE_ABOURT = 333;
        STATE_READYEARN = 50;
        STATE_EARN = 51;
        STATE_EARNFINISH = 52;
        STATE_READYBUYMEDICINE = 54;
        STATE_BUYRED = 65;
        STATE_BUYBLUE = 66;
        STATE_READYFLY = 55;
        STATE_MEDICINELEVEL = 92;
        STATE_MEDICINELEVELSUCESS = 93;
        STATE_MEDICINELEVELNOMONEY = 94;
        STATE_MEDICINELEVELNOLEVEL = 95;
        STATE_READYSTOREHOUSE = 56;
        STATE_STORE = 57;
        STATE_FETCH = 69;
        STATE_FETCHSUCESS = 72;
        STATE_FETCHFAIL = 73;
        STATE_STOREHOUSEFULL = 70;
        STATE_STORESUCESS = 71;
        STATE_READYSKILL = 58;
        STATE_SKILL = 59;
        STATE_READYWASH = 60;
        STATE_READYSMITH = 61;
        STATE_WASH = 74;
        STATE_WASHFAIL = 75;
        STATE_WASHSUCESS = 76;
        STATE_READYSENTRY = 77;
        STATE_EQUIPNOTENOUGHLEVEL = 78;
        STATE_EQUIPNOTMATCH = 79;
        STATE_UNLOADFAIL = 80;
        STATE_SMITH = 81;
        STATE_MISSION_WEAPON = 82;
        STATE_MISSION_SKILL = 83;
        STATE_MISSION_STOREHOUSE = 84;
        STATE_MISSION_WASH = 85;
        STATE_MISSION_MEDICINE = 86;
        STATE_MISSION_SMITH = 87;
        STATE_MISSION_GUARDMAN = 88;
        STATE_MISSION_FLY = 89;
        STATE_MISSION_BET = 90;
        STATE_MISSION_EARN = 91;
        STATE_SAVESUCESS = 96;
        STATE_XUNWEN = 20;
        STATE_XUNWENTC = 100;
        STATE_GAMEPAUSE = 109;
        STATE_FLY = 97;
        STATE_FLYFAIL = 98;
        STATE_QIUKESAVE = 128;
        STATE_DRAWMISSION = 129;
        // 键盘模拟值
        KEY_0 = 48;
        KEY_1 = 49;
        KEY_2 = 50;
        KEY_3 = 51;
        KEY_4 = 52;
        KEY_5 = 53;
        KEY_6 = 54;
        KEY_7 = 55;
        KEY_8 = 56;
        KEY_9 = 57;
        KEY_STAR = 42;
        KEY_SHARP = 35;
        shotCutKey = new int[]{0, 3, 5, 7, 8, 9};
        KEY_UP = -1;
        KEY_DOWN = -2;
        KEY_LEFT = -3;
        KEY_RIGHT = -4;
        KEY_OK = -5;
        KEY_LEFTPAD = -6;
        KEY_RIGHTPAD = -7;
        KEY_BACK = -11;
        // These are two-press sequences of the same key. 54 is KEY_6 and -4 is KEY_RIGHT, so the
        // right pair can be entered on the digit pad or the arrow key. The left pair works the
        // same way with 52 (KEY_4) and -3 (KEY_LEFT).
        doubleArrR = new int[]{54, 54};
        doubleArrR1 = new int[]{-4, -4};
        doubleArrL = new int[]{52, 52};
        doubleArrL1 = new int[]{-3, -3};
        smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = 23;
        fontWidth = font1.charWidth('中');
        god = new Random();
        task = new Random();
        NPCS_TYPE_MAX = 6;
        loadFinish = true;
        INT_BOXY = 60;
        INT_ROLEQUIP_MAXNUM = 2;
        INT_ROLEQUIPMENU_MAXNUM = 4;
        INT_ROLEQUIPBOX_MAXNUM = 36;
        list_scrolly = 0;
        paint = 0;
        isRun = true;
        isRecord = false;
        SCRIPT_WAIT = 3;
        SCRIPT_BUSY = 4;
        SCRIPT_NULL = 5;
        COMMAND_MAX = 100;
        vCommand = new String[COMMAND_MAX];
        mp = null;
        isSaveR = new boolean[3];
        IndexLevel = new int[3];
        HelpMap = null;
        HelpMapOnce = true;
        help = new Image[2];
        str_help = new String[]{"\u6cd5\u5e08\n\u7cbe\u7075\u6cd5\u5e08\u662f\u7cbe\u7075\u65cf\u4e2d\u7684\u8d35\u65cf\uff0c\u4ed6\u4eec\u5929\u751f\u5c31\u4f1a\u4f7f\u7528\u5404\u79cd\u5a01\u529b\u5f3a\u5927\u7684\u9b54\u6cd5\uff0c\u8fd9\u662f\u4ed6\u4eec\u9ad8\u8d35\u8eab\u4efd\u7684\u6807\u5fd7\uff0c\u540c\u65f6\u4ed6\u4eec\u4e5f\u80a9\u8d1f\u7740\u4fdd\u536b\u7cbe\u7075\u540c\u80de\u7684\u91cd\u8981\u4f7f\u547d\u3002\u7231\u745f\u7433\u5c31\u662f\u4f7f\u7528\u9b54\u6cd5\u7684\u4f7c\u4f7c\u8005\uff0c\u5728\u53ea\u8981\u88ab\u7231\u745f\u7433\u65bd\u653e\u7684\u653b\u51fb\u9b54\u6cd5\u51fb\u4e2d\uff0c\u65e0\u8bba\u591a\u4e48\u5f3a\u5927\u7684\u654c\u4eba\u90fd\u4f1a\u7070\u98de\u70df\u706d\u3002\n\u6218\u58eb\n\u7cbe\u7075\u5251\u58eb\u514b\u52b3\u5fb7\u662f\u7cbe\u7075\u65cf\u9ad8\u8d35\u7684\u738b\u5b50\uff0c\u5728\u7b2c\u4e00\u6b21\u7cbe\u7075\u517d\u65cf\u5927\u6218\u4e2d\u6218\u529f\u8d6b\u8d6b\u3002\u4ed6\u7684\u6027\u683c\u50cf\u5de8\u77f3\u822c\u575a\u97e7\uff0c\u4ed6\u6218\u6280\u5353\u8d8a\u5e76\u4e14\u7cbe\u901a\u5404\u79cd\u6b66\u5668\u548c\u8fd1\u8eab\u683c\u6597\u6280\u5de7\uff0c\u4ed6\u53ef\u4ee5\u6325\u821e\u624b\u4e2d\u7684\u5de8\u5251\u4f7f\u7528\u5f3a\u529b\u7684\u91cd\u51fb\u5c06\u9762\u524d\u7684\u6240\u6709\u654c\u4eba\u6495\u6210\u788e\u7247\u3002",
                "\u6280\u80fd\n\u4eba\u7269\u6bcf\u53475\u7ea7\u53ef\u4ee5\u518d\u6280\u80fd\u8bad\u7ec3NPC\u90a3\u5b66\u4e60\u65b0\u7684\u6280\u80fd\u3002\n\u70b9\u51fb\u5c4f\u5e55\u53f3\u4e0b\u89d2\u7684\u6280\u80fd\u9ad8\u4eae\u56fe\u6807\u5c31\u53ef\u4ee5\u65bd\u653e\u5df2\u7ecf\u5b66\u5230\u7684\u6280\u80fd\u3002",
                "\u9053\u5177\u5408\u6210\n\u53ef\u4ee5\u518d\u9053\u5177\u5408\u6210NPC\u5904\u5408\u6210\u65b0\u7684\u88c5\u5907\n\u5408\u6210\u65b0\u7684\u88c5\u5907\u9700\u8981\u6d88\u8017\u4e00\u5b9a\u7684\u6750\u6599",
                "\u5c5e\u6027\u8bf4\u660e\n\u4eba\u7269\u6bcf\u5347\u4e00\u7ea7\u5c31\u53ef\u4ee5\u83b7\u5f9715\u70b9\u6280\u80fd\u70b9\n\u53ef\u4ee5\u5c06\u83b7\u5f97\u7684\u6280\u80fd\u70b9\u81ea\u7531\u7684\u5206\u914d\u4e2a\u89d2\u8272\u7684\u5404\u4e2a\u5c5e\u6027\n\u529b\u91cf\u5c5e\u6027\u5f71\u54cd\u6218\u58eb\u89d2\u8272\u7684\u653b\u51fb\u529b\n\u654f\u6377\u5c5e\u6027\u5f71\u54cd\u89d2\u8272\u7684\u9632\u5fa1\u529b\u4e0a\u9650\n\u667a\u529b\u5c5e\u6027\u5f71\u54cd\u6cd5\u5e08\u89d2\u8272\u7684\u653b\u51fb\u529b\n\u4f53\u529b\u5c5e\u6027\u5f71\u54cd\u89d2\u8272\u7684\u751f\u547d\u503c\u4e0a\u9650\n\u7cbe\u795e\u5c5e\u6027\u5f71\u54cd\u89d2\u8272\u7684\u6cd5\u529b\u503c\u4e0a\u9650",
                "\u6e38\u620f\u5b58\u6863\n\u8ddf\u4e3b\u57ce\u4e2d\u7684\u6c34\u6676\u5bf9\u8bdd\uff0c\u8fdb\u884c\u5b58\u6863\u3002\n\u70b9\u51fb\u6e38\u620f\u4e2d\u53f3\u4e0a\u89d2\uff0c\u4e5f\u53ef\u8fdb\u884c\u5b58\u6863\uff0c\u4f46\u662f\u4f60\u9700\u8981\u652f\u4ed85000\u91d1\u5e01\n\u6ce8\u610f:\u65e0\u8bba\u662f\u53ca\u65f6\u5b58\u6863\u8fd8\u662f\u8ddf\u4e3b\u57ce\u4e2d\u7684\u6c34\u6676\u5bf9\u8bdd\u5b58\u6863\uff0c\u5f00\u59cb\u7684\u5730\u70b9\u90fd\u662f\u5728\u4e3b\u57ce\u4e2d\u3002"};
        indexXY = new int[][]{
            {34, 131}, {0, 17}, {0, 130}, {245, 81}, {9, 47}, {57, 40}, {134, 125},
            {273, 52}, {230, 49}, {151, 148}, {60, 48}, {111, 25}, {194, 62}
        };
        menuSize = new int[]{9, 4};
        GameMenu = new Image[5];
        p_pic = new Image[4];
        p_GrilHead = new Image[3];
        p_ManHead = new Image[3];
        STATE_NEWTISHI = 201;
        STATE_NEWCHOICE = 202;
        M_MainMenu = new Image[6];
        ChoiceUpAndDown = new Image[2];
        m_load = new Image[4];
        SaveTiShi = new Image[2];
        ButtonChoice = new MyButton[3];
        imgHead = new Image[2];
        MaxLength = 5;
        cx = 8;
        cy = 8;
        dx = 0;
        dy = 0;
        z_skills = new Image[5];
        n_z_skills = new Image[5];
        z_skillsName = new Image[5];
        f_skills = new Image[6];
        n_f_skills = new Image[6];
        f_skillsName = new Image[6];
        n_function = new Image[4];
        y_function = new Image[4];
        goods_jiantou = new Image[2];
        functionName = new String[]{"n_attribute.png", "n_goods.png", "n_skills.png", "n_task.png"};
        functionNameY = new String[]{"y_attribute.png", "y_goods.png", "y_skills.png", "y_task.png"};
        STATE_GAMESHOP = 200;
        sotrePressed = new boolean[6];
        isActive = false;
        isShow = true;
        isfirst = true;
        shiw_time = 180000;
        is_overtime = false;
        ShopText = new String[]{
            "立刻获得金币20000。使你腰缠万贯，富甲一方！",
            "立刻获得两种升级宝石各5个。鬼斧神工，可夺天地造化！",
            "可以瞬间提升人物等级3级。冲破关窍，激发潜能，迅速走上王者之路！",
            "信春哥，得永生！立刻原地复活。",
            "神兵利器，尽入我手！立刻获得顶级+9武器。",
            "神兵利器，尽入我手！立刻获得顶级+9装备。"
        };
        Img_ShopText = new Image[7];

        setFullScreenMode(true);
        // Set before the image loads and helper calls that follow, so code that reads
        // Game.instance during construction gets this object.
        instance = this;
        img_queding = loadImage("/queding.png");
        this.initSoundXiao(0);
        if(this.smallFont.charWidth('中') != 0)
            this.wordsPerLine = (byte) ((this.gameWidth - 30) / this.smallFont.charWidth('中'));
        else
            this.wordsPerLine = 12;
        gameWidth = 480;
        gameHeight = 320;
        deviceID = 0;

        try {

            Img_Baseboard = new Image[6];
            Img_Word = new Image[6];
            Img_translucent1 = readImage("/translucent1.png");
            Img_translucent = readImage("/translucent.png");
            Img_jineng = new Image[10];
            for (int i = 0; i < 10; i++) {
                Img_jineng[i] = Image.createImage("/blank.png");
            }
            Img_HpMpSkill = new Image[4];
            Img_HpMpSkill[0] = Image.createImage("/hpimg.png");
            Img_HpMpSkill[1] = Image.createImage("/mpimg.png");
            Img_HpMpSkill[2] = Image.createImage("/skillimg.png");
            Img_HpMpSkill[3] = Image.createImage("/skillimg1.png");
            imgsound = new Image[6];

            imgsound[0] = Image.createImage("/blank.png");
            imgsound[1] = Image.createImage("/blank.png");
            imgsound[2] = Image.createImage("/blank.png");
            imgsound[3] = Image.createImage("/blank.png");
            imgsound[4] = Image.createImage("/arr1.png");
            imgsound[5] = Image.createImage("/arr2.png");
            imgshou = Image.createImage("/shou0.png");
            imgshou1 = Image.createImage("/shou1.png");
            imgshou2 = Image.createImage("/shou2.png");

        } catch (Exception e) {
        }
        animSpr = new Animation();
        try {
            animSpr.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/spr.dat")));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        imgSpr = loadImage("/spr.png");
        if (imgList == null) {
            imgList = loadImage("/lst.png");
        }

        // 设定游戏
        soundSet = 1;

        // 买卖数据
        roleEquip = new byte[INT_ROLEQUIP_MAXNUM];
        roleEquipProperty = new byte[INT_ROLEQUIP_MAXNUM];
        roleEquipLevel = new byte[INT_ROLEQUIP_MAXNUM];
        // 使用铁匠装备
        roleSmith = new byte[2];
        roleSmithProperty = new byte[2];
        roleSmithLevel = new byte[2];
        // 玩家背包数据
        roleEquipBox = new byte[INT_ROLEQUIPBOX_MAXNUM];
        roleEquipBoxProperty = new byte[INT_ROLEQUIPBOX_MAXNUM];
        roleEquipBoxLevel = new byte[INT_ROLEQUIPBOX_MAXNUM];
        roleEquipMenu = new byte[INT_ROLEQUIPMENU_MAXNUM];
        // 仓库数据
        storeHouseBox = new byte[36];
        storeHouseBoxProperty = new byte[36];
        storeHouseBoxLevel = new byte[36];
        // 系统提示
        logoImg = loadImage("/net.png");
        if (soudOpenImg == null) {
            soudOpenImg = loadImage("/blank.png");
        }
        if (yesImg == null) {
            yesImg = loadImage("/yes.png");
        }
        if (noImg == null) {
            noImg = loadImage("/no.png");
        }

        // 系统状态
        state = STATE_MAIN;

        // 清理游戏场景
        for (int i = 0; i < vSprite.length; i++) {
            vSprite[i] = null;
        }
        for (int i = 0; i < vPar.length; i++) {
            vPar[i] = null;
        }
        for (int i = 0; i < vAdorn.length; i++) {
            vAdorn[i] = null;
        }

        interval = 20;
        this.loadRelive();
        this.OpenSkillsread();
    }
    /**
     * Labels are matched with ==, so cd and zt must be the same string literals used here; an
     * equal string built at runtime draws nothing.
     */
    public void drawMenu(Graphics g, String cd, String zt, boolean hassel) {
        // Reset the clip to the full screen first so a clip left by earlier drawing cannot crop
        // the soft-key images.
        g.setClip(0, 0, gameWidth, gameHeight);
        // The caches are static and keyed by the last label, so a label change drops the old image
        // and the matching branch below reloads it.
        if(copystr!=cd)if(is_CD!=null)is_CD=null;
        if(copystr0!=zt)if(is_ZT!=null)is_ZT=null;


        // An unmatched label is still recorded, so its cache stays empty until a known label
        // arrives.
        copystr=cd;
        copystr0=zt;
        if (cd=="存储") {
            if (is_CD==null) {
                is_CD=readImage("/cunchu1.png");
            }
            // Anchor 20 is TOP|LEFT, so y = gameHeight - height puts the image flush with the
            // bottom-left corner.
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="丢弃") {
            if (is_CD==null) {
                is_CD=readImage("/diuqi1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="设置") {
            if (is_CD==null) {
                is_CD=readImage("/shezhi1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="是") {
            if (is_CD==null) {
                is_CD=readImage("/shi1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="卸下") {
            if (is_CD==null) {
                is_CD=readImage("/xiexia1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="支取") {
            if (is_CD==null) {
                is_CD=readImage("/zhiqu1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="装备") {
            if (is_CD==null) {
                is_CD=readImage("/zhuangbei1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (zt=="取下"&&hassel) {
            if (is_ZT==null) {
                is_ZT=readImage("/quxia1.png");
            }
            // The right-hand label is drawn only when hassel is set, flush with the bottom-right
            // corner.
            g.drawImage(is_ZT,  gameWidth-is_ZT.getWidth(), gameHeight-is_ZT.getHeight(), 20);
        }
        if (zt=="否"&&hassel) {
            if (is_ZT==null) {
                is_ZT=readImage("/fou1.png");
            }
            g.drawImage(is_ZT, gameWidth-is_ZT.getWidth(), gameHeight-is_ZT.getHeight(), 20);
        }

        if (zt=="返回"&&hassel) {
            if (is_ZT==null) {
                is_ZT=readImage("/fanhui1.png");
            }
            g.drawImage(is_ZT,  gameWidth-is_ZT.getWidth(), gameHeight-is_ZT.getHeight(), 20);
        }
        if (zt=="离开"&&hassel) {
            if (is_ZT==null) {
                is_ZT=readImage("/likai1.png");
            }
            g.drawImage(is_ZT,  gameWidth-is_ZT.getWidth(), gameHeight-is_ZT.getHeight(), 20);
        }
        // Without hassel, only "返回" is drawn, and it goes to the top-right corner (y = 0) instead
        // of the bottom.
        if (zt=="返回"&&!hassel) {
            if (is_ZT==null) {
                is_ZT=readImage("/fanhui1.png");
            }
            g.drawImage(is_ZT,  gameWidth-is_ZT.getWidth(), 0, 20);
        }
        if (cd=="合成") {
            if (is_CD==null) {
                is_CD=readImage("/hecheng1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
         if (cd=="导入") {
            if (is_CD==null) {
                is_CD=readImage("/daoru1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="购买") {
            if (is_CD==null) {
                is_CD=readImage("/goumai1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="出售") {
            if (is_CD==null) {
                is_CD=readImage("/chushou1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="确定") {
            if (is_CD==null) {
                is_CD=readImage("/queding1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="洗点") {
            if (is_CD==null) {
                is_CD=readImage("/xidian1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
        if (cd=="使用") {
            if (is_CD==null) {
                is_CD=readImage("/shiyong1.png");
            }
            g.drawImage(is_CD, 0, gameHeight-is_CD.getHeight(), 20);
        }
    }
    public static Image readImage(String name) {
        Image img=null;
        try {
            img=Image.createImage(name);
        } catch (Exception e) {
            e.printStackTrace();
            img=Image.createImage(2,2);
        }
        return img;
    }
    @Override
    protected void pointerDragged(int x, int y) {
        if (qyhelp!=null) {
            qyhelp.pointerDragged(x, y);
        }
    }

    /**
     * Both edges are exclusive: startX = 10 and imageW = 20 accept x from 11 to 29. A hit resets
     * PoiX and PoiY to -1, so one tap fires at most one PressedPoi check. Negative values mean no
     * tap is pending.
     */
    public boolean PressedPoi(int startX,int startY,int imageW,int imageH){
        int endx=startX+imageW;
        int endy=startY+imageH;
        if ((getPoiX()>=0 && getPoiY()>=0)
                && (getPoiX()>startX && getPoiX()<endx && getPoiY()>startY && getPoiY()<endy)){
            PoiX=-1;
            PoiY=-1;
            return true;
        }
        return false;

    }
    public int getPoiX(){
        return PoiX;
    }
    public int getPoiY(){
        return PoiY;
    }
    public boolean keyPressed=false;
    @Override
    protected void pointerPressed(int x, int y) {
        System.out.println("state =="+state);
        // Record the tap both per instance (PoiX, PoiY) and statically (getX, getY) before any
        // state handling reads them.
        PoiX = x;
        PoiY = y;
        getX=x;
        getY=y;
        System.out.println(getX+","+getY);
        System.out.println("state ="+state);
        if (state==300) {
            // These two checks are not exclusive. The second uses a fixed 80x80 box at x = 400
            // whatever the screen width.
            if (getPointer(x, y,(gameWidth-img_queding.getWidth())/2, gameHeight- img_queding .getHeight(), img_queding .getWidth(), img_queding .getHeight())) {
                ARPGMIDlet.instance.checkFee(0);//确定
            }
            if (getPointer(x, y,400, 0, 80,  80)) {
                ARPGMIDlet.game.isShow=true;
                // As in state 20, exit(true) drops the role, so a new start builds a new hero.
                exit(true);
                state=2;
            }
        }else{
            // Outside state 300, qyhelp sees every tap before the state-specific handling.
            if (qyhelp!=null) {
                qyhelp.pointerPressed(x, y);
            }
            switch (state) {
                case 2:{
                    // Three buttons in a band 55 to 25 px above the bottom, centred on the screen.
                    // With gameWidth = 480 the middle one spans x 194 to 286.
                    if(superPointer((gameWidth >> 1) - 46, (gameWidth >> 1) + 46, gameHeight -55, gameHeight -25)){
                        keyPressed(-5);
                    }else if(superPointer((gameWidth >> 1) - 115, (gameWidth >> 1) - 62, gameHeight -55, gameHeight -25)){
                        keyPressed(-3);
                    }else if(superPointer((gameWidth >> 1) + 62, (gameWidth >> 1) + 115, gameHeight -55, gameHeight -25)){
                        keyPressed(-4);
                    }
                    break;

                }
                case 3:
                case 44:{
                    System.out.println("gameWidth ="+gameWidth);
                    // State 3 shares this case but ignores taps; only state 44 reacts to the
                    // bottom-right corner.
                    if(state != STATE_HELP&&superPointer(gameWidth-56, gameWidth,gameHeight -40, gameHeight)){
                        System.out.println("123");
                        keyPressed(-7);
                    }
                    break;
                }
                case 100:
                case 4:
                case 40:
                case 46:{
                    if (superPointer(gameWidth / 2 - 160,gameWidth / 2 - 100, 15, 15+33)) {
                        keyPressed(-3);
                    } else if(superPointer(gameWidth / 2 + 100,gameWidth / 2 + 160, 15, 15+33)){
                        keyPressed(-4);
                    }else if(superPointer(0,56, gameHeight - 40, gameHeight)){

                        // State 4 ignores the bottom-left corner, but the tap still ends here
                        // without testing the right corner.
                        if(state!=4){
                            keyPressed(-6);
                        }break;
                    }else if(superPointer(gameWidth-56, gameWidth, gameHeight - 40, gameHeight)){
                        keyPressed(-7);break;
                    }

                    break;
                }
                case 6:{

                    if (standard) {
                        System.out.println("11");

                    }
                    break;
                }
                case 9:
                case 42:{
                    // Any tap in these states sends releases for both -3 and -4.
                    keyReleased(-3);
                    keyReleased(-4);break;
                }
                case 20:{
                    if(superPointer(0,56, gameHeight - 40, gameHeight)){
                        // exit(true) must run before goto_main.
                        exit(true);
                        goto_main();break;
                    }else if(superPointer(gameWidth-56, gameWidth, gameHeight - 40, gameHeight)){
                        // The state is switched to 11 before the release is delivered.
                        state=STATE_SYSTEMMENU;
                        keyReleased(-5);
                    }
                    break;
                }
                case 21:{
                    if(superPointer((gameWidth >> 1) - 60, (gameWidth >> 1) + 60, (gameHeight >> 1) - 40, (gameHeight >> 1) + 5)){
                        keyPressed(-6);
                    }else if(superPointer( gameWidth-56, gameWidth , gameHeight - 40, gameHeight)){
                        keyPressed(-7);
                    }
                    break;
                }
                case 23:
                case 53:
                case 55:
                case 56:{
                    if(superPointer(gameWidth/2-80, gameWidth/2+80, 100, 100+42)){
                        // menuPoint is set before keyPressed(-5), so the row that was tapped is
                        // the one chosen.
                        menuPoint=0;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth/2-80, gameWidth/2+80, 143, 143+39)){
                        menuPoint=1;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth/2-80, gameWidth/2+80, 183, 183+40)){
                        menuPoint=2;
                        keyPressed(-5);
                    }
                    break;
                }
                case 47:
                case 50:
                case 58:
                case 60:
                case 61:{
                    if(superPointer(gameWidth/2-80, gameWidth/2+80, 120, 120+30)){
                        menuPoint=0;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth/2-80, gameWidth/2+80, 151, 151+49)){
                        menuPoint=1;
                        keyPressed(-5);
                    }
                    break;
                }
                case 48:
                case 49:
                case 63:{
                    if(superPointer(0,56, gameHeight - 40, gameHeight)){
                        keyPressed(-6);
                    }
                    break;
                }
                case 51:
                {
                    // touch areas mapped to number keys
                    if (superPointer(0,50,50, 100)) {
                        keyPressed(KEY_NUM8);
                    }else if (superPointer(0,50,102, 160)) {
                        keyPressed(KEY_NUM9);
                    }else if (superPointer(0,50,168, 220)) {
                        keyPressed(KEY_NUM4);
                    }else if (superPointer(52,83,80, 132)) {
                        keyPressed(KEY_NUM0);
                    }else if (superPointer(52,83,136, 185)) {
                        keyPressed(KEY_NUM1);
                    }else if (superPointer(gameWidth-120, gameWidth-68,82, 121)) {
                        keyPressed(KEY_NUM5);
                    }else if (superPointer(gameWidth-120, gameWidth-68,124, 173)) {
                        keyPressed(KEY_NUM7);
                    }else if (superPointer(gameWidth-67, gameWidth-10,40, 40+45)) {
                        keyPressed(KEY_NUM3);
                    }else if (superPointer(gameWidth-67, gameWidth-10,167, 167+48)) {
                        keyPressed(KEY_NUM6);
                    }else if (superPointer(gameWidth-55, gameWidth,102, 102+53)) {
                        keyPressed(KEY_NUM2);
                    }
                    break;}
                case 52:
                {
                    // Both buttons sit at fixed y 290 to 320 regardless of gameHeight.
                    if(superPointer(42,82,290, 320)){
                        menuPoint=0;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth-70, gameWidth-30, 290, 320)){
                        menuPoint=1;
                        keyPressed(-5);
                    }
                    break;}
                case 54:
                {
                    if(superPointer(gameWidth/2-80, gameWidth/2+80, 99, 129)){
                        menuPoint=0;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth/2-80, gameWidth/2+80, 130, 159)){
                        menuPoint=1;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth/2-80, gameWidth/2+80, 160, 191)){
                        menuPoint=2;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth/2-80, gameWidth/2+80, 192, 219)){
                        menuPoint=3;
                        keyPressed(-5);
                    }else if(superPointer(gameWidth-56, gameWidth, 0, 40)){
                        keyPressed(-7);
                    }
                    break;}
                case 62:
                {
                    // Tabs are 32 px wide, spaced 40 px apart. A tap here only moves menuPoint and
                    // sends no key.
                    if(superPointer(10,42,14, 43)){
                        menuPoint=0;
                    }else if(superPointer(50,82,14, 43)){
                        menuPoint=1;
                    }else if(superPointer(90,122,14, 43)){
                        menuPoint=2;
                    }else if(superPointer(130,162,14, 43)){
                        menuPoint=3;
                    }else if(superPointer(0,56, gameHeight - 40, gameHeight)){
                        keyPressed(-6);
                    }
                    break;}
                case 77:
                {
                    // With exactly two entries there are two rows. Any other length offers only
                    // row 0, placed lower down.
                    if(lst_string.length==2){
                        if(superPointer(gameWidth/2-80, gameWidth/2+80, 120, 158)){
                            menuPoint=0;
                            keyPressed(-5);
                        }else if(superPointer(gameWidth/2-80, gameWidth/2+80, 159, 200)){
                            menuPoint=1;
                            keyPressed(-5);
                        }
                        break;
                    }
                    if(superPointer(gameWidth/2-80, gameWidth/2+80, 143, 175)){
                        menuPoint=0;
                        keyPressed(-5);
                    }
                    break;}
                case 96:{
                    if(superPointer(gameWidth-56, gameWidth, gameHeight - 40, gameHeight)){
                        keyPressed(-7);
                    }
                    break;
                }
                case 102:
                case 103: {
                    if(superPointer(0,56, gameHeight - 40, gameHeight)){
                        keyPressed(-6);
                    }else if(superPointer(125, 140, 136, 136+17)){
                        keyPressed(-3);
                    }else if(superPointer(320, 337, 136, 136 + 16)){
                        keyPressed(-4);
                    }break;
                }
                case 109: {
                    if(superPointer(gameWidth-56, gameWidth, gameHeight - 40, gameHeight)){
                        // Return to the state saved in COPYSTATE and restart the bg0 music.
                        state=COPYSTATE;
                        playMidi(MeteoroidActivity.instance, R.raw.bg0);
                        System.out.println("m:11");
                    }break;
                }
                case 202: {
                    // ButtonChoice must be set before entering state 202. Null slots are skipped,
                    // and every button gets the tap, not only the first hit.
                    for (int i = 0; i < ButtonChoice.length; i++) {
                        if (ButtonChoice[i]!=null) {
                            ButtonChoice[i].PointerPressed(x, y);
                        }
                    }
                    break;
                }
                case 333: {
                    // Unlike the superPointer checks, PressedPoi consumes the tap by resetting
                    // PoiX and PoiY.
                    if(PressedPoi(gameWidth-img_back.getWidth(), gameHeight-img_back.getHeight(), img_back.getWidth(), img_back.getHeight())){
                        state=STATE_MAIN;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


	@Override
	protected void pointerReleased(int x, int y) {
		PoiX = -1;
		PoiY = -1;
		getX = x;
		getY = y;
		keyValue = 0;
		keyPressed = false;
		if (qyhelp != null)
			qyhelp.pointerReleased(x, y);
		switch (state) {
		case 4:
		case 46:
		case 40:
			if (superPointer(gameWidth / 2 - 160, gameWidth / 2 - 100, 15, 15 + 33))// 左
			{
				keyReleased(-3);
				break;
			}
			if (superPointer(gameWidth / 2 + 100, gameWidth / 2 + 160, 15, 15 + 33))// 右
			{
				keyReleased(-4);
				break;
			}
			if (superPointer(0, 56, gameHeight - 40, gameHeight))// 退出
			{
				// On state 4 the exit corner is swallowed, with no key sent.
				if (state != 4)
					keyReleased(-6);
				break;
			}
			if (superPointer(gameWidth - 56, gameWidth, gameHeight - 40, gameHeight))// 菜单
			{
				keyReleased(-7);
			}

			break;
		case 23:
		case 53:
		case 55:
		case 56:
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 40 + 60, 80 + 62)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 43 + 100, 83 + 99)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 46 + 137, 86 + 137)) {
				keyReleased(-5);
			}
			break;
		case 6:
			if (standard) {
				keyPressed = false;
				kOK = false;
				kPRESS = false;
				kSharp = false;
				kSTAR = false;
				kRIGHT = false;
				kLEFT = false;
				kDOWN = false;
				kUP = false;
				// two matching presses in a row count as a double press
				if (doubleArrR[doubleIndex] == pressedKeyCode || doubleArrR1[doubleIndex] == pressedKeyCode) {
					doubleIndex++;
					System.out.println("doubleIndex ==" + doubleIndex);
					if (doubleIndex > 1) {
						kDoubleR = true;
						doubleIndex = 0;
					}
				} else if (doubleArrL[doubleIndex] == pressedKeyCode || doubleArrL1[doubleIndex] == pressedKeyCode) {
					doubleIndex++;
					if (doubleIndex > 1) {
						kDoubleL = true;
						doubleIndex = 0;
					}
				} else
					doubleIndex = 0;
				doubleTime = 0;
				// Clearing the code means a later release without a new press cannot continue the
				// sequence.
				pressedKeyCode = 0;
			}
			break;
		case 102:
		case 103:
			if (superPointer(0, 56, gameHeight - 40, gameHeight)) {
				keyReleased(-6);
			}
			break;
		case 202: {
			for (int i = 0; i < ButtonChoice.length; i++) {
				if (ButtonChoice[i] != null) {
					ButtonChoice[i].PointerReleased(x, y);
				}
			}
		}
			break;
		case 21:
			if (superPointer((gameWidth >> 1) - 60, (gameWidth >> 1) + 60, (gameHeight >> 1) - 40,
					(gameHeight >> 1) + 5)) {
				keyReleased(-6);
				break;
			}
			if (superPointer(gameWidth - 56, gameWidth, gameHeight - 40, gameHeight)) {
				keyReleased(-7);
			}
			break;
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 78:
		case 79:
		case 80:
			if (superPointer(0, 56, gameHeight - 40, gameHeight)) {
				// Every state in this group is excluded here. A tap in the lower-left corner only
				// stops the later hit tests.
				if (state != 78 && state != 79 && state != 80 && state != 35 && state != 37 && state != 32
						&& state != 36 && state != 33 && state != 34 && state != 31)
					keyReleased(-6);
				break;
			}
			if (superPointer(gameWidth - 56, gameWidth, gameHeight - 40, gameHeight))// 菜单
			{
				if (state != STATE_EQUIPMENT)
					keyReleased(-7);
				break;
			}
			if (superPointer(gameWidth / 2 - 60 + 40, gameWidth / 2 - 60 + 40 + 40, 38, 38 + 16))// 左
			{
				keyReleased(-3);
				break;
			}
			if (superPointer(gameWidth / 2 + 60 + 65 + 40, gameWidth / 2 + 60 + 65 + 40 + 40, 38, 38 + 16))// 右
			{
				keyReleased(-4);
				break;
			}
			if (superPointer(gameWidth - 60, gameWidth - 20, 82, 126)) {
				keyReleased(-1);
				break;
			}
			if (superPointer(gameWidth - 60, gameWidth - 20, 215, 249)) {
				keyReleased(-2);
			}
			break;
		case 48:
		case 49:
		case 62:
		case 63:
			if (superPointer(0, 56, gameHeight - 40, gameHeight))
				keyReleased(-6);
			break;
		case 51:
			if (superPointer(0, 50, 50, 100)) {
				keyReleased(Canvas.KEY_NUM8);
				break;
			}
			if (superPointer(0, 50, 102, 160)) {
				keyReleased(Canvas.KEY_NUM9);
				break;
			}
			if (superPointer(0, 50, 168, 220)) {
				keyReleased(Canvas.KEY_NUM4);
				break;
			}
			if (superPointer(52, 83, 80, 132)) {
				keyReleased(Canvas.KEY_NUM0);
				break;
			}
			if (superPointer(52, 83, 136, 185)) {
				keyReleased(Canvas.KEY_NUM1);
				break;
			}
			if (superPointer(gameWidth - 120, gameWidth - 68, 82, 121)) {
				keyReleased(Canvas.KEY_NUM5);
				break;
			}
			if (superPointer(gameWidth - 120, gameWidth - 68, 124, 173)) {
				keyReleased(Canvas.KEY_NUM7);
				break;
			}
			if (superPointer(gameWidth - 67, gameWidth - 10, 40, 85)) {
				keyReleased(Canvas.KEY_NUM3);
				break;
			}
			if (superPointer(gameWidth - 67, gameWidth - 10, 167, 215)) {
				keyReleased(Canvas.KEY_NUM6);
				break;
			}
			if (superPointer(gameWidth - 55, gameWidth, 102, 155)) {
				keyReleased(Canvas.KEY_NUM2);
				break;
			}

			break;
		case 54:
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 99, 129)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 130, 159)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 160, 191)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 192, 219)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth - (56), gameWidth, 0, 0 + 40))// 退出
			{
				keyReleased(-7);
			}
			break;
		case 77:
			// With two list entries there are two selectable rows; otherwise a single row at a
			// different height is used.
			if (lst_string.length == 2) {
				if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 120, 158)) {
					keyReleased(-5);
					break;
				} else if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 159, 200)) {
					keyReleased(-5);
					break;
				}
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 143, 175)) {
				keyReleased(-5);
				break;
			}
			break;
		case 96:
			if (superPointer(gameWidth - (56), gameWidth, 0, 0 + 40))// 退出
			{
				keyReleased(-7);
			}
			break;
		case 50:
		case 47:
		case 58:
		case 60:
		case 61:
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 120, 150)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 151, 200)) {
				keyReleased(-5);
				break;
			}
			break;
		case 52:
			if (superPointer(42, 82, 290, 320)) {
				keyReleased(-5);
			} else if (superPointer(gameWidth - 70, gameWidth - 30, 290, 320)) {
				keyReleased(-5);
			}
			break;
		default:
			break;
		}
	}

	public static boolean superPointer(int x1, int x2, int y1, int y2) {
		// Both edges are inclusive. The coordinates are those of the most recent pointer release.
		return getX >= x1 && getX <= x2 && getY >= y1 && getY <= y2;
	}

	public void initMusic() {
		try {
			// Each player is created only once. If creation fails, the second try block catches
			// the failure from setLoopCount.
			if (musicPlayer == null) {
				musicPlayer = Manager.createPlayer(DeviceManager.device.getResourceAsStream("/0.mid"), "audio/midi");
				musicPlayer.realize();
			}

			if (musicPlayer1 == null) {
				musicPlayer1 = Manager.createPlayer(DeviceManager.device.getResourceAsStream("/attack.wav"),
						"audio/x-wav");
				musicPlayer1.realize();
			}
			System.out.println("musicPlayer = " + musicPlayer);
		} catch (Exception e) {
		}
		try {
			musicPlayer.setLoopCount(-1);
			musicPlayer1.setLoopCount(1);
		} catch (Exception e) {
		}
	}

	public void PlaySoundXiao(int index) {
		if (soundSet == 1) {
			// Clips play only when sound is on. Indexes other than 0 and 1 are ignored.
			if (index == 0) {
				sound.playSound(0, 0, 1, MeteoroidActivity.instance);
			} else if (index == 1) {
				sound2.playSound(0, 0, 1, MeteoroidActivity.instance);
			}
		}
	}

	public void SoundXiaoStop(int index) {
		if (index == 0) {
			sound.stop(R.raw.w_0);
		} else if (index == 1) {
			sound2.stop(R.raw.w_1);
		}
	}

	public void initSoundXiao(int index) {
		sound = new MySoundPool(1);
		sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.w_0, 1);
		sound2 = new MySoundPool(1);
		sound2.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.w_1, 1);
	}

	public void playSound(Context context, int resid) {
		if (soundSet == 1) {
			// The current MediaPlayer is released before a new one is created, so only one
			// background track plays at a time.
			closeMusic(resid);
			playMidi(context, resid);
		}
	}

	public void initMusic(Context context, int resid) {
		// MediaPlayer.create returns null when the resource cannot be opened. The resulting
		// exception is swallowed by playMidi.
		mp = MediaPlayer.create(context, resid);
		mp.setLooping(true);
	}

	public void playMidi(Context context, int resid) {
		try {
			initMusic(context, resid);
			mp.start();
			IndexMusic = resid;
			System.out.println("播放音乐文件更改为:" + IndexMusic);
		} catch (Exception e) {
		}
	}

	public void playMidi1() {
		try {

			getmusicboolean = true;
			// The player is created once and started again on each call, as initMusic does.
			if (musicPlayer1 == null) {
				musicPlayer1 = Manager.createPlayer(DeviceManager.device.getResourceAsStream("/attack.wav"), "audio/x-wav");
				musicPlayer1.realize();
			}

			musicPlayer1.setLoopCount(1);
			musicPlayer1.start();
		} catch (Exception e) {
		}

	}

	public void closeMusic(int i) {
		if (mp != null) {

			mp.release();
		}
	}

	public void stopMusic1() {
		getmusicboolean = false;

	}

	public void stopMusic() {
		mp.stop();
	}

	@Override
	protected void showNotify() {
		if (state != 0) {
			// On returning to the foreground, state 6 is moved to 11 before the music restarts.
			// State 0 only triggers a repaint.
			if (state == STATE_NORMAL) {
				state = STATE_SYSTEMMENU;
			}
			playSound(MeteoroidActivity.instance, R.raw.bg0);
			System.out.println("m:22");
			System.out.println("加载声音文件：" + IndexMusic);
		}
		paint = 1;
	}

	@Override
	protected void hideNotify() {
		closeMusic(0);

		paint = 1;
		// This releases whatever key was held, so it does not stay pressed while the canvas is
		// hidden.
		keyReleased(keyValue);
	}


	public int transKey(int keyCode) {
		if (deviceID == 1) {
			// For deviceID 1 the code is made positive before the lookup. An unmatched code
			// therefore comes back positive. TRANSKEY_MAP1 and TRANSKEY_MAP2 are read as parallel
			// arrays.
			keyCode = Math.abs(keyCode);
			for (int i = 0; i < TRANSKEY_MAP1.length; i++) {
				if (keyCode == TRANSKEY_MAP1[i]) {
					return TRANSKEY_MAP2[i];
				}
			}
		}

		// Code -11 is reported as -7, the same key as the menu soft key used by the touch zones.
		return keyCode == KEY_BACK ? KEY_RIGHTPAD : keyCode;
	}

	public void addSprData() {
		sprData = sPack.getBytes("/spr.spr");
		// The entry count is read big-endian from the first two bytes. For example, 0x01 then 0x2C
		// gives 256 + 44 = 300 name slots and 300 note slots.
		int infoMax = ((sprData[0] << 8) | (sprData[1] & 0xff));
		TXT_SPR = new String[infoMax];
		TXT_SPRHIT = new String[infoMax];
		loadIniInfo("/spr.spr", infoMax, TXT_SPR, TXT_SPRHIT);
	}

	/**
	 * 将字符串按给定宽度和换行符拆分成多行，返回行数组
	 * Parse text
	 * 
	 * @param text    the string need to Parsered
	 * @param width   the max width of the width
	 * @param font    the font used to paint the text
	 * @param newLine where the '\n' in string can newline
	 */
	private static String[] parseTxt(String text, int width, Font font, char newLine) {
		// Both of these full-width requests are narrowed to half the screen minus 30. With
		// gameWidth 480, a width of 470 or 460 becomes 210.
		if (width == gameWidth - 10 || width == gameWidth - 20) {
			width = (gameWidth >> 1) - 30;
		}
		int offset = 0;
		int maxLength = text.length();
		Vector vector = new Vector();
		int i;
		// check for newlines and too long strings
		while (offset < maxLength) {
			// A newline at the start of a line becomes an empty entry. Consecutive newlines
			// therefore give blank lines.
			if (text.charAt(offset) == newLine) {
				// dont start paragraphs with explicit newline, add an empty
				// string instead
				vector.addElement("");
				offset++;
				continue;
			}
			boolean endFlag = false;
			for (i = 1; offset + i < maxLength; i++) {
				// check for explicit newline
				if (text.charAt(offset + i) == newLine) {
					// add string and move offset
					vector.addElement(text.substring(offset, offset + i));
					offset += i + 1;
					endFlag = true;
					break;
				}

				// This measures i + 1 characters and keeps the first i when they overflow. Because
				// i starts at 1, every line holds at least one character, so the loop always
				// advances, even if a single glyph is wider than width.
				if (font.charsWidth(text.toCharArray(), offset, i + 1) > width) {
					// add string and move offset
					vector.addElement(text.substring(offset, offset + i));
					offset += i;
					endFlag = true;
					break;
				}
			}
			if (!endFlag) {
				// add the remaining text
				vector.addElement(text.substring(offset));
				break;
			}
		}
		// copy strings from vector to array
		String[] txt = new String[vector.size()];
		for (i = 0; i < vector.size(); i++) {
			txt[i] = (String) vector.elementAt(i);
		}
		return txt;
	}

	/**
	 * load the inidata of Rnames & notes from the source file, and copy to the
	 * third and fourth parameter
	 * 
	 * @param iniFile the filename of source file
	 * @param rmax    the max length of the names array & nodes array
	 * @param names   the buffer of names
	 * @param notes   the buffer of names note
	 */
	private void loadIniInfo(String iniFile, int rmax, String[] names, String[] notes) {
		String ainfo = null;
		// The sPack copy of the file is preferred, and cPack is read only when sPack is absent or
		// returns null.
		if (sPack != null) {
			ainfo = sPack.loadString(iniFile);
		}
		if (ainfo == null) {
			ainfo = cPack.loadString(iniFile);
		}

		// Fields end at each '|' and alternate name, note, name, note. So "a|x|b|y|" fills names
		// {a, b} and notes {x, y}. Text after the last '|' is dropped, and more than 2 * rmax
		// fields would overrun the arrays.
		for (int i = 0, getx = 0, endx = 0; i < ainfo.length(); i++) {
			if (ainfo.charAt(i) == '|') {
				if (getx % 2 == 0) {
					names[getx / 2] = new String(ainfo.substring(endx, i));
				} else {
					notes[getx / 2] = new String(ainfo.substring(endx, i));
				}
				getx++;
				endx = i + 1;
			}
		}
	}

	/**
	 * load an image, returns null if it cannot be loaded
	 * 
	 * @param file the image file
	 */
	public static Image loadImage(String file) {
		Image image;
		try {
			image = Image.createImage(file);
		} catch (Exception e) {
			System.out.println("Not find Image " + file);
			image = null;
		}
		return image;
	}

	private void gotoAnyKey() {
		logoImg = null;
		// The logo reference is dropped first so its memory can be reclaimed before the title
		// images load.
		System.gc();
		if (titleImg == null) {
			titleImg = loadImage("/title.png");
		}
		if (anyKeyImg == null) {
			anyKeyImg = loadImage("/anykey.png");
		}
		if (soundSet == 1) {
			playMidi(MeteoroidActivity.instance, R.raw.bg0);
		}
		System.out.println("m:33");
		goto_main();
	}

	public void goto_main() {
		time = 0;
		anyKeyImg = null;
		logoImg = null;
		System.gc();
		menuImg = new Image[6];
		for (int i = 0; i < menuImg.length; i++) {
			menuImg[i] = loadImage("blank.png");
		}
		if (titleImg == null) {
			titleImg = loadImage("/title.png");
		}
		if (arrImg == null) {
			arrImg = loadImage("/arr1.png");
		}

		menuPoint = 0;
		playSound(MeteoroidActivity.instance, R.raw.bg0);
		System.out.println("m:44");
		state = STATE_MAIN;
	}

	public final int isHave(String vName) {
		// Names are compared case-insensitively, and only the first variableSize entries are
		// searched.
		for (int i = 0; i < variableSize; i++)
			if (vVariable[i].name.toLowerCase().compareTo(vName.toLowerCase()) == 0)
				return i;
		return -1;
	}

	public final boolean booleanIfProcess(String express) {
		boolean z = false;
		// "]" means >=, "[" means <=
		String[] opreaList = { "<", "=", ">", "!", "]", "[" };
		int oprea = 0;
		int opPos = -1;
		for (int i = 0; i < opreaList.length; i++) {
			opPos = express.indexOf(opreaList[i]);
			if (opPos >= 0) {
				oprea = i;
				break;
			}
		}
		if (opPos != -1) {
			String vName = express.substring(0, opPos);
			// An undefined left-hand variable reads as -1. The right side is a variable's value if
			// one exists, and is otherwise parsed as a decimal number.
			int sValue = getValue(vName);
			String str = express.substring(opPos + 1, express.length());
			int vValue = getValue(str);
			if (getValue(str) == -1)
				vValue = toInt(str);
			switch (oprea) {
			case 0:
				if (sValue < vValue)
					z = true;
				break;
			case 1:
				if (sValue == vValue)
					z = true;
				break;
			case 2:
				if (sValue > vValue)
					z = true;
				break;
			case 3:
				if (sValue != vValue)
					z = true;
				break;
			case 4:
				if (sValue >= vValue)
					z = true;
				break;
			case 5:
				if (sValue <= vValue)
					z = true;
				break;
			default:
				z = true;
				break;
			}
		}
		return z;
	}

	public final boolean ifProcess(String express) {
		boolean z = true;
		String[] s = { "&&", "||" };
		int pos = -1;
		int op = -1;
		for (int i = 0; i < s.length; i++) {
			pos = express.indexOf(s[i]);
			if (pos >= 0) {
				op = i;
				break;
			}
		}
		if (op >= 0) {
			// This cuts one character before the operator, which expects a space there. "a=1 &&
			// b=2" gives "a=1". Only the first "&&" is split, and it is looked for before "||", so
			// an expression with both splits at the "&&".
			String exp1 = express.substring(0, pos - 1).trim();
			String exp2 = express.substring(pos + 2, express.length()).trim();
			if (op == 0) {
				if (!booleanIfProcess(exp1) || !booleanIfProcess(exp2)) {
					z = false;
				}
			} else if (!booleanIfProcess(exp1) && !booleanIfProcess(exp2)) {
				z = false;
			}
		} else {
			z = booleanIfProcess(express);
		}
		return z;
	}

	public int getDir(String nway) {
		// Unrecognised directions give 3, the same value as "l".
		int rd = 3;
		if (nway.compareTo("u_l") == 0) {
			rd = 1;
		} else if (nway.compareTo("r") == 0) {
			rd = 4;
		} else if (nway.compareTo("l") == 0) {
			rd = 3;
		} else if (nway.compareTo("d_r") == 0) {
			rd = 2;
		}
		return rd;
	}

	/**
	 * 获取对应ID的NPC缓存
	 */
	public Sprite getNpc(int id) {
		// A negative id returns null without searching. Null is also returned when no sprite
		// matches.
		if (id >= 0) {
			for (int i = 0; i < spriteSize; i++) {
				if (vSprite[i].ID == id) {
					return vSprite[i];
				}
			}
		}
		return null;
	}

	/**
	 * 获取变量值，找不到时返回-1
	 */
	public final int getValue(String vName) {
		for (int i = 0; i < variableSize; i++) {
			if (vVariable[i].name.toLowerCase().compareTo(vName.toLowerCase()) == 0) {
				return vVariable[i].value;
			}
		}
		return -1;
	}

	/**
	 * parse a decimal integer
	 * 
	 * @return the int value
	 */
	public static int toInt(String Value) {
		return Integer.valueOf(Value);
	}

	public final String getStringParam(String CommandStr, int Num) {
		// The first character of the command is dropped. The trailing comma means the last field
		// is terminated like the others.
		String str = new String(CommandStr.substring(1, CommandStr.length()).trim());
		if (str.length() <= 0) {
			return null;
		} else {
			str = str + ",";
			return getField(str, Num, ",");
		}

	}
	/**
	 * get the boolean value of a string parameter,
	 * 
	 * @param CommandStr the command string
	 * @return bool value
	 */
	public final boolean getBooleanParam(String CommandStr, int Num) {
		return getStringParam(CommandStr, Num).toLowerCase().compareTo("true") == 0;
	}

	public final int getIntParam(String CommandStr, int Num) {
		String vn = getStringParam(CommandStr, Num).trim();
		// A defined variable name takes precedence over reading the field as a literal number.
		return isHave(vn) >= 0 ? getValue(vn) : toInt(vn);
	}

	/**
	 * get a field of a separated string,
	 * 
	 * @param str           the string to be processed
	 * @param fieldNo       the number of the field
	 * @param separatorChar the separator between fields
	 * @return string value
	 */
	public static String getField(String str, int fieldNo, String separatorChar) {
		int bi = beginIndexOfField(str, fieldNo, separatorChar);
		int ei = endIndexOfField(str, fieldNo, separatorChar);
		return new String(str.substring(bi, ei));
	}

    /**
     * Returns the start index of the n-th field (1-based) of f. Example: with f "a,bb,c" and
     * separator ",", n 2 gives 2 and n 3 gives 5, and n 1 always gives 0. Returns -1 when f has
     * fewer than n-1 separators or n is below 1.
     */
    public static int beginIndexOfField(String f, int n, String separatorChar) {

        int foundCtr = 1;
        if (n == 1) {
            return 0;
        }

        int index = 0;
        int s0 = f.indexOf(separatorChar, index);
        while (s0 != -1) {
            foundCtr++;

            index = s0 + separatorChar.length();

            if (foundCtr == n) {
                return index;
            }

            s0 = f.indexOf(separatorChar, index);
        }

        return -1;
    }

    /**
     * Returns the index of the n-th separator, which is the exclusive end of the n-th field.
     * Example: "a,bb,c" with n 2 gives 4. n 3 finds no third separator and gives the length, 6. An
     * n below 1 also gives the length.
     */
    public static int endIndexOfField(String f, int n, String separatorChar) {
        int foundCtr = 0;
        int index = 0;

        while ((index = f.indexOf(separatorChar, index)) != -1) {
            foundCtr++;

            if (foundCtr == n) {
                return index;
            }

            index += separatorChar.length();
        }

        return f.length();
    }

    /**
     * Runs at most one command per call, and only while scriptState is 3. After the last line the
     * list is cleared and the state becomes 5.
     */
    public final void runScript() {
        if (scriptState == 3) {
            if (commandPoint < commandSize)//判断命令是否结束
            {
                // A '1' line loads a new command list and resets the pointer to 0, so the pointer
                // must not advance here or the first line of the new list would be skipped.
                if ((vCommand[commandPoint]).charAt(0) == '1') {
                    runCommand(vCommand[commandPoint]);
                }//不改变指针
                else {
                    runCommand(vCommand[commandPoint]);
                    commandPoint++;
                }
            } else//全部结束
            {
                removeAllCommands();
                scriptState = 5;
            }
        }
    }


    public final void runCommand(String CommandString) {
        // 以':'结尾的是标签行，不执行
        if (CommandString.charAt(CommandString.length() - 1) == ':') {
            return;
        }

        switch (CommandString.charAt(0)) {

            case '0':
                script_loadPack(getStringParam(CommandString, 1));//加载资源包
                break;

            case '1':
                loadCommandList(sPack, getStringParam(CommandString, 1));//跨包加载xxx.c这样的命令
                break;

            case '2':
                script_loadStart(getStringParam(CommandString, 1));
                break;

            case '3':
                script_loadMap(getStringParam(CommandString, 1), getStringParam(CommandString, 2));
                System.out.println(getStringParam(CommandString, 1) + "," + getStringParam(CommandString, 2));
                break;

            case '4':
                script_addNpc(getIntParam(CommandString, 1),
                        getIntParam(CommandString, 2),
                        getIntParam(CommandString, 3),
                        getIntParam(CommandString, 4),
                        getIntParam(CommandString, 5),
                        getIntParam(CommandString, 6),
                        getIntParam(CommandString, 7)
                );
                break;

            case 'H':
                script_setGameState(getIntParam(CommandString, 1));
                break;

            case '9':
                script_say(getStringParam(CommandString, 1),
                        getStringParam(CommandString, 2),
                        getIntParam(CommandString, 3)
                );
                break;

            case '5':
                role.setDir(getDir(getStringParam(CommandString, 1).toLowerCase()));
                break;

            case '6':
                int id = getIntParam(CommandString, 1);
                getNpc(id).currentDir = (byte) getDir(getStringParam(CommandString, 2).toLowerCase());
                break;

            case '7':
                script_loadFinish();
                break;

            case '8':
                script_moveTo(getIntParam(CommandString, 1), getIntParam(CommandString, 2));
                break;

            case '?': //创建变量 ?,变量名,变量值
                addScriptVar(getStringParam(CommandString, 1), getIntParam(CommandString, 2));
                break;

            case ':': {
 /*计算赋值 变量名,变量,算术符,变量,变量名 或 变量名,算术符,变量,变量名
        例$a+1 $c=2+$d $b=$a*1  赋值$a+$b  $a=1  $a=$b
        */
                String[] opreaList = {"+", "-", "*", "/", "%"};
                // Drops the leading ':' command character.
                String CommandStr = CommandString.substring(1, CommandString.length());
                int i = 0;
                int ip = isHave(getField(CommandStr, 1, "=").trim());
                int temp2 = CommandStr.indexOf('=');
                int temp3 = 0;
                int OpOffset = -1;
                // This picks the first operator in list order that appears anywhere in the line,
                // not the leftmost one, and only one operator is handled. Example: "$c=2+$d" gives
                // temp2 2, temp3 4, p1 "2", p2 "$d".
                for (i = 0; i < opreaList.length; i++) {
                    temp3 = CommandStr.indexOf(opreaList[i]);
                    if (temp3 >= 0) {
                        OpOffset = i;
                        break;
                    }
                }
                if (OpOffset >= 0) //计算
                {
                    String p1 = CommandStr.substring(temp2 + 1, temp3).trim();
                    String p2 = CommandStr.substring(temp3 + 1, CommandStr.length()).trim();
                    int p1v = getValue(p1);
                    // A lookup result of -1 is taken as "not a variable", and the text is parsed
                    // as a number instead.
                    if (p1v == -1) {
                        p1v = toInt(p1);
                    }
                    int p2v = getValue(p2);
                    if (p2v == -1) {
                        p2v = toInt(p2);
                    }
                    int temp4 = 0;
                    switch (OpOffset) {
                        case 0:
                            temp4 = p1v + p2v;
                            break;
                        case 1:
                            temp4 = p1v - p2v;
                            break;
                        case 2:
                            temp4 = p1v * p2v;
                            break;
                        case 3:
                            // On a zero divisor temp4 stays 0, and 0 is still assigned to the
                            // target.
                            if (p2v != 0) {
                                temp4 = p1v / p2v;
                            } else {
                                System.out.println("cmd error!");
                            }
                            break;
                        case 4:
                            if (p2v != 0) {
                                temp4 = p1v % p2v;
                            } else {
                                System.out.println("cmd error!");
                            }
                            break;
                    }
                    //将值赋予变量
                    vVariable[ip].value = temp4;
                } else {
                    String vl = CommandStr.substring(temp2 + 1, CommandStr.length()).trim();
                    System.out.println("vl =" + vl);
                    // With no operator, the right side is copied from a known variable or else
                    // parsed as a literal, as in "$a=$b" or "$a=1".
                    if (isHave(vl) >= 0) {
                        vVariable[ip].value = getValue(vl);
                    } else {
                        vVariable[ip].value = toInt(vl);
                    }
                }
            }
            break;

            case '=': //跳转到制定标签
                // An unknown label leaves the pointer unchanged, so execution continues with the
                // next line. A found label puts the pointer on the label line, which runScript
                // then steps past.
                gotoFlag(getStringParam(CommandString, 1));
                break;

            case ';': //if逻辑判断，条件不成立时跳到"<"行
                if (!ifProcess(getStringParam(CommandString, 1))) {
                    // The scan starts on the ';' line itself and stops with the pointer on the
                    // first "<" line. runScript then steps past it, so execution resumes after
                    // "<". Blocks don't nest: the first "<" closes the block. With no "<" the
                    // pointer runs to commandSize and the script ends. When the condition holds,
                    // the "<" line is later run as a no-op.
                    for (int i = commandPoint; i < commandSize; i++) {
                        if (vCommand[i].compareTo("<") == 0) break;
                        commandPoint++;
                    }
                }
                break;
            case '@':
                script_addAdorn(getIntParam(CommandString, 1),
                        getIntParam(CommandString, 2),
                        getIntParam(CommandString, 3)
                );
                break;
            case '>': //脚本结束
                scriptState = 5;
                removeAllCommands();
                break;
            default:
                break;
        }

    }

    /**
     * Appends without checking names, so a repeated '?' line adds a second entry. vVariable must
     * have room for it.
     */
    public void addScriptVar(String name, int value) {
        ScriptVariable sv = new ScriptVariable();
        sv.name = name;
        sv.value = value;
        System.out.println("sv.name =" + sv.name);
        System.out.println("sv.value =" + sv.value);
        vVariable[variablePoint++] = sv;
        variableSize++;
    }

    /**
     * Only the command list is reset; script variables are kept.
     */
    public void removeAllCommands() {
        for (int i = 0; i < commandSize; i++) {
            vCommand[i] = null;
        }
        commandPoint = 0;
        commandSize = 0;
    }

    private boolean loadCommandList(Pack pk, String FileName) {
        String commandStr;
        // A null or blank name leaves the current list untouched and returns false.
        if ((FileName == null) || (FileName.trim().length() <= 0)) {
            return false;
        }

        // A file that is not in the given pack is read from cPack instead.
        Pack pack = pk.getIndex(FileName) >= 0 ? pk : Game.cPack;
        commandStr = pack.loadString(FileName);
        // The trailing '\r' makes the last line count even when the file has no final line break.
        commandStr = commandStr + '\r';

        int j;
        int i;

        removeAllCommands();
        for (i = 0, j = 0; i < commandStr.length(); i++) {
            if (commandStr.charAt(i) == '\r') {
                //一行
                String sbuffer = new String(commandStr.substring(j, i).trim());
                j = i;
                if (sbuffer.trim().length() > 0) {
                    vCommand[commandSize++] = sbuffer;
                }
            }
        }
        // State 3 makes runScript execute the new list from line 0 on its next call.
        scriptState = 3;
        return true;
    }

    public final void gotoFlag(String flag) {
        for (int i = 0; i < commandSize; i++) {
            if (vCommand[i].toLowerCase().compareTo(flag.toLowerCase() + ":") == 0) {
                commandPoint = i;
                break;
            }
        }
    }

    @Override
    public void run() {
        // The sex flag of the current save slot is re-read on every pass, before the stop check.
        while (threadRu) {
            if (DataLoadSex(SaveIndex)) {
                isMan = true;
            } else {
                isMan = false;
            }

            // 如果要停掉线程
            if (threadUp) {
                // Leaving here skips the frame and goes straight to the application exit below.
                break;
            }
            //
            if(isRun) {

                final long r = System.currentTimeMillis();

                time++;

                // 从脚本读取指令
                runScript();
                keyPressProcess();
                // 系统状态切换
                switch (state) {
                    case 1: {

                        if (soudOpenImg == null) {
                            soudOpenImg = loadImage("/blank.png");
                        }

                        if (yesImg == null) {
                            yesImg = loadImage("/yes.png");
                        }

                        if (noImg == null) {
                            noImg = loadImage("/no.png");
                        }
                        state = STATE_MUSICSEL;

                    }
                    break;

                    case 6:
                    case 30: // 正常游戏
                    {
                        // Betting-screen resources are dropped once normal play starts.
                        if (imgBetUI != null) {
                            imgBetUI = null;
                        }
                        if (imgNumberBig != null) {
                            imgNumberBig = null;
                        }
                        if (imgShi != null) {
                            imgShi = null;
                        }
                        if (imgFou != null) {
                            imgFou = null;
                        }
                        if (imgBetDragon != null) {
                            imgBetDragon = null;
                        }
                        if (animBetDragon != null) {
                            animBetDragon = null;
                        }
                        if (dragonCurrentX != null) {
                            dragonCurrentX = null;
                        }
                        if (dragonCurrentY != null) {
                            dragonCurrentY = null;
                        }
                        // 粒子碰撞
                        for (int i = 0; i < spriteSize; i++) {
                            if (!vSprite[i].isDead) {
                                for (int j = 0; j < parSize; j++) {
                                    if (vPar[j] != null) {
                                        vPar[j].collison(vSprite[i]);
                                    }
                                }
                            }
                        }


                        EarthMove();
                        roleMoveUpdate();
                        // 双倍经验持续30分钟
                        if (betDoubleExp == 2 && (r - getWhen) > 1800000L) {
                            betDoubleExp = 1;
                            getWhen = 0L;
                        }
                        for (int i = 0; i < spriteSize; i++) {
                            if (!vSprite[i].isDead) {
                                FightCheck(vSprite[i]);
                                npcMoveUpdate(vSprite[i]);
                                vSprite[i].hasChance = false;
                                vSprite[i].isAggress = false;
                                //智能移动
                                if(vSprite[i].resID>11&&time%2==0) {
                                    npcAI(vSprite[i]);
                                }

                            }
                        }


                        for (int i = 0; i < parSize; i++) {
                            if (vPar[i] != null) {
                                if (vPar[i].isDead) {
                                    vPar[i] = null;
                                } else {
                                    if (vPar[i].isMove) {
                                        vPar[i].move();
                                    }
                                    // 靠近主角时开始移动
                                    if (vPar[i].type >= 100) {
                                        // Particles of type 100 and above start moving once within
                                        // 30 px horizontally and 100 px vertically of the role's
                                        // foot point. isMove is never cleared here, so they keep
                                        // moving after that.
                                        if ((Math.abs((vPar[i].mapx) - role.mapx - role.footX)) < 30
                                                && (Math.abs((vPar[i].mapy) - role.mapy - role.footY)) < 100) {
                                            vPar[i].isMove = true;
                                        }
                                    }
                                }
                            }
                        }
                        roleMapPosUd();
                        // doubleIndex is reset every 8 frames.
                        doubleTime++;
                        if (doubleTime > 7) {
                            doubleIndex = 0;
                            doubleTime = 0;
                        }

                        // 回复血和蓝
                        if ((vVariable[2].value == 2)
                                && (role.mapx / cellWidth >= 80 / cellWidth + 5 && role.mapx / cellWidth <= 80 / cellWidth + 7)
                                || time % 31 == 0) {
                            if (vVariable[2].value == 2 && (role.mapx / cellWidth >= 80 / cellWidth + 5 && role.mapx / cellWidth <= 80 / cellWidth + 7)
                                    ) {
                                if (role.hp < role.maxHp) {
                                    systemInfo = "体力恢复中...";
                                } else {
                                    systemInfo = sceneName;
                                }

                            }

                            // A role.t3 of 11 blocks all regeneration, in the zone or not.
                            if (role.t3 != 11) {
                                addHP(1);
                                addMP(1);
                            }
                        }

                        // 主角的装备齐全后完成当前任务步骤
                        if (currentMission.id == 10 && currentMission.stepCurrent > 1 &&
                                vVariable[2].value == 3 && isHasBestEquip()) {
                            currentMission.emBroilNpc[7] = true;
                            currentMission.currentNeedMissionGoods[0] = 1;
                            currentMission.stepCurrent = currentMission.stepNeed;
                        }
                        if (reliveTime > 0) {
                            reliveTime--;
                        }
                    }
                    break;

                    case 9: {

                        loadTime++;

                        // Key flags are cleared every frame in state 9, so presses made while
                        // loading are not acted on afterwards.
                        kOK = false;
                        kPRESS = false;
                        kSharp = false;
                        kSTAR = false;
                        kRIGHT = false;
                        kLEFT = false;
                        kDOWN = false;
                        kUP = false;

                    }
                    break;

                    case 101: {

                        if (logoImg == null) {
                            logoImg = loadImage("/sp.png");
                        } else {
                            // The logo stays up until dribsCtr passes 140. It is freed before the
                            // menu images are loaded.
                            if (dribsCtr > 140) {
                                logoImg = null;
                                System.gc();
                                if (soudOpenImg == null) {
                                    soudOpenImg = loadImage("/blank.png");
                                }

                                if (yesImg == null) {
                                    yesImg = loadImage("/yes.png");
                                }

                                if (noImg == null) {
                                    noImg = loadImage("/no.png");
                                }
                                state = STATE_MUSICSEL;
                            }
                        }

                    }
                    break;


                    default:
                        break;
                }

                freeMenu();
                repaint();

                // Spins until paint turns nonzero, so the next frame never starts before the
                // previous repaint is reported. The flag is then reset for the next frame.
                while (paint == 0) {
                    Thread.yield();
                }
                paint = 0;
                // interval is the minimum frame length in ms, measured from r taken at the top of
                // the frame.
                while (System.currentTimeMillis() - r < interval) {
                    Thread.yield();
                }
            }
        }

        // 强制停掉线程
        threadRu = false;
        ARPGMIDlet.exit();
    }

    private void postInvalidate() {

    }


    private void buildNeedEquipImg(byte[] box) {
        int equipNum = 0;
        int[] equipType = new int[box.length];//镶嵌的类型
        // A positive entry is recorded only when the inner loop reaches the last index with i !=
        // j, so the entry at the last index is never recorded.
        for (int i = 0; i < box.length; i++) {
            if (box[i] > 0) {
                for (int j = 0; j < box.length; j++) {
                    if (i != j) {
                        if (j == box.length - 1) {
                            equipNum++;
                            equipType[i] = box[i];
                        }
                    }
                }
            }
        }
        equipImg = new Image[box.length];
        for (int k = 0; k < box.length; k++) {
            if (equipType[k] > 0) {
                // Each type value indexes equipImg, so it must be below box.length. Each type's
                // image is loaded once.
                if (equipImg[equipType[k]] == null) {
                    equipImg[equipType[k]] = loadImage("/" + equipType[k] + ".png");
                    System.out.println("equipType[" + k + "]=" + equipType[k]);
                }
            }
        }
    }

    /**
     * Draws s four times in bgColor, offset one pixel each way, then once in frontColor on top,
     * giving a one-pixel outline. Anchor 0 is top-left in MIDP.
     */
    public static void drawRimString(Graphics g, String s, int x, int y, int bgColor, int frontColor) {
        g.setColor(bgColor);
        g.setFont(Game.font);
        g.drawString(s, x - 1, y, 0);
        g.drawString(s, x + 1, y, 0);
        g.drawString(s, x, y - 1, 0);
        g.drawString(s, x, y + 1, 0);

        g.setColor(frontColor);
        g.drawString(s, x, y, 0);
    }


    /**
     * Any exception while listing stores is reported as the store not existing.
     */
    private boolean HasRecordStore(String name) {
        try {
            String[] recordStores = RecordStore.listRecordStores();
            if (recordStores != null) {
                for (byte i = 0; i < recordStores.length; i++) {
                    if (recordStores[i].equals(name)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    //男女标识写入记录
    private void SaveRoleBoolean() {
        // Record 1 of "rolearchive" holds two booleans, man then woman, and LoadRoleBoolean reads
        // them in this order. The first save adds the record; later saves overwrite record 1.
        // Errors are dropped after closing the store.
        RecordStore record = null;
        try {
            record = RecordStore.openRecordStore("rolearchive", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeBoolean(booleanMan);
            dos.writeBoolean(booleanWoman);
            byte[] data = baos.toByteArray();
            if (record.getNumRecords() < 1) {
                record.addRecord(data, 0, data.length);
            } else {
                record.setRecord(1, data, 0, data.length);
            }
            record.closeRecordStore();
        } catch (Exception e) {
            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception e1) {
                }
            }
        }

    }

    //男女标识读出记录
    private void LoadRoleBoolean() {
        // If the store is missing, empty or too short, the current flags are written back as the
        // stored values.
        RecordStore record = null;
        try {
            record = RecordStore.openRecordStore("rolearchive", false);
            if (record == null) {
                throw new Exception();
            }
            if (record.getNumRecords() < 1) {
                throw new Exception();

            }
            byte[] data = record.getRecord(1);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            booleanMan = dis.readBoolean();
            booleanWoman = dis.readBoolean();
            record.closeRecordStore();

        } catch (Exception e) {
            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception e1) {
                }
            }
            SaveRoleBoolean();
        }

    }

    //状态保存write
    private void SaveArchive() {
        // Record 1 of "MANorWOMAN" holds six ints, 24 bytes, in this order. LoadArchive must read
        // them in the same order.
        RecordStore record = null;
        try {
            record = RecordStore.openRecordStore("MANorWOMAN", true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            dos.writeInt(roleManA);
            dos.writeInt(roleManD);
            dos.writeInt(roleManAI);
            dos.writeInt(roleWomanA);
            dos.writeInt(roleWomanD);
            dos.writeInt(roleWomanAI);
            System.out.println(roleManA + "," + roleManD + "," + roleManAI + "," + roleWomanA + "," + roleWomanD + "," + roleWomanAI);
            byte[] data = baos.toByteArray();
            if (record.getNumRecords() < 1) {
                record.addRecord(data, 0, data.length);
            } else {
                record.setRecord(1, data, 0, data.length);
            }
            record.closeRecordStore();
        } catch (Exception e) {
            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception e1) {
                }
            }
        }

    }

    //状态读取
    private void LoadArchive() {
        // On any read failure the current values are saved as the new record.
        RecordStore record = null;
        try {
            record = RecordStore.openRecordStore("MANorWOMAN", false);
            if (record == null) {
                throw new Exception();
            }
            if (record.getNumRecords() < 1) {
                throw new Exception();
            }
            byte[] data = record.getRecord(1);
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bis);
            roleManA = dis.readInt();
            roleManD = dis.readInt();
            roleManAI = dis.readInt();
            roleWomanA = dis.readInt();
            roleWomanD = dis.readInt();
            roleWomanAI = dis.readInt();
            System.out.println(roleManA + "," + roleManD + "," + roleManAI + "," + roleWomanA + "," + roleWomanD + "," + roleWomanAI);
            record.closeRecordStore();

        } catch (Exception e) {
            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception e1) {
                }
            }
            SaveArchive();
        }


    }

    /**
     * 获取存档保存状态，槽0，槽1，槽2
     */
    public void DataLoadIsSave(){
        // Keys are isSaveR0 to isSaveR2. A missing key keeps the value already in isSaveR, which
        // needs at least 3 entries.
        String rmsSave = "new_saveR";
        SharedPreferences sharedata = MeteoroidActivity.instance.getSharedPreferences(rmsSave, 0);
        for(int i =0;i<3;i++){
            isSaveR[i] =sharedata.getBoolean("isSaveR" +i, isSaveR[i]);
        }

    }

    /**
     * Also sets isMan. A slot with no "sex" key keeps the current value.
     */
    public boolean DataLoadSex(int index){
        String rmsName="new_save_"+index;
        SharedPreferences sharedata = MeteoroidActivity.instance.getSharedPreferences(rmsName, 0);
        isMan =sharedata.getBoolean("sex", isMan);
        return isMan;
    }

    //删除存档时调用， 清空该存档及存档状态的全部键值对
    public void DeleteData(int index){
        String rmsName="new_save_"+index;
        SharedPreferences sharedata = MeteoroidActivity.instance.getSharedPreferences(rmsName, 0);
        SharedPreferences.Editor sharedata1 =   sharedata.edit();
        sharedata1.clear();
        sharedata1.commit();

        // Only this slot's flag goes from "new_saveR"; the other slots' flags stay.
        String rmsSave = "new_saveR";
        sharedata = MeteoroidActivity.instance.getSharedPreferences(rmsSave, 0);
        sharedata1 =   sharedata.edit();
        sharedata1.remove("isSaveR" + index);
        sharedata1.commit();

        isSaveR[index] = false;
    }

	/**
	 * Reads one slot's saved level; if the key is absent the in-memory IndexLevel[n] is kept and
	 * returned.
	 */
	public int DataLoadLevel(int n) {
		String saveid = "new_save_" + n;
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences(saveid, 0);
		IndexLevel[n] = sharedata.getInt("IndexLevel" + n, IndexLevel[n]);
		return IndexLevel[n];
	}
	/**
	 * Marks the slot used in the shared "new_saveR" file first, then writes the full state to
	 * "new_save_" plus the slot index.
	 */
	public void DataSave() {
		isSaveR[SaveIndex] = true;
		SharedPreferences.Editor sharedata1 = MeteoroidActivity.instance
				.getSharedPreferences("new_saveR", 0).edit();
		sharedata1.putBoolean("isSaveR" + SaveIndex, isSaveR[SaveIndex]);
		sharedata1.commit();
		
		String saveid = "new_save_" + SaveIndex;
		SharedPreferences.Editor sharedata = MeteoroidActivity.instance
				.getSharedPreferences(saveid, 0).edit();
		sharedata.putBoolean("sex", isMan);
		// The name stored is the file's own name, which LoadName compares against.
		sharedata.putString("name", saveid);
		sharedata.putInt("money", role.money);
		IndexLevel[SaveIndex] = role.level;
		sharedata.putInt("IndexLevel" + SaveIndex, IndexLevel[SaveIndex]);
		sharedata.putInt("level", role.level);
		sharedata.putInt("exp", role.exp);
		sharedata.putInt("hp", role.hp);
		sharedata.putInt("maxHp", role.maxHp);
		sharedata.putInt("mp", role.mp);
		sharedata.putInt("maxMp", role.maxMp);

		sharedata.putInt("attack", role.attack);
		sharedata.putInt("defend", role.defend);
		sharedata.putInt("power", role.power);
		sharedata.putInt("smart", role.smart);
		sharedata.putInt("allegent", role.allegent);

		sharedata.putInt("mpInful", role.mpInful);
		sharedata.putInt("hpInful", role.hpInful);

		sharedata.putInt("ai", role.ai);
		sharedata.putInt("bonus", role.bonus);

		sharedata.putInt("medecineLev", medecineLev);
		sharedata.putInt("roleRedNum", roleRedNum[isMan ? 0 : 1]);
		sharedata.putInt("roleBlueNum", roleBlueNum[isMan ? 0 : 1]);

		sharedata.putInt("id", currentMission.id);
		sharedata.putInt("stepNeed", currentMission.stepNeed);
		sharedata.putInt("stepCurrent", currentMission.stepCurrent);

		
		sharedata.putBoolean("is_overtime", is_overtime);
		sharedata.putBoolean("isActive", isActive);
		
		
		
		for (int i = 0; i < currentMission.emBroilNpc.length; i++) {
			sharedata.putBoolean("emBroilNpc" + i, currentMission.emBroilNpc[i]);
		}
		sharedata.putInt("currentNeedMissionGoods",
				currentMission.currentNeedMissionGoods[0]);

		sharedata.putBoolean("BuySucessMan", BuySucessMan);
		sharedata.putBoolean("BuySucessWoMan", BuySucessWoMan);

		// The property and level loops use roleEquip.length, so all three role equipment arrays
		// must stay the same length (2 from startGame).
		for (int i = 0; i < roleEquip.length; i++) {

			sharedata.putInt("roleEquip" + i, roleEquip[i]);
		}
		for (int i = 0; i < roleEquip.length; i++) {

			sharedata.putInt("roleEquipProperty" + i, roleEquipProperty[i]);
		}
		for (int i = 0; i < roleEquip.length; i++) {

			sharedata.putInt("roleEquipLevel" + i, roleEquipLevel[i]);
		}

		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("roleEquipBox" + i, roleEquipBox[i]);
		}
		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("roleEquipBoxProperty" + i,
					roleEquipBoxProperty[i]);
		}
		for (int i = 0; i < roleEquipBox.length; i++) {

			sharedata.putInt("roleEquipBoxLevel" + i, roleEquipBoxLevel[i]);
		}

		// Storehouse loops use roleEquipBox.length, so the storehouse arrays must stay as long as
		// roleEquipBox (36 each).
		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("storeHouseBox" + i, storeHouseBox[i]);
		}
		for (int i = 0; i < roleEquipBox.length; i++) {

			sharedata.putInt("storeHouseBoxProperty" + i,
					storeHouseBoxProperty[i]);

		}
		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("storeHouseBoxLevel" + i, storeHouseBoxLevel[i]);
		}

		for (int i = 0; i < RedNum.length; i++) {
			sharedata.putInt("RedNum" + i, RedNum[i]);
		}

		sharedata.commit();
	}

	/**
	 * True only if a file with this name holds a "name" equal to it, which DataSave writes for
	 * each slot it saves.
	 */
	public boolean LoadName(String name) {
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences(name, 0);

		SaveName = sharedata.getString("name", null);
		if (SaveName != null && SaveName.equals(name)) {
			return true;
		}
		return false;
	}

	/**
	 * Each read defaults to the current value, so a missing key leaves that field unchanged;
	 * is_overtime alone falls back to false.
	 */
	public void DataLoad(int n) {
		String saveid = "new_save_" + n;
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences(saveid, 0);
		is_overtime = sharedata.getBoolean("is_overtime", false);
		isActive = sharedata.getBoolean("isActive", isActive);
		
		isMan = sharedata.getBoolean("sex", isMan);
		role.money = sharedata.getInt("money", role.money);
		System.out.println("read role.money = "+role.money);
		role.level = sharedata.getInt("level", role.level);
		System.out.println("read role.level = "+role.level);
		role.exp = sharedata.getInt("exp", role.exp);
		role.hp = sharedata.getInt("hp", role.hp);
		role.maxHp = sharedata.getInt("maxHp", role.maxHp);
		role.mp = sharedata.getInt("mp", role.mp);
		role.maxMp = sharedata.getInt("maxMp", role.maxMp);

		role.attack = sharedata.getInt("attack", role.attack);
		role.defend = sharedata.getInt("defend", role.defend);
		role.power = sharedata.getInt("power", role.power);
		role.smart = sharedata.getInt("smart", role.smart);
		role.allegent = sharedata.getInt("allegent", role.allegent);

		role.mpInful = sharedata.getInt("mpInful", role.mpInful);
		role.hpInful = sharedata.getInt("hpInful", role.hpInful);

		role.ai = sharedata.getInt("ai", role.ai);
		role.bonus = sharedata.getInt("bonus", role.bonus);

		medecineLev = (byte) sharedata.getInt("medecineLev", medecineLev);
		roleRedNum[isMan ? 0 : 1] = sharedata
				.getInt("roleRedNum", roleRedNum[isMan ? 0 : 1]);
		roleBlueNum[isMan ? 0 : 1] = sharedata
				.getInt("roleBlueNum", roleBlueNum[isMan ? 0 : 1]);

		currentMission.id = (byte) sharedata.getInt("id", currentMission.id);
		// A fresh Mission is built from the saved id before the step fields are restored, since
		// the constructor would overwrite them; missing step keys fall back to the new mission's
		// values.
		currentMission = new Mission(currentMission.id);
		
		currentMission.stepNeed = (byte) sharedata.getInt("stepNeed",
				currentMission.stepNeed);
		currentMission.stepCurrent = (byte) sharedata.getInt("stepCurrent",
				currentMission.stepCurrent);

		// The flag count comes from the rebuilt Mission, so it has to match the count saved for
		// that id.
		for (int i = 0; i < currentMission.emBroilNpc.length; i++) {
			currentMission.emBroilNpc[i] = sharedata.getBoolean("emBroilNpc" + i,
					currentMission.emBroilNpc[i]);
		}

		currentMission.currentNeedMissionGoods[0] = (byte) sharedata.getInt("currentNeedMissionGoods",
				currentMission.currentNeedMissionGoods[0]);

		for (int i = 0; i < roleEquip.length; i++) {
			roleEquip[i] = (byte) sharedata.getInt("roleEquip" + i, roleEquip[i]);
		}
		for (int i = 0; i < roleEquipProperty.length; i++) {

			roleEquipProperty[i] = (byte) sharedata.getInt("roleEquipProperty" + i,
					roleEquipProperty[i]);
		}
		for (int i = 0; i < roleEquipLevel.length; i++) {

			roleEquipLevel[i] = (byte) sharedata.getInt("roleEquipLevel" + i,
					roleEquipLevel[i]);
		}

		for (int i = 0; i < roleEquipBox.length; i++) {
			roleEquipBox[i] = (byte) sharedata.getInt("roleEquipBox" + i,
					roleEquipBox[i]);
		}
		for (int i = 0; i < roleEquipBoxProperty.length; i++) {

			roleEquipBoxProperty[i] = (byte) sharedata.getInt("roleEquipBoxProperty"
					+ i, roleEquipBoxProperty[i]);
		}
		for (int i = 0; i < roleEquipBoxLevel.length; i++) {

			roleEquipBoxLevel[i] = (byte) sharedata.getInt("roleEquipBoxLevel" + i,
					roleEquipBoxLevel[i]);
		}

		for (int i = 0; i < storeHouseBox.length; i++) {
			storeHouseBox[i] = (byte) sharedata.getInt("storeHouseBox" + i,
					storeHouseBox[i]);

		}
		for (int i = 0; i < storeHouseBoxProperty.length; i++) {

			storeHouseBoxProperty[i] = (byte) sharedata.getInt(
					"storeHouseBoxProperty" + i, storeHouseBoxProperty[i]);

		}
		for (int i = 0; i < storeHouseBoxLevel.length; i++) {

			storeHouseBoxLevel[i] = (byte) sharedata.getInt("storeHouseBoxLevel"
					+ i, storeHouseBoxLevel[i]);
		}

		for (int i = 0; i < RedNum.length; i++) {
			RedNum[i] = (byte) sharedata.getInt("RedNum" + i, RedNum[i]);
		}

	}


	private void freeSelCharactor() {
	}



	/**
	 * Same loading as buildSelCharactor; the two differ only in the state they leave behind (106
	 * here, 105 there).
	 */
	private void buildSelRMS() {

		imgSelBack = loadImage("/selback.png");
		imgSelArr = loadImage("/selarr.png");
		imgSelFont = loadImage("/selfont.png");
		imgBox = loadImage("/box.png");
		// Eleven skill icons: jn0 to jn4 fill slots 0 to 4 and jnm0 to jnm5 fill slots 5 to 10.
		imgSkill = new Image[11];
		int i = 0;
		for (; i < 5; i++) {
			imgSkill[i] = loadImage("/jn" + i + ".png");
		}
		for (; i < imgSkill.length; i++) {
			imgSkill[i] = loadImage("/jnm" + (i - 5) + ".png");
		}
		animBetDragon = new Animation[2];
		animBetDragon[0] = new Animation();
		// If the animation data fails to load, the trace is printed and the Animation is kept as
		// constructed.
		try {
			animBetDragon[0].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/m.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		animBetDragon[1] = new Animation();
		try {
			animBetDragon[1].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/w.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		imgBetDragon = new Image[2];

		imgBetDragon[0] = loadImage("/man.png");
		imgBetDragon[1] = loadImage("/women.png");
		state = STATE_SELRMS;
	}


	private void buildSelCharactor() {
		imgSelBack = loadImage("/selback.png");
		imgSelArr = loadImage("/selarr.png");
		imgSelFont = loadImage("/selfont.png");
		imgBox = loadImage("/box.png");
		imgSkill = new Image[11];
		int i = 0;
		for (; i < 5; i++) {
			imgSkill[i] = loadImage("/jn" + i + ".png");
		}
		for (; i < imgSkill.length; i++) {
			imgSkill[i] = loadImage("/jnm" + (i - 5) + ".png");
		}
		animBetDragon = new Animation[2];
		animBetDragon[0] = new Animation();
		try {
			animBetDragon[0].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/m.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		animBetDragon[1] = new Animation();
		try {
			animBetDragon[1].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/w.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		imgBetDragon = new Image[2];

		imgBetDragon[0] = loadImage("/man.png");
		imgBetDragon[1] = loadImage("/women.png");
		state = STATE_SELCHARACTOR;

	}

	/**
	 * The arrays must already be sized by isMan, because the second branch writes index 5 and
	 * needs length 6.
	 */
	private void setDefaultShotCut() {
		if(isMan){
			skillPointToShotCut[0] = 2;
			skillPointToShotCut[1] = 1;
			skillPointToShotCut[2] = 3;
			skillPointToShotCut[3] = 4;
			skillPointToShotCut[4] = 5;
			skillArray[0] = 3;
			skillArray[1] = 4;
			skillArray[2] = 5;
			skillArray[3] = 6;
			skillArray[4] = 7;
		}else{
			skillPointToShotCut[0] = 2;
			skillPointToShotCut[1] = 1;
			skillPointToShotCut[2] = 3;
			skillPointToShotCut[3] = 4;
			skillPointToShotCut[4] = 5;
			skillPointToShotCut[5] = 0;
			skillArray[0] = 3;
			skillArray[1] = 4;
			skillArray[2] = 5;
			skillArray[3] = 6;
			skillArray[4] = 7;
			skillArray[5] = 8;
		}
	
		
	}
	private void startGame(byte stage) {
		medecineLev = 1;
		roleRedNum = new int[2];
		roleBlueNum = new int[2];
		skillCanRelease = new boolean[isMan ? 5 : 6];
		skillDelayTime0 = new int[isMan ? 5 : 6];
		skillPointToShotCut = new byte[isMan ? 5 : 6];
		skillArray = new byte[isMan ? 5 : 6];
		// Must run after the four skill arrays are allocated just above.
		setDefaultShotCut();
		
		for (int i = 0; i < skillCanRelease.length; i++) {
			skillCanRelease[i] = true;
			skillDelayTime0[i] = 16;
		}
		imgSkill = new Image[isMan ? 5 : 6];
		for (int i = 0; i < imgSkill.length; i++) {
			// This replaces the 11-entry selection icon array with 5 "/jnN" or 6 "/jnmN" icons for
			// the chosen character.
			imgSkill[i] = loadImage("/jn" + (isMan ? "" : "m") + i + ".png");
		}
		interval = 40;
		currentHitNpcID = 0;
		imgGoldBox = loadImage("/gold.png");
		imgStar = loadImage("/star.png");
		imgBox = loadImage("/box.png");
		imgLeft = loadImage("/left.png");
		TouchMap[0] = loadImage("/TouchMap.png");
		TouchMap[1] = loadImage("/TouchMap1.png");

		imgBlueIcon = loadImage("/35.png");
		imgBlueBox = loadImage("/70.png");
		imgHP = loadImage("/hp.png");
		imgMP = loadImage("/mp.png");

		
		delayTime=0;
		if (numberImg == null) {
			numberImg = loadImage("/number.png");
		}
		removeAllCommands();
		scriptState = 5;
		variablePoint = 0;
		variableSize = 0;
		vVariable = new ScriptVariable[4];
		loadImg = new Image[1];
		for (int i = 0; i < loadImg.length; i++) {
			loadImg[i] = loadImage("/load" + i + ".png");
		}
		imgWhy = loadImage("/why");
		imgOh = loadImage("/oh" );
		script_loadStart("");
		isExitGame=false;
		lst_string=null;
		sPack = new Pack("/m.pak");
		addSprData();
		// The sprite pack is only needed while addSprData runs, so it is freed right after.
		sPack.free();
		cPack = new Pack("/co");
		x = y = 0;

		currentMission = new Mission(
                (byte) 1);
		roleEquip = new byte[INT_ROLEQUIP_MAXNUM];
		roleEquipProperty = new byte[INT_ROLEQUIP_MAXNUM];
		roleEquipLevel = new byte[INT_ROLEQUIP_MAXNUM];

		roleEquipBox = new byte[INT_ROLEQUIPBOX_MAXNUM];
		roleEquipBoxProperty = new byte[INT_ROLEQUIPBOX_MAXNUM];
		roleEquipBoxLevel = new byte[INT_ROLEQUIPBOX_MAXNUM];

		roleEquipMenu = new byte[INT_ROLEQUIPMENU_MAXNUM];
		storeHouseBox = new byte[36];
		storeHouseBoxProperty = new byte[36];
		storeHouseBoxLevel = new byte[36];
		if (isMan) {
			roleEquipBox[0] = 1;
		} else {
			roleEquipBox[0] = 11;
		}
		roleEquipBox[1] = 21;
		// role survives freeSpriteImages, so a second start reuses it and only re-adds it to
		// vSprite.
		if (role == null) {
			role = new Sprite(isMan ? 0 : 1, 0);
			role.type = 1;
			vSprite[spriteSize++] = role;
			role.init();
			role.t3 = 0;
		} else {
			vSprite[spriteSize++] = role;
		}

		loadCommandList(cPack, "/var.s");
		// var.s runs to completion here, before a start script is loaded, so its values are the
		// defaults.
		for (int i = 0; i < commandSize; i++) {
			runScript();
		}

		// For stage 1 the save is loaded after var.s and after all equipment arrays exist, so
		// saved values override script defaults. Any other stage loads no start script.
		if (stage == 0) {
			loadCommandList(cPack, "/start.s");
		} else if (stage == 1) {
			DataLoad(SaveIndex);
			loadCommandList(cPack, "/start1.s");
		}

		kLOCK=false;
	}
	public void freeFireImages() {
		System.gc();
	}
	/**
	 * Empties the sprite list and the image cache; the cache arrays are reallocated at spriteMax
	 * entries.
	 */
	public static void freeSpriteImages() {
		for (int i = 0; i < spriteSize; i++) {
			vSprite[i]=null;
		}
		if (npc0Img != null) {
			npc0Img=null;
		}
		if (npc1Img != null) {
			npc1Img=null;
		}
		if (npc2Img != null) {
			npc2Img=null;
		}
		if (npc3Img != null) {
			npc3Img=null;
		}
		if (npc4Img != null) {
			npc4Img=null;
		}
		if (npc5Img != null) {
			npc5Img=null;
		}
		if (npc6Img != null) {
			npc6Img=null;
		}
		if (npc7Img != null) {
			npc7Img=null;
		}
		if (npc8Img != null) {
			npc8Img=null;
		}
		spriteSize = 0;
		spriteImageName=null;
		spriteImages=null;
		System.gc();
		spriteImageName = new String[spriteMax];
		spriteImages = new Image[spriteMax];
		spriteImageMax = 0;

	}

	/**
	 * Returns the cached image for fileName, loading it into the cache on a miss. Nothing checks
	 * bounds, so spriteImageMax must stay below spriteMax.
	 */
	public static Image loadSpriteImage(Pack pk, String fileName) {
		int foundData = -1;
		int i = 0;
		for (; i < spriteImageMax; i++) {
			if (fileName.compareTo(spriteImageName[i]) == 0) {
				foundData = i;
				break;
			}
		}
		if (foundData == -1) {
			int findPos = -1;
			// A slot freed by freeRoleImages is reused before the table grows; if several are
			// free, the last one wins.
			for (i = 0; i < spriteImageMax; i++) {
				if (spriteImageName[i] == "")
					findPos = i;
			}
			int spritePoint = spriteImageMax;
			if (findPos != -1)
				spritePoint = findPos;
			spriteImageName[spritePoint] = fileName;
			// The pack is used only when it is given and contains the name; otherwise the image
			// comes from resources.
			if (pk == null || pk.getIndex(fileName) < 0)
				spriteImages[spritePoint] = loadImage(fileName);
			else
				spriteImages[spritePoint] = pk.loadImage(fileName);
			// When appending, spritePoint equals the old spriteImageMax, so both returns give the
			// same slot.
			if (findPos == -1) {
				spriteImageMax++;
				return spriteImages[spriteImageMax - 1];
			}
			return spriteImages[spritePoint];
		}
		return spriteImages[foundData];
	}

	/**
	 * Frees the named image and its "f" variant, for example "/r0.png" and "/r0f.png". fileName
	 * must be at least 4 characters. spriteImageMax is not reduced; freed slots are only marked
	 * for reuse.
	 */
	public void freeRoleImages(String fileName) {

		for (int i = 0; i < spriteImageMax; i++) {
			if (fileName.compareTo(spriteImageName[i]) == 0
					|| (fileName.substring(0, fileName.length() - 4) + "f.png")
							.compareTo(spriteImageName[i]) == 0) {

				spriteImageName[i] = "";
				spriteImages[i]=null;
			}
		}

	}

	
	/*
	 * 程序游戏类
	 */

	public Image bgImg = null;

	public static boolean TimFact = false;

	public final int getShowCellW() {
		// One extra column is drawn unless the map exactly fills the screen at offset x.
		return width * cellWidth + x == gameWidth ? showCellW : showCellW + 1;
	}

	public final int getShowCellH() {
		return height * cellHeight + y == gameHeight ? showCellH : showCellH + 1;
	}


	public static int random(int type, int m, int n) {
		int r = 0;
		if (n <= 0) {
			return 0;
		}
		// The unsigned shift makes R non-negative, so type 0 gives m to n-1 and type 1 gives
		// -(n-1) to -m; m=2, n=5 gives 2..4 or -4..-2. When n equals m the modulo throws
		// ArithmeticException.
		int R = random.nextInt() >>> 1;
		switch (type) {
		case 0:
			r = R % (n - m) + m;
			break;
		case 1:
			r = -R % (n - m) - m;
			break;
		case 2:
			r = random.nextInt();
			r = r < 0 ? r % (n - m) - m : r % (n - m) + m;
			break;
		case 3:
			r = random.nextInt() < 0 ? random.nextInt() % (n - m) - m
					: random.nextInt() % (n - m) + m;
			break;
		}


		return r;
	}


	public void script_loadPack(String pak_name)
    {
		freeSpriteImages();
        freeMapTiles();
		sPack = new Pack(pak_name);
	}
	public boolean script_loadMap(String mapFile,String imageFile){
		if(mapFile.equals("/0.map")||mapFile.equals("/1.map")||mapFile.equals("/2.map")||mapFile.equals("/3.map")||mapFile.equals("/4.map")){
			this.playSound(MeteoroidActivity.instance, R.raw.bg0);
			System.out.println("m:55");
		}else{
			this.playSound(MeteoroidActivity.instance, R.raw.bg3);
		}
		y = 0;
		x = 0;
		isFirstCreate = true;
		freeSpriteImages();
		freeMapTiles();
		System.gc();
		npcMax = 0;
		currentHitNpcID = 0;
		// The role survives map changes and is re-added to the sprite list on each load.
		if(role == null){
			role = new Sprite(0,0);
			role.type = 1;
			vSprite[spriteSize++] = role;
			role.init();
			role.t3 = 0;
		}else{
			vSprite[spriteSize++] = role;
		}
		mapReadPoint = 0;
		loadMapTiles(imageFile);
		byte[] mapData = sPack.getBytes(mapFile);
		// The header is four single bytes: width and height in cells, then cell width and height
		// in pixels.
		width = mapData[mapReadPoint++];

		height = mapData[mapReadPoint++];
		System.out.println("height ="+height);
		cellWidth = mapData[mapReadPoint++];
		cellHeight = mapData[mapReadPoint++];
		mapbData = new byte[width][height];
		mapfData = new byte[width][height];
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Cells are stored row by row, each as a back-layer byte then a front-layer byte,
				// but the arrays are indexed [column][row].
				mapbData[j][i] = mapData[mapReadPoint++];
				mapfData[j][i] = mapData[mapReadPoint++];
			}
		}
		int num = mapData[mapReadPoint++];
		scriptFile = new String[num];
		scriptFileOff = new int[num];
		for (int i = 0; i < num; i++) {
			// Offsets are two bytes, high byte first: bytes 0x01, 0x2C give 300.
			int offset = (mapData[mapReadPoint++] << 8) | (mapData[mapReadPoint++]) & 0xFF;
			int size = mapData[mapReadPoint++];
			scriptFileOff[i] = offset;
			// The name length is one byte, and the text is decoded with the platform default
			// charset.
			scriptFile[i] = new String(mapData, mapReadPoint, size);
			mapReadPoint += size;
		}

		mapImageFile = imageFile;

		if(gameWidth/cellWidth==0)
			showCellW = gameWidth / cellWidth;
		else
			showCellW = gameWidth / cellWidth + 1;
		// With gameHeight 320 and 16-pixel cells, 267/16 = 16, so 17 rows are shown.
		if((gameHeight - 53)/cellHeight==0)
			showCellH = (gameHeight - 53) / cellHeight;
		else
			showCellH = (gameHeight - 53) / cellHeight + 1;


		if (bgImg == null ) {
			// The shift by 4 means 16 pixels per cell. These buffers are created only once, so
			// their size comes from the first map loaded.
			bgImg = Image.createImage((showCellW + 1) << 4, (showCellH + 1) << 4);
		}
		if (bgBufferImg == null) {
			bgBufferImg = Image.createImage((showCellW + 1) << 4, cellHeight);
		}
		bgg = bgImg.getGraphics();
		bfg = bgBufferImg.getGraphics();
		// A 128x64 sheet with 16-pixel cells holds 8 * 4 = 32 tiles.
		mapNum = (mapTile.getWidth() / cellWidth) * (mapTile.getHeight() / cellHeight);
		return true;
	}
	private void returnTown(int index) {
		freeSpriteImages();
        freeMapTiles();
	    loadImg = new Image[1];
		for(int i = 0;i < loadImg.length; i++){
			loadImg[i] = loadImage("/load" + i + ".png");
		}
		loadTime = 0;
	    scriptState = 3;
	    script_loadPack("/" + index);
	    loadCommandList(sPack, "/1.s");
	}

	public void freeMapTiles(){
		for(int i = 0;i < parSize; i++){
			vPar[i] =null;
		}
		for(int i = 0; i< vAdorn.length;i++){
			vAdorn[i] = null;
		}
		adoSize =0;
		adoMax =0;
		parSize =0;
		mapTile = null;
		System.gc();
	}
	public void loadMapTiles(String imageFile) {
		mapTile = loadImage(imageFile);
	}

	/**
	 * The digit keys 2, 4, 6, 8 and 5 share the codes of the direction and fire keys. Any other
	 * key also yields -1.
	 */
	public int keyValue(int keyCode) {
		switch (keyCode) {
		case -7:
			return -7;
		case -6:
		case -5:
		case 53:
			return -5;
		case -4:
		case 54:
			return -4;
		case -3:
		case 52:
			return -3;
		case -2:
		case 56:
			return -2;
		case -1:
		case 50:
			return -1;
		default:
			return -1;
		}
	}

	@Override
	public void keyPressed(int key) {
		if(state == STATE_MAIN){
			if (key == KEY_RIGHTPAD) {
				MeteoroidActivity.instance.showExit();
			}
		}
		else if(state == STATE_NORMAL)
		{
			if(key == KEY_RIGHTPAD){
				state = STATE_SYSTEMMENU;
			}

		}
		TimFact = false;
		// In state 5, a key press only returns to the main menu and is not recorded.
		if(state == STATE_ANYKEY){
			goto_main();
		}else{
		keyPressed = true;
		keyValue = transKey(key);
		}
	}
	 public  void HelpMap(Graphics g){
		  String []strMenu={"操作方法","游戏菜单","人物背景","技能介绍","合成说明","属性说明","游戏存档"};
		  try {
			  for(int i = 0; i < help.length; i++){
					if(help[i] == null){
					    // Each index is repeated four times in the name: i=2 loads
					    // "/help2222.png".
					    help[i] = Image.createImage("/help" + i + i + i + i + ".png");
					}

			  }
			  if(img_help==null){
			  	img_help=new Image[13];
			  // Entries 0-8 come from help0_*, and 9-12 come from help1_0 to help1_3.
			  for(int j=0;j<9;j++){
					  img_help[j]=Image.createImage("/help0_"+j+".png");
					  if(j<4){
						  img_help[j+9]=Image.createImage("/help1_"+j+".png");
					  }
			  }

			  }
			  if(qyhelp==null){
				  qyhelp=new QYHelp(true, Game.gameWidth,Game.gameHeight,strMenu,help,str_help,img_help,indexXY,menuSize,25);
			  }
			  if(redBackImg==null){
				  redBackImg = loadImage("/red.png");
			  }
			    g.drawImage(redBackImg,0,0,0);
				qyhelp.drawHelp(g);

				// the top-left corner acts as the right soft key
				if(PressedPoi(0, 0,40, 40)){
					 keyPressed(-7);
				}
		  }
		  catch (Exception e) {
		  }
	  }



	/**
	 * 根据当前界面状态处理一次按键
	 */
	public void keyPressProcess() {
		// Each press is handled once. keyPressed is cleared at the end whatever the state, so a
		// state with no case ignores the key.
		if (keyPressed) {
			switch (state) {
			case 2:
				switch (keyValue(keyValue)) {
				case -5:
					switch (menuPoint) {
					case 0:
						buildSelCharactor();
						break;

					case 1:
						buildSelRMS();
						LoadArchive();
						LoadRoleBoolean();
						break;

					case 2:
						if (redBackImg == null)
							redBackImg = loadImage("/red.png");
						copystate = state;
						state = 103;
						break;

					case 3:
						if (redBackImg == null)
							redBackImg = loadImage("/red.png");
						lst_string = parseTxt(TXT_HELP[0], gameWidth - 25,
								smallFont, '\n');
						list_scrolly = 45;
						oldState = state;
						System.out.println("主菜单定义oldState ===" + oldState);
						state = 3;
						break;

					case 4:
						if (redBackImg == null)
							redBackImg = loadImage("/red.png");
						lst_string = parseTxt(TXT_HELP[1], gameWidth - 10,
								smallFont, '\n');
						list_scrolly = 35;
						oldState = state;
						state = 44;
						break;

					case 5:
						isExitGame = true;
						state = 100;
						break;
					}
					break;
				case -4:
					menuPoint++;
					if (menuPoint > 5) {
						menuPoint = 0;
					}
					break;
				case -3:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 5;
					}
					break;
				}
				break;

			case 3:
			case 44:
				if (keyValue == -7) {
					System.out.println("112233");
					System.out.println("oldState =" + oldState);
					System.gc();
					// The title image is loaded again only if it has been released.
					if (titleImg == null) {
						titleImg = loadImage("/title.png");
					}

					state = oldState;
				} else if (keyValue == -2 || keyValue == 56) {
					kDOWN = true;
				}
				break;

			case 100:
				if (keyValue(keyValue) == -5) {
					threadUp = true;
				} else if (keyValue == -7) {
					state = 2;
				}
				break;

			case 4:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 70:
			case 71:
			case 72:
			case 73:
			case 98:
				state = oldState;
				break;

			case 6:
				switch (keyValue) {
				case -6:
					buildSystemMenu();
					break;
				case -5:
				case 53:
					// While vVariable[2].value is 0..4, OK is raised only if none of the listed
					// roleClick checks returns true. From 5 on it is always raised.
					if (vVariable[2].value > 4) {
						kOK = true;
					} else if (vVariable[2].value == 0) {
						if (!roleClick(80 / cellWidth + 10, 80 / cellWidth + 12, 0, 0)
								&& !roleClick(80 / cellWidth + 16, 80 / cellWidth + 18, 0, 0)
								&& !roleClick(80 / cellWidth + 3, 80 / cellWidth + 5, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 1) {
						if (!roleClick(80 / cellWidth + 11, 80 / cellWidth + 13, 0, 0)
								&& !roleClick(80 / cellWidth + 4, 80 / cellWidth + 6, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 2) {
						if (!roleClick(80 / cellWidth + 5, 80 / cellWidth + 7, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 3) {
						if (!roleClick(80 / cellWidth + 14, 80 / cellWidth + 16, 0, 0)
								&& !roleClick(80 / cellWidth + 4, 80 / cellWidth + 6, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 4
							&& !roleClick(80 / cellWidth + 2, 80 / cellWidth + 4, 0, 0)
							&& !roleClick(80 / cellWidth + 9, 80 / cellWidth + 11, 0, 0)) {
						kOK = true;
					}
					break;
				case -4:
				case 54:
					kRIGHT = true;
					break;
				case -3:
				case 52:
					kLEFT = true;
					break;
				case -2:
					kDOWN = true;
					break;
				case -1:
					kUP = true;
					break;
				case 48:
					kKey0 = true;
					break;
				case 49:
					kKey1 = true;
					break;
				case 50:
					kKey2 = true;
					break;
				case 51:
					kKey3 = true;
					break;
				case 55:
					kKey7 = true;
					break;
				case 56:
					kKey8 = true;
					break;
				case 57:
					kKey9 = true;
					break;
				}
				break;

			case 7:
			case 12:
			case 14:
			case 18:
			case 26:
			case 28:
			case 41:
			case 68:
			case 75:
			case 76:
			case 78:
			case 79:
			case 80:
			case 99:
				state = oldState;
				break;

			case 10:
			case 127:
				if (keyValue(keyValue) == -7) {
					menuPoint = 0;
					state = 6;
				}
				break;

			case 11:
				switch (keyValue(keyValue)) {
				case -5:
					switch (menuPoint) {
					case 0:
						menuPoint = 0;
						state = 6;
						break;
					case 1:
						copystate = state;
						state = 103;
						break;

					case 2:
						lst_string = parseTxt(TXT_HELP[0], gameWidth - 25,
								smallFont, '\n');
						list_scrolly = 45;
						oldState = state;
						state = 3;
						break;

					case 3:
						state = 20;
						break;
					}
					break;
				case -2:
					menuPoint++;
					// The last menu entry is available only from level 10, so the wrap limit is 5
					// below that and 6 from then on.
					if (menuPoint > (role.level < 10 ? 5 : 6)) {
						menuPoint = 0;
					}
					break;
				case -1:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = role.level < 10 ? 5 : 6;
					}
					break;
				}
				break;

			case 15:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					state = 6;
					break;

				case -5:
					switch (menuPoint) {
					case 0:
						if (role.bonus > 0)
							imgAdd = loadImage("/+.png");

						menuPoint = 0;
						oldState = state;
						state = 16;
						break;

					case 1:
						if (imgBox == null)
							imgBox = loadImage("/box.png");
						reFreshRoleEquipBox(0);
						oldState = 15;
						equipBoxLineIndex = 0;
						equipBoxFocusIndex = 0;
						equipLineIndex = 0;
						equipFocusIndex = 0;
						buildNeedEquipImg(roleEquipBox);
						for (int i = 0; i < roleEquip.length; ++i) {
							if ((roleEquip[i] > 0)
									&& (equipImg[roleEquip[i]] == null)) {
								equipImg[roleEquip[i]] = loadImage("/"
										+ roleEquip[i] + ".png");
							}
						}
						if (imgSelArr == null)
							imgSelArr = loadImage("/selarr.png");
						state = 17;
						changeString(roleEquip, 0);
						break;

					case 2:
						buildNeedEquipImg(roleEquipBox);
						equipBoxLineIndex = 0;
						equipBoxFocusIndex = 0;
						equipLineIndex = 0;
						equipFocusIndex = 0;
						reFreshRoleEquipBox(0);
						oldState = state;
						if (imgSelArr == null)
							imgSelArr = loadImage("/selarr.png");
						state = 19;
						changeString(roleEquipMenu, 0);
						break;

					case 3:
						menuPoint = 0;
						totalMissionNum = 1;
						missionTemp = new Mission[totalMissionNum];
						state = 21;
						break;

					}
					break;

				case -2:
					menuPoint++;
					if (menuPoint > 3) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
					break;

				case -1:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 3;
					}
					changeState(animSpr, 1);
					break;
				}
				break;

			case 16:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					state = 6;
					break;

				case -5:
					if (role.bonus > 0) {
						switch (menuPoint) {
						case 0:
							// A point in power raises attack on every odd new value (1, 3, 5,
							// ...), and only for the man. Allegent does the same only for the
							// woman, and smart raises defend on every odd value for both. Example:
							// power 2 → 3 gives +1 attack, 3 → 4 gives none.
							role.power++;
							if (((role.power - 1) % 2 == 0) && (isMan))
								role.attack++;
							break;

						case 1:
							role.smart++;
							if ((role.smart - 1) % 2 == 0)
								role.defend++;
							break;

						case 2:
							// Each hp point adds 10 to maxHp and each mp point adds 5 to maxMp;
							// the current hp and mp are not changed.
							role.hpInful++;
							role.maxHp += 10;
							break;

						case 3:
							role.allegent++;
							if (((role.allegent - 1) % 2 == 0) && (!isMan))
								role.attack++;
							break;

						case 4:
							role.mpInful++;
							role.maxMp += 5;
							break;
						}

						role.bonus -= 1;
					}
					break;

				// Points sit in two columns, 0..2 on the left and 3..4 on the right. Left and
				// right move only between rows 0↔3 and 1↔4, so from row 2 a sideways key changes
				// nothing.
				case -4:
					if (menuPoint == 0)
						menuPoint = 3;
					else if (menuPoint == 1)
						menuPoint = 4;
					changeState(animSpr, 4);
					break;

				case -3:
					if (menuPoint == 3)
						menuPoint = 0;
					else if (menuPoint == 4)
						menuPoint = 1;
					changeState(animSpr, 3);
					break;

				case -2:
					if (menuPoint == 0)
						menuPoint = 1;
					else if (menuPoint == 1)
						menuPoint = 2;
					else if (menuPoint == 3)
						menuPoint = 4;
					changeState(animSpr, 2);
					break;

				case -1:
					if (menuPoint == 2)
						menuPoint = 1;
					else if (menuPoint == 1)
						menuPoint = 0;
					else if (menuPoint == 4)
						menuPoint = 3;
					changeState(animSpr, 1);
					break;

				}
				break;

			case 17:
			case 81:
				switch (keyValue(keyValue)) {
				case -7:
					if (state == STATE_SMITH) {
						if (equipFocusIndex < 2) {
							// Leaving the smith screen puts items in the two smith slots back into
							// the bag. If the bag has no empty slot and no matching gem stack, the
							// item stays in its smith slot.
							if (roleSmith[0] == 0 && roleSmith[1] == 0) {
								menuPoint = 0;
								lst_string = parseTxt("我要合成\n任务相关\n", gameWidth - 35,
										smallFont, '\n');
								state = 6;
							} else if (roleSmith[equipFocusIndex] > 0) {
								for (int i = 0; i < roleEquipBox.length; ++i) {
									if (roleEquipBox[i] == 0) {
										roleEquipBox[i] = roleSmith[equipFocusIndex];
										roleEquipBoxProperty[i] = roleSmithProperty[equipFocusIndex];
										roleEquipBoxLevel[i] = roleSmithLevel[equipFocusIndex];
										roleSmith[equipFocusIndex] = 0;
										roleSmithProperty[equipFocusIndex] = 0;
										roleSmithLevel[equipFocusIndex] = 0;
										reFreshRoleEquipBox(equipBoxLineIndex);
										break;
									}
									// Gems (ids 26..34) stack. RedNum[id - 26] holds the count for
									// each of the nine ids, matching RedNum's length of 9. A
									// returned gem joins an existing stack only if that stack is
									// non-zero. The loop stops at whichever comes first, an empty
									// slot or a matching stack.
									if (roleEquipBox[i] == roleSmith[equipFocusIndex]
											&& roleEquipBox[i] >= 26 && roleEquipBox[i] <= 34
											&& RedNum[roleEquipBox[i] - 26] > 0) {
										RedNum[roleEquipBox[i] - 26]++;
										roleEquipBoxProperty[i] = roleSmithProperty[equipFocusIndex];
										roleEquipBoxLevel[i] = roleSmithLevel[equipFocusIndex];
										roleSmith[equipFocusIndex] = 0;
										roleSmithProperty[equipFocusIndex] = 0;
										roleSmithLevel[equipFocusIndex] = 0;
										reFreshRoleEquipBox(equipBoxLineIndex);
										break;
									}
								}
							} else {
								for (int j = 0; j < 2; ++j) {
									if (roleSmith[j] > 0) {
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = roleSmith[j];
												roleEquipBoxProperty[i] = roleSmithProperty[j];
												roleEquipBoxLevel[i] = roleSmithLevel[j];
												roleSmith[j] = 0;
												roleSmithProperty[j] = 0;
												roleSmithLevel[j] = 0;
												break;
											}
											if (roleEquipBox[i] == roleSmith[j]
													&& roleEquipBox[i] >= 26 && roleEquipBox[i] <= 34
													&& RedNum[roleEquipBox[i] - 26] > 0) {
												RedNum[roleEquipBox[i] - 26]++;
												roleEquipBoxProperty[i] = roleSmithProperty[j];
												roleEquipBoxLevel[i] = roleSmithLevel[j];
												roleSmith[j] = 0;
												roleSmithProperty[j] = 0;
												roleSmithLevel[j] = 0;
												break;
											}
										}
									}
								}
								menuPoint = 0;
								lst_string = parseTxt("我要合成\n任务相关\n", gameWidth - 35,
										smallFont, '\n');
								state = 6;
							}
						} else {
							// With focus on the bag side, both smith slots are emptied into the
							// first free bag slots. Here there is no gem stacking, so each
							// returned gem takes its own slot.
							for (int j = 0; j < 2; ++j) {
								if (roleSmith[j] > 0) {
									for (int i = 0; i < roleEquipBox.length; ++i) {
										if (roleEquipBox[i] == 0) {
											roleEquipBox[i] = roleSmith[j];
											roleEquipBoxProperty[i] = roleSmithProperty[j];
											roleEquipBoxLevel[i] = roleSmithLevel[j];
											roleSmith[j] = 0;
											roleSmithProperty[j] = 0;
											roleSmithLevel[j] = 0;
											break;
										}
									}
								}
							}
							menuPoint = 0;
							lst_string = parseTxt("我要合成\n任务相关\n", gameWidth - 35,
									smallFont, '\n');
							state = 6;
						}
					} else {
						menuPoint = 0;
						state = 6;
					}
					break;

				case -5:
					if (state == STATE_EQUIPMENT) {
						boolean hasItem = false;
						if (equipFocusIndex < 2) {
							if (roleEquip[equipFocusIndex] > 0) {
								hasItem = true;
							}
						} else if (roleEquipMenu[equipBoxFocusIndex - equipBoxLineIndex] > 0) {
							hasItem = true;
						}
						// Ids above 25 are gems and cannot be equipped from the bag; the player
						// gets hint 24 instead.
						if (roleEquipBox[equipBoxFocusIndex] > 25 && equipFocusIndex >= 2) {
							oldState = state;
							createHitList(24);
							break;
						}
						if (hasItem) {
							oldState = state;
							if (equipFocusIndex < 2) {
								if (!unloadEquip(equipFocusIndex)) {
									createHitList(26);
								}
							} else if (INT_EQUIP[roleEquipBox[equipBoxFocusIndex] - 1][1] != (isMan ? 1 : 0)) {
								if (!loadEquip(equipBoxFocusIndex - equipBoxLineIndex)) {
									createHitList(25);
								}
							} else {
								createHitList(24);
							}
						}
						break;
					}
					smithProcess();
					break;

				case -4:
					if (equipFocusIndex == 0) {
						equipFocusIndex = 1;
						changeString(state == STATE_EQUIPMENT ? roleEquip : roleSmith, equipFocusIndex);
						changeState(animSpr, 4);
					}
					break;

				case -3:
					if (equipFocusIndex == 1) {
						equipFocusIndex = 0;
						changeString(state == STATE_EQUIPMENT ? roleEquip : roleSmith, equipFocusIndex);
						changeState(animSpr, 3);
					}
					break;

				case -2:
					if (equipFocusIndex != 0) {
						if (equipFocusIndex < 2) {
							equipFocusIndex++;
						} else {
							++equipBoxFocusIndex;
							if (equipBoxFocusIndex > 35) {
								equipBoxFocusIndex = 35;
							}

							// The bag is drawn as a 4-row window over 36 slots. Focus is clamped
							// to 0..35 and the top line to 0..32, which is 36 - 4. Example: focus
							// 7 with line 3 gives a difference of 4, so the window scrolls to line
							// 4.
							if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
								equipBoxLineIndex += 1;
								if (equipBoxLineIndex > 32) {
									equipBoxLineIndex = 32;
								}
								reFreshRoleEquipBox(equipBoxLineIndex);
							}
							tidyRoleEquipBox();
						}
						changeString(roleEquipBox, equipBoxFocusIndex);
						changeState(animSpr, 2);
					}
					break;

				case -1:
					if (equipFocusIndex >= 2) {
						if (equipFocusIndex == 2 && equipBoxFocusIndex == 0
								&& equipBoxLineIndex == 0) {
							equipFocusIndex = 1;
							tidyRoleEquipBox();
							changeString(state == STATE_EQUIPMENT ? roleEquip : roleSmith, equipFocusIndex);
						} else {
							--equipBoxFocusIndex;
							if (equipBoxFocusIndex < 0) {
								equipBoxFocusIndex = 0;
							}

							// When focus moves above the first visible row, the window scrolls up
							// by one and the top line never drops below 0.
							if (equipBoxFocusIndex < equipBoxLineIndex) {
								equipBoxLineIndex -= 1;
								if (equipBoxLineIndex < 0) {
									equipBoxLineIndex = 0;
								}
								reFreshRoleEquipBox(equipBoxLineIndex);
							}
							changeString(roleEquipBox, equipBoxFocusIndex);
						}
						changeState(animSpr, 1);
					}
					break;
				}
				break;

			case 19:
			case 57:
			case 67:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					equipBoxLineIndex = 0;
					equipBoxFocusIndex = 0;
					equipLineIndex = 0;
					equipFocusIndex = 0;

					if (state == STATE_SALEEQUIP) {
						lst_string = parseTxt("购买装备\n出售物品\n任务相关\n", gameWidth - 35,
								smallFont, '\n');
						state = 23;
					} else if (state == STATE_STORE) {
						lst_string = parseTxt("仓库存储\n仓库支取\n任务相关\n", gameWidth - 35,
								smallFont, '\n');
						state = 56;
					} else if (state == STATE_BOX) {
						state = 15;
					}
					break;

				case -5:
					// The bag (19) sells as the sell screen does until vVariable[2].value reaches 5.
					if (state == STATE_SALEEQUIP || state == STATE_BOX && vVariable[2].value < 5) {
						if (roleEquipBox[equipBoxFocusIndex] > 0) {
							// Items sell for 33 per price unit and are bought for 100 (see the
							// shops). Example: price column 5 buys for 500 and sells for 165. Item
							// ids are 1-based, so row id - 1 of INT_EQUIP is read.
							role.money += INT_EQUIP[roleEquipBox[equipBoxFocusIndex] - 1][6] * 33;
							// Selling a stacked gem lowers its count by one. The slot is cleared
							// only when the count reaches zero; property and level are cleared
							// either way.
							if (roleEquipBox[equipBoxFocusIndex] >= 26
									&& roleEquipBox[equipBoxFocusIndex] <= 34
									&& RedNum[roleEquipBox[equipBoxFocusIndex] - 26] > 0) {
								RedNum[roleEquipBox[equipBoxFocusIndex] - 26]--;
								if (RedNum[roleEquipBox[equipBoxFocusIndex] - 26] == 0) {
									roleEquipBox[equipBoxFocusIndex] = 0;
								}
							} else {
								roleEquipBox[equipBoxFocusIndex] = 0;
							}
							roleEquipBoxProperty[equipBoxFocusIndex] = 0;
							roleEquipBoxLevel[equipBoxFocusIndex] = 0;
							reFreshRoleEquipBox(equipBoxLineIndex);
							oldState = state;
							createHitList(16);
						}
					} else if (state == STATE_STORE) {
						boolean flag = false;
						// type 3 means the item was stored and type 2 means the storehouse had no
						// empty slot. If the first empty slot is found but the focused bag slot is
						// empty, no hint is shown.
						int type = 0;
						for (int i = 0; i < storeHouseBox.length; ++i) {
							if (storeHouseBox[i] == 0) {
								if (roleEquipBox[equipBoxFocusIndex] > 0) {
									storeHouseBox[i] = roleEquipBox[equipBoxFocusIndex];
									storeHouseBoxProperty[i] = roleEquipBoxProperty[equipBoxFocusIndex];
									storeHouseBoxLevel[i] = roleEquipBoxLevel[equipBoxFocusIndex];
									roleEquipBoxProperty[equipBoxFocusIndex] = 0;
									roleEquipBoxLevel[equipBoxFocusIndex] = 0;
									roleEquipBox[equipBoxFocusIndex] = 0;
									reFreshRoleEquipBox(equipBoxLineIndex);
									type = 3;
								}
								flag = true;
								break;
							}
						}

						if (!flag) {
							type = 2;
						}
						oldState = state;
						if (type == 3) {
							createHitList(18);
						} else if (type == 2) {
							createHitList(19);
						}
					} else if (state == STATE_BOX) {
						// Once vVariable[2].value reaches 5, selling is off in this screen. Item
						// 34 is consumed and returnTown(0) is called; any other item is simply
						// discarded.
						if (roleEquipBox[equipBoxFocusIndex] == 34) {
							roleEquipBox[equipBoxFocusIndex] = 0;
							returnTown(0);
						} else if (roleEquipBox[equipBoxFocusIndex] > 0) {
							roleEquipBox[equipBoxFocusIndex] = 0;
							roleEquipBoxProperty[equipBoxFocusIndex] = 0;
							roleEquipBoxLevel[equipBoxFocusIndex] = 0;
							reFreshRoleEquipBox(equipBoxLineIndex);
						}
					}
					break;

				case -2:
					++equipBoxFocusIndex;
					if (equipBoxFocusIndex > 35) {
						equipBoxFocusIndex = 35;
					}

					if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
						equipBoxLineIndex += 1;
						if (equipBoxLineIndex > 32) {
							equipBoxLineIndex = 32;
						}
						reFreshRoleEquipBox(equipBoxLineIndex);
					}
					tidyRoleEquipBox();
					changeString(roleEquipBox, equipBoxFocusIndex);
					changeState(animSpr, 2);
					break;

				case -1:
					--equipBoxFocusIndex;
					if (equipBoxFocusIndex < 0) {
						equipBoxFocusIndex = 0;
					}

					if (equipBoxFocusIndex < equipBoxLineIndex) {
						equipBoxLineIndex -= 1;
						if (equipBoxLineIndex < 0) {
							equipBoxLineIndex = 0;
						}

						reFreshRoleEquipBox(equipBoxLineIndex);
					}

					changeString(roleEquipBox, equipBoxFocusIndex);
					tidyRoleEquipBox();
					changeState(animSpr, 1);
					break;
				}
				break;

			case 21:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					state = 6;
					break;

				case -5:
					String tempStr = currentMission.strTips;
					if (currentMission.missionGoods != null) {
						if (currentMission.missionGoods.length > 1) {
							tempStr += "\n"
									+ currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
									+ "/"
									+ currentMission.needMissionGoodsNum[0]
									+ "\n"
									+ currentMission.needMissionGoodsName[1]
									+ currentMission.currentNeedMissionGoods[1]
									+ "/"
									+ currentMission.needMissionGoodsNum[1];
						} else {
							tempStr += "\n"
									+ currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
									+ "/"
									+ currentMission.needMissionGoodsNum[0];
						}
					}
					lst_string = parseTxt(tempStr, gameWidth - 10, smallFont,
							'\n');

					state = 10;
					break;

				case -2:
					menuPoint++;
					// totalMissionNum is 1 here, so the cursor always stays on entry 0.
					if (menuPoint > totalMissionNum - 1) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
					System.out.println("menuPoint = " + menuPoint);
					break;

				case -1:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = totalMissionNum - 1;
					}
					changeState(animSpr, 1);
					System.out.println("menuPoint = " + menuPoint);
					break;
				}
				break;

			case 22:
			case 24:
			case 25:
				switch (keyValue(keyValue)) {
				case -7:
					lst_string = parseTxt("购买武器\n购买防具\n购买宝石\n", gameWidth - 35,
							smallFont, '\n');
					state = 53;
					break;

				case -5:
					boolean flag = false;
					int type = 0;
					if (equipFocusIndex != 3) {
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								if (state == STATE_BUYWEAPON) {
									if (role.money >= INT_EQUIP[weaponSaleBox[isMan ? 0
											: 1][equipLineIndex * 3
											+ equipFocusIndex] - 1][6] * 100) {
										roleEquipBox[i] = weaponSaleBox[isMan ? 0
												: 1][equipLineIndex * 3
												+ equipFocusIndex];
										role.money -= INT_EQUIP[weaponSaleBox[isMan ? 0
												: 1][equipLineIndex * 3
												+ equipFocusIndex] - 1][6] * 100;

										type = 3;
									} else {
										type = 1;
									}
								} else if (state == STATE_BUYGUARD) {
									if (role.money >= INT_EQUIP[guardSaleBox[equipFocusIndex] - 1][6] * 100) {
										roleEquipBox[i] = guardSaleBox[equipFocusIndex];
										role.money -= INT_EQUIP[guardSaleBox[equipFocusIndex] - 1][6] * 100;

										type = 3;
									} else {
										type = 1;
									}
								} else if (state == STATE_BUYGEM) {
									if (role.money >= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100) {
										roleEquipBox[i] = gemSaleBox[equipFocusIndex];
										role.money -= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100;
										RedNum[gemSaleBox[equipFocusIndex] - 26] = buynum;

										type = 3;
									} else {
										type = 1;
									}
								}
								flag = true;
								break;
							} else if (roleEquipBox[i] == gemSaleBox[equipFocusIndex]) {
								// Only the gem shop stops at the stack; the other shops go on to
								// an empty slot.
								if (state == STATE_BUYGEM) {
									if (role.money >= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100) {
										role.money -= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100;
										RedNum[gemSaleBox[equipFocusIndex] - 26] += buynum;
										type = 3;
									} else {
										type = 1;
									}
									flag = true;
									break;
								}
							}
						}

						// type codes: 3 = bought, 1 = not enough money, 2 = no free slot. Each
						// selects its own hint list below.
						if (!flag) {
							type = 2;
						}
					} else {
						// Focus 3 is the page toggle. Weapons are shown in two lines of three, and
						// the item index is equipLineIndex * 3 + equipFocusIndex, so line 1 focus
						// 2 is weapon 5.
						equipLineIndex = 1 - equipLineIndex;
					}
					oldState = state;
					if (type == 3) {
						createHitList(15);
					} else if (type == 1) {
						createHitList(1);
					} else if (type == 2) {
						createHitList(3);
					}
					break;

				case -2:
					if (state == STATE_BUYWEAPON) {
						++equipFocusIndex;
						if (equipFocusIndex > 3) {
							equipFocusIndex = 0;
						}
					} else if (state == STATE_BUYGUARD) {
						++equipFocusIndex;
						if (equipFocusIndex > 2) {
							equipFocusIndex = 0;
						}
					} else if (state == STATE_BUYGEM) {
						++equipFocusIndex;
						if (equipFocusIndex > 2) {
							equipFocusIndex = 0;
						}
					}
					break;

				case -1:
					--equipFocusIndex;
					if (equipFocusIndex < 0) {
						if (state == STATE_BUYWEAPON) {
							equipFocusIndex = 3;
						} else if (state == STATE_BUYGUARD) {
							equipFocusIndex = 2;
						} else if (state == STATE_BUYGEM) {
							equipFocusIndex = 2;
						}
					}
					break;
				}
				break;

			case 23:
			case 53:
			case 55:
			case 56:
				if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						if (state == 23) {
							lst_string = parseTxt("购买武器\n购买防具\n购买宝石\n",
									gameWidth - 35, smallFont, '\n');
							state = 53;
						} else if (state == 53) {
							// equipImg is indexed by item id, so every id loaded here must be less
							// than roleEquipBox.length.
							equipImg = new Image[roleEquipBox.length];

							// Six weapons per gender are loaded, matching the two lines of three
							// in state 22.
							for (int i = 0; i < 6; ++i) {
								equipImg[weaponSaleBox[isMan ? 0 : 1][i]] = loadImage("/"
										+ weaponSaleBox[isMan ? 0 : 1][i]
										+ ".png");
							}

							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							state = 22;
						} else if (state == 56) {
							buildNeedEquipImg(roleEquipBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleEquipBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 57;
							changeString(roleEquipMenu, 0);
						} else if (state == 55) {
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");

							if (imgSelBack == null)
								imgSelBack = loadImage("/selback.png");

							state = 97;
						}
					} else if (menuPoint == 1) {
						if (state == 23) {
							buildNeedEquipImg(roleEquipBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleEquipBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 67;
							changeString(roleEquipMenu, 0);
						} else if (state == 53) {
							equipImg = new Image[roleEquipBox.length];
							for (int i = 0; i < 3; ++i) {
								equipImg[guardSaleBox[i]] = loadImage("/"
										+ guardSaleBox[i] + ".png");
							}
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							state = 24;
						} else if (state == 56) {
							buildNeedEquipImg(storeHouseBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleStoreHouseBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 69;
							changeString(roleEquipMenu, 0);
						} else if (state == 55) {
							// Attack, defend and ai are kept per gender together with a flag, and
							// then everything is saved.
							if (isMan) {
								roleManA = role.attack;
								roleManD = role.defend;
								roleManAI = role.ai;
								booleanMan = true;
							} else {
								roleWomanA = role.attack;
								roleWomanD = role.defend;
								roleWomanAI = role.ai;
								booleanWoman = true;
							}
							SaveRoleBoolean();
							SaveArchive();
							DataSave();
							createHitList(31);
							PoiX = -1;
							PoiY = -1;
						}
					} else if (menuPoint == 2) {
						System.out.println(currentMission.id);
						if (state == 23) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
									currentMission.emBroilNpc[2] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 4) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 5) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
									currentMission.stepCurrent++;
									// The reward is given only once enough mission goods are
									// collected. The two reward items go to the first and second
									// free bag slots, and if the bag is full they are not given.
									// levelUp decides whether to show a level-up or the exp
									// gained.
									if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[0],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												roleEquipBoxProperty[i] = 25;
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
												roleEquipBoxProperty[i] = 10;
												break;
											}
										}

										role.money += currentMission.encourageMent_money;
										role.exp += currentMission.encourageMent_exp;
										if (levelUp(role.level)) {
											role.changeState(12);
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement5");
									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 6) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
									currentMission.emBroilNpc[0] = true;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 53) {
							equipImg = new Image[roleEquipBox.length];
							for (int i = 0; i < gemSaleBox.length; ++i) {
								equipImg[gemSaleBox[i]] = loadImage("/"
										+ gemSaleBox[i] + ".png");
							}
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							state = 25;
						} else if (state == 56) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[4]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[4], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[4] = false;
									currentMission.emBroilNpc[5] = true;
									currentMission.stepCurrent++;

								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 2) {
								if (currentMission.emBroilNpc[4]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[4], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[4] = false;

									// This reward runs only when this visit completes the last
									// step. It repeats the bag, money and exp steps used by the
									// other missions.
									if (currentMission.stepCurrent == currentMission.stepNeed) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[0],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
												break;
											}
										}

										role.money += currentMission.encourageMent_money;
										role.exp += currentMission.encourageMent_exp;
										if (levelUp(role.level)) {
											role.changeState(12);
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement2");

									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 3) {
								if (currentMission.emBroilNpc[4]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[4], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[4] = false;
									currentMission.emBroilNpc[2] = true;
									System.out.println("true");
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 55) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[5]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[5], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[5] = false;
									currentMission.emBroilNpc[6] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						}
					}
				} else if (keyValue(keyValue) == -1) {
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 2;
					}
					changeState(animSpr, 1);
				} else if (keyValue(keyValue) == -2) {
					menuPoint++;
					if (menuPoint > 2) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
				} else if (keyValue(keyValue) == -7) {
					equipBoxLineIndex = 0;
					equipBoxFocusIndex = 0;
					equipLineIndex = 0;
					equipFocusIndex = 0;
					if (state != 23 && state != 55) {
						if (state == 53) {
							menuPoint = 0;
							lst_string = parseTxt("购买装备\n出售物品\n任务相关\n",
									gameWidth - 35, smallFont, '\n');
							state = 23;
						} else if (state == 56) {
							state = 6;
						}
					} else {
						state = 6;
					}
				}
				break;

			case 39:
			case 46:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					if (state == 46) {
						state = 11;
					} else {
						state = 6;
					}
					break;

				case -5:
					if (state == 46) {
						equipFocusIndex = 0;
						state = 40;
					} else if (state == 39) {
						oldState = state;
						switch (menuPoint) {
						// Entry 0 always shows hint 12 and changes nothing.
						case 0:
							createHitList(12);
							break;

						case 1:
							if (role.ai > 0) {
								createHitList(12);
								break;
							}

							// For entry 1 the checks run in the same order as for 2..5: already
							// learned, then money (1000), then level (5).
							if (role.money < menuPoint * 1000) {
								createHitList(11);
								break;
							}

							if (role.level < menuPoint * 5) {
								createHitList(33);
								break;
							}

							if (role.ai == 0) {
								++role.ai;
								role.money -= menuPoint * 1000;
								createHitList(14);
							}
							break;

						case 2:
						case 3:
						case 4:
						case 5:
							// Skills must be learned in order. Skill n (1..5) needs ai == n - 1, n
							// * 1000 money and level n * 5. Example: skill 3 needs ai 2, 3000
							// money and level 15. ai then goes up by one.
							if (role.ai < menuPoint - 1) {
								createHitList(13);
								break;
							}

							if (role.ai >= menuPoint) {
								createHitList(12);
								break;
							}

							if (role.money < menuPoint * 1000) {
								createHitList(11);
								break;
							}

							if (role.level < menuPoint * 5) {
								createHitList(33);
								break;
							}

							if (role.ai == menuPoint - 1) {
								++role.ai;
								role.money -= menuPoint * 1000;

								createHitList(14);
							}
							break;
						default:
							break;
						}
					}
					break;

				case -4:
					menuPoint++;
					if (menuPoint > imgSkill.length - 1) {
						menuPoint = 0;
					}
					break;

				case -3:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = imgSkill.length - 1;
					}
					break;
				}
				break;

			case 40:
				switch (keyValue(keyValue)) {
				case -7:
					state = 46;
					break;

				case -5:
					// This loop must run before the assignment below. Any slot already holding the
					// chosen skill gets the target slot's old value, so the two slots swap and a
					// skill never sits in two shortcut slots at once.
					for (int i = 0; i < skillPointToShotCut.length; ++i) {
						if (skillPointToShotCut[i] == (byte) equipFocusIndex)
							skillPointToShotCut[i] = skillPointToShotCut[menuPoint];
					}
					skillPointToShotCut[menuPoint] = (byte) equipFocusIndex;
					oldState = state;
					createHitList(30);
					break;

				case -4:
					++equipFocusIndex;
					if (equipFocusIndex > 5) {
						equipFocusIndex = 0;
					}
					break;

				case -3:
					--equipFocusIndex;
					if (equipFocusIndex < 0) {
						equipFocusIndex = 5;
					}
					break;
				}
				break;

			case 47:
			case 58:
			case 60:
			case 61:
				// -7 is tested on the raw key code here, while the other keys go through
				// keyValue(...).
				if (keyValue == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						if (state == 47) {
							// The cost is level / 3 * 1000 + 1000 in integer division, capped at
							// 10000. Example: level 7 costs 3000, and level 27 and up costs 10000.
							int needMoney = role.level / 3 * 1000 + 1000;
							if (needMoney > 10000)
								needMoney = 10000;
							list_scrolly = 8;
							lst_string = parseTxt(
									"规则：从四种飞龙中选择一个您认为能最快到达终点的飞龙。飞龙赛跑结束后，胜出的飞龙如果和您之前选择的一致即成功。如果您成功了，您当前主角在半小时时间内（现实时间），战斗将获得的双倍经验（如果原来是3倍经验将会变成6倍）。挑战运气一次需要花费金钱:"
											+ needMoney + "。祝您好运！", 300,
									smallFont, '\n');

							state = 123;
						} else if (state == 60) {
							lst_string = parseTxt("我可以为您清洗身上的属性点\n",
									gameWidth - 35, smallFont, '\n');
							state = 74;
						} else if (state == 61) {
							buildNeedEquipImg(roleEquipBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleEquipBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 81;
							changeString(roleEquip, 0);
						} else if (state == 58) {
							System.out.println("jj");
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							menuPoint = 0;
							state = 39;
						}
					} else if (menuPoint == 1) {
						if (state == 47) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[7]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[7], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[7] = false;
									currentMission.emBroilNpc[8] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 60) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[8]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[8], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[8] = false;
									currentMission.emBroilNpc[9] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 61) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[3]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[3], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[3] = false;
									currentMission.emBroilNpc[4] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 7) {
								if (currentMission.emBroilNpc[3]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[3], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[3] = false;
									currentMission.stepCurrent++;
									if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[7],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
												roleEquipBoxProperty[i] = 15;
												break;
											}
										}

										role.money += currentMission.encourageMent_money;
										role.exp += currentMission.encourageMent_exp;
										if (levelUp(role.level)) {
											role.changeState(12);
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement5");
									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 58) {
							if (currentMission.id == 1) {
								System.out.println("sssssssssssssssssss");
								if (currentMission.emBroilNpc[2]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[2], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[2] = false;
									currentMission.emBroilNpc[3] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 3) {
								System.out.println("JJJJJJJJJJJJJJJJJJJJ");
								if (currentMission.emBroilNpc[2]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[2], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[2] = false;
									currentMission.stepCurrent++;
									if (currentMission.stepCurrent >= currentMission.stepNeed) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[0],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
												break;
											}
										}

										role.money += currentMission.encourageMent_money;
										role.exp += currentMission.encourageMent_exp;
										if (levelUp(role.level)) {
											role.changeState(12);
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement3");
									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 4) {
								System.out.println("KKKKKKKKKKKKKKKKKKKKK");
								if (currentMission.emBroilNpc[2]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[2], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[2] = false;
									currentMission.emBroilNpc[1] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								System.out.println("MMMMMMMMMMMMMMMMMMMMMMMM");
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						}
					}
				} else if (keyValue == -2 || keyValue == 56 || keyValue == -1
						|| keyValue == 52) {
					// Two-entry menus toggle with 1 - menuPoint. Up and down keys and the digits 4
					// and 8 (codes 52 and 56) all flip it.
					menuPoint = 1 - menuPoint;
				}
				break;

			case 49:
			case 63:
				switch (keyValue(keyValue)) {
				case -7:
				case -5:
					menuPoint = 0;
					state = 6;
					break;
				}
				break;

			case 50:
				if (keyValue == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						// 初始化飞龙的动画以及位置
						imgBetUI = loadImage("/cld.png");
						imgBetDragon = new Image[1];
						imgBetDragon[0] = loadImage("/earn.png");
						animBetDragon = new Animation[10];
						for (int i = 0; i < animBetDragon.length; ++i) {
							animBetDragon[i] = new Animation();
							try {
								animBetDragon[i]
										.loadAnimation(new DataInputStream(
												DeviceManager.device
														.getResourceAsStream("/e.dat")));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						dragonCurrentX = new int[10];
						dragonCurrentY = new int[10];
						for (int i = 0; i < dragonCurrentX.length; ++i) {
							// The unsigned shift clears the sign bit, so the modulo is never
							// negative. x falls in 0..gameWidth-31 and the start frame in 0..9.
							// With y = -(0..99) - 60, each dragon starts between 60 and 159 pixels
							// above the top edge.
							dragonCurrentX[i] = (god.nextInt() >>> 1)
									% (gameWidth - 30);
							dragonCurrentY[i] = -((god.nextInt() >>> 1) % 100) - 60;
							changeState(animBetDragon[i],
									(god.nextInt() >>> 1) % 10);
						}

						if (imgNumberBig == null)
							imgNumberBig = loadImage("/numbig.png");
						winner = 0;
						time = 0;
						state = 51;
					} else if (menuPoint == 1) {
						if (currentMission.id == 1) {
							if (currentMission.emBroilNpc[6]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[6], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[6] = false;
								currentMission.emBroilNpc[7] = true;
								currentMission.stepCurrent++;
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[6], 300,
										smallFont, '\n');
							}
						} else {
							missionStr = parseTxt(
									currentMission.stepNpcSays[10], 300,
									smallFont, '\n');
						}
						oldState = state;
						state = 86;
					}
				} else if (keyValue == -2 || keyValue == 56 || keyValue == -1
						|| keyValue == 52) {
					menuPoint = 1 - menuPoint;
				}
				break;

			case 51:
				for (int i = 0; i < animBetDragon.length; ++i) {
					// keyValue - 48 turns a digit key code ('0' is 48) into 0..9, and that digit
					// is matched against each dragon's t3. A hit counts only while the dragon is
					// inside the band 30 < y < gameHeight - 25. Every hit adds 10 to winner, so
					// one key can score several dragons at once.
					if (keyValue - 48 == animBetDragon[i].t3
							&& dragonCurrentY[i] < gameHeight - 25
							&& dragonCurrentY[i] > 30) {
						changeState(animBetDragon[i], 10);
						winner += 10;
					}
				}
				break;

			case 52:
				switch (keyValue(keyValue)) {
				case -5:
					if (menuPoint == 0) {
						imgShi = null;
						imgFou = null;
						// 初始化飞龙的动画以及位置
						for (int i = 0; i < dragonCurrentX.length; ++i) {
							// This re-randomises the same ten dragons with the same rules as the
							// first round. The arrays from state 50 are reused, so this branch
							// must only be reached after state 50 built them.
							dragonCurrentX[i] = (god.nextInt() >>> 1)
									% (gameWidth - 30);
							dragonCurrentY[i] = -((god.nextInt() >>> 1) % 100) - 60;
							changeState(animBetDragon[i],
									(god.nextInt() >>> 1) % 10);
						}
						winner = 0;
						menuPoint = 0;
						time = 0;
						state = 51;
						break;
					}
					menuPoint = 0;
					state = 6;
					break;
				case -4:
				case -3:
					menuPoint = 1 - menuPoint;
					break;
				}
				break;

			case 54:
				if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						state = 65;
						exchangeNum = 0;
						imgSelArr = loadImage("/selarr.png");
						imgRedIcon = loadImage("/36.png");
					} else if (menuPoint == 1) {
						state = 66;
						exchangeNum = 0;
						imgSelArr = loadImage("/selarr.png");
						imgRedIcon = loadImage("/36.png");
					} else if (menuPoint == 2) {
						if (currentMission.id == 1) {
							if (currentMission.emBroilNpc[0]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[0], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[0] = false;
								currentMission.emBroilNpc[1] = true;
								currentMission.stepCurrent++;
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else if (currentMission.id == 6) {
							if (currentMission.emBroilNpc[0]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[0], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[0] = false;
								currentMission.stepCurrent++;
								if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[7], 300,
											smallFont, '\n');
									for (int i = 0; i < roleEquipBox.length; ++i) {
										if (roleEquipBox[i] == 0) {
											roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
											break;
										}
									}

									for (int i = 0; i < roleEquipBox.length; ++i) {
										if (roleEquipBox[i] == 0) {
											roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
											roleEquipBoxProperty[i] = 15;
											break;
										}
									}

									role.money += currentMission.encourageMent_money;
									role.exp += currentMission.encourageMent_exp;
									if (levelUp(role.level)) {
										role.changeState(12);
										systemInfo = "升级为" + role.level;
									} else {
										systemInfo = "获得"
												+ currentMission.encourageMent_exp
												+ "经验";
									}
									System.out.println("encouragement5");
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else if (currentMission.id == 7) {
							if (currentMission.emBroilNpc[0]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[0], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[0] = false;
								currentMission.emBroilNpc[3] = true;
								currentMission.stepCurrent++;
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else {
							missionStr = parseTxt(
									currentMission.stepNpcSays[10], 300,
									smallFont, '\n');
						}
						oldState = state;
						state = 86;
					} else if (menuPoint == 3) {
						lst_string = parseTxt("当前药水等级为" + medecineLev
								+ "级，需要" + (medecineLev * 10) + "级和"
								+ (medecineLev * 10000 * medecineLev)
								+ "金币，确定要升级药水吗？", gameWidth - 20, smallFont,
								'\n');
						state = 92;
					}
				} else if (keyValue(keyValue) == -1) {
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 3;
					}
					changeState(animSpr, 1);
				} else if (keyValue(keyValue) == -2) {
					menuPoint++;
					if (menuPoint > 3) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
				} else if (keyValue(keyValue) == -7) {
					state = 6;
				}
				break;

			case 62:
				switch (keyValue(keyValue)) {
				case -5:
					// Race start offsets are fixed per lane (33, 23, 11, 0). The player's chosen
					// dragon is stored in winner before the race in state 48.
					dragonCurrentX = new int[4];
					dragonCurrentX[0] = 33;
					dragonCurrentX[1] = 23;
					dragonCurrentX[2] = 11;
					dragonCurrentX[3] = 0;
					time = 0;
					state = 48;
					winner = menuPoint;
					break;

				case -4:
					menuPoint++;
					if (menuPoint > 3) {
						menuPoint = 0;
					}
					break;

				case -3:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 3;
					}
					break;
				}
				break;

			case 64:
				switch (keyValue(keyValue)) {
				case -5:
					if (menuPoint == 0) {
						imgShi = null;
						imgFou = null;
						menuPoint = 0;
						state = 62;
						break;
					}
					menuPoint = 0;
					state = 6;
					break;
				case -4:
				case -3:
					menuPoint = 1 - menuPoint;
					break;
				}
				break;

			case 65:
			case 66:
				if (keyValue(keyValue) == -5) {
					// A purchase goes through only if the full cost exchangeNum * redBluePrice is
					// affordable, and the counter then resets to 0.
					if (role.money >= exchangeNum * redBluePrice) {
						if (state == 65)
							roleRedNum[isMan ? 0 : 1] += exchangeNum;
						else
							roleBlueNum[isMan ? 0 : 1] += exchangeNum;
						role.money -= exchangeNum * redBluePrice;
						exchangeNum = 0;
					}
				} else if (keyValue(keyValue) == -3) {
					if (exchangeNum > 0)
						exchangeNum--;
				} else if (keyValue(keyValue) == -4) {
					// The counter rises only while held + exchangeNum < 99, so the stock after
					// buying is at most 99. Example: with 95 held, the counter stops at 4.
					if ((role.money >= exchangeNum * redBluePrice)
							&& (state == 65 ? roleRedNum[isMan ? 0 : 1]
									: roleBlueNum[isMan ? 0 : 1])
									+ exchangeNum < 99)
						exchangeNum++;
				} else if (keyValue(keyValue) == -7) {
					state = 54;
				}
				break;

			case 69:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					equipBoxLineIndex = 0;
					equipBoxFocusIndex = 0;
					equipLineIndex = 0;
					equipFocusIndex = 0;
					lst_string = parseTxt("仓库存储\n仓库支取\n任务相关\n", gameWidth - 35,
							smallFont, '\n');
					state = 56;
					break;

				case -5:
					boolean flag = false;
					int type = 0;
					// Withdrawing needs an empty bag slot. type 3 means moved and type 2 means bag
					// full; property and level travel with the item.
					for (int i = 0; i < roleEquipBox.length; ++i) {
						if (roleEquipBox[i] == 0) {
							if (storeHouseBox[equipBoxFocusIndex] > 0) {
								roleEquipBox[i] = storeHouseBox[equipBoxFocusIndex];
								roleEquipBoxProperty[i] = storeHouseBoxProperty[equipBoxFocusIndex];
								roleEquipBoxLevel[i] = storeHouseBoxLevel[equipBoxFocusIndex];
								storeHouseBox[equipBoxFocusIndex] = 0;
								storeHouseBoxProperty[equipBoxFocusIndex] = 0;
								storeHouseBoxLevel[equipBoxFocusIndex] = 0;
								reFreshRoleStoreHouseBox(equipBoxLineIndex);
								type = 3;
							}
							flag = true;
							break;
						}
					}

					if (!flag) {
						type = 2;
					}
					oldState = state;
					if (type == 3) {
						createHitList(20);
					} else if (type == 2) {
						createHitList(21);
					}
					break;

				case -2:
					++equipBoxFocusIndex;
					if (equipBoxFocusIndex > 35) {
						equipBoxFocusIndex = 35;
					}

					if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
						equipBoxLineIndex += 1;
						if (equipBoxLineIndex > 32) {
							equipBoxLineIndex = 32;
						}
						reFreshRoleStoreHouseBox(equipBoxLineIndex);
					}
					changeString(storeHouseBox, equipBoxFocusIndex);
					changeState(animSpr, 2);
					break;

				case -1:
					--equipBoxFocusIndex;
					if (equipBoxFocusIndex < 0) {
						equipBoxFocusIndex = 0;
					}

					if (equipBoxFocusIndex < equipBoxLineIndex) {
						equipBoxLineIndex -= 1;
						if (equipBoxLineIndex < 0) {
							equipBoxLineIndex = 0;
						}
						reFreshRoleStoreHouseBox(equipBoxLineIndex);
					}
					changeString(storeHouseBox, equipBoxFocusIndex);
					changeState(animSpr, 1);
					break;
				}
				break;

			case 74:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					lst_string = parseTxt("我要洗点\n任务相关\n", gameWidth - 35,
							smallFont, '\n');
					state = 60;
					break;

				case -5:
					oldState = state;
					// The reset costs 400 per spent point plus 4000. Example: 10 points cost 8000.
					// All points return to bonus and the base stats go back to their starting
					// values for the gender; hp and mp are refilled.
					int price = (role.power + role.allegent + role.mpInful
							+ role.hpInful + role.smart) * 400 + 4000;
					if (role.money >= price) {
						role.bonus = role.bonus + role.power + role.allegent
								+ role.mpInful + role.hpInful + role.smart;
						role.smart = 0;
						role.hpInful = 0;
						role.mpInful = 0;
						role.allegent = 0;
						role.power = 0;
						role.money -= price;
						if (isMan) {
							role.attack = 7;
							role.defend = 2;
							role.hp = role.maxHp = 100;
							role.mp = role.maxMp = 55;
						} else {
							role.attack = 10;
							role.defend = 1;
							role.hp = role.maxHp = 55;
							role.mp = role.maxMp = 100;
						}
						createHitList(22);
						break;
					}
					createHitList(23);
					break;
				}
				break;

			case 77:
				if (keyValue == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						if (currentMission.id == 1) {
							if (currentMission.emBroilNpc[9]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[9], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[9] = false;
								currentMission.isComplete = true;
								// Completing mission 1 gives one item and money but no exp.
								// isComplete makes the closing dialogue switch to mission 2.
								for (int i = 0; i < roleEquipBox.length; ++i) {
									if (roleEquipBox[i] == 0) {
										roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
										break;
									}
								}
								role.money += currentMission.encourageMent_money;

							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else if (currentMission.id == 2) {
							if (currentMission.emBroilNpc[9]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[9], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[9] = false;
								currentMission.emBroilNpc[4] = true;
								currentMission.stepCurrent++;

							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else {
							missionStr = parseTxt(
									currentMission.stepNpcSays[10], 300,
									smallFont, '\n');
						}
						oldState = state;
						state = 86;
					} else if (menuPoint == 1) {

						// From level 20 up the player is sent straight to returnTown(26). Below
						// that, only a warning text is shown.
						if (role.level >= 20) {
							returnTown(26);
							break;
						}

						list_scrolly = 8;
						lst_string = parseTxt(
								"您即将进入死亡领域，但是您目前的等级修为进去实在在太危险了。那里充满了邪恶和厮杀。请您将您的等级提升到20级以上。我将为您开启传送通道，记住了，进去死亡领域请尽量让自己变得强大。",
								gameWidth - 10, smallFont, '\n');
						state = 122;
					}
				} else if ((keyValue == -1 || keyValue == -2)
						&& currentMission.id >= 8) {
					menuPoint = 1 - menuPoint;
				}
				break;

			// Closing a dialogue moves the mission chain on. Which check runs depends on the NPC
			// screen that opened it (oldState), and a finished mission is replaced by the next id.
			case 86:
				if (keyValue(keyValue) == -7) {
					if (oldState == 77) {
						if (currentMission.id == 1 && currentMission.isComplete) {
							currentMission = new Mission(2);
						} else if (currentMission.id == 8
								&& currentMission.isComplete) {
							currentMission = new Mission(9);
							System.out.println("new mission 9");
						}
					} else if (oldState == 56) {
						// Mission 2 finishes only when stepCurrent equals stepNeed exactly; the
						// other missions accept stepCurrent >= stepNeed.
						if (currentMission.id == 2
								&& currentMission.stepCurrent == currentMission.stepNeed) {
							currentMission.isComplete = true;
							currentMission = new Mission(3);
						}
					} else if (oldState == 58) {
						if (currentMission.id == 3
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission4");
							currentMission = new Mission(4);
						}
					} else if (oldState == 61) {
						if (currentMission.id == 7
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission8");
							currentMission = new Mission(8);
						}
					} else if (oldState == 23) {
						if (currentMission.id == 4
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission5");
							currentMission = new Mission(5);
						} else if (currentMission.id == 5
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission 6");
							currentMission = new Mission(6);
						}
					} else if (oldState == 54) {
						// Finishing mission 6 goes to the offer screen (120) instead of back to
						// play, so the break skips the state = 6 below.
						if (currentMission.id == 6
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							currentMission = new Mission(7);

							list_scrolly = 0;
							lst_string = parseTxt(
									"亲爱的用户，非常感谢您能如此支持,喜欢我们的游戏。现只需发送消息就能获得超值馈赠大礼包，内含:紫装+9全属性终极防具麒麟盾，幸运宝石，恶魔宝石祝福宝石，卓越宝石各一颗(件)，外加20000游戏币。(为了正确收到物品,请确认背包能有五个空余空间接收)。本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678是否确定？您也可以选择不购买，不影响您接下来进行的任何游戏活动。愿您游戏愉快。",
									gameWidth - 10, smallFont, '\n');
							state = 120;
							break;
						}
					} else if (oldState == 60 && currentMission.isComplete) {
						currentMission = new Mission(10);
					}
					state = 6;
				}
				break;

			case 92:
				if (keyValue(keyValue) == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					// Upgrading from level L needs L * L * 10000 money and player level L * 10.
					// Example: L = 3 needs 90000 money and level 30. State 95 means the level is
					// too low and 94 means too little money.
					if (role.money >= medecineLev * 10000 * medecineLev) {
						if (role.level >= medecineLev * 10) {
							role.money -= medecineLev * 10000 * medecineLev;
							medecineLev += 1;
							state = 93;
						} else {
							state = 95;
						}
					} else {
						state = 94;
					}
				}
				break;

			case 93:
			case 94:
			case 95:
				// Any key on a result screen rebuilds the prompt with the new medecineLev and
				// returns to the confirm screen.
				lst_string = parseTxt("当前药水等级为" + medecineLev + "级，需要"
						+ (medecineLev * 10) + "级和"
						+ (medecineLev * 10000 * medecineLev) + "金币，确定要升级药水吗？",
						gameWidth - 20, smallFont, '\n');
				state = 92;
				break;

			case 96:
				menuPoint = 0;
				lst_string = parseTxt("我要传送\n保存游戏\n任务相关\n",
						gameWidth - 35, smallFont, '\n');
				state = 55;
				break;

			case 97:
				if (keyValue(keyValue) == -5) {
					// The player must hold more than (n + 1) * 2000 money for destination n, which
					// leads to returnTown(n * 4 + 10). Example: n = 2 costs 6000 and goes to
					// returnTown(18).
					if (role.money > (menuPoint + 1) * 2000) {
						role.money -= (menuPoint + 1) * 2000;
						returnTown(menuPoint * 4 + 10);
					} else {
						oldState = state;
						createHitList(32);
					}
				} else if (keyValue(keyValue) == -7) {
					menuPoint = 0;
					state = 6;
				} else if (keyValue(keyValue) == -3) {
					if (menuPoint > 0) {
						menuPoint--;
					} else {
						menuPoint = 3;
					}
				} else if (keyValue(keyValue) == -4) {
					if (menuPoint < 3) {
						menuPoint++;
					} else {
						menuPoint = 0;
					}
				}
				break;

			case 102:
				if (keyValue(keyValue) == -5) {
					// The OK key (-5) chooses sound on and the -7 key chooses sound off; both
					// leave this screen through gotoAnyKey().
					soundSet = 1;
					soudOpenImg = null;
					gotoAnyKey();
				} else if (keyValue == -7) {
					soundSet = 0;
					soudOpenImg = null;
					gotoAnyKey();
				}
				if (keyValue(keyValue) == -3) {
					// Volume moves in steps of 15 between 0 and 90, and vool counts the same steps
					// from 0 to 6. At 0 the music is stopped rather than set to level 0.
					if (vol > 0)
						vol -= 15;
					if (vool > 0)
						vool--;
					if (vol == 0) {
						music = false;
						stopMusic();
					} else if (vc != null) {
						vc.setLevel(vol);
					}
				} else if (keyValue(keyValue) == -4) {
					if (vol < 90)
						vol += 15;
					// Raising the volume from a muted state restarts the background music before
					// the level is applied.
					if (!music) {
						music = true;
						playMidi(MeteoroidActivity.instance, R.raw.bg0);
						System.out.println("m:66");
					}
					if (vool < 6)
						vool++;
					music = true;
					if (vc != null)
						vc.setLevel(vol);
				} else if (keyValue(keyValue) == -5) {
					if (titleImg == null)
						titleImg = loadImage("/title.png");
					gotoAnyKey();
				}
				break;

			case 103:
				if (keyValue(keyValue) == -3) {
					if (vol > 0)
						vol -= 15;
					if (vool > 0)
						vool--;
					if (vol == 0) {
						music = false;
						stopMusic();
					} else if (vc != null) {
						vc.setLevel(vol);
					}
				} else if (keyValue(keyValue) == -4) {
					if (vol < 90)
						vol += 15;
					if (!music) {
						music = true;
						playMidi(MeteoroidActivity.instance, R.raw.bg0);
						System.out.println("m:77");
					}
					if (vool < 6)
						vool++;
					music = true;
					if (vc != null)
						vc.setLevel(vol);
				} else if (keyValue(keyValue) == -5) {
					if (titleImg == null)
						titleImg = loadImage("/title.png");
					state = copystate;
				}
				break;

			case 105:
				if (keyValue(keyValue) == -5) {
					if (isMan) {
						imgList = loadImage("/lst2.png");
					} else {
						imgList = loadImage("/lst.png");
					}
					freeSelCharactor();
					startGame((byte) 0);
				} else if (keyValue(keyValue) == -3 || keyValue(keyValue) == -4) {
					menuPoint = 1 - menuPoint;
				} else if (keyValue(keyValue) == -7) {
					freeSelCharactor();
					goto_main();
				}
				break;

			case 106:
				if (keyValue(keyValue) == -5) {
					String str = "new_MAN";
					if (menuPoint == 1) {
						str = "new_WOMEN";
					}
					if (LoadName(str)) {
						imgList = null;
						if (isMan) {
							imgList = loadImage("/lst2.png");
						} else {
							imgList = loadImage("/lst.png");
						}
						freeSelCharactor();
						startGame((byte) 1);
					}
				} else if (keyValue(keyValue) == -3 || keyValue(keyValue) == -4) {
					menuPoint = 1 - menuPoint;
				} else if (keyValue(keyValue) == -7) {
					freeSelCharactor();
					goto_main();
				}
				break;

			case 112:
				if (keyValue(keyValue) == -5) {
					// The reward applies only when sendSuc returns true: full hp and mp, 1000
					// money, gem 26 in the first free slot and reliveTime 30. The counter, month
					// and date bytes are then saved.
					if (sendSuc(Enter, Content)) {
						role.hp = role.maxHp;
						role.mp = role.maxMp;
						role.t3 = role.t1 = 0;
						leo = !leo;
						role.money += 1000;
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 26;
								break;
							}
						}
						reliveTime = 30;
						relivePayTime++;
						// Each record store is deleted and then recreated, so it always holds
						// exactly one single-byte record. Errors from both steps are ignored, so a
						// failed write leaves the in-memory value changed but not saved.
						try {
							RecordStore.deleteRecordStore("awjrwreli");
						} catch (Exception e) {
						}
						try {
							RecordStore relivePayTimeRecord = RecordStore
									.openRecordStore("awjrwreli", true);
							byte[] data = { relivePayTime };
							relivePayTimeRecord.addRecord(data, 0, data.length);
							relivePayTimeRecord.closeRecordStore();
						} catch (Exception e) {
						}
						try {
							RecordStore.deleteRecordStore("awjrwmon");
						} catch (Exception e) {
						}
						try {
							RecordStore relivePayTimeRecord = RecordStore
									.openRecordStore("awjrwmon", true);
							byte[] data = { RMSmonth };
							relivePayTimeRecord.addRecord(data, 0, data.length);
							relivePayTimeRecord.closeRecordStore();
						} catch (Exception e) {
						}
						try {
							RecordStore.deleteRecordStore("awjrwdate");
						} catch (Exception e) {
						}
						try {
							RecordStore relivePayTimeRecord = RecordStore
									.openRecordStore("awjrwdate", true);
							byte[] data = { RMSdate };
							relivePayTimeRecord.addRecord(data, 0, data.length);
							relivePayTimeRecord.closeRecordStore();
						} catch (Exception e) {
						}
						state = 6;
					} else {
						state = 42;
					}
				} else if (keyValue == -7) {
					state = 42;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 113:
				if (keyValue(keyValue) == -5) {
					// This revive restores hp and mp and resets reliveTime with no payment or
					// saved record.
					role.hp = role.maxHp;
					role.mp = role.maxMp;
					role.t3 = role.t1 = 0;
					reliveTime = 30;
					state = 6;
				} else if (keyValue == -7) {
					state = 42;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 114:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						RMS++;
						leo = !leo;
						try {
							RecordStore.deleteRecordStore("awjzzrw");
						} catch (Exception e) {
						}
						try {
							RecordStore payRecord = RecordStore.openRecordStore(
									"awjzzrw", true);
							byte[] data = { RMS };
							payRecord.addRecord(data, 0, data.length);
							payRecord.closeRecordStore();
						} catch (Exception e) {
						}

						state = 6;
					} else {
						// If sendSuc fails or -7 is pressed, sprite images and map tiles are freed
						// before returning to the main menu.
						freeSpriteImages();
						freeMapTiles();
						goto_main();
					}
				} else if (keyValue == -7) {
					freeSpriteImages();
					freeMapTiles();
					goto_main();
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 115:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						selWhat = 3;
						leo = !leo;
						try {
							RecordStore.deleteRecordStore("aselzzwhat");
						} catch (Exception e) {
						}
						try {
							RecordStore payRecord = RecordStore.openRecordStore(
									"aselzzwhat", true);
							byte[] data = { selWhat };
							payRecord.addRecord(data, 0, data.length);
							payRecord.closeRecordStore();
						} catch (Exception e) {
						}
						freeSelCharactor();
						startGame((byte) 0);
					}
				} else if (keyValue(keyValue) == -7) {
					freeSelCharactor();
					goto_main();
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 116:
				if (keyValue(keyValue) == -5) {
					// At most 5 purchases are allowed; the text shows a multiplier of expTimes +
					// 1, so the top is 6. exp is set to the next level's threshold so that
					// roleLevelUp raises the level by one.
					if (expTimes < 5) {
						if (sendSuc(Enter, Content)) {
							expTimes++;
							leo = !leo;
							try {
								RecordStore.deleteRecordStore("aexpzztimes");
							} catch (Exception e) {
							}
							try {
								RecordStore relivePayTimeRecord = RecordStore
										.openRecordStore("aexpzztimes", true);
								byte[] data = { expTimes };
								relivePayTimeRecord.addRecord(data, 0, data.length);
								relivePayTimeRecord.closeRecordStore();
							} catch (Exception e) {
							}
							role.exp = getNextLevelExp(role.level);
							roleLevelUp(role);
							list_scrolly = 8;
							lst_string = parseTxt("恭喜购买成功。当前经验倍数为:"
									+ (expTimes + 1)
									+ "，人物升级成功，当前人物等级为" + role.level
									+ "。感谢您对游戏的支持，祝您游戏愉快。", gameWidth - 10,
									smallFont, '\n');
							DataSave();
							oldState = 116;
							state = 117;
						}
					} else {
						state = 6;
					}
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 117:
				list_scrolly = 2;
				state = 6;
				break;

			case 118:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						role.money += 20000;
						leo = !leo;
						list_scrolly = 8;
						lst_string = parseTxt("恭喜购买成功。当前持有金钱:"
								+ role.money + "。并获得传说宝石。感谢您对游戏的支持，祝您游戏愉快。",
								gameWidth - 10, smallFont, '\n');
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 26;
								break;
							}
						}
						DataSave();
						state = 119;
					}
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 119:
				state = 6;
				break;

			case 120:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						leo = !leo;
						role.money += 20000;
						list_scrolly = 8;
						lst_string = parseTxt("恭喜操作成功。获得大礼包：终极防具麒麟盾，幸运宝石，恶魔宝石，祝福宝石，卓越宝石。金币20000。当前持有金钱:"
								+ role.money
								+ ".再次感谢您对游戏的支持，祝您游戏愉快。", gameWidth - 10,
								smallFont, '\n');

						// Each gift item takes the next free bag slot; any item that finds no free
						// slot is dropped.
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 25;
								roleEquipBoxProperty[i] = 39;
								roleEquipBoxLevel[i] = 8;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 28;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 30;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 29;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 31;
								break;
							}
						}
						DataSave();
						state = 121;
					}
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 121:
			case 122:
			case 124:
			case 126:
				if (keyValue == -7 || keyValue(keyValue) == -5) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 123:
				if (keyValue(keyValue) == -5) {
					// This must match the figure shown in state 47. The money is taken only after
					// the race assets are loaded.
					int needMoney = role.level / 3 * 1000 + 1000;
					if (needMoney > 10000)
						needMoney = 10000;
					if (role.money >= needMoney) {
						imgBetUI = loadImage("/betui.png");
						imgBetDragon = new Image[4];
						for (int i = 0; i < imgBetDragon.length; ++i) {
							imgBetDragon[i] = loadImage("/d" + i + ".png");
						}
						animBetDragon = new Animation[4];
						for (int i = 0; i < animBetDragon.length; ++i) {
							animBetDragon[i] = new Animation();
							try {
								animBetDragon[i]
										.loadAnimation(new DataInputStream(
												DeviceManager.device
														.getResourceAsStream("/d.dat")));
							} catch (IOException e) {
								e.printStackTrace();
							}
							// All four race dragons start with t3 = 1.
							animBetDragon[i].t3 = 1;
						}
						if (imgNumberBig == null)
							imgNumberBig = loadImage("/numbig.png");

						role.money -= needMoney;
						state = 62;
						break;
					}
					list_scrolly = 8;
					lst_string = parseTxt("金钱不足。欢迎您下次再来。",
							gameWidth - 10, smallFont, '\n');
					state = 124;
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 125:
				if (keyValue(keyValue) == -5) {
					boolean isFull = true;
					boolean isFull1 = true;
					// isFull turns false at any empty slot, and isFull1 turns false only if
					// another empty slot comes after one. Both false means at least two free
					// slots, as the two items below need.
					for (int i = 0; i < roleEquipBox.length; ++i) {
						if (roleEquipBox[i] == 0) {
							isFull = false;

							// 查找第二个空位
							for (int j = i + 1; j < roleEquipBox.length; ++j) {
								if (roleEquipBox[j] == 0) {
									isFull1 = false;
								}
							}
						}
					}

					if (!isFull && !isFull1) {
						if (sendSuc(Enter, Content)) {
							leo = !leo;

							// Gift ids: weapon = level / 5 + 1, plus 10 for the woman; armour =
							// level / 10 + 21. Example: level 23 gives weapon 5 (woman 15) and
							// armour 23. Above level 40 both are fixed to 9 and 25.
							int idEquip = (role.level / 5 + 1) + (isMan ? 0 : 10);

							int idGuard = role.level / 10 + 21;

							if (role.level > 40) {
								idEquip = 9;
								idGuard = 25;
							}

							for (int i = 0; i < roleEquipBox.length; ++i) {
								if (roleEquipBox[i] == 0) {
									roleEquipBox[i] = (byte) idEquip;
									roleEquipBoxProperty[i] = 24;
									roleEquipBoxLevel[i] = 8;
									break;
								}
							}

							for (int i = 0; i < roleEquipBox.length; ++i) {
								if (roleEquipBox[i] == 0) {
									roleEquipBox[i] = (byte) idGuard;
									roleEquipBoxProperty[i] = 39;
									roleEquipBoxLevel[i] = 8;
									break;
								}
							}
							DataSave();
							list_scrolly = 8;
							// Ids are 1-based, so the name table is read at id - 1.
							lst_string = parseTxt(
									"亲爱的用户，操作已成功。您可以背包查看物品。您已获得+9全属性紫装武器："
											+ TXT_NAME_EQUIP[idEquip - 1]
											+ "。+9全属性紫装防具："
											+ TXT_NAME_EQUIP[idGuard - 1], gameWidth - 10,
									smallFont, '\n');
							state = 126;
						}
						break;
					}
					list_scrolly = 8;
					lst_string = parseTxt("亲爱的用户，您的背包不够空间，请您清理您的背包并确认有两个以上空间。才能成功接受物品",
							gameWidth - 10, smallFont, '\n');
					state = 126;
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			default:
				break;
			}
			keyPressed = false;
		}
	}
	
// 判定创建物体提示栏
	private void createHitList(int state_type) {
		// The current state is saved for the popup to return to. Codes not listed leave state
		// unchanged, and only codes -1 and 0 reset time.
		MyText.OldState = state;
		if (state_type == -1) {
			time = 0;
			listWidth = font.stringWidth("任务完成") + 10;
			listHeight = fontHeight + 8;
			state = STATE_WIN;
		}else if (state_type == 0) {
			time = 0;
			listWidth = font.stringWidth("任务失败") + 14;
			listHeight = fontHeight + 18;
			state = STATE_FAILED;
		} else if (state_type == 1) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_NOMONEY;
		} else if (state_type == 2) {
			listWidth = font.stringWidth("等级不够") + 10;
			listHeight = fontHeight + 8;
			state = STATE_NOLEVEL;
		} else if (state_type == 3) {
			listWidth = font.stringWidth("背包已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_BOXFULL;
		} else if (state_type == 4) {
			listWidth = font.stringWidth("正在保存数据...") + 10;
			listHeight = fontHeight + 8;
			state = STATE_SAVEING;
		} else if (state_type == 7) {
			listWidth = font.stringWidth(TXT_SMITHFULL) + 10;
			listHeight = fontHeight + 8;
			state = STATE_SMITHFULL;
		} else if (state_type == 8) {
			listWidth = font.stringWidth("物品不足") + 10;
			listHeight = fontHeight + 8;
			state = STATE_SMITHNOTENOUGH;
		} else if (state_type == 9) {
			listWidth = font.stringWidth(TXT_SMITHFAIL) + 10;
			listHeight = fontHeight + 8;
			state = STATE_SMITHFAIL;
		} else if (state_type == 10) {
			listWidth = font.stringWidth(TXT_SMITHSUCESS) + 10;
			listHeight = fontHeight + 8;
			state = STATE_SMITHSUCESS;
		} else if (state_type == 11) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			state = STATE_LEARNSKILLNOMONEY;
		} else if (state_type == 12) {
			listWidth = font.stringWidth("已具有此技能") + 10;
			listHeight = fontHeight + 8;
			state = STATE_HADSKILL;
		} else if (state_type == 13) {
			listWidth = font.stringWidth("未具有前一等级技能") + 10;
			listHeight = fontHeight + 8;
			state = STATE_NOPRESKILL;
		} else if (state_type == 14) {
			listWidth = font.stringWidth("技能学习成功!") + 10;
			listHeight = fontHeight + 8;
			state = STATE_LEARNSKILLSUCESS;
		} else if (state_type == 15) {
			listWidth = font.stringWidth("购买成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_BUYSUCESS;
		} else if (state_type == 16) {
			listWidth = font.stringWidth("出售成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_SALESUCESS;
		} else if (state_type == 17) {
			listWidth = font.stringWidth("宝石不能装备") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_CANNOTEQUIP;
		} else if (state_type == 18) {
			listWidth = font.stringWidth("存储成功") + 10;
			listHeight = fontHeight + 8;
			state = STATE_STORESUCESS;
		} else if (state_type == 19) {
			listWidth = font.stringWidth("仓库空间已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_STOREHOUSEFULL;
		} else if (state_type == 20) {
			listWidth = font.stringWidth("支取成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_FETCHSUCESS;
		} else if (state_type == 21) {
			listWidth = font.stringWidth("背包已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_FETCHFAIL;
		} else if (state_type == 22) {
			listWidth = font.stringWidth("清洗成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_WASHSUCESS;
		} else if (state_type == 23) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_WASHFAIL;
		} else if (state_type == 24) {
			listWidth = font.stringWidth("物品不匹配") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_EQUIPNOTMATCH;
		} else if (state_type == 25) {
			listWidth = font.stringWidth("等级不够") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_EQUIPNOTENOUGHLEVEL;
		} else if (state_type == 26) {
			listWidth = font.stringWidth("背包已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_UNLOADFAIL;
		} else if (state_type == 27) {
			listWidth = font.stringWidth("物品不匹配") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_SMITHNOTMATCH;
		} else if (state_type == 28) {
			listWidth = font.stringWidth("物品等级已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_SMITHLEVELFULL;
		} else if (state_type == 29) {
			listWidth = font.stringWidth("已具有此属性") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_SMITHHASPROPERTY;
		} else if (state_type == 30) {
			listWidth = font.stringWidth("设置成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_KEYSETTINGSUCESS;
		} else if (state_type == 31) {
			listWidth = font.stringWidth("保存成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_SAVESUCESS;
		} else if (state_type == 32) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_FLYFAIL;
		} else if (state_type == 33) {
			listWidth = font.stringWidth("等级不够") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = STATE_LEARNSKILLNOLEVEL;
		}
	}
// 画数字
	public static void drawNumber(Graphics g, String number, Image imgNumber, int x, int y) {
		int nh = imgNumber.getHeight();
		int nw = imgNumber.getWidth() / 10;
		for (int i = 0; i < number.length(); i++) {
			// The strip holds digits 0 to 9 side by side, and the string must contain only those.
			// The image is drawn shifted so digit k falls inside the clipped cell. For example,
			// with nw 8 and '7' at i 2, the clip starts at x + 16 and the image at x - 40. The
			// clip is not restored afterwards.
			int k = number.charAt(i) - '0';
			g.setClip(x + i * nw, y, nw, nh);
			g.drawImage(imgNumber, x + (i - k) * nw, y, 0);
		}
	}
	public Image[] loadGameMenuImg() {
		Image[] img = new Image[2];
		for (int i = 0; i < img.length; i++)
			img[i] = loadImage("/k" + i + ".png");
		return img;
	}
	
	public void buildSystemMenu() {
		menuPoint = 0;
		// From level 10 on, an extra entry is inserted at index 2, so every menuPoint index after
		// 1 shifts by one.
		if (role.level < 10) {
			lst_string = parseTxt(
							"进入购买游戏币\n"
									+ "进入购买多倍经验\n"
									+ "返回游戏\n"
									+ "声音开关\n"
									+ "热键设置\n"
									+ "返回主菜单\n", gameWidth - 35, smallFont,
							'\n');
		} else {
			lst_string = parseTxt(
							"进入购买游戏币\n"
									+ "进入购买多倍经验\n"
									+ "进入购买套装\n"
									+ "返回游戏\n"
									+ "声音开关\n"
									+ "热键设置\n"
									+ "返回主菜单\n", gameWidth - 35, smallFont,
							'\n');
		}
		state = 11;
		time = 0;
	}
	
	
	public void buildGameMenu() {
		if (imgGameMenu == null) {
			imgGameMenu = loadImage("/pro.png");
		}
		poivale = 0;
		state = 16;
		menuPoint = 0;
		time = 0;
	}

	public boolean keyOK(int i) {
		// 53 is Canvas.KEY_NUM5; the other two codes are raw device key codes.
		if (i == -5 || i == 53 || i == -6) {
			return true;
		}
		return false;
	}


	public void keyReleased(int keycode){
		keyPressed=false;
		kOK=false;
		kPRESS=false;
		kSharp=false;
		kSTAR=false;
		kRIGHT=false;
		kLEFT=false;
		kDOWN=false;
		kUP=false;
		// A release counts toward a double tap when it matches either table at the current step.
		// Two matching releases in a row set the flag, so each table needs at least two entries.
		// Any other key starts the count over.
		if(doubleArrR[doubleIndex]==keycode||doubleArrR1[doubleIndex]==keycode){
			doubleIndex++;
			if(doubleIndex>1){
				kDoubleR=true;
				doubleIndex=0;
			}
		}else if(doubleArrL[doubleIndex]==keycode||
				 doubleArrL1[doubleIndex]==keycode){
			doubleIndex++;
			if(doubleIndex>1){
				kDoubleL=true;
				doubleIndex=0;
			}
		}else{
			doubleIndex=0;
		}
		// doubleTime starts again from zero on every release.
		doubleTime=0;
	}

	/**
	 * Only one input is handled per frame, in this order: right, left, potions, skill keys, star,
	 * then the end-of-animation reset.
	 */
	public void roleMoveUpdate(){
		//right
		if (kRIGHT&&role.hp>0) {
			if (role.t3 == 0) {
				if (role.face < 0) {
					role.trunAround(1);
				}
				role.changeState(1);
			} else if ((role.t3 == 2&&isMan)||role.t3==1) {
				roleMove(4);
			}
			if (kDoubleR) {
				// A dash needs at least 10 hp. Below that, kDoubleR stays set and the dash fires
				// on a later frame once hp reaches 10.
				if(role.hp>=10){
					kDoubleR=false;
					role.changeState(2);
				}
			} else if (role.t3 == 2&&isMan){
				if (role.face > 0) {
					roleMove(4);
				}					
			}
				// kRIGHT is kept only while t3 is 1, or while t3 is 2 for the male role facing
				// right. In every other case it is cleared, so the key acts once per press.
				role.currentDir = 4;
				if ((role.t3 == 2&&isMan)||role.t3==1) {
					if(role.t3 == 2&&isMan) {
						if (role.face < 0) {
							kRIGHT = false;
						}
					}
				}else{
					kRIGHT=false;
				}
		}
		
		//left
		else if (kLEFT&&role.hp>0) {
			if (role.t3 == 0) {
				if (role.face > 0) {
					role.trunAround(-1);
				}
				role.changeState(1);
			} else if ((role.t3 == 2&&isMan)||role.t3==1) {
				roleMove(3);
			}
			if (kDoubleL) {
				if(role.hp>=10){
					kDoubleL=false;
					role.changeState(2);
				}
			} else if (role.t3 == 2&&isMan){
				if (role.face < 0) {
					roleMove(3);
					runTime++;
					if(runTime>10){
						runTime=0;
					}
				}
			}
			role.currentDir = 3;
			if ((role.t3 == 2&&isMan)||role.t3==1) {
				if(role.t3 == 2&&isMan) {
					if (role.face > 0) {
						kLEFT = false;
					}
				}
			}else{
				kLEFT=false;
			}
		} else if(kKey2){
			kKey2=false;
				// Potion counts are kept per character: index 0 for the male role and 1 for the
				// other. A potion is used only when the stat is below its maximum.
				if(roleBlueNum[isMan?0:1]>0){
					if(role.mp<role.maxMp){
						roleBlueNum[isMan?0:1]--;
						addMP(50);
					}else{
						systemInfo="魔法值已满";
					}
				}else{
					systemInfo="没有魔法药水";
				}
		} else if(kKey1){
			kKey1=false;
				if(roleRedNum[isMan?0:1]>0){
					if(role.hp<role.maxHp){
						roleRedNum[isMan?0:1]--;
						addHP(80);
					}else{
						systemInfo="生命值已满";
					}
				}else{
					systemInfo="没有生命药水";
				}
		}
			else if (kKey3) {
				kKey3=false;
				if(isMatchKey(1)){
					int index=matchID(1);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
			} else if (kOK) {
				if(isMatchKey(2)){
					int index=matchID(2);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
					System.out.println("动作帧:"+role.t1);
				}
				kOK = false;
			} else if (kSTAR) {
				if (role.t3 == 0) {
					role.changeState(1);
				}
			} else if(kKey0){
				if(isMatchKey(0)){
					int index=matchID(0);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey0=false;
			} else if(kKey7){
				if(isMatchKey(3)){
					int index=matchID(3);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey7=false;
			} else if(kKey8){
				if(isMatchKey(4)){
					int index=matchID(4);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey8=false;
			} else if(kKey9){
				if(isMatchKey(5)){
					int index=matchID(5);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey9=false;
			} else if (role.drawFinish) {
				if(role.t3==2&&!isMan){
					for(int n=0;n<10;n++){
						if(isRoleAtCenter(role.face==1?3:4)){
							if(mapMove(role.face==1?3:4, 2)){
								role.move(role.face==1?3:4);
							}else{
								role.screenMove(role.face==1?3:4, 0, 0,
												gameWidth,gameHeight, 2);
							}
						}else{
							if(spriteCanMove(role)){
								role.screenMove(role.face==1?3:4, 0, 0,
												gameWidth,gameHeight, 2);
							}
						}
						rebuildBgimg();
					}
					role.changeState(13);
				}else{
					role.changeState(0);
					role.isCol = false;
				}
				role.currentDir =(byte)((role.face == 1) ? 4 : 3);
				role.drawFinish = false;
			}		
	}
	private void releaseSkill(int index){
		if(skillArray[index]==3){
			if (music) {
				playMidi1();
			}
			PlaySoundXiao(isMan?0:1);
			role.changeState(skillArray[index]);
			// The slot stays locked until skillCanRelease is set true again, so a held key cannot
			// recast.
			skillCanRelease[index]=false;
		}else{
		
		// Only skill ids up to role.ai + 3 may be cast. The MP cost is (id - 3) * 3 + 5, so id 4
		// costs 8 and id 6 costs 14. Id 3 is handled above and costs no MP.
		if(role.ai+3>=skillArray[index]){
			if(role.mp>=(skillArray[index]-3)*3+5){
				if (music) {
					playMidi1();
				}
				role.changeState(skillArray[index]);
				role.mp-=((skillArray[index]-3)*3+5);
				skillCanRelease[index]=false;
			}else{
				systemInfo="魔法不足";
			}
			
		}else{
			systemInfo="尚未学习此技能";
		}
		}
	}
	private boolean isMatchKey(int keycode){
		for(int n=0;n<skillPointToShotCut.length;n++){
			if(skillPointToShotCut[n]==keycode){
				return true;
			}
		}
		return false;
	}
	private int matchID(int keycode){
		for(int n=0;n<skillPointToShotCut.length;n++){
			if(skillPointToShotCut[n]==keycode){
				return n;
			}
		}
		return -1;
	}
//角色位置调整
	
	private void roleMapPosUd() {
		// Frames 1 to 4 of t3 11 carry the role sideways; it stays within gameWidth - 40 here,
		// while the other branches use the full gameWidth.
		if (role.t3 == 11 && role.t1 > 0 && role.t1 < 5&&!role.drawFinish) {
			if (isRoleAtCenter(role.face == -1 ? 3 : 4)) {
				if (mapMove(role.face == -1 ? 3 : 4, 2)) {
					role.move(role.face == -1 ? 3 : 4);
				} else {
					role.screenMove(role.face == -1 ? 3 : 4, 0, 0,
							gameWidth - 40, gameHeight, 2);
				}
			} else {
				role.screenMove(role.face == -1 ? 3 : 4, 0, 0, gameWidth - 40,
						gameHeight, 2);
			}
		}else if(role.t3 == 11 && role.t1 > 6){
			time = 0;
			System.out.println("ReLivce =="+ReLivce);
			if(role.hp<=0){
				isAlive=false;
			}
			if(ReLivce<= 0 && !isAlive){
				state = 13;
			}else{
				if(role.hp<=0){
					role.mp=role.maxMp;
					role.hp=role.maxHp;
					ReLivce--;
					isAlive=true;
					SaveRelive();
				}
			}
		}
			else if(role.t3==10&&((role.t1>7&&role.t1<18)||role.t1>20)&&!role.drawFinish){
			role.currentDir =(byte)((role.face == 1) ? 3 : 4);
			if(spriteCanMove(role)){
				if(isRoleAtCenter(role.face==1?3:4)){
					if(mapMove(role.face==1?3:4, 2)){
						role.move(role.face==1?3:4);
					}else{
						role.screenMove(role.face==1?3:4, 0, 0,
										gameWidth,gameHeight, 2);
					}
				}else{
					role.screenMove(role.face==1?3:4, 0, 0,
									gameWidth,gameHeight, 2);
				}
			}System.out.println(role.t1);
		}else if(role.t3==14&&role.t1>0&&role.t1<6&&!role.drawFinish){
		}else if (role.t3 == 16) {
		}else if(role.t3==20){
			roleMove(4);
		}
	}


  /**
   * Per-frame movement and end-of-animation handling, chosen by resID. Dead or inactive sprites
   * are skipped entirely.
   */
  public void npcMoveUpdate(Sprite spr) {
    // Direction used when a sprite does not take 3. Example: face -1 gives currentDir 4 in the
    // movement branches, any other face gives 3.
    byte dir = 4;
    if (!spr.isDead && spr.isActive) {
      switch (spr.resID) {
        case 2:
          if (spr.t3 == 9 && role.t3 == 7) {
            spr.changeState(10);
          }
          // For resID 2, nothing moves while drawFinish is set, or while t3 is 4 with t1 above 0.
          if (!spr.drawFinish && (spr.t3 != 4 || spr.t1 <= 0)) {
            if (spr.t3 != 7 && spr.t3 != 8 && spr.t3 != 11 || spr.t1 <= 0 || spr.t1 >= 5) {
              if (spr.t3 == 11 && spr.t1 > 0 && spr.t1 < 5) {
                spr.currentDir = 2;
                // Bounds check repeated before every npcMove. The left and top edges must be at or
                // past 0, the horizontal midpoint must be left of width*cellWidth, and the bottom
                // edge must be above height*cellHeight. Example: 20 cells of 16 give 320, so a
                // sprite 40 wide moves only while mapx < 300.
                if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                    && spr.mapy + spr.height < height * cellHeight) {
                  npcMove(spr);
                }
                break;
              }
              if (role.t3 == 10 && role.t1 > 5 && role.t1 < 15 && isHitting && spr.isCol) {
                spr.currentDir = spr.face != -1 ? 3 : dir;
                if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                    && spr.mapy + spr.height < height * cellHeight) {
                  npcMove(spr);
                }
              }
              break;
            }
            spr.currentDir = spr.face != -1 ? 3 : dir;
            if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                && spr.mapy + spr.height < height * cellHeight) {
              npcMove(spr);
            }
          }
          break;
        case 7:
          if (spr.drawFinish) {
            if (spr.t3 == 8) {
              spr.isDead = true;
              spr.isAggress = false;
            } else if (spr.t3 == 7) {
              spr.changeState(4);
              // Precondition: vSprite holds at least three entries. A resID 7 or 8 sprite
              // finishing with t3 7 switches vSprite[2] on.
              if (!vSprite[2].isActive) {
                vSprite[2].isActive = true;
              }
            } else {
              spr.changeState(0);
              spr.isCol = false;
            }
            // These completion branches test face against 1, not -1: face 1 gives 4, anything else
            // 3.
            spr.currentDir = spr.face != 1 ? 3 : dir;
            // Cleared last so this completion branch runs once per finished animation instead of
            // every frame.
            spr.drawFinish = false;
            break;
          }
          if (spr.t3 != 7 && spr.t3 != 8 || spr.t1 <= 0 || spr.t1 >= 5) {
            if (spr.t3 == 11 && spr.t1 > 0 && spr.t1 < 7) {
              spr.currentDir = 2;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
              break;
            }
            if (role.t3 == 10 && role.t1 > 5 && role.t1 < 15 && isHitting && spr.isCol) {
              spr.currentDir = spr.face != -1 ? 3 : dir;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
            }
            break;
          }
          spr.currentDir = spr.face != -1 ? 3 : dir;
          // Stricter horizontal range with no vertical check: mapx must be at least twice the
          // sprite width, and its right edge must be left of width*cellWidth.
          if (spr.mapx >= spr.width * 2 && spr.mapx + spr.width < width * cellWidth) {
            npcMove(spr);
          }
          break;
        case 8:
          if (spr.drawFinish) {
            if (spr.t3 == 8) {
              spr.isDead = true;
              spr.isAggress = false;
            } else if (spr.t3 == 7) {
              spr.changeState(4);
              if (!vSprite[2].isActive) {
                vSprite[2].isActive = true;
              }
            } else {
              // State 2 is kept here, but isCol is still cleared.
              if (spr.t3 != 2) {
                spr.changeState(0);
              }
              spr.isCol = false;
            }
            spr.currentDir = spr.face != 1 ? 3 : dir;
            spr.drawFinish = false;
            break;
          }
          if (spr.t3 != 7 && spr.t3 != 8 || spr.t1 <= 0 || spr.t1 >= 5) {
            if (spr.t3 == 9 && spr.t1 > 0 && spr.t1 < 7) {
              spr.currentDir = 2;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
              break;
            }
            if (role.t3 == 10 && isHitting && role.t1 > 5 && role.t1 < 15 && spr.isCol) {
              spr.currentDir = spr.face != -1 ? 3 : dir;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
            }
            break;
          }
          spr.currentDir = spr.face != -1 ? 3 : dir;
          if (spr.mapx >= spr.width * 2 && spr.mapx + spr.width < width * cellWidth) {
            npcMove(spr);
          }
          break;
        case 9:
          if (spr.drawFinish) {
            if (spr.t3 == 8) {
              spr.isDead = true;
              spr.isAggress = false;
            } else if (spr.t3 == 7) {
              spr.changeState(3);
            } else if (spr.t3 != 9) {
              spr.changeState(0);
              spr.isCol = false;
            }
            spr.currentDir = spr.face != 1 ? 3 : dir;
            spr.drawFinish = false;
            break;
          }
          if (spr.t3 != 7 && spr.t3 != 8 || spr.t1 <= 0 || spr.t1 >= 5) {
            if (spr.t3 == 11 && spr.t1 > 0 && spr.t1 < 5) {
              spr.currentDir = 2;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
              break;
            }
            if (role.t3 == 10 && isHitting && role.t1 > 5 && role.t1 < 15 && spr.isCol) {
              spr.currentDir = spr.face != -1 ? 3 : dir;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
            }
            break;
          }
          spr.currentDir = spr.face != -1 ? 3 : dir;
          if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
              && spr.mapy + spr.height < height * cellHeight) {
            npcMove(spr);
          }
          break;
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
          if (spr.drawFinish) {
            spr.isCol = false;
            // Death on finishing t3 4. At most one mission branch below applies, chosen by
            // vVariable[2].value, resID, mission id, and for most branches the getGod(10) parity
            // or its divisibility by 3. Requires currentMission and vVariable[2] to be set.
            if (spr.t3 == 4) {
              spr.isDead = true;
              spr.isAggress = false;
              // Mission 2 completes on a single drop: the goods count jumps straight to the needed
              // number.
              if (vVariable[2].value == 11 && spr.resID == 14 && currentMission.id == 2 && getGod(10) % 2 == 0
                  && currentMission.stepCurrent < currentMission.stepNeed) {
                systemInfo = "获得任务物品魔法书";
                currentMission.emBroilNpc[4] = true;
                currentMission.currentNeedMissionGoods[0] = currentMission.needMissionGoodsNum[0];
                currentMission.stepCurrent = currentMission.stepNeed;
              } else if (currentMission.stepCurrent > 1 && (vVariable[2].value == 12 || vVariable[2].value == 13)
                  && spr.resID == 15 && getGod(10) % 2 == 0 && currentMission.id == 3
                  && currentMission.stepCurrent < currentMission.stepNeed) {
                systemInfo = "获得任务物品缺失书页";
                // Each matching kill adds one item. The step completes and the emBroilNpc flag is
                // set only when the count reaches needMissionGoodsNum[0].
                currentMission.currentNeedMissionGoods[0]++;
                if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                  currentMission.stepCurrent = currentMission.stepNeed;
                  currentMission.emBroilNpc[2] = true;
                }
              } else if (currentMission.stepCurrent > 0 && vVariable[2].value >= 14 && vVariable[2].value <= 17
                  && spr.resID == 15 && getGod(10) % 2 == 0 && currentMission.id == 5
                  && currentMission.stepCurrent < currentMission.stepNeed) {
                systemInfo = "获得任务物品反攻武器";
                currentMission.currentNeedMissionGoods[0]++;
                if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                  currentMission.stepCurrent = currentMission.stepNeed;
                  currentMission.emBroilNpc[1] = true;
                }
              } else if (currentMission.stepCurrent > 0 && getGod(10) % 3 == 0 && vVariable[2].value >= 18
                  && vVariable[2].value <= 21 && spr.resID == 16 && currentMission.id == 6
                  && currentMission.stepCurrent < currentMission.stepNeed) {
                systemInfo = "获得任务物品药剂材料";
                currentMission.currentNeedMissionGoods[0]++;
                if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                  currentMission.stepCurrent = currentMission.stepNeed;
                  currentMission.emBroilNpc[0] = true;
                }
              } else if (currentMission.stepCurrent > 1 && getGod(10) % 3 == 0 && vVariable[2].value >= 22
                  && vVariable[2].value <= 25 && spr.resID == 17 && currentMission.id == 7
                  && currentMission.stepCurrent < currentMission.stepNeed) {
                systemInfo = "获得任务物品火龙眼";
                currentMission.currentNeedMissionGoods[0]++;
                if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                  currentMission.stepCurrent = currentMission.stepNeed;
                  currentMission.emBroilNpc[3] = true;
                }
              } else if (currentMission.stepCurrent > 1 && vVariable[2].value == 32 && spr.resID == 19
                  && currentMission.id == 8 && currentMission.stepCurrent < currentMission.stepNeed) {
                systemInfo = "已击败死亡首领";
                currentMission.currentNeedMissionGoods[0]++;
                if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                  currentMission.stepCurrent = currentMission.stepNeed;
                  currentMission.emBroilNpc[9] = true;
                }
              } else if (currentMission.stepCurrent == 2 && vVariable[2].value == 35 && spr.resID == 20
                  && currentMission.id == 9) {
                systemInfo = "已击败兽人紫护法";
                currentMission.currentNeedMissionGoods[0]++;
                currentMission.stepCurrent++;
              } else if (currentMission.stepCurrent == 3 && vVariable[2].value == 38 && spr.resID == 20
                  && currentMission.id == 9) {
                systemInfo = "已击败兽人绿护法";
                currentMission.currentNeedMissionGoods[0]++;
                currentMission.stepCurrent++;
              } else if (currentMission.stepCurrent == 4 && vVariable[2].value == 41 && spr.resID == 20
                  && currentMission.id == 9) {
                systemInfo = "已击败兽人朱护法";
                currentMission.currentNeedMissionGoods[0]++;
                // Only the third kill of mission 9 can finish it, and only if the goods count has
                // reached the needed number.
                if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                  currentMission.stepCurrent = currentMission.stepNeed;
                  currentMission.emBroilNpc[8] = true;
                }
              }
              // Runs after the mission check, whichever branch matched, so a mission drop does not
              // block the death effect.
              if (spr.take >= 0 && getGod(4) == 0) {
                sprFightMagic(spr.take, spr);
              }
            } else if (spr.t3 == 3) {
              // Ending t3 3 near the player, with a vertical midHead gap under 30, can chain
              // straight into state 2 when getGod(4) is 1. Otherwise the sprite drops collision
              // and returns to state 0.
              if (role.t3 < 3 && Math.abs(role.midHead - spr.midHead) < 30 && getGod(4) == 1) {
                spr.changeState(2);
                System.out.println("qiangzhigongji");
              } else {
                spr.isCol = false;
                spr.changeState(0);
              }
            }
            spr.currentDir = spr.face != 1 ? 3 : dir;
            spr.drawFinish = false;
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * AI for resIDs 12 to 20. The first turn check runs only when time is a multiple of 17 and isCol
   * is false. The midHead check below runs every call.
   */
  public void npcAI(Sprite spr) {
    if (!spr.isDead && spr.hp > 0 && spr.isActive) {
      if (time % 17 == 0 && !spr.isCol) {
        if (role.face > 0) {
          if (spr.face < 0 && spr.midLineX + (spr.width >> 1) - role.midLineX - (role.width >> 1) > 0) {
            spr.trunAround(spr.face);
          } else if (spr.face > 0
              && spr.midLineX - (spr.width >> 1) - role.midLineX - (role.width >> 1) < 0) {
            spr.trunAround(spr.face);
          }
        } else if (spr.face < 0
            && spr.midLineX + (spr.width >> 1) - role.midLineX + (role.width >> 1) > 0) {
          spr.trunAround(spr.face);
        } else if (spr.face > 0 && spr.midLineX - (spr.width >> 1) - role.midLineX + (role.width >> 1) < 0) {
          spr.trunAround(spr.face);
        }
      }
      if (role.face > 0) {
        if (spr.face < 0 && spr.midHead - role.midHead > 0) {
          spr.trunAround(-spr.face);
        } else if (spr.face > 0 && spr.midHead - role.midHead < 0) {
          spr.trunAround(-spr.face);
        }
      } else if (spr.face < 0 && spr.midHead - role.midHead > 0) {
        spr.trunAround(-spr.face);
      } else if (spr.face > 0 && spr.midHead - role.midHead < 0) {
        spr.trunAround(-spr.face);
      }
      switch (spr.resID) {
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
          // The ai cycle only advances while t3 is at most 3. Higher t3 values leave ai and exp
          // untouched.
          if (spr.t3 <= 3) {
            if (spr.t3 == 3) {
              // From t3 3, go to ai 8 when getGod(4) is even and either the player's t3 is 0 or
              // resID is above 15. Otherwise back off through ai 7.
              if (getGod(4) % 2 == 0 && (role.t3 == 0 || spr.resID > 15)) {
                changeAi(spr, 8);
                return;
              }
              changeAi(spr, 7);
              return;
            }
            // exp counts calls since the last changeAi, which resets it to 0. A vertical midHead
            // gap under 30 is the trigger for ai 8.
            switch (spr.ai) {
              case 0:
                if (Math.abs(spr.midHead - role.midHead) < 30) {
                  changeAi(spr, 8);
                  return;
                }
                spr.exp++;
                // ai 0 waits 41 calls (exp over 40) before moving to ai 1.
                if (spr.exp > 40) {
                  changeAi(spr, 1);
                  return;
                }
                return;
              case 1:
                if (spr.t3 != 0) {
                  spr.changeState(0);
                }
                spr.exp++;
                if (spr.exp > 20) {
                  changeAi(spr, 2);
                  return;
                }
                return;
              case 2:
                spr.exp++;
                if (spr.exp < 20) {
                  if (Math.abs(spr.midHead - role.midHead) < 30) {
                    changeAi(spr, 8);
                    return;
                  }
                  npcAhead(spr);
                  return;
                }
                changeAi(spr, 3);
                return;
              case 3:
                if (Math.abs(spr.midHead - role.midHead) < 30) {
                  changeAi(spr, 8);
                  return;
                }
                spr.exp++;
                if (spr.exp < 10) {
                  npcAhead(spr);
                  return;
                }
                // Past 10, exp rises by 2 per call. From a reset, 9 calls advance, then exp 11, 13
                // and 15 retreat, and at 17 the next ai is chosen.
                spr.exp++;
                if (spr.exp < 17) {
                  npcBack(spr);
                  return;
                } else if (Math.abs(spr.midHead - role.midHead) < 30) {
                  changeAi(spr, 8);
                  return;
                } else {
                  changeAi(spr, 6);
                  return;
                }
              case 4:
                spr.exp++;
                if (spr.exp < 10) {
                  npcBack(spr);
                  return;
                }
                changeAi(spr, 5);
                return;
              case 5:
                spr.exp++;
                if (spr.exp > 14) {
                  changeAi(spr, 6);
                  return;
                }
                return;
              case 6:
                // Keeps advancing up to 43 calls unless the player's t3 is 3 to 8 while facing the
                // same way. In that case it retreats 9 calls and then waits in ai 5.
                if (role.t3 <= 2 || role.t3 >= 9 || role.face != spr.face) {
                  spr.exp++;
                  if (spr.exp < 44) {
                    npcAhead(spr);
                    return;
                  }
                  changeAi(spr, 0);
                  return;
                }
                spr.exp++;
                if (spr.exp < 10) {
                  npcBack(spr);
                  return;
                }
                changeAi(spr, 5);
                return;
              case 7:
                spr.exp++;
                if (spr.exp < 10) {
                  npcBack(spr);
                  return;
                }
                changeAi(spr, 1);
                return;
              case 8:
                if (spr.t3 != 2) {
                  spr.changeState(2);
                }
                // ai 8 holds state 2 for 8 calls when resID is below 18, and for 12 calls for
                // resIDs 18 to 20, then returns to ai 1.
                if (spr.resID < 18) {
                  spr.exp++;
                  if (spr.exp > 7) {
                    changeAi(spr, 1);
                    return;
                  }
                  return;
                }
                spr.exp++;
                if (spr.exp > 11) {
                  changeAi(spr, 1);
                  return;
                }
                return;
              default:
                return;
            }
          }
          break;
      }
    }
  }

  /**
   * Every ai switch restarts the exp counter, so each phase's limits count from 0.
   */
  private void changeAi(Sprite spr, int ai) {
    spr.ai = ai;
    spr.exp = 0;
  }
    /**
     * Keeps bgImg matching the current tile origin. After the first full paint it shifts the
     * cached image by exactly one cell and repaints only the column and/or row that came into
     * view. This assumes the origin moved at most one tile per axis since the last call.
     */
    public void rebuildBgimg(){
        if(isFirstCreate){
        	System.out.println("map");
        	
            drawBackImage();
            isFirstCreate = false;
        }else{
        	
            int sx_start = -x>>4;
            int sy_start = -y>>4;
            int iCurX = showCellW + 1;
            int iCurY = showCellH + 1;

            // If the origin is unchanged, bgImg is reused as is; sub-tile motion is handled by
            // drawBgImg.
            if(oldStartX != sx_start || oldStartY != sy_start ){
                //可见区域的最右一列和最下一行
                int sx_below = sx_start + iCurX - 1;
                int sy_below = sy_start + iCurY - 1;
                int cx;
                int cy;
                int t;
                int v;
                // Number of tiles per row of the tile sheet.
                int spWidth = mapTile.getWidth()>>4;
                int yAmount = this.showCellH;
                int x_start = 0;
                int y_start = 0;
                // Resets the clip so the shift copies are not cut down to the last single cell
                // painted.
                bgg.setClip(0, 0, bgImg.getWidth(), bgImg.getHeight());
                if(oldStartX != sx_start 
                        && oldStartY !=  sy_start ){
                    bgg.setColor(0);
                    bfg.setColor(0);

                    // Origin moved left and up, so content shifts right and down one cell.
                    if ( oldStartX > sx_start && oldStartY > sy_start ){
                        // Rows go bottom-up through the buffer so each row is read before the row
                        // above is copied over it.
                        for ( int i = yAmount - 1; i>=0 ; i-- )
                        {
                            bfg.fillRect( 0, 0, bgBufferImg.getWidth(), bgBufferImg.getHeight() );
                            bfg.drawImage( bgImg, 0, -i*cellHeight, 0 );
                            bgg.drawImage( bgBufferImg, cellWidth, (i+1)*cellHeight, 0);
                        }
                        // The new column is the leftmost. Cells outside the map are only filled
                        // with colour 0.
                        if(sx_start>=0&&sx_start<width){//某一列进入屏幕
                            for(int j = sy_start;j < sy_start + iCurY;j++){
                                if(j >= 0&&j < height){
                                     cy = (j - sy_start)<<4;
                                    bgg.setClip(x_start+0*cellWidth, y_start        + cy, cellWidth, cellHeight);
                                    bgg.fillRect(x_start+0*cellWidth, y_start        + cy, cellWidth, cellHeight);
                                    // Tile decode, the same in every branch: with spWidth=8 and
                                    // t=11, v=10 is sheet column 2, row 1. The sheet is drawn 32
                                    // px left and 16 px up under a one-cell clip, so only that
                                    // tile shows.
                                    t = Math.abs(mapbData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (0*cellWidth), -((v/spWidth)<<4) + (cy), 0);
                                    }   
                                    t = Math.abs(mapfData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (0*cellWidth), -((v/spWidth)<<4) + (cy), 0);
                                    }
                                }
                            }
                        }
                        if(sy_start>=0&&sy_start<height){//某一行进入屏幕
                            // Starts at sx_start+1 because the corner cell was already painted by
                            // the column loop.
                            for(int j = sx_start + 1;j < sx_start + iCurX;j++){
                                if(j >= 0&&j < width){
                                    cx = (j - sx_start)<<4;
                                    
                                    bgg.setClip(x_start + cx, y_start+0*cellHeight, cellWidth, cellHeight);
                                    bgg.fillRect(x_start + cx, y_start+0*cellHeight, cellWidth, cellHeight);
                                    t = Math.abs(mapbData[j][sy_start]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) +(0*cellHeight), 0);
                                    }   
                                    t = Math.abs(mapfData[j][sy_start]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) +(0*cellHeight), 0);
                                    }
                                }
                            }
                        }
                    }else if(oldStartX < sx_start 
                            && oldStartY >  sy_start ){
                        for(int i= yAmount - 1; i>=0; i--){
                            bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                            bfg.drawImage(bgImg,-cellWidth,-i*cellHeight, Graphics.TOP|Graphics.LEFT);
                            bgg.drawImage(bgBufferImg,0,(i+1)*cellHeight, Graphics.TOP|Graphics.LEFT);
                        }
                        if(sx_below>=0 && sx_below<width){
                            // Skips row sy_start, whose cells, including the corner, are painted
                            // by the row loop below.
                            for(int j = sy_start+1;j<sy_start+iCurY;j++){
                                if(j>=0&&j<height){
                                     cx = (sx_below - sx_start)<<4;
                                     cy = (j-sy_start)<<4;
                                    bgg.setClip(x_start+cx,
                                                y_start+cy,
                                                cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,
                                            y_start+cy,
                                            cellWidth,cellHeight);
                                    t = Math.abs(mapbData[sx_below][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[sx_below][j]);
                                    if(t != 0){
                                        v = t-1;
                                    	
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                }
                            }
                        }

                        if(sy_start>=0 && sy_start<height){
                            for(int j = sx_start;j<sx_start+iCurX;j++){
                                if(j>=0&&j<width){
                                    cx = (j-sx_start)<<4;
		                            bgg.setClip(x_start+cx,
		                                y_start+0*cellHeight,
		                                cellWidth,cellHeight);
		                            bgg.fillRect(x_start+cx,
		                                    y_start+0*cellHeight,
		                                    cellWidth,cellHeight);
		                            t = Math.abs(mapbData[j][sy_start]);
		                            if(t != 0){
		                                v = t-1;
		                                bgg.drawImage(mapTile,
		                                        x_start+cx-((v%spWidth)<<4) ,
		                                        y_start+0*cellHeight-((v/spWidth)<<4) ,
		                                        Graphics.TOP | Graphics.LEFT);
		                            }
		                            t = Math.abs(mapfData[j][sy_start]);
		                            if(t != 0){
		                                v = t-1;
		                                bgg.drawImage(mapTile,
		                                        x_start+cx-((v%spWidth)<<4) ,
		                                        y_start+0*cellHeight-((v/spWidth)<<4) ,
		                                        Graphics.TOP | Graphics.LEFT);
		                            }
                                }
                            }
                        }
                    }else if(oldStartX > sx_start 
                            && oldStartY <  sy_start ){
                        // Content moves right and up: rows go top-down through the buffer so each
                        // row is read before the row below is copied over it.
                        for(int i = 0; i < yAmount; i++){
                            bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                            bfg.drawImage(bgImg,0,-(i+1)*cellHeight, Graphics.TOP|Graphics.LEFT);
                            bgg.drawImage(bgBufferImg,cellWidth,i*cellHeight, Graphics.TOP|Graphics.LEFT);
                        }
                        if(sx_start>=0 && sx_start<width){
                            for(int j = sy_start;j<sy_start+iCurY;j++){
                                if(j>=0&&j<height){
                                     cy = (j-sy_start)<<4;
                                    bgg.setClip(x_start+0*cellWidth,
                                                y_start+cy,
                                                cellWidth,cellHeight);
                                    bgg.fillRect(x_start+0*cellWidth,
                                            y_start+cy,
                                            cellWidth,cellHeight);
                                    t = Math.abs(mapbData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[sx_start][j]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start-((v%spWidth)<<4) ,
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP | Graphics.LEFT);
                                    }
                                }
                            }
                        }

                        if(sy_below>=0 && sy_below<height){//某一行进入屏幕
                            // Skips column sx_start, already painted by the column loop.
                            for(int j = sx_start+1;j<sx_start+iCurX;j++){
                                if(j>=0&&j<width){
                                     cx = (j-sx_start)<<4;
                                     cy = (sy_below-sy_start)<<4;
                                    bgg.setClip(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    t = Math.abs(mapbData[j][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[j][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                }
                            }
                        }
                    }else if(oldStartX < sx_start 
                            && oldStartY < sy_start ){
                        //整图向左上移一格，再补画最右一列和最下一行
                        bgg.drawImage(bgImg, -cellWidth, -cellHeight, 0);
                        if(sx_below>=0 && sx_below<width){
                            for(int k = sy_start;k<sy_start+iCurY;k++){
                                if(k>=0&&k<height){
                                     cx = (sx_below-sx_start)<<4;
                                     cy = (k-sy_start)<<4;
                                    bgg.setClip(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    t = Math.abs(mapbData[sx_below][k]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[sx_below][k]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                }
                            }
                        }

                        if(sy_below>=0 && sy_below<height){
                            // Stops one short of sx_below, whose cell in this row the column loop
                            // already painted.
                            for(int k = sx_start;k<sx_start+iCurX - 1;k++){
                                if(k>=0&&k<width){
                                     cx = (k-sx_start)<<4;
                                     cy = (sy_below-sy_start)<<4;
                                    bgg.setClip(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    bgg.fillRect(x_start+cx,y_start+cy,cellWidth,cellHeight);
                                    t = Math.abs(mapbData[k][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                    t = Math.abs(mapfData[k][sy_below]);
                                    if(t != 0){
                                        v = t-1;
                                        bgg.drawImage(mapTile,
                                                x_start+cx-((v%spWidth)<<4),
                                                y_start+cy-((v/spWidth)<<4),
                                                Graphics.TOP|Graphics.LEFT);
                                    }
                                }
                            }
                        }
                    }
                    //更新旧的起始点
                    oldStartX = sx_start;
                    oldStartY = sy_start;

                }
                else if ( oldStartX != sx_start )
                {						
                        if ( oldStartX < sx_start )
                        {					
                            int SX;
                            // Each strip copies the same row shifted one cell left. cellWidth
                            // stands in as the row height here, which is one place that needs
                            // cellWidth == cellHeight.
                            for ( int i = yAmount; i>=0 ; i-- )
                            {
                                int iTemp = i*cellWidth;
                                bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                                bfg.drawImage( bgImg, -cellWidth, -iTemp, 0 );
                                bgg.drawImage( bgBufferImg, x_start, iTemp, 0);
                            }					
        
                            //某一列进入屏幕
                            if ( sx_below>= 0 && sx_below < width )
                            {
                                // Left edge of the last cached column: showCellW*16, for example
                                // 240 when showCellW is 15.
                                SX = x_start + ((sx_below - sx_start)<<4);
                                for ( int j  = sy_start; j < sy_start+iCurY; j++ )
                                {
                                    if(j >= 0&&j < height){
                                        t = Math.abs(mapbData[sx_below][j]);
                                        cy = y_start + ((j - sy_start)<<4);
                                        bgg.setClip( SX,cy,cellWidth,cellHeight);
                                        bgg.fillRect( SX,cy,cellWidth,cellHeight);
        		                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
                                        t =  Math.abs(mapfData[sx_below][j]);
                                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
                                    }
                                }
                            }

                            //更新旧的起始点
                            oldStartX = sx_start;

                            // Returns early so oldStartY, which did not change, is left alone.
                            return;
                        }
                        else if ( oldStartX > sx_start )
                        {
                            int SX;
                            
                            for ( int i = yAmount; i>=0 ; i-- )
                            {
                                int iTemp = i<<4;
                                
                                bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                                bfg.drawImage( bgImg, 0, -iTemp, 0 );
                                bgg.drawImage( bgBufferImg,cellWidth , iTemp, 0);
                            }
                        
        
                            //某一列进入屏幕
                            if ( sx_start >= 0 && sx_start < width )
                            {
                                SX = x_start + 0*cellWidth;
                                for ( int j  = sy_start; j < sy_start+iCurY; j++ )
                                {
        	                        if(j >= 0&&j < height){
                                        t = Math.abs(mapbData[sx_start][j]);
                                        cy = y_start + ((j - sy_start)<<4);
        		                        bgg.setClip( SX, cy, cellWidth, cellHeight );
                                        bgg.fillRect( SX, cy, cellWidth, cellHeight );
        
                                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
                                        t =  Math.abs(mapfData[sx_start][j]);
                                        if ( t != 0 )
                                        {
                                            v = t - 1;
                                            //新画入的图片
                                            bgg.drawImage( mapTile, 
                                                           SX-(v%spWidth<<4) , 
                                                           cy-(v/spWidth<<4),
                                                           Graphics.TOP|Graphics.LEFT );
                                        }
        	                        }
                                }
                            }	
                        
                            //更新旧的起始点
                            oldStartX = sx_start;
        
                            return;
                        }
                }else if ( oldStartY != sy_start )
                {
                    if ( oldStartY < sy_start )
                    {
                        int SY;
                        // Content moves up one row. Going top-down, row j is read before row j+1
                        // is copied onto it.
                        for ( int j  = 1; j <= yAmount; j++ )
                        {
                            int iTemp = j*cellHeight;
                            bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                            bfg.drawImage( bgImg, 0, -iTemp, 0 );
                            bgg.drawImage( bgBufferImg, 0, iTemp-cellHeight, 0);
                        }
                    
    
                        //某一行进入屏幕
                        if ( sy_below >= 0 && sy_below < height )
                        {
                            // Top of the last cached row: showCellH*16.
                            SY = y_start+((sy_below - sy_start)<<4);
                            for ( int i=sx_start;i< sx_start+iCurX; i++ )
                            {
                                if(i >= 0 && i < width){
    	                            t = Math.abs(mapbData[i][sy_below]);
                                    
                                    cx = x_start + ((i - sx_start)<<4);
                                    bgg.setClip( cx, SY, cellWidth, cellHeight );
                                    bgg.fillRect( cx, SY, cellWidth, cellHeight );
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
                                    t = Math.abs(mapfData[i][sy_below]);
        
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
                                }
                            }
                        }
                    
                    
                        //更新旧的起始点
                        oldStartY = sy_start;
                      
                        return;
                    }
                    else if ( oldStartY > sy_start )
                    {
                      
                        int SY;
                      
                        // Content moves down. Going bottom-up keeps each row from being
                        // overwritten before it is copied.
                        for ( int i = yAmount; i>=0 ; i-- )
                        {
                            int iTemp = i<<4;
                          
                            bfg.fillRect(0,0,bgBufferImg.getWidth(),bgBufferImg.getHeight());
                            bfg.drawImage( bgImg, 0, -iTemp, 0 );
                            bgg.drawImage( bgBufferImg, 0, (i+1)<<4 , 0);
                        }
                      
    
                        //某一行进入屏幕
                        if ( sy_start>= 0 && sy_start < height )
                        {
                            SY = y_start;
                            for ( int i  = sx_start; i < sx_start+iCurX; i++ )
                            {
    	                        if( i>= 0&&i<width){
    	                            
                                    t = Math.abs(mapbData[i][sy_start]);
                                    cx = x_start + ((i-sx_start)<<4);
    		                        bgg.setClip( cx, SY, cellWidth, cellHeight );
                                    bgg.fillRect( cx, SY, cellWidth, cellHeight );
    	
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        //新画入的图片
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
                                    t =  Math.abs(mapfData[i][sy_start]);
                                    if ( t != 0 )
                                    {
                                        v = t - 1;
                                        //新画入的图片
                                        bgg.drawImage( mapTile, 
                                                       cx-(v%spWidth<<4) , 
                                                       SY-(v/spWidth<<4),
                                                       Graphics.TOP|Graphics.LEFT );
                                    }
    	                        }
                            }
                        }					
                    
                        //更新旧的起始点
                        oldStartY = sy_start;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Full repaint of the cached background for the current tile origin. The image is cleared to
     * colour 0 first, so cells outside the map stay that colour.
     */
    public void drawBackImage(){
        bgg.setColor(0);
        bgg.fillRect(0, 0, bgImg.getWidth(), bgImg.getHeight());

        int sx_start = -x>>4;
        int sy_start = -y>>4;
        int sx_end = showCellW + sx_start+1;
        int sy_end = showCellH + sy_start+1;
        // Number of tiles per row of the tile sheet.
        int spWidth = mapTile.getWidth()>>4;
        for(int j=sy_start;j<sy_end;j++){
            int cy = (j-sy_start)<<4;

            if(j>=0&&j<height){
                for(int i = sx_start;i < sx_end;i++){
                    int t;
                    int v;


                    if(i>=0&&i<width){
                         t = Math.abs(mapbData[i][j]);
                        int cx = (i-sx_start)<<4;
                        // Clip to one cell so drawing the whole sheet shows only the chosen tile.
                        bgg.setClip(cx, cy, cellWidth, cellHeight);
                        if(t != 0){
                            v = t-1;
                            bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                            // Each tile is also drawn a second time, gameWidth/2 pixels further
                            // right.
                            bgg.setClip(Game.gameWidth/2 + cx, cy, cellWidth, cellHeight);
                            bgg.drawImage(mapTile, Game.gameWidth/2 + -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                        }
                         t = Math.abs(mapfData[i][j]);
                        if(t != 0){
                            v = t-1;
                            // Re-clips because the copy at gameWidth/2 may have moved the clip off
                            // this cell.
                            bgg.setClip(cx, cy, cellWidth, cellHeight);
                            bgg.drawImage(mapTile, -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                            bgg.setClip(Game.gameWidth/2 +cx, cy, cellWidth, cellHeight);
                            bgg.drawImage(mapTile, Game.gameWidth/2 + -((v%spWidth)<<4) + (cx), -((v/spWidth)<<4) + (cy), 0);
                        }

                    }

                }
            }
        }
        // Records the origin that rebuildBgimg compares against on the next frame.
        oldStartX = sx_start;
        oldStartY = sy_start;
        // Leaves the clip at the game size, not the bgImg size.
        bgg.setClip(0,0,gameWidth,gameHeight);
    }
    
    /**
     * Draws the cached image at the sub-tile remainder, always between -15 and 0. For x=-37,
     * (-x)>>4<<4 is 32 and viewx is -5; for x=5, it is -16 and viewx is -11.
     */
    private void drawBgImg(Graphics g){

         int viewx = x+(-x>>4<<4);
         int viewy = y+(-y>>4<<4);
         g.setClip(0, 0, gameWidth, gameHeight);
    	 g.drawImage(bgImg, viewx, viewy, 0);   
    }
    

    public void inGame(Graphics g) {
        switch (instate) {

            case 31:

                break;

        }

    }

    /**
     * Draw order sets layering: background, then adorns, then particles, then sprites, then
     * drawHp, each over the last.
     */
    public void drawBackMap(Graphics g){

        // Must run before drawBgImg so the cached image matches this frame's origin.
        rebuildBgimg();
        drawBgImg(g);

        int   i;

       

        // Assumes vAdorn holds at least adoMax entries. adoMax is a byte, so at most 127 are
        // drawn.
        for(i=0;i<adoMax;i++){
            if(isAdornAtScreen(vAdorn[i])){
                vAdorn[i].draw(g, x, y);
            }
        }

        for (i = 0; i < parSize; i++) {
            // Null particle slots are skipped.
            if (vPar[i] != null) {

                vPar[i].paint(g, x, y);
            }
        }
        // Allocated every frame. vSprite must hold at least spriteSize entries.
        int[] spdata = new int[spriteSize];
        int[] sp_y_data = new int[spriteSize];

        int showMax = 0;

        for ( i = 0; i < sp_y_data.length; i++ )
        {
            if ( isSpriteAtScreen( vSprite[i] ) )
            {
            	// Sort key is the sprite's bottom edge in map coordinates.
            	sp_y_data[showMax] = vSprite[i].mapy + vSprite[i].height;
                spdata[showMax] = i;
                showMax++;
            }
        }
        int j;
        int iTemp1;
        // Depth sorting runs only while vVariable[2].value is below 5; otherwise sprites draw in
        // index order. vVariable needs at least three entries.
        if(vVariable[2].value < 5){
        // Exchange sort, ascending by bottom edge, over visible sprites only, so the cost is
        // quadratic in showMax.
        for ( i = 0; i < showMax; i++ )
        {
            for ( j = i+1; j < showMax; j++ )
            {
            	if ( sp_y_data[i] > sp_y_data[j] )
                {
                    iTemp1 = sp_y_data[i];
                    sp_y_data[i] = sp_y_data[j];
                    sp_y_data[j] = iTemp1;

                    iTemp1 = spdata[i];
                    spdata[i] = spdata[j];
                    spdata[j] = iTemp1;
                }
            }}//for j
        }

        // Later draws cover earlier ones, so a sprite whose bottom edge is lower on the map
        // appears in front.
        for ( i = 0; i < showMax; i++ )
        {
            vSprite[spdata[i]].draw(g, x,y);

        }
      
       
       
        drawHp(g);

    }
    /**
     * posX == -1 requests horizontal centring, so -1 cannot be used as a literal position. The
     * centred value is a left edge: SCREEN_W 240 and text width 60 give 90. A negative shadowColor
     * turns the outline off; g2 must be set before calling.
     */
    static void renderText(String text, int posX, int posY, int color, int shadowColor, int anchor){
	       if(posX == -1){
	            posX = (Game.SCREEN_W - Game.font.stringWidth(text)) / 2;
	        }

	       g2.setFont(font1);
	        
	        // Four one-pixel offsets draw an outline. The main text is drawn last so it stays on
	        // top.
	        if(shadowColor >= 0){
	        	g2.setColor(shadowColor);
	        	g2.drawString(text, posX + 1, posY,anchor);
	        	g2.drawString(text, posX - 1, posY,anchor);
	        	g2.drawString(text, posX, posY + 1,anchor);
	        	g2.drawString(text, posX, posY - 1,anchor);
	        }
	        g2.setColor(color);
	        g2.drawString(text, posX, posY,anchor);
	    }
	    
	    /**
	     * Same as renderText, but the main colour is given as separate red, green and blue parts.
	     */
	    static void renderText1(String text, int posX, int posY, int red,int green,int blue, int shadowColor, int anchor){
		       if(posX == -1){
		            posX = (Game.SCREEN_W - Game.font.stringWidth(text)) / 2;
		        }

		       g2.setFont(font1);
		        
		        if(shadowColor >= 0){
		        	g2.setColor(shadowColor);
		        	g2.drawString(text, posX + 1, posY,anchor);
		        	g2.drawString(text, posX - 1, posY,anchor);
		        	g2.drawString(text, posX, posY + 1,anchor);
		        	g2.drawString(text, posX, posY - 1,anchor);
		        }
		        g2.setColor(red,green,blue);
		        g2.drawString(text, posX, posY,anchor);
		    }



	//文字
	public static Image[] Img_Word = null;
	//底板
	public static Image[] Img_Baseboard = null;

	public void drawPM(Graphics g) {
		// The screen size is refreshed from gameWidth and gameHeight on every frame.
		SCREEN_W = gameWidth;
		SCREEN_H = gameHeight;
		if (!TimFact) {
			timer = System.currentTimeMillis();
			TimFact = true;
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0x0);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(redBackImg, 0, 0, 0);
		// Anchor 17 centres this image horizontally on x. The other images use anchor 0, so their
		// x is the left edge.
		g.drawImage(imgsound[2], SCREEN_W / 2 - imgsound[0].getWidth() / 2 - 15,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2 - 20, 17);
		g.drawImage(imgsound[0], SCREEN_W / 2 - imgsound[0].getWidth() / 2 + 15,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2 - 20, 0);

		// Only the leftmost vool * 11 pixels of the filled bar show through this clip, so vool 5
		// reveals 55 px. The clip is reset before the text and arrows are drawn.
		g.setClip(SCREEN_W / 2 - imgsound[0].getWidth() / 2 + 15, SCREEN_H / 2 - imgsound[1].getHeight() / 2 - 20,
				vool * 11, 45);
		g.drawImage(imgsound[1], SCREEN_W / 2 - imgsound[0].getWidth() / 2 + 15,
				SCREEN_H / 2 - imgsound[1].getHeight() / 2 - 20, 0);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		renderText1("请触摸左右箭头调整音量大小", SCREEN_W / 2 - 7 * 15, SCREEN_H - 150, 84, 255, 0, 0, 20);
		g.drawImage(imgsound[4], SCREEN_W / 2 + imgsound[0].getWidth() / 2 + 50,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2, 0);
		g.drawImage(imgsound[5], SCREEN_W / 2 - imgsound[0].getWidth() / 2 - 80,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2, 0);
		long timer1 = System.currentTimeMillis();
		// The start time is latched once while TimFact is false. The hint box shows from 5 s to 8
		// s. Clearing TimFact at 8 s makes the next frame restart the clock, so the hint repeats
		// every 8 s.
		if (timer1 - timer >= 5 * 1000) {
			g.setColor(-1);
			g.drawRoundRect(SCREEN_W / 2 - 35, SCREEN_H - 120, 120, 60, 2, 3);
			renderText("请触摸左右箭头", SCREEN_W / 2 - 2 * 15, SCREEN_H - 115, -1, 0, 20);
			renderText("调整音量大小", SCREEN_W / 2 - 2 * 15, SCREEN_H - 85, -1, 0, 20);
			if (timer1 - timer >= 8 * 1000) {
				TimFact = false;
			}
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	public void draw(Image img, int i, int j, int y, Graphics g) {

		g.setClip(0, 0, gameWidth, gameHeight);
		// Shows strip i (1-based) of an image cut into j equal horizontal strips, centred across
		// the screen. A 280 px image with j = 7 and i = 6 gives 40 px strips starting at y 200.
		g.drawRegion(img, 0, (img.getHeight() / j) * (i - 1), img.getWidth(), img.getHeight() / j, 0,
				gameWidth - img.getWidth() >> 1, y, 20);
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	public void drawBase(Image img, int x, int y, Graphics g) {
		g.setClip(0, 0, gameWidth, gameHeight);
		// The image is centred on screen, then shifted by x and y.
		g.drawImage(img, (gameWidth - img.getWidth() >> 1) + x, (gameHeight - img.getHeight() >> 1) + y, 20);
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	public void drawDialogue(Graphics g) {
		int i = 0;
		g.setClip(0, 0, gameWidth, gameHeight);
		switch (Switch) {
		case 0: // 游戏菜单框
			// Menu images load lazily on the first draw and are kept for later frames.
			try {
				for (i = 0; i < 5; i++) {
					if (this.GameMenu[i] == null)
						this.GameMenu[i] = Image.createImage("/gamemenu" + i + ".png");
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				if (this.g_menuBg == null)
					this.g_menuBg = Image.createImage("/g_menubg.png");

				// Anchor 3 centres the background on the screen.
				g.drawImage(this.g_menuBg, gameWidth >> 1, gameHeight >> 1, 3);

				g.drawImage(this.GameMenu[0], 154, 158, 0);
				g.drawImage(this.GameMenu[1], 221, 158, 0);
				g.drawImage(this.GameMenu[2], 288, 158, 0);
				g.drawImage(soundSet == 0 ? this.GameMenu[4] : this.GameMenu[3], 221, soundSet == 0 ? 98 : 101, 0);

				if (PressedPoi(154, 158, this.GameMenu[0].getWidth(), this.GameMenu[0].getHeight())) {
					menuPoint = 0;
					// Menu choices map to menuPoint 0, 2 and 3, never 1. keyPressed(-5) then runs
					// them as if the select key had been pressed.
					keyPressed(-5);
				} else if (PressedPoi(221, 158, GameMenu[1].getWidth(), GameMenu[1].getHeight())) {
					menuPoint = 2;
					keyPressed(-5);
				} else if (PressedPoi(288, 158, GameMenu[2].getWidth(), GameMenu[2].getHeight())) {
					menuPoint = 3;
					keyPressed(-5);
				}

				// 点击声音图标切换音效开关
				if (PressedPoi(221, 109, GameMenu[3].getWidth(), GameMenu[3].getHeight())) {
					if (soundSet == 0) {
						soundSet = 1;
					} else if (soundSet == 1) {
						soundSet = 0;
					}
				}

				if (soundSet == 1) {
					System.out.println("m:" + "88");
				} else if (soundSet == 0) {
					stopMusic();
				}
			} catch (Exception e) {
			}
			break;
		case 1:
			// Boards and word sheets are loaded only when their slot is still null. They sit in
			// static arrays, so every dialog shares them.
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[4], 6, 7, (gameHeight >> 1) + 10 - 40, g);
			// Strip 1 of the 4-strip word2 sheet closes nearly every dialog.
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 2:
			if (this.Img_Baseboard[3] == null) {
				this.Img_Baseboard[3] = loadImage("/mybaseboard3.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[3], 0, 0, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 10 - 18, g);
			break;
		case 3:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[4], 2, 7, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 4:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 4, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 5:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[1] == null) {
				this.Img_Word[1] = loadImage("/word1.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[4], 1, 7, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[1], 4, 5, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 6:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 2, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 7:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 3, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 8:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[3], 3, 8, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[4], 5, 7, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 9:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[3], 1, 8, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[3], 4, 8, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[3], 2, 8, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 10:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[4], 4, 7, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[4], 3, 7, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 11:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[3], 5, 8, (gameHeight >> 1) + 10 - 60, g);
			draw(this.Img_Word[3], 6, 8, (gameHeight >> 1) + 40 - 60, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 70 - 60, g);
			draw(this.Img_Word[4], 7, 7, (gameHeight >> 1) + 100 - 60, g);
			break;
		case 12:
			if (this.Img_Baseboard[1] == null) {
				this.Img_Baseboard[1] = loadImage("/mybaseboard1.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			if (this.Img_Word[1] == null) {
				this.Img_Word[1] = loadImage("/word1.png");
			}
			if (this.Img_Word[5] == null) {
				this.Img_Word[5] = loadImage("/word5.png");
			}
			drawBase(this.Img_Baseboard[1], 0, 0, g);
			draw(this.Img_Word[3], 7, 8, 22, g);
			draw(this.Img_Word[3], 8, 8, 67, g);
			draw(this.Img_Word[5], 1, 3, 112, g);
			draw(this.Img_Word[1], 1, 5, 157, g);
			draw(this.Img_Word[1], 2, 5, 202, g);
			draw(this.Img_Word[1], 3, 5, 247, g);
			draw(this.Img_Word[1], 5, 5, 287, g);
			break;
		case 13:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[5] == null) {
				this.Img_Word[5] = loadImage("/word5.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[5], 2, 3, (gameHeight >> 1) + 50 - 40, g);
			break;
		default:
			break;
		}
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	public void drawCycle(Graphics g, int i) {
		g.drawImage(Img_jineng[5], gameWidth - Img_jineng[5].getWidth(),
				(gameHeight - Img_jineng[5].getHeight() >> 1) - Img_jineng[5].getHeight(), 20);
		g.drawImage(Img_jineng[1], 0, gameHeight - Img_jineng[1].getHeight() - 10, 20);
		g.drawImage(Img_jineng[2], gameWidth - Img_jineng[2].getWidth(), gameHeight - Img_jineng[2].getHeight() - 10,
				20);

		// Each nested test adds one more icon: i = 0 draws only icons 5, 1 and 2, and i of 5 or
		// more draws all eight.
		if (i != 0) {
			g.drawImage(Img_jineng[3], gameWidth - Img_jineng[3].getWidth(),
					(gameHeight - Img_jineng[3].getHeight() >> 1) - (Img_jineng[3].getHeight() << 1), 20);
			if (i != 1) {
				g.drawImage(Img_jineng[7], gameWidth - Img_jineng[7].getWidth(), gameHeight - Img_jineng[7].getHeight() >> 1,
						20);
				if (i != 2) {
					g.drawImage(Img_jineng[8], 0, (gameHeight >> 1) - (Img_jineng[8].getHeight() << 1), 20);
					if (i != 3) {
						g.drawImage(Img_jineng[9], 0, (gameHeight >> 1) - Img_jineng[9].getHeight(), 20);
						if (i != 4) {
							g.drawImage(Img_jineng[0], Img_jineng[0].getWidth(),
									(gameHeight - Img_jineng[0].getHeight() >> 1) - Img_jineng[0].getHeight(), 20);
						}
					}
				}
			}
		}
	}

	public void drawSkills(Graphics g) {
		int i = 0;
		if (isMan) {
			// The loop passes every level from 0 up to role.ai, so lower icons are drawn again on
			// each pass. A negative role.ai draws nothing.
			while (i <= this.role.ai) {
				drawCycle(g, i);
				i += 1;
			}
		} else {
			while (i <= this.role.ai) {
				drawCycle(g, i);
				i += 1;
			}
		}
	}

	/**
	 * Fixed layout showing every skill icon at once, offset from the screen edges and the vertical
	 * centre.
	 */
	public void drawFingertips(Graphics g) {
		g.drawImage(Img_jineng[3], gameWidth - Img_jineng[3].getWidth() - 20,
				(gameHeight - Img_jineng[3].getHeight() >> 1) - (Img_jineng[3].getHeight() << 1) + 10 - 4, 20);
		g.drawImage(Img_jineng[5], gameWidth - Img_jineng[5].getWidth() - 60,
				(gameHeight - Img_jineng[5].getHeight() >> 1) - Img_jineng[5].getHeight() - 10, 20);
		g.drawImage(Img_jineng[7], gameWidth - Img_jineng[7].getWidth() - 60,
				(gameHeight - Img_jineng[7].getHeight() >> 1) - 10, 20);
		g.drawImage(Img_jineng[2], gameWidth - Img_jineng[2].getWidth(),
				gameHeight - Img_jineng[2].getHeight() * 3 - 10 - 40 - 5 - 10, 20);
		g.drawImage(Img_jineng[6], gameWidth - Img_jineng[6].getWidth() - 20,
				(gameHeight - Img_jineng[6].getHeight() >> 1) + Img_jineng[6].getHeight() - 20, 20);

		g.drawImage(Img_jineng[0], Img_jineng[0].getWidth() + 10,
				(gameHeight - Img_jineng[0].getHeight() >> 1) - Img_jineng[0].getHeight() - 3, 20);
		g.drawImage(Img_jineng[1], Img_jineng[1].getWidth() + 10, (gameHeight - Img_jineng[1].getHeight() >> 1) + 2,
				20);

		g.drawImage(Img_jineng[8], 0, (gameHeight >> 1) - (Img_jineng[8].getHeight() << 1) - 10, 20);
		g.drawImage(Img_jineng[9], 0, (gameHeight >> 1) - Img_jineng[9].getHeight(), 20);
		g.drawImage(Img_jineng[4], 0, gameHeight - (Img_jineng[4].getHeight() + 10) * 3 + 20 + 10, 20);
	}

	/*绘制装备菜单*/
	public void drawEquipmentBox(Graphics g) {
		int changeX = 120;
		int changeY = -40;
		// 复制当前要显示的装备列表(仓库或人物装备)
		if (state == 69 || state == 72) {
			// A fresh copy is taken every frame. States 69 and 72 list the storehouse, and every
			// other state lists the role's equipment.
			roleEquipMenu1 = new byte[storeHouseBox.length];
			for (int i = 0; i < storeHouseBox.length; i++) {
				roleEquipMenu1[i] = storeHouseBox[i];
			}
		} else {
			roleEquipMenu1 = new byte[roleEquipBox.length];
			for (int i = 0; i < roleEquipBox.length; i++) {
				roleEquipMenu1[i] = roleEquipBox[i];
			}
		}
		// 装备栏
		for (int i = 0; i <= 5; i++) {
			for (int j = 0; j <= 5; j++) {
				g.drawImage(imgBox, 10 + imgBox.getWidth() * j + changeX,
						(gameHeight >> 1 >> 1) + 30 + imgBox.getHeight() * i + changeY, 20);
				for (int z = 0; z < equipImg.length; z++) {
					// A cell is filled only when its index falls inside the copied list, the
					// stored byte indexes a non-null entry of equipImg, and some non-null equipImg
					// entry sits at or after that index. Stored values must lie in
					// 0..equipImg.length-1, since a byte above 127 reads as negative and indexes
					// out of range.
					if(i*6+j<roleEquipMenu1.length&&equipImg[z] != null
							&& z >= roleEquipMenu1[i * 6 + j]
							&& equipImg[roleEquipMenu1[i * 6 + j]] != null) {
						
					// The item is inset 3 px inside its frame cell.
					g.drawImage(equipImg[roleEquipMenu1[i * 6 + j]], 10 + 3 + imgBox.getWidth() * j + changeX,
							(gameHeight >> 1 >> 1) + 30 + 3 + imgBox.getHeight() * i + changeY, 20);
					}
				}
			}
		}
	}


	public void drawEquipment(Graphics c) {
		int i, sfx = 45, sfy = 18, fx = 77, fw = 40, changeX = 80, judgment;
		// The grid is drawn from a fresh copy of the static roleEquipBox, reallocated on every
		// call.
		roleEquipMenu1 = new byte[roleEquipBox.length];
		for (i = 0; i < roleEquipBox.length; i++)
			roleEquipMenu1[i] = roleEquipBox[i];
		// Each resource is loaded once and kept in a field; drawAttribute shares these fields, so
		// whichever screen runs first loads them. imgSelFont, imgBox and equipImg are not loaded
		// here and must already be set.
		if (imgSelArr == null)
			imgSelArr = loadImage("/selarr.png");
		if (imgSelBack == null)
			imgSelBack = loadImage("/selback.png");
		if (animBetDragon == null)
			animBetDragon = new Animation[2];
		// If loading fails, the trace is printed and the Animation stays allocated but unloaded.
		// Because the slot is no longer null, loading is never retried.
		if (animBetDragon[0] == null) {
			animBetDragon[0] = new Animation();

			try {
				animBetDragon[0].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/m.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (animBetDragon[1] == null) {
			animBetDragon[1] = new Animation();
			try {
				animBetDragon[1].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/w.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (imgBetDragon == null)
			imgBetDragon = new Image[2];
		if (imgBetDragon[0] == null)
			imgBetDragon[0] = loadImage("/man.png");
		if (imgBetDragon[1] == null)
			imgBetDragon[1] = loadImage("/women.png");
		// Index 0 is used when isMan is true and 1 otherwise, for both the animation and its
		// image.
		if (isMan)
			judgment = 0;
		else
			judgment = 1;
		c.drawImage(imgSelBack, 0, 0, 0);
		if (redBackImg == null)
			redBackImg = loadImage("/red.png");
		c.drawImage(redBackImg, 0, 0, 0);
		drawFrame(c, sfx, sfy, gameWidth - 90, 60);
		c.setClip(94, 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
		// imgSelFont is a vertical strip of five equal labels, and the clip shows one fifth of it.
		// Shifting y by (judgment - 1) fifths picks the label: with a height of 100, judgment 0
		// draws at y = -16, so rows 20–39 fall inside the clip at 4..24; judgment 1 shows rows
		// 0–19.
		c.drawImage(imgSelFont, 94, (judgment - 1) * imgSelFont.getHeight() / 5
				+ 4, 0);
		animBetDragon[judgment].draw(
				c,
				imgBetDragon[judgment],
				117,
				70,
				animBetDragon[judgment].m_actions[animBetDragon[judgment].t3][animBetDragon[judgment].t1 * 2],
				1);
		updateDraw(animBetDragon[judgment]);
		c.setClip(0, 0, gameWidth, gameHeight);
		// With fx = 77 and fw = 40 the height is gameHeight + 3, so the frame runs 3 pixels past
		// the bottom edge.
		drawFrame(c, 0, fx, gameWidth, gameHeight - fx + fw + fw);
		
		c.setClip(0, 0, gameWidth, gameHeight);
		// 九宫格及格子图片
		for (i = 0; i <= 5; i++) {
			for (int j = 0; j <= 5; j++) {
				// The rows start a quarter of the screen down, plus 30: with gameHeight 320 the
				// first row is at y 110.
				c.drawImage(imgBox,
						imgBox.getWidth() * j + 10 + changeX, 
						(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30, 
						Graphics.TOP | Graphics.LEFT);
				for (int z = 0; z < equipImg.length; z++) {
					// The cell index is i * 6 + j. The stored byte is used
					// directly as an index into equipImg, so it must be non-negative and below
					// equipImg.length. Cells past the copy's length show only the empty box.
					if (i * 6 + j < roleEquipMenu1.length
							&& equipImg[z] != null
							&& z >= roleEquipMenu1[i * 6 + j]
							&& equipImg[roleEquipMenu1[i * 6 + j]] != null) {
						c.drawImage(
								equipImg[roleEquipMenu1[i * 6 + j]],
								imgBox.getWidth() * j + 10 + 3 + changeX,
								(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30 + 3,
								Graphics.TOP | Graphics.LEFT);

					}
				}
			}

		}
	}

	public void drawAttribute(Graphics c) {
		if (imgSelArr == null)
			imgSelArr = loadImage("/selarr.png");
		if (imgSelBack == null)
			imgSelBack = loadImage("/selback.png");
		if (imgSkill == null) {
			// The array size (5 or 6) and file names follow isMan at first load only. Later
			// changes to isMan keep the cached array.
			imgSkill = new Image[isMan ? 5 : 6];
			for (int i = 0; i < imgSkill.length; i++) {
				if (imgSkill[i] == null)
					imgSkill[i] = loadImage("/jn" + (isMan ? "" : "m") + i
							+ ".png");
			}
		}
		if (animBetDragon == null)
			animBetDragon = new Animation[2];
		if (animBetDragon[0] == null) {
			animBetDragon[0] = new Animation();
			try {
				animBetDragon[0].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/m.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (animBetDragon[1] == null) {
			animBetDragon[1] = new Animation();
			try {
				animBetDragon[1].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/w.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (imgBetDragon == null)
			imgBetDragon = new Image[2];
		if (imgBetDragon[0] == null)
			imgBetDragon[0] = loadImage("/man.png");
		if (imgBetDragon[1] == null)
			imgBetDragon[1] = loadImage("/women.png");
		int sfx = 45, sfy = 18, fx = 77, fw = 40, judgment;
		if (isMan)
			judgment = 0;
		else
			judgment = 1;
		c.drawImage(imgSelBack, 0, 0, 0);
		if (redBackImg == null)
			redBackImg = loadImage("/red.png");
		c.drawImage(redBackImg, 0, 0, 0);
		drawFrame(c, sfx, sfy, gameWidth - 90, 60);
		c.setClip(94, 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
		c.drawImage(imgSelFont, 94, (judgment - 1) * imgSelFont.getHeight() / 5
				+ 4, 0);
		animBetDragon[judgment].draw(
				c,
				imgBetDragon[judgment],
				117,
				70,
				animBetDragon[judgment].m_actions[animBetDragon[judgment].t3][animBetDragon[judgment].t1 * 2],
				1);
		updateDraw(animBetDragon[judgment]);
		c.setClip(0, 0, gameWidth, gameHeight);
		drawFrame(c, 0, fx, gameWidth, gameHeight - fx + fw + fw);
		c.setClip(0, 0, gameWidth, gameHeight);
		// skill list: the second character's names start at index 5
		int copyi = 0;
		int copyLength = 5;
		if (judgment == 1) {
			copyi = 5;
			copyLength = imgSkill.length;
		}
		for (int i = 0; i < copyLength; i++) {
			c.drawImage(imgBox, (gameWidth >> 1 >> 1) + 10,
					(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30,
					Graphics.TOP | Graphics.LEFT);
			c.drawImage(imgSkill[i], (gameWidth >> 1 >> 1) + 10 + 3,
					(gameHeight >> 1 >> 1) + 3 + imgBox.getHeight() * i + 30,
					Graphics.TOP | Graphics.LEFT);
			c.setColor(0xffffff);
			c.setFont(font);
			c.drawString(strSkillName[i + copyi], (gameWidth >> 1 >> 1) + 10
					+ 3 + imgBox.getWidth() + 10, (gameHeight >> 1 >> 1) + 3
					+ imgBox.getHeight() * i + 30, Graphics.TOP | Graphics.LEFT);
			c.setClip(0, 0, gameWidth, gameHeight);
			// hatch the skills not yet learned
			if (role.ai < i) {
				c.setColor(0);
				for (int j = 0; j < 16; j += 2) {
					c.drawLine((gameWidth >> 1 >> 1) + 10 + 2,
							(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30 + j + 4,
							(gameWidth >> 1 >> 1) + 10 + 16 + 4,
							(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30 + j + 4);
				}
			}
		}
		c.setClip(gameWidth >> 1 >> 1, 81, imgSelFont.getWidth(),
				imgSelFont.getHeight() / 5);
		// This works out to y = fx + 4 - 2h/5 = 81 - 2h/5, so the third label lands in the clip at
		// y 81. The draws below use 3/5 and 4/5 for the fourth and fifth labels.
		c.drawImage(imgSelFont, gameWidth >> 1 >> 1, 60
				- imgSelFont.getHeight() * 2 / 5 - 60 + fx + 4, 0);
		c.setClip(8, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
		c.drawImage(imgSelFont, 8, 81 - imgSelFont.getHeight() * 3 / 5, 0);
		c.setColor(0xffffff);
		c.setFont(font);
		c.setClip(0, 0, gameWidth, gameHeight);
		c.drawString("\u7cbe\u901a\u4e8e", 12, 111, 0);
		if (judgment == 0) {
			c.drawString("\u5404\u79cd\u5251\u672f", 12, fontHeight + 111, 0);
			c.drawString("\u5185\u529b\u5f3a\u52b2", 12, fontHeight * 2 + 111, 0);
			c.drawString("\u6f5c\u529b\u65e0\u9650", 12, fontHeight * 3 + 111, 0);
		} else {
			c.drawString("\u5404\u79cd\u9b54\u6cd5", 12, fontHeight + 111, 0);
			c.drawString("\u6cd5\u529b\u65e0\u8fb9", 12, fontHeight * 2 + 111, 0);
			c.drawString("\u6c14\u52bf\u6062\u5b8f", 12, fontHeight * 3 + 111, 0);
		}
		c.setClip((gameWidth >> 1) + 8, 81, imgSelFont.getWidth(),
				imgSelFont.getHeight() / 5);
		c.drawImage(imgSelFont, (gameWidth >> 1) + 8,
				81 - imgSelFont.getHeight() * 4 / 5, 0);
		c.setClip(0, 0, gameWidth, gameHeight);
		int sx4 = (gameWidth >> 1) + 4, sy4 = 75, dy = 18, dx = 90, kx = 52;
		c.setColor(0xffffff);
		c.setFont(font);
		c.drawString("\u7b49\u7ea7:" + role.level, sx4 + 2, 115, 0);
		// This is progress within the current level. At level 1 it is exp against the first
		// threshold. Otherwise, if level 1 ends at 100, level 2 at 250 and exp is 175, the result
		// is (175-100)*100/150 = 50%. Multiplying before dividing keeps integer precision; two
		// equal thresholds would divide by zero.
		if (role.level == 1) {
			c.drawString("\u7ecf\u9a8c:" + role.exp * 100
					/ getNextLevelExp(role.level) + "%", sx4 + 2 + dx, 115, 0);
		} else {
			c.drawString("\u7ecf\u9a8c:"
					+ (role.exp - getNextLevelExp(role.level - 1)) * 100
					/ (getNextLevelExp(role.level) - getNextLevelExp(role.level - 1))
					+ "%", sx4 + 2 + dx, 115, 0);
		}
		c.setFont(font);
		c.drawString("\u653b\u51fb:" + role.attack, sx4 + 2, 133, 0);
		c.drawString("\u9632\u5fa1:" + role.defend, sx4 + 2 + dx, 133, 0);
		c.drawString("\u4f53\u529b:" + role.hp + "/" + role.maxHp, sx4 + 2, 151, 0);
		c.drawString("\u7cbe\u529b:" + role.mp + "/" + role.maxMp, sx4 + 2, 169, 0);
		c.drawString("\u529b:" + role.power, sx4 + 2, 195, 0);
		c.drawString("\u654f:" + role.smart, sx4 + 2, 213, 0);
		c.drawString("\u4f53:" + role.hpInful, sx4 + 2, 231, 0);
		c.drawString("\u667a:" + role.allegent, sx4 + 2 + dx, 195, 0);
		c.drawString("\u7cbe:" + role.mpInful, sx4 + 2 + dx, 213, 0);
		c.drawString("\u53ef\u4f7f\u7528\u70b9\u6570:" + role.bonus, sx4 + 2,
				gameHeight - sy4 - dy - 4 + 60 - 20, 0);
		// The plus icons, cursor and arrow keys appear only while points remain to spend.
		if (role.bonus > 0) {
			c.drawImage(imgAdd, sx4 + 2 + kx, 200, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx, 218, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx, 236, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx + dx, 200, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx + dx, 218, 0);
			// cursor position of the selected attribute
			switch (menuPoint) {
			case 0:
				sx4 = sx4 + 2 + kx;
				sy4 = 195 + 20;
				break;
			case 1:
				sx4 = sx4 + 2 + kx;
				sy4 = 213 + 20;
				break;
			case 2:
				sx4 = sx4 + 2 + kx;
				sy4 = 231 + 20;
				break;
			case 3:
				sx4 = sx4 + 2 + kx + dx;
				sy4 = 195 + 20;
				break;
			case 4:
				sx4 = sx4 + 2 + kx + dx;
				sy4 = 213 + 20;
				break;
			default:
				break;
			}
			animSpr.draw(c, imgSpr, sx4, sy4,
					animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
			updateDraw(animSpr);
			if (Img_KeyP == null)
				Img_KeyP = readImage("/jt0.png");
			if (Img_AndKey == null)
				Img_AndKey = readImage("/and.png");
			// on-screen arrow keys, drawn with rotated/mirrored regions
			c.drawImage(Img_KeyP, 20, gameHeight - 80, Graphics.TOP | Graphics.LEFT);
			// The drawRegion transforms are MIDP Sprite constants: 2 mirrors the arrow, and 5 and
			// 7 rotate it by 90 degrees without and with mirroring, giving the other three
			// directions.
			c.drawRegion(Img_KeyP, 0, 0, Img_KeyP.getWidth(),
					Img_KeyP.getHeight(), 2, 90, gameHeight - 80,
					Graphics.TOP | Graphics.LEFT);
			c.drawRegion(Img_KeyP, 0, 0, Img_KeyP.getWidth(),
					Img_KeyP.getHeight(), 5, 55, gameHeight - 110,
					Graphics.TOP | Graphics.LEFT);
			c.drawRegion(Img_KeyP, 0, 0, Img_KeyP.getWidth(),
					Img_KeyP.getHeight(), 7, 55, gameHeight - 50,
					Graphics.TOP | Graphics.LEFT);
			c.drawImage(Img_AndKey, 55, gameHeight - 80, Graphics.TOP | Graphics.LEFT);
			c.setClip(0, 0, gameWidth, gameHeight);
			c.setFont(font);
			c.setColor(0);
			c.drawString("\u8bf7\u89e6\u6478\u7bad\u5934\u9009\u62e9\u8981\u52a0\u70b9\u7684\u5c5e\u6027",
					gameWidth >> 1, gameHeight - 30 - 1, Graphics.HCENTER | Graphics.TOP);
			c.setColor(-1);
			c.drawString("\u8bf7\u89e6\u6478\u7bad\u5934\u9009\u62e9\u8981\u52a0\u70b9\u7684\u5c5e\u6027",
					gameWidth >> 1, gameHeight - 30 - 1, Graphics.HCENTER | Graphics.TOP);
		} else {
			// The key images are dropped when no points remain and read again the next time points
			// appear.
			if (Img_KeyP != null)
				Img_KeyP = null;
			if (Img_AndKey != null)
				Img_AndKey = null;
		}
	}



	public void ChoiceHero(Graphics c) {
		// Every exception is swallowed, so a failed load, or p_pic, p_GrilHead, p_ManHead,
		// z_skills or f_skills left unallocated, silently ends the frame at that point. The arrays
		// need at least 4, 3, 3, 5 and 6 slots.
		try {
			int i;
			if (m_close == null)
				m_close = Image.createImage("/m_close.png");
			for (i = 0; i < 4; i++) {
				if (p_pic[i] == null)
					p_pic[i] = Image.createImage("/p_pic" + i + ".png");
			}
			if (p_GrilHead[1] == null)
				p_GrilHead[1] = Image.createImage("/111-40.png");
			if (p_GrilHead[2] == null)
				p_GrilHead[2] = Image.createImage("/h_11.png");

			if (p_ManHead[1] == null)
				p_ManHead[1] = Image.createImage("/376-40.png");
			if (p_ManHead[2] == null)
				p_ManHead[2] = Image.createImage("/h_00.png");

			if (p_Chioce == null)
				p_Chioce = Image.createImage("/p_choice.png");
			if (p_Gril == null)
				p_Gril = Image.createImage("/p_gril.png");
			if (p_Man == null)
				p_Man = Image.createImage("/p_man.png");
			if (p_GrilHead[0] == null)
				p_GrilHead[0] = Image.createImage("/h1.png");
			if (p_ManHead[0] == null)
				p_ManHead[0] = Image.createImage("/h0.png");
			if (p_introduce == null)
				p_introduce = Image.createImage("/p_introduce.png");
			if (p_role == null)
				p_role = Image.createImage("/p_role.png");
			if (p_HaveSkills == null)
				p_HaveSkills = Image.createImage("/p_haveskills.png");
			for (i = 0; i < 6; i++) {
				if (i < 5 && z_skills[i] == null)
					z_skills[i] = Image.createImage("/z_skills" + i + ".png");
				if (f_skills[i] == null)
					f_skills[i] = Image.createImage("/f_skills" + i + ".png");
			}
			c.setFont(font);
			c.setClip(0, 0, gameWidth, gameHeight);
			c.setFont(smallFont, MeteoroidActivity.instance.mFace);
			c.setColor(-1);
			c.drawImage(p_pic[3], gameWidth >> 1, gameHeight >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
			c.drawImage(p_pic[2], gameWidth >> 1, 51, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_pic[0], gameWidth >> 1, 97, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_pic[1], gameWidth >> 1, 100, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_Chioce, gameWidth >> 1, 14, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_Gril, 274, 64, 0);
			c.drawImage(p_Man, 56, 64, 0);
			
			int[] GrilX = { 324, 318, 317 };
			int[] GrilY = { 42, 36, 35 };
			int[] ManX = { 111, 105, 104 };
			int[] ManY = { 42, 36, 35 };

			// HeadS runs 0..100 and wraps. HeadS % 9 / 3 steps through heads 0, 1 and 2, holding
			// each for three frames; HeadS 7 gives 7 / 3 = 2.
			if (HeadS < 100) {
				HeadS++;
			} else {
				HeadS = 0;
			}
			c.drawImage(p_GrilHead[HeadS % 9 / 3], GrilX[HeadS % 9 / 3],
					GrilY[HeadS % 9 / 3], 0);
			c.drawImage(p_ManHead[HeadS % 9 / 3], ManX[HeadS % 9 / 3],
					ManY[HeadS % 9 / 3], 0);
			c.drawImage(p_introduce, 42, 107, 0);
			c.drawString("精通于各种魔法", 283, 141, 0);
			c.drawString("精通于各种剑术", 70, 141, 0);
			c.drawImage(p_role, 42, 169, 0);
			// 初级攻防值
			c.drawString("攻击:7", 70, 196, 0);
			c.drawString("防御:2", 70, fontHeight+196, 0);
			c.drawString("攻击:10", 283, 196, 0);
			c.drawString("防御:1", 283, fontHeight+196, 0);
			c.drawImage(p_HaveSkills, 42, 239, 0);
			c.drawImage(p_introduce, 255, 107, 0);
			c.drawImage(p_role, 255, 169, 0);
			c.drawImage(p_HaveSkills, 255, 239, 0);
			for (i = 0; i < 6; i++) {
				c.drawImage(f_skills[i],
						(f_skills[i].getWidth() * i) + 255, 260, 0);
				if (i < 5) {
					c.drawImage(z_skills[i], (z_skills[i].getWidth() * i) + 50,
							260, 0);
				}
			}
			// The right portrait sets isMan false and the left one sets it true; both then release
			// the selection images and start the game.
			if (PressedPoi(323, 42, 51, 51)) {
				isMan = false;
				imgList = loadImage("/lst.png");
				freeSelCharactor();
				startGame((byte) 0);
			} else if (PressedPoi(111, 42, 53, 51)) {
				isMan = true;
				imgList = loadImage("/lst2.png");
				freeSelCharactor();
				startGame((byte) 0);
			}
			c.drawImage(m_close, gameWidth - m_close.getWidth() - 20, 10, 0);

			// The hit box is 60x60 from the button's top-left. Every key flag is cleared so none
			// carries over into state 2.
			if (PressedPoi(gameWidth - m_close.getWidth() - 20, 10, 60, 60)) {
				state = 2;
				kOK = false;
				kPRESS = false;
				kSharp = false;
				kSTAR = false;
				kRIGHT = false;
				kLEFT = false;
				kDOWN = false;
				kUP = false;
			}
		} catch (Exception e) {
		}
	}

  public void drawChoicePeople(Graphics g) {
    // fx is 77 and feeds only the y offset of the skill-title labels.
    int fx = 60 + 17;
    // The 11 icons load once. Entries 0 to 4 are the swordsman's skills and entries 5 to 10 the
    // mage's, matching the strSkillName layout.
    if (imgSkill1 == null) {
      imgSkill1 = new Image[11];
      for (int i = 0; i < 5; i++) {
        if (imgSkill1[i] == null) {
          imgSkill1[i] = loadImage("/jn" + i + ".png");
        }
      }
      for (int i = 5; i < imgSkill1.length; i++) {
        if (imgSkill1[i] == null) {
          imgSkill1[i] = loadImage("/jnm" + (i - 5) + ".png");
        }
      }
    }
    // 背景
    g.drawImage(imgSelBack, 0, 0, 0);
    if (redBackImg == null) {
      redBackImg = loadImage("/red.png");
    }
    g.drawImage(redBackImg, 0, 0, 0);
    g.setClip(0, 0, gameWidth, gameHeight);
    // The left and right pages are each half the screen wide.
    drawFrame(g, 0, 0, gameWidth >> 1, gameHeight);// 第一页
    drawFrame(g, (gameWidth >> 1), 0, gameWidth >> 1, gameHeight);
    g.setClip(0, 0, gameWidth, gameHeight);
    // 名字
    g.setClip(94, 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    // imgSelFont is a vertical strip of five equal labels. The clip keeps one fifth of its height,
    // and shifting the image up by k fifths shows label k. With a 100 px strip, label 1 is drawn
    // at y = -20 + 4 = -16, so rows 20 to 40 fall in the clip at 4 to 24.
    g.drawImage(imgSelFont, 94, -1 * (imgSelFont.getHeight() * 1) / 5 + 4, 0);
    // 剑士
    animBetDragon[0].draw(g, imgBetDragon[0], 94 + 23, 70,
        animBetDragon[0].m_actions[animBetDragon[0].t3][animBetDragon[0].t1 * 2], 1);
    updateDraw(animBetDragon[0]);
    g.setClip(0, 0, gameWidth, gameHeight);
    for (int i = 0; i < 5; i++) {
      // Anchor 20 is TOP|LEFT. Rows step down by one box height, starting 30 px below a quarter of
      // the screen height.
      g.drawImage(imgBox, (gameWidth >> 1 >> 1) + 10, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * i + 30, 20);
      g.drawImage(imgSkill1[i], (gameWidth >> 1 >> 1) + 10 + 3, (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * i + 30, 20);
      g.setColor(0xffffff);
      g.setFont(font);
      g.drawString(strSkillName[i], (gameWidth >> 1 >> 1) + 10 + (3 + imgBox.getWidth() + 10), (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * i + 30, 20);
      // strike through skills not yet learned
      if (state == 106 && roleManAI < i) {
        g.setColor(0x000000);
        for (int j = 0; j < 16; j += 2) {
          g.drawLine((gameWidth >> 1 >> 1) + 10 + 2, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * i + 30 + j + 4, (gameWidth >> 1 >> 1) + 10 + 16 + 2 + 4, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * i + 30 + j + 4);
        }
      }
    }
    g.setClip((gameWidth >> 1 >> 1), 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1 >> 1), -1 * (imgSelFont.getHeight() * 2) / 5 - 60 + fx + 4, 0);
    g.setClip(8, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, 8, (-1 * (imgSelFont.getHeight() * 3) / 5 + 81), 0);
    g.setColor(0xffffff);
    g.setFont(font);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.drawString("精通于", 12, 101, 0);
    g.drawString("各种剑术", 12, (fontHeight + 101), 0);
    // The live attack and defence values show only at state 106. Other states show fixed figures.
    if (state == 106) {
      g.drawString("攻击:" + roleManA, 12, 191, 0);
      g.drawString("防御:" + roleManD, 12, (fontHeight + 101 + 90), 0);
    } else {
      g.drawString("攻击:7", 12, 191, 0);
      g.drawString("防御:2", 12, (fontHeight + 101 + 90), 0);
    }
    g.setClip(8, 81 + 90, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, 8, (-1 * (imgSelFont.getHeight() * 4) / 5 + 81 + 90), 0);
    g.setClip(0, 0, gameWidth, gameHeight);
    // 名字
    g.setClip((gameWidth - 140), 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth - 140), -1 * (imgSelFont.getHeight() * 0) / 5 + 4, 0);
    animBetDragon[1].draw(g, imgBetDragon[1], (gameWidth - 120), 70, animBetDragon[1].m_actions[animBetDragon[1].t3][animBetDragon[1].t1 * 2], 1);
    updateDraw(animBetDragon[1]);
    g.setClip(0, 0, gameWidth, gameHeight);
    for (int i = 5; i < imgSkill1.length; i++) {
      g.drawImage(imgBox, (gameWidth >> 1 >> 1) * 3 + 10, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * (i - 5) + 30, 20);
      g.drawImage(imgSkill1[i], (gameWidth >> 1 >> 1) * 3 + 10 + 3, (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * (i - 5) + 30, 20);
      g.setColor(0xffffff);
      g.setFont(font);
      g.drawString(strSkillName[i], (gameWidth >> 1 >> 1) * 3 + 10 + (3 + imgBox.getWidth() + 10), (gameHeight >> 1 >> 1) + 3 + (imgBox.getHeight()) * (i - 5) + 30, 20);
      // strike through skills not yet learned
      if (state == 106 && roleWomanAI < i - 5) {
        g.setColor(0x000000);
        for (int j = 0; j < 16; j += 2) {
          g.drawLine((gameWidth >> 1 >> 1) * 3 + 10 + 2, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * (i - 5) + 30 + j + 4, (gameWidth >> 1 >> 1) * 3 + 10 + 16 + 4 + 2, (gameHeight >> 1 >> 1) + (imgBox.getHeight()) * (i - 5) + 30 + j + 4);
        }
      }
    }
    g.setClip((gameWidth >> 1 >> 1) * 3, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1 >> 1) * 3, -1 * (imgSelFont.getHeight() * 2) / 5 - 60 + fx + 4, 0);
    g.setClip((gameWidth >> 1) + 8, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1) + 8, (-1 * (imgSelFont.getHeight() * 3) / 5 + 81), 0);
    g.setColor(0xffffff);
    g.setFont(font);
    g.setClip(0, 0, gameWidth, gameHeight);
    g.drawString("精通于", (gameWidth >> 1) + 2 + 10, 101, 0);
    g.drawString("各种魔法", (gameWidth >> 1) + 2 + 10, (fontHeight + 101), 0);
    if (state == 106) {
      g.drawString("攻击:" + roleWomanA, (gameWidth >> 1) + 2 + 10, 191, 0);
      g.drawString("防御:" + roleWomanD, (gameWidth >> 1) + 2 + 10, (fontHeight + 101 + 90), 0);
    } else {
      g.drawString("攻击:10", (gameWidth >> 1) + 2 + 10, 191, 0);
      g.drawString("防御:1", (gameWidth >> 1) + 2 + 10, (fontHeight + 101 + 90), 0);
    }
    g.setClip((gameWidth >> 1) + 8, 81 + 90, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
    g.drawImage(imgSelFont, (gameWidth >> 1) + 8, (-1 * (imgSelFont.getHeight() * 4) / 5 + 81 + 90), 0);
    // slide the page frames towards the selected side
    if (menuPoint == 0) {
      if (ControlPagesW < (gameWidth >> 1)) {
        ControlPagesW += 120;
        // This covers the strip from ControlPagesW to the centre. Its width reaches 0 when
        // ControlPagesW equals gameWidth/2.
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
      } else {
        if (ControlPagesM > 0) {
          ControlPagesM -= 120;
        }
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
      }
    } else {
      if (ControlPagesM < (gameWidth >> 1)) {
        ControlPagesM += 120;
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
        drawFrame(g, gameWidth >> 1, 0, (gameWidth >> 1) - ControlPagesM, gameHeight);
      } else {
        if (ControlPagesW > 0) {
          ControlPagesW -= 120;
        }
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
        drawFrame(g, ControlPagesW, 0, (gameWidth >> 1) - ControlPagesW, gameHeight);
      }
    }
    g.setClip(0, 0, gameWidth, gameHeight);
    // The arrow and hint appear only once the sliding has settled, because they test for an exact
    // 0.
    if (menuPoint == 0 && ControlPagesM == 0) {
      drawMirrorImage(g, imgSelArr, gameWidth - 25, (gameHeight >> 1) - 20, 0);
      g.setClip(0, 0, gameWidth, gameHeight);
      g.setFont(font);
      g.setColor(-1);
      g.drawString("触摸此页向左滑动选择法师", (gameWidth >> 1) + 6, gameHeight - 20, 20);
    } else if (ControlPagesW == 0) {
      // Anchor 24 is TOP|RIGHT, so this arrow ends 25 px from the left edge.
      g.drawImage(imgSelArr, 25, (gameHeight >> 1) - 20, 24);
      g.setClip(0, 0, gameWidth, gameHeight);
      g.setFont(font);
      g.setColor(-1);
      g.drawString("触摸此页向右滑动选择剑士", (gameWidth >> 1) - 180, gameHeight - 20, 20);
    }
  }// 选择英雄人物

  /**
   * Images load on first use only. The learn and back buttons act by feeding key codes to
   * keyPressed.
   */
  public void drawLearningSkills(Graphics g) {
    try {
      g.setClip(0, 0, gameWidth, gameHeight);
      if (B_learn == null) {
        B_learn = Image.createImage("/b_learn.png");
      }
      if (menu_bg == null) {
        menu_bg = Image.createImage("/menuBg.png");
      }
      // The man has 5 skill icons and the woman 6. The icon arrays must hold at least that many
      // entries.
      for (int i = 0; i < (isMan ? 5 : 6); i++) {
        if (isMan) {
          if (z_skills[i] == null) {
            z_skills[i] = Image.createImage("/z_skills" + i + ".png");
          }
          if (n_z_skills[i] == null) {
            n_z_skills[i] = Image.createImage("/n_z_skills" + i + ".png");
          }
        } else {
          if (f_skills[i] == null) {
            f_skills[i] = Image.createImage("/f_skills" + i + ".png");
          }
          if (n_f_skills[i] == null) {
            n_f_skills[i] = Image.createImage("/n_f_skills" + i + ".png");
          }
        }
      }
      if (img_back == null) {
        img_back = Image.createImage("/s_back.png");
      }
    } catch (Exception e) {
    }
    // Anchor 3 centres the background on the screen.
    g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
    // Icon 0 is never listed, and menuPoint is raised to at least 1 before it indexes the arrays.
    for (int i = 1; i < (isMan ? 5 : 6); i++) {
      if (menuPoint == 0) {
        menuPoint = 1;
      }
      if (isMan) {
        // The x position works out to (w + 29) * (i - 1) + 132. With 40 px icons, icon 1 sits at
        // 132 and icon 2 at 201. The selected icon is drawn over its plain one only while all
        // icons share one width.
        g.drawImage(n_z_skills[i], (z_skills[i].getWidth() + 29) * (i) + 102 - (z_skills[i].getWidth() + 29) + 30, 63, 0);
        g.drawImage(z_skills[menuPoint], (z_skills[menuPoint].getWidth() + 29) * (menuPoint) + 102 - (z_skills[i].getWidth() + 29) + 30, 63, 0);
      } else {
        // The x position is (w + 23) * (i - 1) + 87, the same scheme as the man's row with other
        // spacing.
        g.drawImage(n_f_skills[i], (f_skills[i].getWidth() + 23) * (i) + 87 - (f_skills[i].getWidth() + 23), 63, 0);
        g.drawImage(f_skills[menuPoint], (f_skills[menuPoint].getWidth() + 23) * (menuPoint) + 87 - (f_skills[i].getWidth() + 23), 63, 0);
      }
      if (isMan) {
        // The hit rectangle matches the drawn icon, so touching an icon selects it.
        if (PressedPoi((z_skills[i].getWidth() + 29) * (i) + 102 - (z_skills[i].getWidth() + 29) + 30, 63, z_skills[i].getWidth(), z_skills[i].getHeight())) {
          menuPoint = i;
        }
        // The learn button is shown only when the selected index is role.ai + 1. Touching it is
        // handled as key code -5.
        if (Game.role.ai + 1 == menuPoint) {
          g.drawImage(B_learn, 82, 242, 0);
          if (PressedPoi(82, 242, 60, 60)) {
            this.keyPressed(-5);
          }
        }
      } else {
        if (PressedPoi((f_skills[i].getWidth() + 23) * (i) + 87 - (f_skills[i].getWidth() + 23), 63, f_skills[i].getWidth(), f_skills[i].getHeight())) {
          menuPoint = i;
        }
        if (Game.role.ai + 1 == menuPoint) {
          g.drawImage(B_learn, 82, 242, 0);
          if (PressedPoi(82, 242, 60, 60)) {
            this.keyPressed(-5);
          }
        }
      }
    }
    // The woman's skill names start at index 5 of strSkillName, so her menuPoint 5 reads index 10.
    int index1 = 0;
    if (!isMan)
      index1 = 5;
    g.setColor(0xffffff);
    // Anchor 1|16 is HCENTER|TOP, so the text centres on the screen's midline.
    g.drawString(strSkillName[menuPoint + index1], gameWidth >> 1, 71 + 71, 1 | 16);
    g.setColor(0xffffff);
    g.drawString("学习技能 " + strSkillName[menuPoint + index1], gameWidth >> 1, 175, 1 | 16);
    g.drawImage(img_back, 370, 235, 0);
    if (PressedPoi(370, 235, 60, 60)) {
      this.keyPressed(-7);
    }
    g.setClip(0, 0, gameWidth, gameHeight);
    // listWidth is fontWidth times one more than the message's character count. For example,
    // "金钱不足" has 4 characters and reserves 5.
    if (state == 7 || state == 14 || state == 41 || state == 99 || state == 12) {// 获得技能
      String str1 = "学习技能成功";
      listWidth = fontWidth * 7;
      if (state == 41) {
        str1 = "金钱不足";
        listWidth = fontWidth * 5;
      } else if (state == 99) {
        str1 = "等级不够";
        listWidth = fontWidth * 5;
      } else if (state == 14) {
        str1 = "未具有前一等级技能";
        listWidth = fontWidth * 10;
      } else if (state == 12) {
        str1 = "已具有此技能";
        listWidth = fontWidth * 7;
      }
      MyText.paint(g, str1, 39);
    }
  }


	protected void paint(Graphics g)
	{
		// g2 keeps the Graphics of the current frame for code outside this method.
		g2 = g;
		g.setFont(smallFont, null);
		int i;
		switch (state)
		{
		default:
		break;

		case -106:
			HelpMap(g);
		break;

		case 2:
		{
			// The timer is taken only on the first main-menu frame, because TimFact stays true
			// afterwards.
			if (!Game.TimFact)
			{
				timer = System.currentTimeMillis();
				Game.TimFact = true;
			}
			for (i = 0; i < 5; i++)                             //初始化5个菜单项
			{
				if (M_MainMenu[i] == null)
				{
					M_MainMenu[i] = loadImage("/m_MainMenu" + i + ".png");
				}
			}
			if (M_MainMenu[5] == null)
			{
				M_MainMenu[5] = loadImage("/m_help.png");
			}
			if (titleImg == null)
			{
				// 背景
				titleImg = loadImage("/title.png");
			}
			if (arrImg == null)
			{
				// 箭头
				arrImg = loadImage("/arr1.png");
			}

			if (menuImg == null)
			{
				menuImg = new Image[6];
				for (i = 0; i < menuImg.length; i++)
				{
					if (menuImg[i] == null)
					{
						menuImg[i] = loadImage("/m" + i + ".png");
					}
				}
			}
			g.fillRect(0, 0, gameWidth, gameHeight);
			g.drawImage(titleImg, 0, 0, 0);
			g.drawImage(M_MainMenu[0], gameWidth - M_MainMenu[0].getWidth() - 10, gameHeight - (M_MainMenu[0].getHeight() + 20), 0);
			g.drawImage(M_MainMenu[1], gameWidth - M_MainMenu[1].getWidth() - 10, gameHeight - M_MainMenu[1].getHeight() - 20, 0);
			if (PressedPoi(gameWidth - M_MainMenu[0].getWidth() - 10, gameHeight - (M_MainMenu[0].getHeight() + 20), M_MainMenu[1].getWidth(), M_MainMenu[1].getHeight()))
			{
				state = 202;
				DataLoadIsSave();
				// Clearing the first three buttons' response stops the tap that opened this screen
				// from also counting as a slot choice.
				for (int i1 = 0; i1 < 3; i1++)
				{
					if (ButtonChoice[i1] != null)
					{
						ButtonChoice[i1].setOncePressed();
						ButtonChoice[i1].response = false;
					}
				}
			}
			if (PressedPoi(10, 10, 60, 60))
			{
				menuPoint = 3;
				keyPressed(-5);
			}
			g.drawImage(M_MainMenu[5], 10, 10, 0);
			g.drawImage(soundSet == 0 ? M_MainMenu[4] : M_MainMenu[2], 10, 10 + M_MainMenu[5].getHeight() + 10, 0);
			// soundSet 0 means music is off and shows image 4. A tap toggles it, starting the
			// background track or stopping it. The hit box uses image 4's size for both pictures.
			if (PressedPoi(10, 10 + M_MainMenu[5].getHeight() + 10, M_MainMenu[4].getWidth(), M_MainMenu[4].getHeight()))
			{
				if (soundSet == 0)
				{
					soundSet = 1;
					playMidi(MeteoroidActivity.instance, R.raw.bg0);
					System.out.println("m:99");
				}
				else if (soundSet == 1)
				{
					soundSet = 0;
					stopMusic();
				}
			}
			if (img_gengduo == null)
			{
				img_gengduo = loadImage("/gengduo1.png");
			}
			PressedPoi(10, 10 * 3 + img_gengduo.getHeight() * 2, img_gengduo.getWidth(), img_gengduo.getHeight());
			if (img_guanyu == null)
			{
				img_guanyu = loadImage("/guanyu1.png");
			}
			PressedPoi(10, 10 * 4 + img_gengduo.getHeight() * 3, img_gengduo.getWidth(), img_gengduo.getHeight());
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setFont(font);
		}
		break;

		case 300:
			// 欢迎画面
			if (img_splash == null)
			{
				img_splash = loadImage("/splash.png");
			}
			g.drawImage(img_splash, 0, 0, 0);
			if (img_queding == null)
			{
				img_queding = loadImage("/queding.png");
			}
			g.drawImage(img_queding, (gameWidth - img_queding.getWidth()) / 2, gameHeight - img_queding.getHeight(), 0);
		break;

		case 333:
			try
			{
				if (img_bg == null)
				{
					img_bg = Image.createImage("/bg.png");
				}
				if (img_back == null)
				{
					img_back = Image.createImage("/s_back.png");
				}
				g.drawImage(img_bg, 0, 0, 0);
				g.drawImage(img_back, gameWidth - img_back.getWidth(), gameHeight - img_back.getHeight(), 0);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		break;

		case 200:
			DrawGameShop(g);
		break;

		case 202:
			try
			{
				if (ChoiceBg == null)
				{
					ChoiceBg = Image.createImage("/Choicebg.png");
				}
				for (i = 0; i < ButtonChoice.length; i++)
				{
					if (ButtonChoice[i] == null)
					{
						ButtonChoice[i] = new MyButton("dangwei.png", "dangweixuanzhong.png", (gameWidth - 293) / 2, i * 102 + 14);
					}
				}
				if (p_GrilHead[0] == null)
				{
					p_GrilHead[0] = Image.createImage("/h1.png");
				}
				if (p_ManHead[0] == null)
				{
					p_ManHead[0] = Image.createImage("/h0.png");
				}
				if (ChoiceNoSave == null)
				{
					ChoiceNoSave = Image.createImage("/NoSave.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				if (img_back == null)
				{
					img_back = Image.createImage("/s_back.png");
				}
			}
			catch (Exception e1)
			{
			}
			g.drawImage(ChoiceBg, 0, 0, 0);
			g.drawImage(img_back, gameWidth - img_back.getWidth(), gameHeight - img_back.getHeight(), 0);
			if (PressedPoi(gameWidth - img_back.getWidth(), gameHeight - img_back.getHeight(), img_back.getWidth(), img_back.getHeight()))
			{
				state = 2;
			}
			for (i = 0; i < ButtonChoice.length; i++)
			{
				ButtonChoice[i].paint(g);
				if (!isSaveR[i])
				{
					g.drawImage(ChoiceNoSave, gameWidth >> 1, i * 102 + 60, 3);
				}
				if (isSaveR[i])
				{
					g.drawImage(DataLoadSex(i) ? p_ManHead[0]: p_GrilHead[0], 140, i * 102 + 57, 3);
					g.setFont(smallFont, MeteoroidActivity.instance.mFace);
					g.setColor(250, 240, 9);
					g.drawString("等级：" + DataLoadLevel(i), 200, i * 102 + 57, 0);
					g.drawImage(m_close, 385, i * 102 + 27, 0);
				}
				// The close icon is tested before the button response, so a tap on it clears
				// response and asks to delete the slot instead of loading it.
				if (isSaveR[i] && PressedPoi(385, i * 102 + 27, 60, 60))
				{
					ButtonChoice[i].response = false;
					MeteoroidActivity.instance.ShowIsSave(1, i);
				}
				else if (ButtonChoice[i].response)
				{
					ButtonChoice[i].Setresponse();
					SaveIndex = i;
					// An empty slot starts character selection. A saved slot takes the character
					// sex from the save and starts the game directly.
					if (!isSaveR[i])
					{
						buildSelCharactor();
					}
					else
					{
						if (DataLoadSex(i))
						{
							isMan = true;
						}
						else
						{
							isMan = false;
						}
						freeSelCharactor();
						startGame((byte) 1);
					}
				}
			}
		break;

		case 20:
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			g.setFont(font1);
			g.setColor(0x000000);
			try
			{
				if (M_BackMainMenu == null)
				{
					M_BackMainMenu = Image.createImage("/M_BackMainMenu.png");
				}
				if (M_Yes == null)
				{
					M_Yes = Image.createImage("/M_Yes.png");
				}
				if (M_No == null)
				{
					M_No = Image.createImage("/M_No.png");
				}
				g.drawImage(M_BackMainMenu, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(M_Yes, 0, gameHeight - M_Yes.getHeight(), 0);
				g.drawImage(M_No, gameWidth - M_No.getWidth(), gameHeight - M_No.getHeight(), 0);
			}
			catch (Exception e)
			{
			}
		break;

		case 23:
		case 53:
		case 54:
		case 55:
		case 56:
			drawBackMap(g);
			// Switch selects what drawDialogue draws, so it must be set before that call.
			if (state == 23)
			{
				Switch = 8;
				drawDialogue(g);
			}
			else if (state == 54)
			{
				Switch = 11;
				drawDialogue(g);
			}
			else if (state == 53)
			{
				Switch = 9;
				drawDialogue(g);
			}
			else if (state == 56)
			{
				Switch = 10;
				drawDialogue(g);
			}
			else if (state == 55)
			{
				Switch = 5;
				drawDialogue(g);
			}
			if (PressedPoi(322, 98, 29, 27))
			{
				keyPressed(-7);
			}
		break;

		case 105:
		case 201:
			if (state == 105)
			{
				ChoiceHero(g);
			}
			if (state == 201)
			{
				try
				{
					if (SaveTiShi[0] == null)
					{
						SaveTiShi[0] = Image.createImage("/WomanSaveTiShi.png");
					}
					if (SaveTiShi[1] == null)
					{
						SaveTiShi[1] = Image.createImage("/ManSaveTiShi.png");
					}
					if (SaveYes == null)
					{
						SaveYes = Image.createImage("/S_Yes.png");
					}
					if (SaveNo == null)
					{
						SaveNo = Image.createImage("/S_No.png");
					}
					// Only SaveName "new_WOMEN" picks prompt 0; any other name shows the male
					// prompt.
					g.drawImage(SaveTiShi[SaveName.equals("new_WOMEN") ? 0: 1], gameWidth >> 1, gameHeight >> 1, 3);
					g.drawImage(SaveYes, (gameWidth >> 1) - SaveYes.getWidth() - 30, 182, 0);
					g.drawImage(SaveNo, (gameWidth >> 1) + 30, 182, 0);
					if (PressedPoi((gameWidth >> 1) - SaveYes.getWidth() - 30, 182, SaveYes.getWidth(), SaveYes.getHeight()))
					{
						// The chosen character's preferences file is cleared before re-entering
						// selection, so the new game starts with no old data. Mode 0 is the
						// private mode.
						SharedPreferences sharedata = MeteoroidActivity.instance.getSharedPreferences(SaveName, 0);
						sharedata.edit().clear().commit();
						if (SaveName.equals("new_WOMEN"))
						{
							menuPoint = 1;
							state = 105;
							keyPressed(-5);
						}
						else if (SaveName.equals("new_MAN"))
						{
							menuPoint = 0;
							state = 105;
							keyPressed(-5);
						}
					}
					else if (PressedPoi((gameWidth >> 1) + 30, 182, SaveNo.getWidth(), SaveNo.getHeight()))
					{
						state = 105;
					}
				}
				catch (Exception e)
				{
				}
			}
		break;

		case 5:
			g.drawImage(titleImg, 0, 0, 0);
			g.drawImage(anyKeyImg, gameWidth - anyKeyImg.getWidth(), gameHeight - anyKeyImg.getHeight() >> 1, 0);
		break;

		case 6:
		case 8:
		case 11:
		case 13:
		case 15:
		case 30:
		case 104:
		case 127:
			DrawGame(g);
		break;

		case 102:
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			drawPM(g);
			drawMenu(g, "确定", "", true);
		break;

		case 103:
			g.setClip(0, 0, gameWidth, gameHeight);
			drawPM(g);
			drawMenu(g, "确定", "", true);
		break;

		case 7:
		case 12:
		case 14:
		case 39:
		case 41:
		case 99:
			drawLearningSkills(g);
		break;

		case 10:
			DrawGameMenu(g);
		break;

		case 16:
			DrawGameMenu(g);
		break;

		case 17:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 78:
		case 79:
		case 80:
		case 81:
		{
			drawBackMap(g);
			if (state == 17 || state == 78 || state == 79 || state == 80)
			{
				DrawGame(g);
				DrawGameMenu(g);
			}
			else
			{
				DrawSmith(g);
			}
			if (state != 17)
			{
				if (state == 78 || state == 79 || state == 80)
				{
					// 物品不匹配
					String str = "物品不匹配";
					if (state == 78)
					{
						// 等级不够
						str = "等级不够";
					}
					else if (state == 80)
					{
						// 背包已满
						str = "背包已满";
					}
					MyText.paint(g, str, 17);
					if (PressedPoi(0, 0, gameWidth, gameHeight))
					{
						keyPressed(-5);
					}
				}
				else if (state == 35 || state == 37 || state == 32 || state == 36 || state == 33 || state == 34 || state == 31)
				{
					String str = "请选择空格子";
					if (state == 37)
					{
						// 物品属性增加
						str = "物品属性增加";
					}
					else if (state == 32)
					{
						// 选择错误
						str = "选择错误";
					}
					else if (state == 36)
					{
						// 合成失败
						str = "合成失败";
					}
					else if (state == 33)
					{
						// 物品不匹配
						str = "物品不匹配";
					}
					else if (state == 34)
					{
						// 物品等级已满
						str = "物品等级已满";
					}
					else if (state == 31)
					{
						// 已具有此属性
						str = "已具有此属性";
					}
					MyText.paint(g, str, 81);
					if (PressedPoi(0, 0, gameWidth, gameHeight))
					{
						keyPressed(-5);
					}
				}
				else
				{
					if (equipFocusIndex >= 2)
					{
						// A negative box index is clamped to 0 before it is used as an array
						// index.
						if (equipBoxFocusIndex < 0)
						{
							equipBoxFocusIndex = 0;
						}
						if (roleEquipBox[equipBoxFocusIndex] > 0)
						{
						}
					}
					try
					{
						if (n_true == null)
						{
							n_true = Image.createImage("/gou.png");
						}
						if (n_out == null)
						{
							n_out = Image.createImage("/n_withdrawal.png");
						}
						if (m_close == null)
						{
							m_close = Image.createImage("/m_close.png");
						}
						// 确定
						g.drawImage(n_true, 84, 268, 36);
						// n_true is anchored BOTTOM|LEFT at (84, 268), so its hit box starts 60 px
						// above that point.
						if (PressedPoi(84, 268 - 60, 60, 60))
						{
							System.out.println("mmmmmmmmmmmmmmmmmm");
							keyPressed(-5);
							lst_string = parseTxt("", 100, smallFont, '\n');
						}
					}
					catch (Exception expt)
					{
					}
					// dir 0 offers "take out" when the focused smith slot (index 0 or 1) holds an
					// item. Otherwise, and always when focus is 2 or more, the close button shows.
					int dir = 1;
					if (equipFocusIndex < 2)
					{
						if (roleSmith[0] == 0 && roleSmith[1] == 0)
						{
							dir = 1;
						}
						else if (roleSmith[equipFocusIndex] > 0)
						{
							dir = 0;
						}
						else
						{
							dir = 1;
						}
					}
					if (dir == 0)
					{
						// 取出装备
						g.drawImage(n_out, 398, 268, 40);
						// The image's anchor is BOTTOM|RIGHT at (398, 268), so it covers x 338 to
						// 398 and y 208 to 268. This 60x60 hit box matches it.
						if (PressedPoi(338, 268 - 60, 60, 60))
						{
							keyPressed(-7);
						}
					}
					else if (dir == 1)
					{
						// 菜单关闭
						g.drawImage(m_close, 361, 65, 0);
						if (PressedPoi(361, 65, 60, 60))
						{
							keyPressed(-7);
						}
					}
				}
			}
			g.setColor(-1);
		}
		break;

		case 18:
		case 19:
		case 57:
		case 67:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		{
			g.setClip(0, 0, gameWidth, gameHeight);
			DrawStore(g);
			if (state == 67 || state == 57 || state == 69)
			{
			}
			else if (state == 18 || state == 71 || state == 72 || state == 70 || state == 73)
			{
				g.setColor(0xFFFFFF);
				String str = "交易成功";
				if (state == 71)
				{
					str = "存储成功";
				}
				else if (state == 70)
				{
					str = "仓库空间已满";
				}
				else if (state == 72)
				{
					str = "支取成功";
				}
				else if (state == 73)
				{
					str = "背包已满";
				}
				MyText.paint(g, str, MyText.OldState);
				if (state == 67)
				{
					tidyRoleEquipBox();
					reFreshRoleEquipBox(equipBoxLineIndex);
					changeString(roleEquipBox, equipBoxFocusIndex);
				}
				else if (state == 69 || state == 57)
				{
					lst_string = parseTxt("", 100, smallFont, '\n');
				}
			}
			else if (state == 19)
			{
				g.setColor(0xffffff);
				if (roleEquipBox[equipBoxFocusIndex] == 34)
				{
					if (vVariable[2].value < 5)
					{
					}
				}
				else if (roleEquipBox[equipBoxFocusIndex] > 0 && vVariable[2].value < 5)
				{
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0xffffff);
				g.drawString("现有金钱:" + role.money, gameWidth >> 1, gameHeight - fontHeight - 4, 17);
				if (equipBoxFocusIndex < roleEquipBox.length && roleEquipBox[equipBoxFocusIndex] - 1 < 33 && roleEquipBox[equipBoxFocusIndex] - 1 > -1)
				{
					// This shows column 6 times 33; a value of 10 shows 330. The guard above keeps
					// the index inside the box and the id between 1 and 33, because INT_EQUIP is
					// read at id - 1.
					g.drawString("价格:" + INT_EQUIP[roleEquipBox[equipBoxFocusIndex] - 1][6] * 33, fontWidth * 4, gameHeight - fontHeight - 4, 0);
				}
			}
		}
		break;

		case 3:
		case 44:
			g.setFont(smallFont);
			g.setColor(0);
			g.fillRect(0, 0, gameWidth, gameHeight);
			g.setColor(-1);
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			// Each line is drawn black, then white 1 px right and down, giving a shadowed look.
			// Anchor 20 is TOP|LEFT.
			for (int i1 = 0; i1 < lst_string.length; i1++)
			{
				g.setColor(0x000000);
				g.setFont(font);
				g.drawString(lst_string[i1], gameWidth >> 1, i1 * 20 + 20, 20);
				g.setColor(-1);
				g.drawString(lst_string[i1], (gameWidth >> 1) + 1, i1 * 20 + 20 + 1, 20);
			}
			if (noImg == null)
			{
				noImg = loadImage("/no.png");
			}
			if (state == 3)
			{
				HelpMap(g);
			}
			if (state == 44)
			{
				drawMenu(g, "", "返回", true);
			}
			if (kDOWN)
			{
				list_scrolly -= 3;
			}
		break;

		case 4:
		case 40:
		case 46:
		{
			// 快捷设置
			int x1 = 2, y1 = 2, x2 = (gameWidth - x1 - 40) >> 1, y2 = 10;
			drawFrame(g, x1, y1, gameWidth - 4, 75);
			drawMirrorImage(g, imgSelArr, x2 - 15 - 100, 25, 0);
			g.drawImage(imgSelArr, gameWidth - (x2 - 15) - x1 + 100, 25, 24);
			drawFrame(g, x2, y2, 40, 40);
			g.drawImage(imgBox, x2 + 9, 19, 0);
			g.drawImage(imgSkill[menuPoint], x2 + 9 + 3, 22, 0);
			// The key shown is looked up through skillPointToShotCut, not by menuPoint directly.
			drawNumber(g, "" + shotCutKey[skillPointToShotCut[menuPoint]], numberImg, x2 + 9 + 13, 32);
			g.setClip(0, 0, gameWidth, gameHeight);
			int Skillindex = 0;
			// Female skill names start at index 5 in strSkillName, after the male ones.
			if (!isMan)
			{
				Skillindex = 5;
			}
			g.setColor(0xffffff);
			g.setFont(font);
			g.drawString(strSkillName[menuPoint + Skillindex], gameWidth >> 1, 52, 17);
			drawFrame(g, x1, 77, gameWidth - 4, 40);
			if (state == 40)
			{
				int[] jian_num = new int[6];
				jian_num[1] = 3;
				jian_num[2] = 5;
				jian_num[3] = 7;
				jian_num[4] = 8;
				jian_num[5] = 9;
				int startX = x1 + 4;
				int tempX = 30;
				for (int i1 = 0; i1 < jian_num.length; i1++)
				{
					drawNumber(g, "" + jian_num[i1], numberImg, startX + i1 * tempX, 82);
					if (i1 == equipFocusIndex)
					{
						animSpr.draw(g, imgSpr, startX + i1 * tempX, 83, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
					}
				}
				updateDraw(animSpr);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			drawFrame(g, x1, 77 + 40, gameWidth - 4, gameHeight - 77 + 40 - 4);
			if (state != 40 && state != 46)
			{
				if (state == 4)
				{
					String str = "设置成功";
					int x21 = gameWidth - listWidth - 10 >> 1, y21 = gameHeight - 10 - listHeight;
					drawFrame(g, x21, y21, listWidth + 7, listHeight);
					g.setColor(0xffffff);
					g.setFont(font);
					g.drawString(str, gameWidth >> 1, y21 + 2, 17);
					drawMenu(g, "", "返回", true);
				}
				else
				{
					drawMenu(g, "", "返回", true);
				}
				break;
			}
			drawMenu(g, "设置", "返回", true);
		}
		break;

		case 47:
		case 50:
		case 58:
		case 60:
		case 61:
			drawBackMap(g);
			if (state == 47)
			{
				Switch = 7;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 58)
			{
				Switch = 4;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 61)
			{
				Switch = 3;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 50)
			{
				Switch = 6;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 60)
			{
				Switch = 1;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
		break;

		case 43:
			drawClip(g, 1, 2);
		break;

		case 42:
			drawClip(g, 0, 2);
		break;

		case 21:
		{
			drawBackMap(g);
			g.setColor(0xFFFFFF);
			int frameHeight = fontHeight * 2;
			for (int i1 = 0; i1 < totalMissionNum; i1++)
			{
				drawFrame(g, (gameWidth >> 1) - 60, (gameHeight >> 1) - 40, gameWidth >> 2, frameHeight);
				drawFrame(g, (gameWidth >> 1) - 60, (gameHeight >> 1) - 40, gameWidth >> 2, frameHeight);
				drawFrame(g, (gameWidth >> 1) - 60, (gameHeight >> 1) - 40, gameWidth >> 2, frameHeight);
				g.setColor(0);
				g.setFont(font);
				g.drawString(currentMission.name, gameWidth >> 1, (gameHeight >> 1) - 40 + 10, 17);
				g.setColor(0xffffff);
				g.drawString(currentMission.name, (gameWidth >> 1) + 1, (gameHeight >> 1) - 40 + 10 + 1, 17);
			}
			drawMenu(g, "", "返回", true);
		}
		break;

		case 22:
		case 24:
		case 25:
		case 26:
		case 28:
		case 68:
		{
			try
			{
				if (MenuChoice == null)
				{
					MenuChoice = Image.createImage("/menuChoice.png");
				}
				if (C_MenuChoice == null)
				{
					C_MenuChoice = Image.createImage("/C_menuChoice.png");
				}
			}
			catch (Exception e)
			{
			}
			DrawFramBg(g, false);
			int BoxX = 100;
			int BoxX1 = BoxX - 10;
			int y3 = fontHeight * 2;
			byte equip = 0;
			String attribute = "";
			int num = 3;
			for (int i1 = 0; i1 < num; i1++)
			{
				// These nested tests pick the sale list from state or oldState. oldState keeps the
				// list that was open while a message state (26, 28, 68) is shown over it. Weapons
				// show when 22 applies and state is not 24 or 25, armour when 24 applies, gems
				// when 25 applies. If none match, equip stays 0.
				if (state != 22 && oldState != 22 || state == 24 || state == 25)
				{
					if (state != 24 && oldState != 24 || state == 22 || state == 25)
					{
						if ((state == 25 || oldState == 25) && state != 22 && state != 24)
						{
							// 宝石
							equip = gemSaleBox[i1];
							attribute = "升级物品";
							if (equip == 34)
							{
								attribute = "回城";
							}
						}
					}
					else
					{
						// 防具
						equip = guardSaleBox[i1];
						attribute = TXT_ATTRIBUTE_EQUIP[1];
					}
				}
				else
				{
					// Weapons are paged three per row: row equipLineIndex shows entries
					// equipLineIndex*3 to equipLineIndex*3+2. The first index is 0 for the male
					// character and 1 for the female.
					equip = weaponSaleBox[isMan ? 0: 1][equipLineIndex * 3 + i1];
					attribute = TXT_ATTRIBUTE_EQUIP[0];
				}
				if (equipImg == null || equipImg[equip] == null)
				{
					// Returning here skips the rest of paint for this frame, including the message
					// overlay, the buy button and the final paint = 1.
					return;
				}
				g.drawImage(equipImg[equip], BoxX - 2, i1 * y3 + 75 + 7, 0);
				g.setColor(0xffffff);
				g.setFont(font);
				// Equipment ids are 1-based; every lookup in TXT_NAME_EQUIP and INT_EQUIP uses
				// equip - 1.
				g.drawString(TXT_NAME_EQUIP[equip - 1], 135, i1 * y3 + 75, 0);
				if (state == 25 || oldState == 25)
				{
					// 宝石
					g.drawString(attribute, 135, i1 * y3 + 75 + fontHeight, 0);
				}
				else
				{
					g.drawString(attribute + INT_EQUIP[equip - 1][3], 135, i1 * y3 + 75 + fontHeight, 0);
					if (role.level < INT_EQUIP[equip - 1][2])
					{
						g.setColor(0xff0000);
					}
					g.drawString("等级" + INT_EQUIP[equip - 1][2], fontWidth * 4 + 135, i1 * y3 + 75, 0);
				}
				g.setColor(0xFFFFFF);
				// The buy price is column 6 times 100, so a value of 12 shows and costs 1200.
				// Column 2 is the required level and column 3 the attribute value.
				if (role.money < INT_EQUIP[equip - 1][6] * 100)
				{
					// 花费
					g.setColor(0xff0000);
				}
				g.drawString("" + INT_EQUIP[equip - 1][6] * 100, fontWidth * 4 + 145, i1 * y3 + 75 + fontHeight, 0);
				g.setClip(0, 0, gameWidth, gameHeight);
				String str = "↓";
				g.drawString("↑", gameWidth - 40, 50, 20);
				g.drawString(str, gameWidth - 40, 136 + 4, 20);
			}
			if (state == 26 || state == 68 || state == 28)
			{
				g.setColor(0xFFFFFF);
				String str = "金钱不足";
				if (state == 28)
				{
					// 背包已满
					str = "背包已满";
				}
				else if (state == 68)
				{
					// 购买成功
					str = "购买成功";
				}
				MyText.paint(g, str, MyText.OldState);
				if (PressedPoi(0, 0, gameWidth, gameHeight))
				{
					keyPressed(-5);
				}
			}
			else if (state == 22 || state == 24 || state == 25)
			{
				try
				{
					if (ChoiceUpAndDown[0] == null)
					{
						ChoiceUpAndDown[0] = Image.createImage("/up.png");
					}
					if (ChoiceUpAndDown[1] == null)
					{
						ChoiceUpAndDown[1] = Image.createImage("/down.png");
					}
					// Focus 3 is set below when the page arrow is tapped. It is not a drawable
					// row, so it is put back to 0 before the cursor is drawn. Rows are
					// fontHeight*2 apart from y 75, so a 20 px font gives 75, 115, 155.
					if (equipFocusIndex == 3)
					{
						equipFocusIndex = 0;
					}
					g.drawImage(C_MenuChoice, BoxX1 - 3, equipFocusIndex * y3 + 75 - 3, 0);
					for (int i1 = 0; i1 < num; i1++)
					{
						if (PressedPoi(BoxX1, i1 * y3 + 75, MenuChoice.getWidth(), MenuChoice.getHeight()))
						{
							equipFocusIndex = i1;
						}
					}
					if (state == 22)
					{
						// The arrow shows down on the first row page and up on any other.
						g.drawImage(equipLineIndex == 0 ? ChoiceUpAndDown[1]: ChoiceUpAndDown[0], 371, 246, 0);
						if (PressedPoi(371, 246, 60, 60))
						{
							equipFocusIndex = 3;
							keyPressed(-5);
						}
					}
				}
				catch (Exception e)
				{
				}
			}
			try
			{
				if (B_Buy == null)
				{
					B_Buy = Image.createImage("/b_buy.png");
				}
				g.drawImage(B_Buy, 81, 245, 0);
				if (PressedPoi(81, 245, 60, 60))
				{
					keyPressed(-5);
				}
			}
			catch (Exception e)
			{
			}
		}
		break;

		case 9:
			g.setColor(0x000000);
			g.fillRect(0, 0, gameWidth, gameHeight);
			// The bar is one pixel tall and grows in steps of width/10 per unit of loadTime. The
			// width is divided first, so a 205 px image grows 20 px per step. At loadTime 4 with a
			// 200 px image, 80 px show on each copy.
			// The right copy is revealed rightward from its left edge. The left copy is revealed
			// leftward from its right edge at x = width.
			g.setClip(gameWidth - loadImg[0].getWidth(), gameHeight - 30, loadImg[0].getWidth() / 10 * loadTime, 1);
			g.drawImage(loadImg[0], gameWidth - loadImg[0].getWidth(), gameHeight - 30, 0);
			g.setClip(loadImg[0].getWidth() - loadImg[0].getWidth() / 10 * loadTime, gameHeight - 30, loadImg[0].getWidth() / 10 * loadTime, 1);
			g.drawImage(loadImg[0], 0, gameHeight - 30, 0);
		break;

		case 96:
			// 保存游戏
			drawBackMap(g);
			g.setClip(0, 0, gameWidth, gameHeight);
			MyText.paint(g, "保存成功", MyText.OldState);
			if (PressedPoi(0, 0, gameWidth, gameHeight))
			{
				menuPoint = 0;
				// After the save message the three-entry menu is rebuilt and state 55 shows it
				// again.
				lst_string = parseTxt("我要传送\n保存游戏\n任务相关\n", gameWidth - 35, smallFont, '\n');
				state = 55;
			}
		break;

		case 97:
		case 98:
		{
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			DrawFramBg(g, true);
			String[] s = new String[4];
			s[0] = "魔幻海村";
			s[1] = "寂寞废墟";
			s[2] = "毁灭之林";
			s[3] = "火龙之地";
			g.setColor(0xFFFFFF);
			// menuPoint indexes the four place names, so it must stay in 0..3. The cost is
			// (menuPoint+1)*2000, so the third place costs 6000.
			g.drawString(s[menuPoint], gameWidth >> 1, 90, 17);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0xffffff);
			g.drawString("传送到" + s[menuPoint], gameWidth >> 1, 133, 17);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0xFFFFFF);
			g.drawImage(goods_jiantou[0], 120, gameHeight >> 1, 6);
			g.drawImage(goods_jiantou[1], gameWidth - 120, gameHeight >> 1, 10);
			// Taps on the left and right arrows are passed on as key codes -3 and -4.
			if (PressedPoi(102, 133, 66, 57))
			{
				keyPressed(-3);
			}
			else if (PressedPoi(314, 133, 66, 57))
			{
				keyPressed(-4);
			}
			if (state == 97)
			{
				g.drawString("需要金币 " + (menuPoint + 1) * 2000, gameWidth >> 1, 187, 17);
			}
			else if (state == 98)
			{
				String str = "金钱不足";
				int x11 = gameWidth - listWidth - 10 >> 1, y11 = 187;
				drawFrame(g, x11, y11, listWidth + 7, listHeight);
				g.setColor(0xffffff);
				g.drawString(str, gameWidth >> 1, y11 + 4, 17);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setFont(font);
			g.setColor(0);
		}
		break;

		case 82:
		case 86:
			drawBackMap(g);
			try
			{
				if (menu_bg == null)
				{
					menu_bg = Image.createImage("/menuBg.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(m_close, 361, 65, 0);
				if (PressedPoi(361, 65, 60, 60))
				{
					keyPressed(-7);
					// Clearing every key flag after closing stops a held key from acting in the
					// next state.
					kOK = false;
					kPRESS = false;
					kSharp = false;
					kSTAR = false;
					kRIGHT = false;
					kLEFT = false;
					kDOWN = false;
					kUP = false;
				}
			}
			catch (Exception e)
			{
			}
			// This translate must stay paired with the one after the loop, or every later drawing
			// shifts by (30, 40).
			g.translate(30, 40);
			for (int i1 = 0; i1 < missionStr.length; i1++)
			{
				g.setColor(0x000000);
				g.setFont(font);
				// Lines are spread around mid-height, moving up 18 px per extra line. x moves by
				// gameWidth/8 per Randomtask step; 480 and 1 give 125 before the translate.
				g.drawString(missionStr[i1], (gameWidth >> 3) * Game.Randomtask + 55 + 10, (gameHeight >> 1) - 50 - (missionStr.length-1)*18+10 + fontHeight * i1 + 22, 0);
				g.setColor(-1);
				g.drawString(missionStr[i1], (gameWidth >> 3) * Game.Randomtask + 55 + 10 + 1, (gameHeight >> 1) - 50 -(missionStr.length-1)*18+10 + fontHeight * i1 + 1 + 22, 0);
			}
			g.translate(-30, -40);
		break;

		case 125:
		case 126:
		case 124:
		case 123:
		case 122:
		case 121:
		case 120:
		case 119:
		case 118:
		case 117:
		case 116:
		case 115:
		case 114:
		case 113:
		case 112:
			DrawFramBg(g, true);
			g.setColor(0xffffff);
			g.setFont(font);
			for (int i1 = 0; i1 < lst_string.length; i1++)
			{
				// Each line gets its own clip: centred, one line wide by text length, and seven
				// lines tall from y 90. Text scrolled above or below that box is hidden. The
				// starting y adds lst_string.length * font height, so the list begins below the
				// box and scrolls up into it.
				g.setClip((gameWidth >> 1) - lst_string[i1].length() * fontWidth / 2, 90, lst_string[i1].length() * fontWidth, fontHeight * 7);
				g.drawString(lst_string[i1], gameWidth >> 1, list_scrolly + 90 + fontHeight * i1 + lst_string.length * font.getHeight(), 17);
				g.setClip(0, 0, gameWidth, gameHeight);
			}
			// With more than seven lines the list scrolls up one pixel per frame and wraps to 0
			// once past -((2n-7)*height+30). For n = 10 and a 20 px font the limit is -(13*20+30)
			// = -290. Seven lines or fewer stay still at 0.
			if (lst_string.length > 7)
			{
				if (list_scrolly >= -((lst_string.length * 2 - 7) * font.getHeight() + 30))
				{
					list_scrolly--;
					System.out.println("list_scrolly =" + list_scrolly);
				}
				else
				{
					list_scrolly = 0;
				}
			}
			else
			{
				list_scrolly = 0;
			}
			if (kDOWN)
			{
				list_scrolly -= 3;
			}
			if (noImg == null)
			{
				noImg = loadImage("/no.png");
			}
			if (yesImg == null)
			{
				yesImg = loadImage("/yes.png");
			}
		break;

		case 109:
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			g.setFont(font1);
			g.setColor(0x000000);
			g.drawString("游戏暂停", gameWidth >> 1, (gameHeight >> 1) - 4, 17);
			g.setColor(-1);
			g.drawString("游戏暂停", gameWidth >> 1, (gameHeight >> 1), 17);
			drawMenu(g, "", "返回", true);
			g.setFont(smallFont);
		break;

		case 106:
		{
			try
			{
				if (p_GrilHead[0] == null)
				{
					p_GrilHead[0] = Image.createImage("/h1.png");
				}
				if (p_ManHead[0] == null)
				{
					p_ManHead[0] = Image.createImage("/h0.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				for (i = 0; i < 4; i++)
				{
					if (m_load[i] == null)
					{
						m_load[i] = Image.createImage("/m_load" + i + ".png");
					}
				}
				g.drawImage(m_load[2], gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(m_load[3], 140, 54, 0);
				g.drawImage(m_load[0], gameWidth >> 1, 87, 17);
				g.drawImage(m_load[1], gameWidth >> 1, 189, 17);
			}
			catch (Exception e2)
			{
			}
			g.setColor(0xffffff);
			int DrawPerson = -1;
			// DrawPerson is 0 when only the male save exists, 1 when only the female save exists,
			// and 2 when both exist. At -1 no entries are drawn. With both, the female save is the
			// upper row (menuPoint 1).
			if (LoadName("new_MAN"))
			{
				DrawPerson = 0;
			}
			if (LoadName("new_WOMEN"))
			{
				DrawPerson = 1;
			}
			if (LoadName("new_WOMEN") && LoadName("new_MAN"))
			{
				DrawPerson = 2;
			}
			switch (DrawPerson)
			{
				case 0:
					g.drawImage(p_ManHead[0], 140, 105, 0);
					g.drawString("载入剑士档案", (gameWidth >> 1) + 10, 119, 17);
					if (PressedPoi(128, 89, 225, 100))
					{
						menuPoint = 0;
						keyPressed(-5);
					}
				break;
				case 1:
					g.drawImage(p_GrilHead[0], 140, 105, 0);
					g.drawString("载入魔法师档案", (gameWidth >> 1) + 10, 119, 17);
					if (PressedPoi(128, 89, 225, 100))
					{
						menuPoint = 1;
						keyPressed(-5);
					}
				break;
				case 2:
					g.drawImage(p_ManHead[0], 140, 201, 0);
					g.drawString("载入剑士档案", (gameWidth >> 1) + 10, 215, 17);
					g.drawImage(p_GrilHead[0], 140, 105, 0);
					g.drawString("载入魔法师档案", (gameWidth >> 1) + 10, 119, 17);
					if (PressedPoi(128, 89, 225, 100))
					{
						menuPoint = 1;
						keyPressed(-5);
					}
					else if (PressedPoi(128, 189, 225, 100))
					{
						menuPoint = 0;
						keyPressed(-5);
					}
				break;
			}
			g.drawImage(m_close, 332, 41, 0);
			if (PressedPoi(320, 31, 48, 53))
			{
				keyPressed(-7);
				kOK = false;
				kPRESS = false;
				kSharp = false;
				kSTAR = false;
				kRIGHT = false;
				kLEFT = false;
				kDOWN = false;
				kUP = false;
			}
		}
		break;

		case 92:
		case 93:
		case 94:
		case 95:
			drawBackMap(g);
			if (state == 92)
			{
				try
				{
					if (menu_bg == null)
					{
						menu_bg = Image.createImage("/menuBg.png");
					}
					if (m_close == null)
					{
						m_close = Image.createImage("/m_close.png");
					}
					for (i = 0; i < 2; i++)
					{
						if (goods_jiantou[i] == null)
						{
							goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
						}
					}
					if (n_true == null)
					{
						n_true = Image.createImage("/gou.png");
					}
					g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
					g.drawImage(m_close, 361, 65, 0);
					if (PressedPoi(361, 65, 60, 60))
					{
						keyPressed(-7);
						kOK = false;
						kPRESS = false;
						kSharp = false;
						kSTAR = false;
						kRIGHT = false;
						kLEFT = false;
						kDOWN = false;
						kUP = false;
					}
				}
				catch (Exception e)
				{
				}
				for (i = 0; i < lst_string.length; i++)
				{
					g.setColor(0x000000);
					g.setFont(font);
					// Each extra line moves the block up 20 px, keeping the text roughly centred
					// on the panel.
					g.drawString(lst_string[i], gameWidth >> 1, (gameHeight >> 1) - 40 - (lst_string.length - 1) * 20 + 10 + fontHeight * i, 17);
					g.setColor(-1);
					g.drawString(lst_string[i], (gameWidth >> 1) + 1, (gameHeight >> 1) - 40 - (lst_string.length - 1) * 20 + 10 + fontHeight * i + 1, 17);
				}
				g.drawImage(n_true, 84, 268, 36);
				if (PressedPoi(84, 268 - 42, 60, 60))
				{
					keyPressed(-5);
				}
			}
			else if (state == 95 || state == 94 || state == 93)
			{
				String str = "升级药水成功";
				listWidth = fontWidth * 7;
				if (state == 94)
				{
					// 金钱不足
					str = "金钱不足";
					listWidth = fontWidth * 5;
				}
				else if (state == 95)
				{
					// 等级不够
					str = "等级不够";
					listWidth = fontWidth * 5;
				}
				drawFrame(g, (gameWidth - listWidth - 10 >> 1) - 20, (gameHeight >> 1) - 10 - fontHeight - 10, listWidth + 7 + 40, fontHeight * 2 + 4);
				drawFrame(g, (gameWidth - listWidth - 10 >> 1) - 20, (gameHeight >> 1) - 10 - fontHeight - 10, listWidth + 7 + 40, fontHeight * 2 + 4);
				drawFrame(g, (gameWidth - listWidth - 10 >> 1) - 20, (gameHeight >> 1) - 10 - fontHeight - 10, listWidth + 7 + 40, fontHeight * 2 + 4);
				g.setColor(0xffffff);
				g.setFont(font);
				g.drawString(str, gameWidth >> 1, (gameHeight >> 1) - 10 - fontHeight + 2, 17);
				if (PressedPoi(0, 0, gameWidth, gameHeight))
				{
					keyPressed(-5);
				}
			}
		break;

		case 128:
		case 129:
			//保存、任务目标
			drawBackMap(g);
			if (state == 128)
			{
				try
				{
					if (img_SaveExplain == null)
					{
						img_SaveExplain = Image.createImage("/G_SaveTiShi.png");
					}
					if (SaveYes == null)
					{
						SaveYes = Image.createImage("/S_Yes.png");
					}
					if (SaveNo == null)
					{
						SaveNo = Image.createImage("/S_No.png");
					}
				}
				catch (Exception e1)
				{
				}
				g.drawImage(img_SaveExplain, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(SaveYes, (gameWidth >> 1) - SaveYes.getWidth() - 30, 182, 0);
				g.drawImage(SaveNo, (gameWidth >> 1) + 30, 182, 0);
				if (PressedPoi((gameWidth >> 1) - SaveYes.getWidth() - 30, 182, SaveYes.getWidth(), SaveYes.getHeight()))
				{
					// The 5000 fee is taken before DataSave, so the stored record already carries
					// the reduced money.
					role.money = role.money - 5000;
					DataSave();
					state = 6;
				}
				else if (PressedPoi((gameWidth >> 1) + 30, 182, SaveNo.getWidth(), SaveNo.getHeight()))
				{
					state = 6;
				}
			}
			else if (state == 129)
			{
				try
				{
					if (RenWu == null)
					{
						RenWu = Image.createImage("/renwu.png");
					}
					if (RenWuMuBiao == null)
					{
						RenWuMuBiao = Image.createImage("/renwumubiao.png");
					}
					if (menu_bg == null)
					{
						menu_bg = Image.createImage("/menuBg.png");
					}
				}
				catch (Exception e)
				{
				}
				g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(RenWu, 94, 70, 0);
				g.drawImage(RenWuMuBiao, 94, 125, 0);
				g.setColor(0xABC00E);
				g.drawString(currentMission.name, gameWidth >> 1, 95, 17);
				for (i = 0; i < lst_string.length; i++)
				{
					// The last line turns green when the mission needs goods, and yellow once
					// stepCurrent reaches stepNeed.
					if (i == lst_string.length - 1)
					{
						if (currentMission.missionGoods != null)
						{
							g.setColor(0, 255, 0);
						}
						// 已达成；
						if (currentMission.stepCurrent >= currentMission.stepNeed)
						{
							g.setColor(0xF8E408);
						}
					}
					g.drawString(lst_string[i], gameWidth >> 1, strMissionScrollY + 105 + 2 + fontHeight * i, 17);
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				g.drawImage(m_close, 361, 65, 0);
				if (PressedPoi(361, 65, 60, 60))
				{
					state = 6;
					kOK = false;
					kPRESS = false;
					kSharp = false;
					kSTAR = false;
					kRIGHT = false;
					kLEFT = false;
					kDOWN = false;
					kUP = false;
				}
			}
		break;

		case 48:
		case 49:
		case 63:
		case 64:
		{
			g.setColor(0x000000);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.fillRect(0, 0, gameWidth, gameHeight);
			for (i = 0; i < 8; i++) {
				g.drawImage(imgBetUI, imgBetUI.getWidth() * i, 0, 0);
			}
			g.setColor(0Xffffff);
			g.drawLine(51, 120, 18, 179);
			g.drawLine(417, 120, 384, 179);
			int winCondition = 366;
			int dragonX[] = { 33, 23, 11, 0 };
			int dragonY1[] = { 95, 113, 131, 151 };
			if (state == 48) {
				for (i = 0; i < animBetDragon.length; i++) {
					// A dragon wins once it has moved more than 366 px past its start offset in
					// dragonX. The loop breaks on the first match, so on a tie the lower index
					// wins.
					if (dragonCurrentX[i] - dragonX[i] > winCondition) {
						try {
							// Sleeping 2000 ms inside paint holds the finishing frame on screen.
							// Nothing else is drawn or handled on this thread meanwhile.
							Thread.sleep(2000);
						} catch (Exception ex2) {
						}
						// Picking the winner grants double experience: betDoubleExp is set to 2
						// and getWhen records the start time. Any other winner goes to 63.
						if (i == menuPoint) {
							state = 49;
							betDoubleExp = 2;
							getWhen = System.currentTimeMillis();
							winner = i;
						} else {
							state = 63;
							winner = i;
						}
						break;
					}
				}
				// Above 29 the race runs. From 1 to 29 a countdown shows 3 - time/10: time 5 shows
				// 3, 15 shows 2, 25 shows 1. The >>> 1 clears the sign bit, so each step is 0 to 6
				// and never negative.
				if (time > 29) {
					dragonCurrentX[0] += (god.nextInt() >>> 1) % 7;
					dragonCurrentX[1] += (god.nextInt() >>> 1) % 7;
					dragonCurrentX[2] += (god.nextInt() >>> 1) % 7;
					dragonCurrentX[3] += (god.nextInt() >>> 1) % 7;
				}
				else if (time > 0) {
					// Centring uses a tenth of the digit strip width as one glyph's width.
					drawNumber(g, "" + (3 - time / 10), imgNumberBig, (gameWidth - imgNumberBig.getWidth() / 10) >> 1, gameHeight >> 1);
				}
				for (i = 0; i < animBetDragon.length; i++) {
					animBetDragon[i].draw(g, imgBetDragon[i], dragonCurrentX[i], dragonY1[i], animBetDragon[i].m_actions[animBetDragon[i].t3][animBetDragon[i].t1 * 2], 1);
					updateDraw(animBetDragon[i]);
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
				g.setColor(-1);
			} else if (state == 49 || state == 63) {
				//结束
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
				g.setColor(-1);
				g.drawString(state == 63 ? "您好像没有选择对哦" : "恭喜您获得半小时双倍经验", gameWidth >> 1, gameHeight - fontHeight - 8, Graphics.TOP | Graphics.HCENTER);
				animBetDragon[winner].draw(g, imgBetDragon[winner], gameWidth >> 1, gameHeight >> 1, animBetDragon[winner].m_actions[animBetDragon[winner].t3][animBetDragon[winner].t1 * 2], 1);
				updateDraw(animBetDragon[winner]);
				drawMenu(g, "确定", "", true);
			} else if (state == 64) {
				g.drawImage(imgShi, 50, gameHeight >> 1,0);
				g.drawImage(imgFou, gameWidth - 50, gameHeight >> 1,0);
				animSpr.draw(g, imgSpr, 1 + (menuPoint == 0 ? 50 : gameWidth - 50), 70, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
				updateDraw(animSpr);
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
				g.setColor(-1);
				g.drawString("是否继续？", gameWidth >> 1, gameHeight - fontHeight - 8, Graphics.TOP | Graphics.HCENTER);
			}
		}
		break;

		case 62:
		{
			g.setColor(0x000000);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.fillRect(0, 0, gameWidth, gameHeight);
			for (i = 0; i < 8; i++)
			{
				g.drawImage(imgBetUI, imgBetUI.getWidth() * i, 0, 0);
			}
			for (i = 0; i < animBetDragon.length; i++) {
				animBetDragon[i].draw(g, imgBetDragon[i], i * 40 + 20, 50, animBetDragon[i].m_actions[animBetDragon[i].t3][animBetDragon[i].t1 * 2], 1);
				updateDraw(animBetDragon[i]);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			// The frame follows the same 40 px spacing, starting at 20, as the dragons drawn
			// above.
			drawFrame(g, menuPoint * 40 + 20, 80, 40, 35);
			g.setColor(-1);
			String strDragonName[] = new String[4];
			strDragonName[0] = "金";
			strDragonName[1] = "紫";
			strDragonName[2] = "玉";
			strDragonName[3] = "红";
			g.drawString(strDragonName[menuPoint] + "龙", menuPoint * 40 + 30, 90, 0);
			animSpr.draw(g, imgSpr, menuPoint * 40 + 20, 70, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
			updateDraw(animSpr);
			g.setClip(0, 0, gameWidth, gameHeight);
			drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setFont(font);
			g.setColor(0);
			g.drawString("请触摸屏幕选择你心仪的选手", gameWidth >> 1, gameHeight - 30 - 1, 17);
			g.setColor(-1);
			g.drawString("请触摸屏幕选择你心仪的选手", gameWidth >> 1, gameHeight - 30 - 1, 17);
			drawMenu(g, "确定", "", true);
		}
		break;

		case 51:
		case 52:
		{
			try
			{
				if (Paper == null)
				{
					Paper = Image.createImage("/paper.png");
				}
				if (longnum == null)
				{
					longnum = Image.createImage("/longnum.png");
				}
			}
			catch (Exception e)
			{
			}
			g.setColor(0x1DABFF);
			g.fillRect(0, 0, gameWidth, gameHeight);
			int x_all[] = { -7, 48, 141, 12, 119, -10 };
			int y_all[] = { 11, 43, 62, 63, 122, 165 };
			for (i = 0; i < x_all.length; i++) {
				g.drawImage(imgBetUI, x_all[i], y_all[i], 0);
			}
			if (state == 51)
			{
				if (time > 29) {
					for (i = 0; i < dragonCurrentY.length; i++) {
						dragonCurrentY[i] += (god.nextInt() >>> 1) % 5;
						animBetDragon[i].draw(g, imgBetDragon[0], dragonCurrentX[i], dragonCurrentY[i], animBetDragon[i].m_actions[animBetDragon[i].t3][animBetDragon[i].t1 * 2], 1);
						updateDraw(animBetDragon[i]);
						g.setClip(0, 0, gameWidth, gameHeight);
						g.drawImage(Paper, dragonCurrentX[i] - 8, dragonCurrentY[i] - 21, 0);
						drawNumber(g, "" + animBetDragon[i].t3, longnum, dragonCurrentX[i] - 8 + 5, dragonCurrentY[i] - 21 + 5);
						if (dragonCurrentY[i] > gameHeight - 25 || (animBetDragon[i].t3 == 10 && animBetDragon[i].drawFinish)) {
							// A dragon that leaves the bottom, or finishes animation state 10,
							// respawns at y -60 to -159 and x 0 to gameWidth-31 with a random
							// state 0 to 9.
							dragonCurrentY[i] = -((god.nextInt() >>> 1) % 100) - 60;
							dragonCurrentX[i] = (god.nextInt() >>> 1) % (gameWidth - 30);
							changeState(animBetDragon[i], (god.nextInt() >>> 1) % 10);
						}
					}
					// The shown number is 60 - (time-30)/10. It is 60 at time 30 and reaches 0 at
					// 630, the value that ends the round below.
					drawNumber(g, "" + (60 - (time - 30) / 10), imgNumberBig, (gameWidth - imgNumberBig.getWidth() / 10) >> 1, 5);
					if (time > 630) {
						imgShi = loadImage("/shi.png");
						imgFou = loadImage("/fou.png");
						// In this round winner holds the coin total, which is added to money once
						// when the round ends.
						role.money += winner;
						state = 52;
					}
				} else if (time > 0) {
					drawNumber(g, "" + (3 - time / 10), imgNumberBig, (gameWidth - imgNumberBig.getWidth() / 10) >> 1, gameHeight >> 1);
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFingertips(g);
				g.setClip(0, 0, gameWidth, gameHeight);
			} else if (state == 52) {
				g.drawImage(imgShi, 50, gameHeight - imgShi.getHeight() - 5,0);
				g.drawImage(imgFou, gameWidth - 50, gameHeight - imgFou.getHeight() - 5,0);
				animSpr.draw(g, imgSpr, 1 + (menuPoint == 0 ? 50 : gameWidth - 50), 70, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
				updateDraw(animSpr);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			drawFrame(g, 0, gameHeight - 35, gameWidth, 35);
			g.setColor(-1);
			g.drawString("金钱奖励 = " + winner + (state == 52 ? "是否重来" : ""), gameWidth >> 1, gameHeight - fontHeight - 8, Graphics.TOP | Graphics.HCENTER);
		}
		break;

		case 65:
		case 66:
		{
			int changex = 0;
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			try
			{
				if (menu_bg == null)
				{
					menu_bg = Image.createImage("/menuBg.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				for (i = 0; i < 2; i++)
				{
					if (goods_jiantou[i] == null)
					{
						goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
					}
				}
				if (Pblue == null)
				{
					Pblue = Image.createImage("/Pblue.png");
				}
				if (Pred == null)
				{
					Pred = Image.createImage("/Pred.png");
				}
				g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(goods_jiantou[0], 130, 168, 6);
				g.drawImage(goods_jiantou[1], 349, 168, 10);
				if (PressedPoi(99, 129, 72, 71))
				{
					keyPressed(-3);
				}
				else if (PressedPoi(303, 129, 72, 71))
				{
					keyPressed(-4);
				}
				g.drawImage(m_close, 361, 65, 0);
				if (PressedPoi(361, 65, 60, 60))
				{
					keyPressed(-7);
					kOK = false;
					kPRESS = false;
					kSharp = false;
					kSTAR = false;
					kRIGHT = false;
					kLEFT = false;
					kDOWN = false;
					kUP = false;
				}
				if (n_true == null)
				{
					n_true = Image.createImage("/gou.png");
				}
				g.drawImage(n_true, 84, 268, 36);
				if (PressedPoi(84, 268 - 60, 60, 60))
				{
					keyPressed(-5);
				}
			}
			catch (Exception e)
			{
			}
			g.drawImage(state == 66 ? Pblue : Pred, gameWidth >> 1, 88, 17);
			// 两位数时左移居中
			if (exchangeNum >= 10)
			{
				changex = -4;
			}
			drawNumberMenu(g, "" + exchangeNum, img_num, (gameWidth >> 1) - 3 + changex, 168);
			g.setClip(0, 0, gameWidth, gameHeight);
			// The cost is exchangeNum * redBluePrice; 12 at a price of 50 is 600. State 65 shows
			// the red count and 66 the blue, at index 0 for the male character and 1 for the
			// female.
			if (role.money < exchangeNum * redBluePrice)
			{
				g.setColor(255, 0, 0);
				g.setFont(font);
				g.drawString("金钱不足", gameWidth >> 1, 168, 17);
				g.setColor(-1);
			}
			g.setColor(0xFFFFFF);
			g.setFont(font);
			g.drawString("需要花费" + exchangeNum * redBluePrice, gameWidth >> 1, fontHeight + 168, 17);
			g.drawString("持有金钱" + role.money, gameWidth >> 1, fontHeight * 2 + 168, 17);
			g.drawString("拥有数量" + (state == 65 ? roleRedNum[isMan ? 0 : 1] : roleBlueNum[isMan ? 0 : 1]), gameWidth >> 1, fontHeight * 3 + 168, 17);
		}
		break;

		case 74:
		case 75:
		case 76:
		{
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			DrawFramBg(g, true);
			g.setColor(0xFFFFFF);
			for (i = 0; i < lst_string.length; i++)
			{
				g.setColor(0x000000);
				g.setFont(font);
				g.drawString(lst_string[i], gameWidth >> 1, fontHeight * i + 80, 17);
				g.setColor(-1);
				g.drawString(lst_string[i], (gameWidth >> 1) + 1, fontHeight * i + 80 + 1, 17);
			}
			// The respec price grows with the five stats: sum * 400 + 4000, as OK charges. A stat sum
			// of 10 costs 10*400+4000 = 8000.
			int price = (role.power + role.allegent + role.mpInful + role.hpInful + role.smart) * 400 + 4000;
			g.setColor(0xFFFFFF);
			g.setFont(font);
			if (role.money < price)
			{
				g.setColor(255, 0, 0);
			}
			g.drawString("需要花費" + price, gameWidth >> 1, fontHeight + 168, 17);
			g.setColor(0xFFFFFF);
			g.drawString("持有金錢" + role.money, gameWidth >> 1, fontHeight * 2 + 168, 17);
			if (state == 75 || state == 76)
			{
				String str = "金钱不足";
				if (state == 76)
				{
					str = "洗点成功";
				}
				MyText.paint(g, str, MyText.OldState);
			}
		}
		break;

		case 77:
			drawBackMap(g);
			g.setClip(0, 0, gameWidth, gameHeight);
			// A single-line text uses dialogue 2 and longer text dialogue 13.
			if (lst_string.length < 2)
			{
				Switch = 2;
			}
			else
			{
				Switch = 13;
			}
			drawDialogue(g);
			if (PressedPoi(290, 145, 25, 24))
			{
				keyPressed(-7);
			}
		break;

		case 100:
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			g.setFont(font1);
			g.setColor(0x000000);
			g.drawString("是否退出游戏?", gameWidth / 2 - 2, gameHeight / 2 - 2, 17);
			g.setColor(-1);
			g.drawString("是否退出游戏?", gameWidth / 2, gameHeight / 2, 17);
			g.setFont(font);
			drawMenu(g, "是", "否", true);
		break;

		// Until logoImg is loaded this state draws nothing.
		case 101:
			if (logoImg != null)
			{
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, gameWidth, gameHeight);
				drawClip(g, logoImg);
			}
		break;
		}
		// paint is set to 1 only when a frame finishes normally; the early return above skips it.
		paint = 1;
	}

	public void freeMenu() {
		switch (state) {

		default:
			return;

		}
	}

	public void drawSceneName(Graphics g) {
		
	}

	private void drawHp(Graphics g) {
		g.setClip(0, 0, gameWidth, gameHeight);
		g.translate(-30, 34);
		try {if (imgHPBg == null)
			imgHPBg = Image.createImage("/back.png");
		} catch (Exception e) {
		}
		g.translate(30, -34);
		g.setClip(0, 0, gameWidth, gameHeight);
		g.drawImage(TouchMap[0], 0, gameHeight, Graphics.BOTTOM | Graphics.LEFT);
		/**方向控制按键**/
		DrawTouch(g);
		/**头像**/
		try {
			if (imgHead[0] == null)
				imgHead[0] = Image.createImage("/h0.png");
			if (imgHead[1] == null)
				imgHead[1] = Image.createImage("/h1.png");
			if (isMan)
				g.drawImage(imgHead[0], 11, 7, 0);
			else
				g.drawImage(imgHead[1], 11, 7, 0);
		} catch (Exception e) {
		}
		g.drawImage(imgHPBg, 61, 22, Graphics.TOP | Graphics.LEFT);
		// The bar is 113 pixels wide at full HP, so 50 of 100 shows 56. maxHp must not be zero.
		g.setClip(61, 22, role.hp * 113 / role.maxHp, 16);
		g.drawImage(imgHP, 62, 22, 0);
		g.setClip(0, 0, gameWidth, gameHeight);
		g.drawImage(imgHPBg, 62, 35, Graphics.TOP | Graphics.LEFT);
		g.setClip(61, 35, role.mp * 113 / role.maxMp, 16);
		g.drawImage(imgMP, 62, 35, 0);
		g.setClip(0, 0, gameWidth, gameHeight);
		g.setColor(0xfbf806);
		if ((kDoubleL || kDoubleR) && role.hp < 10) {
			g.setFont(font);
			g.drawString("体力太弱，你现在还不能跑", (gameWidth >> 1), gameHeight - 70, 0x11);
		} else {
			g.setFont(font);
			g.drawString(systemInfo, (gameWidth >> 1), gameHeight - 60, 0x11);
		}
	}

	private void gotoLoading(int scene) {

		state = 42;

		loadImg = new Image[1];

		for (int i = 0; i < loadImg.length; i++) {
			if (loadImg[i] == null) {
				loadImg[i] = Game.loadImage("/load" + i + ".png");
			}
		}

		loadTime = 0;

		loadCommandList(sPack, "/" + scriptFile[scene]);

		scriptState = 3;

	}

	public int isHaveScript(int id) {
		int i;
		for (i = 0; i < scriptFileOff.length; i++) {
			if (id == scriptFileOff[i] && scriptFile[i] != null) {
				return i;
			}
		}
		return -1;
	}

	public void roleMove(int way) {

		role.setDir(way);

		currentNpcID = -1;

		// 角色脚下所在的格子编号
		int cellId = (role.mapy + role.footY + role.footHeight / 2)
				/ cellHeight * width + (role.mapx + 3) / cellWidth;

		int s_id = isHaveScript(cellId);

		// The scene change fires only in script state 5, on entering a new cell, and when the role
		// faces outward: facing negative left of column 10, or positive right of it.
		if (s_id != -1
				&& currentScriptCellID != cellId
				&& scriptState == 5
				&& (((role.mapx / cellWidth < 10) && role.face < 0) || ((role.mapx
						/ cellWidth > 10) && role.face > 0))) {
			System.out.println("跳转");
			gotoLoading(s_id);
		}

		currentScriptCellID = cellId;

		int oldDir = role.currentDir;

		role.setKeyDir(role.currentDir);

		if (spriteCanMove(role)) {
			roleMoveWay(role.currentDir);
		}

		role.setDir(oldDir);
	}

	private void roleHurtedBy(Sprite spr) {
		// Hits are ignored while reliveTime is positive.
		if (reliveTime <= 0) {
			int hurt = (spr.attack - role.defend);
			if (hurt <= 0) {
					// The unsigned shift keeps the value non-negative, so a hit that defence fully
					// absorbs still deals 0, 1 or 2 damage at random.
					hurt = (((god.nextInt()) >>> 1) % 3);
			}
			role.hp -= hurt;
			role.damage = hurt;
			role.drawHpTime = 20;
			if (role.hp > 0) {
				if (role.t3 != 9) {
					role.isCol = true;
					role.changeState(9);
				}
				role.isCol = true;
			} else {
				// Death state is entered once; HP is clamped to zero only then.
				if (role.t3 != 11) {
					role.isCol = true;
					role.changeState(11);
					role.hp = 0;
				}
			}
		}
	}



    /**
     * Handles a tap on the player's position. It finds the NPC standing at that tile column on the
     * current map, then either advances the current mission or opens that NPC's menu. Every path
     * returns false, so callers see the outcome only through state, oldState, lst_string,
     * missionStr and systemInfo.
     */
    public boolean roleClick(int script_sx, int script_ex, int script_sy, int script_ey) {
        int clickX = role.mapx / cellWidth;
        // This range test uses the plain tile column, before the shift below. A column outside
        // script_sx..script_ex leaves everything unchanged.
        if (clickX < script_sx || clickX > script_ex) {
            return false;
        }
        // The column is derived again, shifted left by 80 pixels' worth of tiles, and each
        // division truncates on its own. With cellWidth 16 and mapx 200 this gives 12 - 5 = 7.
        // Every NPC band below is compared against this shifted value.
        clickX = (role.mapx / cellWidth) - (80 / cellWidth);
        // vVariable[2] selects the map, and each case lists the column bands of the NPCs on that
        // map. A value outside 0..4 reaches default and changes nothing.
        switch (vVariable[2].value) {
            case 0:
                // Each NPC covers three columns. emBroilNpc[n] marks NPC n as holding the next
                // mission step. For mission 1 the flag moves 0,1,2,...,9 across the five maps, one
                // NPC per talk, and NPC 9 completes it.
                if (clickX >= 3 && clickX <= 5) {

                    // If the flag is set but the mission id matches none of the branches, only the
                    // state switch below runs, and missionStr keeps its earlier text.
                    if (currentMission.emBroilNpc[2]) {

                        if (currentMission.id == 1) {
                            missionStr = parseTxt(currentMission.stepNpcSays[2], 300, smallFont, '\n');
                            currentMission.emBroilNpc[2] = false;
                            currentMission.emBroilNpc[3] = true;
                            // Clearing this NPC's flag and setting the next one means a second tap
                            // here opens the menu instead of repeating the step.
                            currentMission.stepCurrent++;
                        } else if (currentMission.id == 3) {
                            missionStr = parseTxt(currentMission.stepNpcSays[2], 300, smallFont, '\n');
                            currentMission.emBroilNpc[2] = false;
                            currentMission.stepCurrent++;

                            // Mission 3 pays out once at least stepNeed talks are counted. The
                            // reward text then replaces the step text parsed just above.
                            if (currentMission.stepCurrent >= currentMission.stepNeed) {
                                missionStr = parseTxt(currentMission.stepNpcSays[0], 300, smallFont, '\n');

                                int i = 0;

                                // A reward goes into the first slot that holds 0. When no slot is
                                // 0 the item is not added, but money and exp are still granted.
                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                        break;
                                    }
                                }

                                // This scan starts again from slot 0. The slot filled above is no
                                // longer 0, so the second item lands in the next empty slot.
                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                        break;
                                    }
                                }

                                role.money += currentMission.encourageMent_money;
                                role.exp += currentMission.encourageMent_exp;
                                // Exp is added before levelUp runs, and role.level is read after
                                // it, so the message shows the level as levelUp leaves it.
                                if (levelUp(role.level)) {
                                    role.changeState(12);
                                    systemInfo = "升级为"+role.level;
                                } else {
                                    systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                                }

                                System.out.println("encouragement3");
                            }
                        } else if (currentMission.id == 4) {
                            missionStr = parseTxt(currentMission.stepNpcSays[2], 300, smallFont, '\n');
                            currentMission.emBroilNpc[2] = false;
                            currentMission.emBroilNpc[1] = true;
                            currentMission.stepCurrent++;
                        }

                        // oldState takes the same value that this NPC's own menu path sets below
                        // (58), paired with state 86. Keep both numbers in step if this NPC's menu
                        // state changes.
                        oldState = 58;
                        state = 86;

                        break;
                    }

                    // With no mission step pending here, the menu opens with its first entry
                    // selected. Every entry ends in '\n', the separator handed to parseTxt, and
                    // the width leaves 35 pixels of margin.
                    menuPoint = 0;
                    lst_string = parseTxt(
                            "技能学习\n"
                            + "任务相关\n", gameWidth - 35, smallFont, '\n');

                    state = 58;
                    break;
                }

                if (clickX >= 10 && clickX <= 12) {


                    if (currentMission.emBroilNpc[0]) {

                        if (currentMission.id == 1) {
                            missionStr = parseTxt(currentMission.stepNpcSays[0], 300, smallFont, '\n');
                            currentMission.emBroilNpc[0] = false;
                            currentMission.emBroilNpc[1] = true;
                            currentMission.stepCurrent++;
                        } else if (currentMission.id == 6) {
                            missionStr = parseTxt(currentMission.stepNpcSays[0], 300, smallFont, '\n');
                            currentMission.emBroilNpc[0] = false;
                            currentMission.stepCurrent++;
                            // If the goods count is short, this talk still clears the flag and
                            // counts a step. No reward is given, and the next tap opens the normal
                            // menu.
                            if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                                missionStr = parseTxt(currentMission.stepNpcSays[7], 300, smallFont, '\n');
                                int i = 0;
                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                        break;
                                    }
                                }
                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                        // The property value is written at the same index as the
                                        // item it belongs to, so the two arrays stay aligned.
                                        roleEquipBoxProperty[i] = 15;
                                        break;
                                    }
                                }

                                role.money += currentMission.encourageMent_money;
                                role.exp += currentMission.encourageMent_exp;
                                if (levelUp(role.level)) {
                                    role.changeState(12);
                                    systemInfo = "升级为"+role.level;
                                } else {
                                    systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                                }

                                System.out.println("encouragement5");
                            }

                        } else if (currentMission.id == 7) {
                            missionStr = parseTxt(currentMission.stepNpcSays[0], 300, smallFont, '\n');
                            currentMission.emBroilNpc[0] = false;
                            currentMission.emBroilNpc[3] = true;
                            currentMission.stepCurrent++;
                        }

                        // This is the same pairing as above, using this NPC's menu state 54.
                        oldState = 54;
                        state = 86;

                        break;
                    }

                    menuPoint = 0;
                    lst_string = parseTxt(
                            "购买生命药水\n"
                            + "购买魔法药水\n"
                            + "任务相关\n"
                            + "升级药水能力\n", gameWidth - 35, smallFont, '\n');

                    state = 54;
                    break;
                }

                // On map 0, any column inside the scripted range but outside 3..5 and 10..12
                // reaches this NPC. Maps 1 and 2 have no such fallback and ignore those taps.
                if (currentMission.emBroilNpc[1]) {

                    if (currentMission.id == 1) {
                        missionStr = parseTxt(currentMission.stepNpcSays[1], 300, smallFont, '\n');
                        currentMission.emBroilNpc[1] = false;
                        currentMission.emBroilNpc[2] = true;
                        currentMission.stepCurrent++;
                    } else if (currentMission.id == 4) {
                        missionStr = parseTxt(currentMission.stepNpcSays[1], 300, smallFont, '\n');
                        // Mission 4 clears this flag without counting a step or setting another
                        // NPC's flag.
                        currentMission.emBroilNpc[1] = false;
                    } else if (currentMission.id == 5) {
                        missionStr = parseTxt(currentMission.stepNpcSays[1], 300, smallFont, '\n');
                        currentMission.emBroilNpc[1] = false;
                        currentMission.stepCurrent++;
                        // Mission 5 completes at this NPC. Only the first goods counter is
                        // compared with its target.
                        if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                            missionStr = parseTxt(currentMission.stepNpcSays[0], 300, smallFont, '\n');
                            int i = 0;
                            for (i = 0; i < roleEquipBox.length; i++) {
                                if (roleEquipBox[i] == 0) {
                                    roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                    // The two rewards get different property values, each written
                                    // at its own slot index.
                                    roleEquipBoxProperty[i] = 25;
                                    break;
                                }
                            }
                            for (i = 0; i < roleEquipBox.length; i++) {
                                if (roleEquipBox[i] == 0) {
                                    roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                    roleEquipBoxProperty[i] = 10;
                                    break;
                                }
                            }

                            role.money += currentMission.encourageMent_money;
                            role.exp += currentMission.encourageMent_exp;
                            if (levelUp(role.level)) {
                                role.changeState(12);
                                systemInfo = "升级为"+role.level;
                            } else {
                                systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                            }

                            System.out.println("encouragement5");
                        }
                    } else if (currentMission.id == 6) {
                        missionStr = parseTxt(currentMission.stepNpcSays[1], 300, smallFont, '\n');
                        currentMission.emBroilNpc[1] = false;
                        // Mission 6 hands the flag back to NPC 0 on this map, where the goods
                        // check decides the reward.
                        currentMission.emBroilNpc[0] = true;
                    }
                    oldState = 23;
                    state = 86;

                    break;
                }

                menuPoint = 0;
                lst_string = parseTxt(
                        "购买装备\n"
                        + "出售物品\n"
                        + "任务相关\n", gameWidth - 35, smallFont, '\n');

                state = 23;
                break;
            case 1:
                if (clickX >= 11 && clickX <= 13) {

                    if (currentMission.emBroilNpc[4]) {

                        if (currentMission.id == 1) {
                            missionStr = parseTxt(currentMission.stepNpcSays[4], 300, smallFont, '\n');
                            currentMission.emBroilNpc[4] = false;
                            currentMission.emBroilNpc[5] = true;
                            currentMission.stepCurrent++;
                        } else if (currentMission.id == 2) {
                            missionStr = parseTxt(currentMission.stepNpcSays[4], 300, smallFont, '\n');
                            currentMission.emBroilNpc[4] = false;

                            // Mission 2 pays out only when stepCurrent equals stepNeed exactly.
                            // This talk adds no step before the check, so the count comes from
                            // earlier talks, such as NPC 9 on map 4.
                            if (currentMission.stepCurrent == currentMission.stepNeed) {
                                missionStr = parseTxt(currentMission.stepNpcSays[0], 300, smallFont, '\n');

                                int i = 0;

                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                        break;
                                    }
                                }

                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                        break;
                                    }
                                }

                                role.money += currentMission.encourageMent_money;
                                role.exp += currentMission.encourageMent_exp;
                                if (levelUp(role.level)) {
                                    role.changeState(12);
                                    systemInfo = "升级为"+role.level;
                                } else {
                                    systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                                }

                                System.out.println("encouragement2");
                            }
                        } else if (currentMission.id == 3) {
                            missionStr = parseTxt(currentMission.stepNpcSays[4], 300, smallFont, '\n');
                            currentMission.emBroilNpc[4] = false;
                            // Mission 3 passes from NPC 4 on map 1 to NPC 2 on map 0, where the
                            // reward check runs.
                            currentMission.emBroilNpc[2] = true;

                            System.out.println("true");
                            currentMission.stepCurrent++;
                        }

                        oldState = 56;
                        state = 86;

                        break;
                    }

                    menuPoint = 0;
                    lst_string = parseTxt(
                            "仓库存储\n"
                            + "仓库支取\n"
                            + "任务相关\n", gameWidth - 35, smallFont, '\n');

                    state = 56;
                    break;
                }

                // This band is tested after 11..13, and the two bands never overlap, so the order
                // only matters if the ranges change.
                if (clickX >= 4 && clickX <= 6) {


                    if (currentMission.emBroilNpc[3]) {

                        if (currentMission.id == 1) {
                            missionStr = parseTxt(currentMission.stepNpcSays[3], 300, smallFont, '\n');
                            currentMission.emBroilNpc[3] = false;
                            currentMission.emBroilNpc[4] = true;
                            currentMission.stepCurrent++;
                        } else if (currentMission.id == 7) {
                            missionStr = parseTxt(currentMission.stepNpcSays[3], 300, smallFont, '\n');
                            currentMission.emBroilNpc[3] = false;
                            currentMission.stepCurrent++;
                            if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                                missionStr = parseTxt(currentMission.stepNpcSays[7], 300, smallFont, '\n');
                                int i = 0;
                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                        break;
                                    }
                                }

                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                        roleEquipBoxProperty[i] = 15;
                                        break;
                                    }
                                }

                                role.money += currentMission.encourageMent_money;
                                role.exp += currentMission.encourageMent_exp;
                                if (levelUp(role.level)) {
                                    role.changeState(12);
                                    systemInfo = "升级为"+role.level;
                                } else {
                                    systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                                }

                                System.out.println("encouragement5");
                            }
                        } else if (currentMission.id == 8) {
                            missionStr = parseTxt(currentMission.stepNpcSays[3], 300, smallFont, '\n');
                            currentMission.emBroilNpc[3] = false;
                            // Mission 8 moves from NPC 3 on map 1 to NPC 9 on map 4.
                            currentMission.emBroilNpc[9] = true;
                            currentMission.stepCurrent++;
                        }

                        oldState = 61;
                        state = 86;

                        break;
                    }

                    menuPoint = 0;
                    lst_string = parseTxt(
                            "我要合成\n"
                            + "任务相关\n", gameWidth - 35, smallFont, '\n');

                    state = 61;
                    break;
                }

                // On map 1, a tap outside both bands does nothing.
                break;
            case 2:
                if (clickX >= 5 && clickX <= 7) {

                    if (currentMission.emBroilNpc[5]) {

                        if (currentMission.id == 1) {
                            missionStr = parseTxt(currentMission.stepNpcSays[5], 300, smallFont, '\n');
                            currentMission.emBroilNpc[5] = false;
                            currentMission.emBroilNpc[6] = true;
                            currentMission.stepCurrent++;
                        }
                        oldState = 55;
                        state = 86;

                        break;
                    }

                    menuPoint = 0;
                    lst_string = parseTxt(
                            "我要传送\n"
                            + "保存游戏\n"
                            + "任务相关\n", gameWidth - 35, smallFont, '\n');

                    state = 55;
                    break;
                }
                
                break;
            case 3:
                // Map 3 has one banded NPC. Every other column in range falls through to NPC 7
                // below.
                if (clickX >= 4 && clickX <= 6) {
                    
                if (currentMission.emBroilNpc[6]) {
                    
                    if (currentMission.id == 1) {
                        missionStr = parseTxt(currentMission.stepNpcSays[6], 300, smallFont, '\n');
                        currentMission.emBroilNpc[6] = false;
                        currentMission.emBroilNpc[7] = true;
                        currentMission.stepCurrent++;
                    }
                    oldState = 50;
                    state = 86;

                    break;
                }

                    menuPoint = 0;
                    lst_string = parseTxt(
                            "挑战指尖\n"
                            + "任务相关\n", gameWidth - 35, smallFont, '\n');
                
                    
                    state = 50;
                    break;
                }
                
                // NPC 7 is the fallback for map 3. It carries mission 1's step 7 and mission 10's
                // completion.
                if (currentMission.emBroilNpc[7]) {
                    
                    if (currentMission.id == 1) {
                        missionStr = parseTxt(currentMission.stepNpcSays[7], 300, smallFont, '\n');
                        currentMission.emBroilNpc[7] = false;
                        currentMission.emBroilNpc[8] = true;
                        currentMission.stepCurrent++;
                    } else if (currentMission.id == 10) {
                        missionStr = parseTxt(currentMission.stepNpcSays[7], 300, smallFont, '\n');
                        currentMission.emBroilNpc[7] = false;
                        currentMission.stepCurrent++;
                        if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                            missionStr = parseTxt(currentMission.stepNpcSays[6], 300, smallFont, '\n');
                            // The mission is marked complete before the rewards are handed out.
                            currentMission.isComplete = true;

                            int i = 0;

                            for (i = 0; i < roleEquipBox.length; i++) {
                                if (roleEquipBox[i] == 0) {
                                    roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                    roleEquipBoxProperty[i] = 39;
                                    break;
                                }
                            }

                            for (i = 0; i < roleEquipBox.length; i++) {
                                if (roleEquipBox[i] == 0) {
                                    roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                    roleEquipBoxProperty[i] = 24;
                                    break;
                                }
                            }

                            role.money += currentMission.encourageMent_money;
                            role.exp += currentMission.encourageMent_exp;
                            if (levelUp(role.level)) {
                                role.changeState(12);
                                systemInfo = "升级为"+role.level;
                            } else {
                                systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                            }

                            System.out.println("encouragement5");
                            // Setting the id to 11 after the reward means no id-10 branch can
                            // match again, so the reward cannot be granted twice.
                            currentMission.id = 11;
                        }
                    }
                    
                    oldState = 47;
                    state = 86;

                    break;
                }

                menuPoint = 0;
                lst_string = parseTxt(
                            "挑战运气\n"
                            + "任务相关\n", gameWidth - 35, smallFont, '\n');
                
                state = 47;
                break;
            case 4:
                if (clickX >= 2 && clickX <= 4) {
                
                    if (currentMission.emBroilNpc[9]) {
                        
                        if (currentMission.id == 1) {
                            missionStr = parseTxt(currentMission.stepNpcSays[9], 300, smallFont, '\n');
                            currentMission.emBroilNpc[9] = false;
                            // Mission 1 ends here with only the first item and money. No exp is
                            // added and levelUp is not called, so systemInfo is set to a fixed
                            // message.
                            currentMission.isComplete = true;

                            int i = 0;

                            for (i = 0; i < roleEquipBox.length; i++) {
                                if (roleEquipBox[i] == 0) {
                                    roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                    break;
                                }
                            }

                            role.money += currentMission.encourageMent_money;

                            systemInfo = "获得幸运宝石";
                        } else if (currentMission.id == 2) {
                            missionStr = parseTxt(currentMission.stepNpcSays[9], 300, smallFont, '\n');
                            currentMission.emBroilNpc[9] = false;
                            // Mission 2 sends the player back to NPC 4 on map 1, where stepCurrent
                            // is compared with stepNeed.
                            currentMission.emBroilNpc[4] = true;
                            currentMission.stepCurrent++;
                        } else if (currentMission.id == 8) {
                            missionStr = parseTxt(currentMission.stepNpcSays[9], 300, smallFont, '\n');
                            currentMission.emBroilNpc[9] = false;
                            currentMission.stepCurrent++;
                            if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                                missionStr = parseTxt(currentMission.stepNpcSays[7], 300, smallFont, '\n');
                                currentMission.isComplete = true;
                                
                                int i = 0;
                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                        break;
                                    }
                                }

                                for (i = 0; i < roleEquipBox.length; i++) {
                                    if (roleEquipBox[i] == 0) {
                                        roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                        break;
                                    }
                                }

                                role.money += currentMission.encourageMent_money;
                                role.exp += currentMission.encourageMent_exp;
                                if (levelUp(role.level)) {
                                    role.changeState(12);
                                    systemInfo = "升级为"+role.level;
                                } else {
                                    systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                                }

                                System.out.println("encouragement8");
                            }

                                
                            
                        } else if (currentMission.id == 9) {
                                
                                missionStr = parseTxt(currentMission.stepNpcSays[9], 300, smallFont, '\n');
                                currentMission.emBroilNpc[9] = false;
                                // Mission 9 moves from NPC 9 to NPC 8 on the same map, where the
                                // goods check completes it.
                                currentMission.emBroilNpc[8] = true;
                                currentMission.stepCurrent++;
                                
                            }


                        oldState = 77;
                        state = 86;

                        break;
                    }

                    // The list built here is replaced below when the id is 8 or more, which adds a
                    // second entry. The menu opens with its first entry selected.
                    menuPoint = 0;
                    lst_string = parseTxt(
                            "任务相关\n", gameWidth - 35, smallFont, '\n');
                    
                    if (currentMission.id >= 8) {
                        lst_string = parseTxt(
                            "任务相关\n"
                                + "移动到死亡领域\n", gameWidth - 35, smallFont, '\n');
                    }

                    state = 77;
                    break;
                }
                
                // NPC 8 is the fallback for map 4, reached by any in-range column outside 2..4.
                if (currentMission.emBroilNpc[8]) {
                    
                    if (currentMission.id == 1) {
                        missionStr = parseTxt(currentMission.stepNpcSays[8], 300, smallFont, '\n');
                        currentMission.emBroilNpc[8] = false;
                        currentMission.emBroilNpc[9] = true;
                        currentMission.stepCurrent++;
                    } else if (currentMission.id == 9) {
                        missionStr = parseTxt(currentMission.stepNpcSays[8], 300, smallFont, '\n');
                        currentMission.emBroilNpc[8] = false;
                        currentMission.stepCurrent++;
                        // Mission 9 completes only when the first goods counter reaches its
                        // target. Otherwise the flag is spent and a step is still counted.
                        if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
                            missionStr = parseTxt(currentMission.stepNpcSays[7], 300, smallFont, '\n');
                            currentMission.isComplete = true;

                            int i = 0;

                            for (i = 0; i < roleEquipBox.length; i++) {
                                if (roleEquipBox[i] == 0) {
                                    roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
                                    roleEquipBoxProperty[i] = 39;
                                    break;
                                }
                            }

                            for (i = 0; i < roleEquipBox.length; i++) {
                                if (roleEquipBox[i] == 0) {
                                    roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
                                    roleEquipBoxProperty[i] = 21;
                                    break;
                                }
                            }

                            role.money += currentMission.encourageMent_money;
                            role.exp += currentMission.encourageMent_exp;
                            if (levelUp(role.level)) {
                                role.changeState(12);
                                systemInfo = "升级为"+role.level;
                            } else {
                                systemInfo = "获得"+currentMission.encourageMent_exp +"经验";
                            }

                            System.out.println("encouragement5");
                        }
                    }
                    
                    // This check sits outside the chain above, but an id of 10 matches neither 1
                    // nor 9, so only one branch runs. Mission 10 hands the flag to NPC 7 on map 3,
                    // where the goods check decides completion.
                    if (currentMission.id == 10) {
                        missionStr = parseTxt(currentMission.stepNpcSays[8], 300, smallFont, '\n');
                        currentMission.emBroilNpc[8] = false;
                        currentMission.emBroilNpc[7] = true;
                        currentMission.stepCurrent++;
                    } 
                    
                    // This is the same pairing as the other NPCs: oldState gets this NPC's menu
                    // state 60, and state 86 follows.
                    oldState = 60;
                    state = 86;

                    break;
                }

                menuPoint = 0;
                lst_string = parseTxt(
                            "我要洗点\n"
                            + "任务相关\n", gameWidth - 35, smallFont, '\n');
                    
                
                
                state = 60;
                break;
            default:
        }
        // This is reached after every break in the switch, so the return value never depends on
        // which branch ran.
        return false;
    }

    /**判断精灵是否能移动**/
    public boolean spriteCanMove(Sprite spr) {
        // Reset on every call so callers read the result of this check only. nextCellID is always
        // 0 after the map bounds pass.
        nextCellID = -1;
        checkNextCell = false;
        checkRoleHit = false;
        int index = 0;

        int virtualX = spr.mapx + spr.footX;
        int virtualY = spr.mapy + spr.footY;

        int invisutualX = spr.mapx;
        int invisutualY = spr.mapy;

        // A sprite with resID 0 probes the opposite way from the others: case 3 looks 4 px toward
        // larger x, case 1 looks 2 px toward larger y. The 4 and 2 px probe sizes match the step
        // sizes in npcMove and mapMove.
        switch (spr.currentDir) {
            case 1: //上
                virtualY += spr.resID == 0 ? 2 : -2;
                invisutualY += spr.resID == 0 ? 2 : -2;
                break;
            case 2: //下
                virtualY += spr.resID == 0 ? -2 : 2;
                invisutualY += spr.resID == 0 ? -2 : 2;
                break;
            case 3: //左
                virtualX += spr.resID == 0 ? 4 : -4;
                invisutualX += spr.resID == 0 ? 4 : -4;
                break;
            case 4: //右
                virtualX += spr.resID == 0 ? -4 : 4;
                invisutualX += spr.resID == 0 ? -4 : 4;
                break;
        }
        // This tests the sprite's origin against the map edges, not its foot box. The left margin
        // is 4 px, and the bottom test includes the sprite height. Leaving the map clears
        // currentNpcID only for the sprite with ID 0.
        if (invisutualX < 4 || invisutualY < 0 || invisutualX >= width * cellWidth || (invisutualY + spr.height) >= height * cellHeight) {
            System.out.println(height);
            if (spr.ID == 0) {
                currentNpcID = -1;
            }
            return false;
        } else {
            nextCellID = index;
            // Nine probe points on the foot box (corners, edge midpoints, centre). The first
            // blocked cell stops the check and sets checkNextCell.
            if (!isCellPass((virtualX + spr.footWidth / 2) / cellWidth, virtualY / cellHeight)) {
                checkNextCell = true;
                return false;
            } else {
                nextCellID = index;
                if (!isCellPass((virtualX + spr.footWidth / 2) / cellWidth, (virtualY + spr.footHeight) / cellHeight)) {
                    checkNextCell = true;
                    return false;
                } else {
                    nextCellID = index;
                    if (!isCellPass(virtualX / cellWidth, (virtualY + spr.footHeight / 2) / cellHeight)) {
                        checkNextCell = true;
                        return false;
                    } else {
                        nextCellID = index;
                        if (!isCellPass((virtualX + spr.footWidth) / cellWidth, (virtualY + spr.footHeight / 2) / cellHeight)) {
                            checkNextCell = true;
                            return false;
                        } else {
                            nextCellID = index;
                            if (!isCellPass(virtualX / cellWidth, virtualY / cellHeight)) {
                                checkNextCell = true;
                                return false;
                            } else {
                                nextCellID = index;
                                if (!isCellPass((virtualX + spr.footWidth) / cellWidth, virtualY / cellHeight)) {
                                    checkNextCell = true;
                                    return false;
                                } else {
                                    nextCellID = index;
                                    if (!isCellPass((virtualX + spr.footWidth) / cellWidth, (virtualY + spr.footHeight) / cellHeight)) {
                                        checkNextCell = true;
                                        return false;
                                    } else {
                                        nextCellID = index;
                                        if (!isCellPass(virtualX / cellWidth, (virtualY + spr.footHeight) / cellHeight)) {
                                            checkNextCell = true;
                                            return false;
                                        } else {
                                            nextCellID = index;
                                            if (!isCellPass((virtualX + spr.footWidth / 2) / cellWidth, (virtualY + spr.footHeight / 2) / cellHeight)) {
                                                checkNextCell = true;
                                                return false;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            for (int i = 0; i < spriteSize; i++) {
                if (isSpriteAtScreen(vSprite[i]) && vSprite[i].resID < 10) {
                    if (vSprite[i].ID != spr.ID) {
                        if (vSprite[i].collision(virtualX, virtualY) || vSprite[i].collision(virtualX + spr.footWidth, virtualY) || vSprite[i].collision(virtualX, virtualY + spr.footHeight) || vSprite[i].collision(virtualX + spr.footWidth, virtualY + spr.footHeight) || vSprite[i].collision(virtualX + spr.footWidth / 2, virtualY + spr.footHeight / 2)) {
                        }
                    }

                }

            }
        }

        return true;
    }

    public void changeWay(Sprite spr, byte dir) {
        switch (dir) {
            case 1:
                spr.setDir(1);
                break;
            case 2:
                spr.setDir(2);
                break;
            case 3:
                spr.setDir(3);
                break;
            case 4:
                spr.setDir(4);
                break;
        }
    }

    private void npcAhead(Sprite spr) {
        spr.currentDir = spr.face == 1
                ? (byte) 3
                : (byte) 4;
        npcMove(spr);
    }

    private void npcBack(Sprite spr) {
        spr.currentDir = spr.face == -1
                ? (byte) 3
                : (byte) 4;
        npcMove(spr);
    }

    private void npcUp(Sprite spr) {
        spr.currentDir = 1;
        npcMove(spr);
    }

    private void npcDown(Sprite spr) {
        spr.currentDir = 2;
        npcMove(spr);
    }

    private void npcJump(Sprite spr, int direction) {
        if (spr.t3 != 4)
            spr.changeState(4);
    }

    /**NPC移动**/
    public void npcMove(Sprite spr) {

        if (spr != null && spr.isActive) {
            if (spriteCanMove(spr)) {

                if (spr.t3 == 0) {
                    spr.changeState(1);
                }

                switch (spr.currentDir) { //移动
                    case 1:
                        spr.y -= 2;
                        spr.mapy -= 2;
                        break;
                    case 2:
                        spr.y += 2;
                        spr.mapy += 2;
                        break;
                    case 3:
                        spr.x -= 4;
                        spr.mapx -= 4;
                        break;
                    case 4:
                        spr.x += 4;
                        spr.mapx += 4;
                        break;
                }
            }
        }
    }

    /**NPC跑步**/
    public void npcRun(Sprite spr) {
        if (spr != null && spr.isActive) {
            if (spriteCanMove(spr) || spr.t3 == 11) {
                // npcRun skips spriteCanMove while t3 is 11 but still keeps the sprite inside the
                // map. Its x may start half a sprite width left of 0.
                if (spr.mapx >= -(spr.width >> 1) && spr.mapy >= 0 && spr.mapx + spr.width < width * cellWidth && spr.mapy + spr.height < height * cellHeight) {
                    if (spr.t3 != 2 && spr.ID == 8) {
                        spr.changeState(2);
                    }
                    // Running always goes horizontally: face -1 goes to case 4 and any other face
                    // goes to case 3.
                    spr.currentDir = spr.face == -1
                            ? (byte) 4
                            : (byte) 3;
                    switch (spr.currentDir) { //移动
                        case 1:
                            spr.y -= 2;
                            spr.mapy -= 2;
                            break;
                        case 2:
                            spr.y += 2;
                            spr.mapy += 2;
                            break;
                        case 3:
                            spr.x -= 4;
                            spr.mapx -= 4;
                            break;
                        case 4:
                            spr.x += 4;
                            spr.mapx += 4;
                            break;
                    }
                }
            }
        }
    }

    /**判断格子是否可通行**/
    public boolean isCellPass(int cellxId, int cellyId) {
        // Out-of-range cells count as blocked, so callers may pass negative or oversized indices.
        // The grids are indexed [column][row]. A cell is passable only when its back layer is
        // above 0 and its front layer is not negative.
        return cellxId >= 0 && cellxId < width && cellyId >= 0 && cellyId < height && mapbData[cellxId][cellyId] > 0 && mapfData[cellxId][cellyId] >= 0;
    }

    public boolean isSpriteAtScreen(Sprite spr) {
        // x and y are scroll offsets that are 0 or negative, so Math.abs turns them into the
        // scrolled distance. The window is widened by two sprite widths on the left and one on the
        // right.
        return (spr != null && !spr.isDead) && (spr.mapx + spr.width * 2 > Math.abs(x)) && (spr.mapy + spr.height > Math.abs(y)) && (spr.mapx - spr.width < Math.abs(x) + gameWidth) && (spr.mapy < Math.abs(y) + gameHeight);
    }

    public boolean isAdornAtScreen(Adorn ado) {
        return ado != null && ado.mapx + ado.width > Math.abs(x) && ado.mapy + ado.height > Math.abs(y) && ado.mapx < Math.abs(x) + gameWidth && ado.mapy < Math.abs(y) + gameHeight;
    }

    /**判断是否为中心点**/
    public boolean isRoleAtCenter(int way) {
        boolean returnValue = false;
        int xpos = role.x + role.width / 2;
        int ypos = role.y + role.height / 2;
        int centerX = gameWidth >> 1;
        int centerY = gameHeight >> 1;
        if (way == 3) {
            returnValue = xpos >= centerX;
        } else if (way == 4) {
            returnValue = xpos <= centerX;
        } else if (way == 1) {
            returnValue = ypos >= centerY;
        } else if (way == 2) {
            returnValue = ypos <= centerY;
        } else {
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * y stays between gameHeight - height*cellHeight and 0, and x likewise. For example, 40 rows
     * of 16 px on a 320 px screen give a lowest y of -320. Horizontal scrolling moves speed*2 so
     * that speed 2 matches the 4 px horizontal step.
     */
    public boolean mapMove(int way, int speed) {
        boolean returnValue = true;
        switch (way) {
            case 1:
                if (y > gameHeight - height * cellHeight) {
                    y -= speed;
                } else {
                    returnValue = false;
                }
                break;
            case 2:
                if (y < 0) {
                    y += speed;
                } else {
                    returnValue = false;
                }
                break;
            case 3:
                if (x > gameWidth - width * cellWidth) {
                    x -= speed * 2;

                } else {
                    returnValue = false;

                }
                break;
            case 4:
                if (x < 0) {
                    x += speed * 2;

                } else {
                    returnValue = false;
                }
                break;
        }
        return returnValue;
    }



    private void roleMoveWay(int way) {
        // The map scrolls only while the role is at or past the screen centre in that direction
        // and the map can still scroll. Otherwise the role itself moves on screen.
        if (isRoleAtCenter(way)) {
            if (mapMove(way, 2)) {
                role.move(way);
            } else {
                role.screenMove(way, 0, 0, gameWidth, gameHeight, 2);
            }

        } else {
            role.screenMove(way, 0, 0, gameWidth, gameHeight, 2);
        }
    }

    /**
     * This replays single steps from the map origin, so it depends on roleMoveWay's 4 px / 2 px
     * steps. For example, cellWidth 16 and cellx 3 give 48 px, which is 12 steps. The +6 rows
     * matches the row offset in script_addNpc.
     */
    public void script_moveTo(int cellx, int celly) {
        y = 0;
        x = 0;
        role.init();
        celly+=6;
        for (int i = 0; i < cellWidth * cellx; i += 4) {
            roleMoveWay(3);
        }
        for (int i = 0; i < cellHeight * celly; i += 2) {
            roleMoveWay(1);
        }
    }

    // 删除所有资源
    public void exit(boolean role_del) {


        if (role_del) {
            role = null;
        }// 释放精灵
        // Sprites and particles are cleared only up to their counts, but adorns are cleared over
        // the whole array.
        for (int i = 0; i < spriteSize; i++) {
            vSprite[i] = null;
        }// 释放粒子

        for (int i = 0; i < parSize; i++) {
            vPar[i] = null;
        }// 释放装饰

        for (int i = 0; i < vAdorn.length; i++) {
            vAdorn[i] = null;
        }
        // Counts go back to 0 so the next script_add calls refill from slot 0. npcMax and adoMax
        // are not reset, so IDs keep rising across scenes.
        adoSize = 0;
        spriteSize = 0;
        parSize = 0;// 初始化
        mapImageFile = null;
        redBackImg = null;

        mapTile = null;
        bgImg = null;
        bgBufferImg = null;

        roleDiaHeadImg = null;
        dialogImg = null;
        gameMenuImg = null;

        freeSpriteImages();

        freeFireImages();

        mapfData = null;
        mapbData = null;
        cPack = null;
        System.gc();
        loadTime = 0;
    }

    public Sprite script_addNpc(int resid, int dir, int cellx, int celly, int isActive, int level, int take) {
        // Pre-increment, so with the field starting at 0 the first NPC gets ID 1. Callers must
        // keep spriteSize below vSprite.length or the store throws.
        npcMax++;
        Sprite spr = new Sprite(resid, npcMax);
        spr.face = dir;
        // face 1 maps to key direction 3 and every other face maps to 4.
        spr.setKeyDir(dir == 1 ? 3 : 4);
        // NPC positions carry an 80 px x offset and a 6-row y offset; adorns below use neither.
        spr.mapx = 80 + cellWidth * cellx;
        spr.mapy = (celly +6)* cellHeight;
        spr.isActive = isActive == 1;
        // level is ignored for resID 0.
        if (spr.resID != 0) {
            spr.level = level;
        }
        spr.take = take;
        vSprite[spriteSize] = spr;
        spriteSize++;
        return spr;
    }

    public Adorn script_addAdorn(int id, int cellx, int celly) {
        adoMax++;
        Adorn ado = new Adorn(id, adoMax);
        ado.mapx = cellWidth * cellx;
        ado.mapy = cellHeight * celly;
        vAdorn[adoSize] = ado;
        adoSize++;
        return ado;
    }

    /**
     *         * 脚本加载开始
     */
    public void script_loadStart(String name) {
        // Input stays locked and state is 9 until script_loadFinish runs.
        kLOCK = true;
        time = 0;
        sceneName = name;
        loadFinish = false;
        state = 9;
    }

    /**
     *         * 脚本加载结束
     */
    public void script_loadFinish() {
        loadFinish = true;
        System.gc();
        kLOCK = false;
        loadTime = 0;
        time = 0;
        systemInfo = sceneName;
        // Both branches give state 6, so RMS does not change the result here.
        if (RMS >= 2) {
            state = 6;
        } else {
            state = 6;
        }
    }

    /**
     * 取相反方向
     * @param way 方向
     * @return 相反方向
     */
    public int oppositeDir(int way) {
        // Returns the opposite direction. 1 and any unknown value give 2.
        int returnValue = 2;
        switch (way) {
            case 2:
                returnValue = 1;
                break;
            case 3:
                returnValue = 4;
                break;
            case 4:
                returnValue = 3;
                break;
        }
        return returnValue;
    }

    private void drawEquipString(Graphics g, int x, int y) {
        g.setColor(0xffffff);
        g.setFont(font);
        // Each line gets its own clip, as wide as its character count times fontWidth and six
        // lines tall. This limits how far a line can draw.
        for (int i = 0; i < lst_string.length; i++) {
            g.setClip(x, y, (lst_string[i].length()) * fontWidth, font.getHeight() * 6);
            if (listColor == 0) {
                // When the list is longer than MaxLength, lines start lst_string.length font
                // heights lower and rise by EquipMove. The text scrolls in from below.
                g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
            } else if (listColor == 1) {
                // listColor N highlights row 0 and rows 3 to N+2; for example, listColor 2
                // highlights rows 0, 3 and 4.
                if (i == 0 || (i > 2 && i < 4)) {
                    g.setColor(0, 255, 0);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
                } else {
                    g.setColor(0xffffff);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
                }
            } else if (listColor == 2) {
                if (i == 0 || (i > 2 && i < 5)) {
                    g.setColor(0xe8f608);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);

                } else {
                    g.setColor(0xffffff);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
                }
            } else if (listColor == 3) {
                if (i == 0 || (i > 2 && i < 6)) {
                    g.setColor(0, 0, 255);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
                } else {
                    g.setColor(0xffffff);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
                }
            } else if (listColor == 4) {
                if (i == 0 || (i > 2 && i < 7)) {
                    g.setColor(0xaa08f6);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
                } else {
                    g.setColor(0xffffff);
                    g.drawString(lst_string[i], x, y + i * fontHeight - EquipMove + (lst_string.length > MaxLength ? lst_string.length * font.getHeight() : 0), 0);
                }
            }
        }
        // The scroll advances 1 px per draw and wraps to 0 past the limit. For example, 10 lines,
        // MaxLength 6 and 12 px font give (20-6)*12+30 = 198.
        if (lst_string.length > MaxLength) {
            if (EquipMove <= (lst_string.length * 2 - MaxLength) * font.getHeight() + 30) {
                EquipMove += 1;
            } else {
                EquipMove = 0;
            }
        } else {
            EquipMove = 0;
        }
        // Restores the full-screen clip that the per-line clips replaced.
        g.setClip(0, 0, gameWidth, gameHeight);
    }

    public static void drawMirrorImage(Graphics g, Image image, int posX, int posY, int anchor) {        //水平镜像
        // Transform 2 is TRANS_MIRROR. The literal is used because Sprite in this package is the
        // game's own class.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 2, posX, posY, anchor);

    }

    private void draw180Image(Graphics g, Image image, int posX, int posY, int anchor) {                  //180翻转
        // Transform 3 is TRANS_ROT180.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 3, posX, posY, anchor);

    }

    private void draw90Image(Graphics g, Image image, int posX, int posY, int anchor) {
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 6, posX, posY, anchor);

    }

    private void draw270Image(Graphics g, Image image, int posX, int posY, int anchor) {
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 5, posX, posY, anchor);

    }


    private void drawFrame(Graphics g, int sx, int sy, int w, int h) {
        g.setClip(0, 0, gameWidth, gameHeight);
        g.setFont(smallFont);
        /* Color */
        g.setColor(0xffffff);
        // Both colours are replaced before any drawing happens.
        g.setColor(isMan ? 0xb19f00 : 0x986d9c);
        /* Frame */

        g.setColor(0xffffffff);
        // Three nested 1 px borders: white, black, white.
        g.drawRoundRect(sx, sy, w, h, 2, 3);
        g.setColor(0x000000);
        g.drawRoundRect(sx + 1, sy + 1, w - 2, h - 2, 2, 3);
        g.setColor(0xffffffff);
        g.drawRoundRect(sx + 1 + 1, sy + 1 + 1, w - 2 - 2, h - 2 - 2, 2, 3);
        // The backdrop is clipped to the area inside the borders.
        g.setClip(sx + 1 + 1, sy + 1 + 1, w - 2 - 2, h - 2 - 2);

        // Only one translucent backdrop is kept in memory at a time. The others are dropped before
        // the needed one is loaded. Menus 105 and 106 pick it by menuPoint, and everywhere else
        // isMan picks it.
        if (state == 105 || state == 106) {
            if (menuPoint == 0) {
                if (Img_translucent1 != null) {
                    Img_translucent1 = null;
                }
                if (Img_translucent2 != null) {
                    Img_translucent2 = null;
                }
                if (Img_translucent3 != null) {
                    Img_translucent3 = null;
                }

                if (Img_translucent == null) {
                    Img_translucent = readImage("/translucent.png");

                }
                g.drawImage(Img_translucent, 0, 0, Graphics.TOP | Graphics.LEFT);
            } else {
                if (Img_translucent != null) {
                    Img_translucent = null;
                }
                if (Img_translucent2 != null) {
                    Img_translucent2 = null;
                }
                if (Img_translucent3 != null) {
                    Img_translucent3 = null;
                }

                if (Img_translucent1 == null) {
                    Img_translucent1 = readImage("/translucent1.png");

                }
                g.drawImage(Img_translucent1, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            if (isMan) {

                if (Img_translucent1 != null) {
                    Img_translucent1 = null;
                }
                if (Img_translucent2 != null) {
                    Img_translucent2 = null;
                }
                if (Img_translucent3 != null) {
                    Img_translucent3 = null;
                }

                if (Img_translucent == null) {
                    Img_translucent = readImage("/translucent.png");

                }
                g.drawImage(Img_translucent, 0, 0, Graphics.TOP | Graphics.LEFT);
            } else {
                if (Img_translucent != null) {
                    Img_translucent = null;
                }
                if (Img_translucent2 != null) {
                    Img_translucent2 = null;
                }
                if (Img_translucent3 != null) {
                    Img_translucent3 = null;
                }

                if (Img_translucent1 == null) {
                    Img_translucent1 = readImage("/translucent1.png");

                }
                g.drawImage(Img_translucent1, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setClip(0, 0, gameWidth, gameHeight);
    }

	//利用封装的Canvas类来完成该游戏

   private void drawClip(Graphics g, int kind, int total) {
      g.setColor(0);
      g.setClip(0, 0, gameWidth, gameHeight);
      // A 40 by 19 grid of 16 pixel cells, each drawn as a dx by dy square offset by cx and cy.
      for(int i=0;i<40;i++){
         for(int j=0;j<19;j++){
            g.fillRect(cx+i*16, cy+j*16, dx, dy);
         }
      }
      switch(kind){
         case 0:
            for(int i=0;i<3;i++){
               if(cx>=0)
                  cx--;
               if(dx<16)
                  dx++;
               if(cy>=0)
                  cy--;
               if(dy<16)
                  dy++;
               //接下来是过幕
            else{
                  returnTown(0);
                  systemInfo = null;
                  if(role.level > 4){
                     // The loss is 3% of the span of the current level. With thresholds 600 and
                     // 1000 the span is 400, so 12 points are lost. If that would drop below the
                     // level's start, the role is set to the start and loses only the excess above
                     // it.
                     int expMinus = (getNextLevelExp(role.level) - getNextLevelExp(role.level-1))*3/100;
                     System.out.println(expMinus);
                     if(role.exp-expMinus>=getNextLevelExp(role.level-1)){
                        role.exp -= expMinus;
                        systemInfo = "损失"+expMinus+"经验";
                     }
                     else{
                        expMinus = role.exp - getNextLevelExp(role.level-1);
                        role.exp = getNextLevelExp(role.level-1);
                        systemInfo = "损失"+expMinus+"经验";
                     }
                  }
                  role.changeState(0 );
                  // Once is enough: the passes left in this frame would return and cost again.
                  break;
               }//第一幕结束
            }
            break;
         case 1:
            // Cells shrink toward their centre, with the offset rising to 8 as the size falls to
            // 0, which opens the screen again.
            for(int i=0;i<3;i++){
               if(cx<8)
                  cx++;
               if(dx>0)
                  dx--;
               if(cy<8)
                  cy++;
               if(dy>0)
                  dy--;
            }
            break;
      }
   }

   private void drawClip(Graphics g,Image img){
      dribsCtr++;
      dribs = img.getHeight()/6;
      g.setColor(COLOR_WHITE);
      g.fillRect(0, 0, gameWidth, gameHeight);
      // The image shows only through strips 6 pixels apart, each dribsWidth tall. Any leftover of
      // height/6 below the last strip is never drawn.
      for(int i=0;i<dribs;i++){
         g.setClip((gameWidth-img.getWidth())>>1, ((gameHeight-img.getHeight())>>1) +i*6, gameWidth, dribsWidth);
         g.drawImage(img, (gameWidth-img.getWidth())>>1, (gameHeight-img.getHeight())>>1, 0);
      }
      g.setClip(0, 0, gameWidth, gameHeight);
      // Strip width grows 1,2,3 then 6, and falls back to 0 after frame 140. Before frame 11 it
      // keeps its previous value.
      if (dribsCtr>140)
         dribsWidth = 0;
      else if(dribsCtr>130)
         dribsWidth = 1;
      else if(dribsCtr>120)
         dribsWidth = 2;
      else if(dribsCtr>110)
         dribsWidth = 3;
      else if(dribsCtr>100)
         dribsWidth = 4;
      else if(dribsCtr>90)
         dribsWidth = 5;
      else if(dribsCtr>60)
         dribsWidth = 6;
      else if(dribsCtr>50)
         dribsWidth = 6;
      else if(dribsCtr>40)
         dribsWidth = 6;
      else if(dribsCtr>30)
         dribsWidth = 3;
      else if(dribsCtr>20)
         dribsWidth = 2;
      else if(dribsCtr>10)
         dribsWidth = 1;
   }

   /**
    * Big endian. Bytes 1 to 3 are masked so their sign does not spread; {0,0,1,-1} gives 511. At
    * least 4 bytes are required.
    */
   public static int byteToInt(byte[] b) {
     return  b[0] << 24 | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);

   }

   /**
    * 将字符串列表分行显示
    * @param g Graphics
     * @param items String[]
    * @param x int
    * @param y int
    * @param w int
    * @param h int
    */
   public void drawList(Graphics g, String[] items,
                        int x, int y, int w, int h) {
      int oldColor = g.getColor();
      g.setColor(0xffffff);
      g.setFont(font);
      if (state == 3 || state == 0x2c) {
         g.setClip(x, y, w, h);
/////////////////////////
         if (list_scrolly + fontHeight * items.length < 30) { //列表已全部滚出
            list_scrolly = gameHeight / 4 * 3; //恢复初值
         }
         for (int i = 0; i < items.length; i++) {
            g.drawString(items[i], gameWidth >> 1,
                         list_scrolly + y + fontHeight * i, Graphics.HCENTER | Graphics.TOP);
         }

/////////////////////////
      }
      g.setColor(oldColor);

   }

   //由x1y1开始wh1的矩形框是否碰到x2y2开始的wh2框（只比较水平方向）
   public boolean bolTouch(int x1, int y1, int w1, int h1, int x2, int y2,
                           int w2, int h2) {
      // Only the horizontal spans are compared, and the y and h arguments are ignored. Edges that
      // merely meet do not count as a touch.
      return ( (x1 < (x2 + w2)) && ( (x1 + w1) > x2));
   }

   //攻击检测
   private void FightCheck(Sprite spr) {
      int att0,att1,col0,col1;

    switch (spr.resID) {
		case 0:
         //主角攻击的碰撞检测
         //根据玩家精灵的面向来确定人物攻击的矩形位置
         {
        	 att0 = x + role.mapx + role.att0;
             att1 = y + role.mapy + role.att1;


             // Index 0 is skipped, and the scan stops at the first sprite whose resID is below 10.
             // Enemies must therefore sit in a run starting at index 1.
             for(int i=1;i<spriteSize;i++) {
            	 if(vSprite[i].resID < 10) {
            		 break;
            	 }
                 if(!isSpriteAtScreen(vSprite[i])) 
                	 continue;
                 if (vSprite[i].hp <= 0 || !vSprite[i].isActive || vSprite[i].t3 == 2) {
                       continue;
                    }
                    else if ( (role.t3 == 3&&role.t1>1)||role.t3 == 4 ||
                        role.t3 == 5 || role.t3 == 6||
                        role.t3 == 7 ) {
                       //攻击的判断

                       col0 = x + vSprite[i].mapx + vSprite[i].col0;
                       col1 = y + vSprite[i].mapy + vSprite[i].col1;
                       if ( ( (role.face < 0 && role.midLineX > vSprite[i].midLineX) ||
                            (role.face > 0 && role.midLineX < vSprite[i].midLineX))
                           ) {
                          if (bolTouch(col0, col1, vSprite[i].col2, vSprite[i].col3, att0, att1,
                                       role.att2, role.att3) && !vSprite[i].isCol) {
                             if (vSprite[i].drawHpTime <= 0) {
                                // nextInt()%3 ranges from -2 to 2. Attack 30 against defend 10
                                // deals 18 to 22, and no lower bound is applied.
                                vSprite[i].damage = spr.attack - vSprite[i].defend + (god.nextInt() % 3);
                                vSprite[i].hp -= vSprite[i].damage;
                                vSprite[i].currentAttXLine = vSprite[i].midLineX;
                                vSprite[i].drawHpTime = 20;
                                if (vSprite[i].hp > 0) {
                                   if (vSprite[i].t3 != 3 )
                                      vSprite[i].changeState(3);
                                }
                                else {
                                   // Experience is paid only on the change into state 4, so a
                                   // dying sprite is counted once.
                                   if (vSprite[i].t3 != 4) {
                                      vSprite[i].
                                          changeState(4);

                                      roleLevelUp(vSprite[i]);
                                      vSprite[i].isAggress = false;
                                   }
                                }


                                isHitting = true;
                                // isCol, together with drawHpTime 20, keeps one swing from hitting
                                // the same enemy every frame.
                                vSprite[i].isCol = true;

                             }
                          }
                       }
                    }

                 
             }

         }
            break;

    case 12:
    case 13:
    case 14:
    case 15:
    case 16:
			case 17:
    case 18:
    case 19:
    case 20:

       if (!spr.isActive||!isSpriteAtScreen(spr))
          break;

        att0 = x + spr.mapx + spr.att0;
        att1 = y + spr.mapy + spr.att1;

      // An enemy's swing counts only in state 2 after frame 2. It is also gated by the role's
      // drawHpTime, which gives a window of no further hurt.
      if (spr.t3 == 2 && spr.t1 > 2) {
           col0 = x + role.mapx + role.col0;
           col1 = y + role.mapy + role.col1;
           if ( ( (spr.face > 0 && spr.midHead > role.midHead) ||
                 (spr.face < 0 && spr.midHead < role.midHead))
                 && bolTouch(col0, col1, role.col2, role.col3, att0, att1,
                             spr.att2, spr.att3) && role.drawHpTime <= 0) {

              roleHurtedBy(spr);

                 }//判定结束
              }

           break;


    default:
        break;
    }
   }


   public void roleLevelUp(Sprite spr) {
      int tempexp = 0;

      // The base is twice the enemy's attack, plus 50 per level the enemy is above the role, plus
      // 200 above level 8 or else 10. Attack 30 at equal level 9 gives 60+0+200 = 260.
      tempexp += spr.attack<<1;
      tempexp +=((spr.level-role.level)*50)+(spr.level>8? 200:10);
      if(tempexp<=0)
        tempexp = getGod(10);

      // Bonuses multiply the base: 260 base with betDoubleExp 1 and expTimes 1 gives 260+260*1*2 =
      // 780. With betDoubleExp 0 the base is unchanged.
      tempexp += tempexp*betDoubleExp*(expTimes+1);

      role.exp+= tempexp;
      if(levelUp(role.level)){
         role.changeState(12);
         systemInfo = "升级为"+role.level;
      }
      else{
         systemInfo = "获得"+tempexp+"经验";
      }
   }

   public void addPar(ParticleGroup par) {
      boolean flag = false;
      for (int i = 0; i < parSize; i++) {
         if (vPar[i] == null) {
            vPar[i] = par;
            flag = true;
            break;
         }
      }
      if (!flag) {
         // vPar must have room at index parSize whenever no earlier slot is null.
         vPar[parSize] = par;
         parSize++;
      }
   }

   public void sprFightMagic(int magicID, Sprite spr) {
      int parY=0;
      switch (vVariable[2].value) {
      case 2:
      case 3:
         break;
      case 6:
      case 7:
         parY = spr.mapy;
         break;

      case 8:
      case 9:
      case 10:
      case 11:
      case 12:

      case 13:

      case 14:

      case 15:

      case 16:

      case 17:

      case 22:

      case 23:

      case 24:

      case 25:

      case 26:

      case 27:

      case 28:

      case 29:

      case 30:

      case 31:

      case 32:

      case 33:

      case 34:

      case 35:

      case 36:

      case 37:

      case 38:

      case 39:

      case 40:

      case 41:

      case 42:

      case 43:

      case 44:

      case 45:

         // All these values share one height offset of 35 pixels.
         parY = spr.mapy + 35;
         break;
      default:
         parY = spr.mapy;
         break;
      }
      addPar(new ParticleGroup(imgGoldBox, spr.mapx, parY, 0, magicID, spr.ID));
   }

   public static void pickUpProcess(byte card){
      boolean flag;
      if (card != 0) {
         flag = false;
         // A stackable card joins its stack wherever it lies; any other card takes the first
         // empty slot.
         int stack = -1;
         for (int i = 0; card >= 0x1a && i < roleEquipBox.length; i++) {
            if (roleEquipBox[i] == card) {
               stack = i;
            }
         }
         for (int i = 0; i < roleEquipBox.length; i++) {
            if (roleEquipBox[i] == 0 && stack < 0) {
               roleEquipBox[i] = card;
               roleEquipBoxProperty[i] = 0;
               roleEquipBoxLevel[i] = 0;
               // Cards from 0x1a up stack, with counts kept in RedNum at card-0x1a. Its 9 entries
               // allow cards up to 0x22.
               if (card >= 0x1a) {
                  RedNum[card - 0x1a] = 1;
               }
               systemInfo = "获得" + TXT_NAME_EQUIP[card - 1];
               flag = true;
               break;
            }
            else if (roleEquipBox[i] == card && card >= 0x1a) {
               RedNum[card - 0x1a]++;
               roleEquipBoxProperty[i] = 0;
               roleEquipBoxLevel[i] = 0;
               systemInfo = "获得" + TXT_NAME_EQUIP[card - 1];
               flag = true;
               break;
            }
         }
         if (!flag) {
        	 systemInfo = "背包已满";
         }
      }
      else {
         // Card 0 means coins, worth 20 times vVariable[2].value.
         int getMoney =(vVariable[2].value)*20;
         systemInfo = "获得金币" + getMoney;
         role.money+=getMoney;
      }     
   }


   //脚本的对话处理，只做对话就可以了，另处理
   public void script_say(String person, String info, int who) {
    state = 8;
      setScriptState(4 );
   }

   //剧情脚本执行
   public void setScriptState(int s) {
      scriptState = s;

   }

    public void script_setGameState(int gameState) {
    state = (byte)gameState;
   }



   private void reFreshRoleEquipBox(int listIndex){
      for(int i = 0;i<roleEquipMenu.length;i++){
         // listIndex plus roleEquipMenu.length must stay within the source box.
         roleEquipMenu[i] = roleEquipBox[listIndex+i];
      }
   }

   private void reFreshRoleStoreHouseBox(int listIndex){
      for(int i = 0;i<roleEquipMenu.length;i++){
         roleEquipMenu[i] = storeHouseBox[listIndex+i];
      }
   }
   
   /**
    * A positive range gives 0 to range-1, because >>>1 clears the sign bit before the modulo;
    * getGod(10) gives 0..9. A negative or zero range keeps the sign of nextInt, so getGod(-3)
    * gives -2..2, and getGod(0) throws ArithmeticException.
    */
   private int getGod(int range){
      int returnInt = 0;

      if(range>0)
         returnInt = (god.nextInt()>>>1)%range;
      else
         returnInt = god.nextInt()%-range;
      return returnInt;
   }
    // 气血蓝数字
    /**
     * Counts for item ids 26 to 34, stored at id minus 26. Id 30 uses RedNum[4].
     */
    public static byte[] RedNum = new byte[9];

    // 打造：把背包中选中的物品放入打造格，或用打造格中的晶石强化另一格中的装备
    private void smithProcess() {
        // flg holds one entry per slot, so roleSmith must have exactly two slots. flg value 2
        // marks crystals 26-29, 3 marks 30-31, and 4 marks 32-33. j ends as the last slot holding
        // a crystal.
        byte[] flg = new byte[2];
        byte j =0;
        for (byte i = 0; i < this.roleSmith.length; i++) {// 找出晶石所在的格子及其类别
            if (roleSmith[i] >= 26 && roleSmith[i] <= 33) {
                if (roleSmith[i] <= 29) {
                    flg[i] = 2;
                } else if (roleSmith[i] <= 31) {
                    flg[i] = 3;
                } else  {
                    flg[i] = 4;
                }
                j = i;
            }
        }
        // With the focus on the bag (equipFocusIndex 2 or more) and a nonempty item selected, the
        // item moves into the first empty slot of the smithing grid.
        if (equipFocusIndex >= 2 && roleEquipBox[equipBoxFocusIndex] > 0) {
            boolean empty = false;
            for (int i = 0; i < this.roleSmith.length; i++) {
                if (roleSmith[i] == 0) {
                    empty = true;
                    roleSmith[i] = roleEquipBox[equipBoxFocusIndex];
                    roleSmithProperty[i] = roleEquipBoxProperty[equipBoxFocusIndex];
                    roleSmithLevel[i] = roleEquipBoxLevel[equipBoxFocusIndex];
                    // Ids 26 to 34 are stackable, and RedNum[id - 26] holds the count, so 26 maps
                    // to index 0 and 34 to index 8, matching RedNum's 9 entries. The bag slot
                    // empties only when the count reaches 0.
                    if (roleEquipBox[equipBoxFocusIndex] >= 26 && roleEquipBox[equipBoxFocusIndex] <= 34) {
                        // 减少一个灵晶
                        if (RedNum[roleEquipBox[equipBoxFocusIndex] - 26] > 0) {
                            RedNum[roleEquipBox[equipBoxFocusIndex] - 26]--;
                        }
                        if (RedNum[roleEquipBox[equipBoxFocusIndex] - 26] == 0) {
                            roleEquipBox[equipBoxFocusIndex] = 0;
                        }
                    } else {
                        roleEquipBox[equipBoxFocusIndex] = 0;
                    }
                    roleEquipBoxProperty[equipBoxFocusIndex] = 0;
                    roleEquipBoxLevel[equipBoxFocusIndex] = 0;
                    reFreshRoleEquipBox(this.equipBoxLineIndex);
                    break;
                }
            }
            // Every outcome saves Game.state into oldState before calling createHitList.
            oldState = Game.state;
            if (!empty) {
                // 打造格已满
                this.createHitList(7);
            }
        } else if (roleSmith[0] == 0 || roleSmith[1] == 0) {
            oldState = Game.state;
            this.createHitList(8);
        } else if (!((flg[0] <= 0 || flg[1] <= 0) && (flg[0] > 0|| flg[1] > 0))) {
            oldState = Game.state;
            this.createHitList(8);
            // 两个都是灵晶或者都不是
        } else if ((INT_EQUIP[roleSmith[1 - j] - 1][0] == 0 && flg[j] == 4)
                || (INT_EQUIP[roleSmith[1 - j] - 1][0] == 1 && flg[j] == 3)) {
            oldState = Game.state;
            this.createHitList(27);
        } else {
            boolean isLuck = isLuck(roleSmithProperty[1 - j]);
            byte tempColor = 0;// 装备的颜色
            this.listColor = 0;
            // tempColor is the number of attributes the equipment already has: 1 for 10-13/25-28,
            // 2 for 14-19/29-34, 3 for 20-23/35-38, 4 for 24/39, and 0 for anything else. For
            // example, 17 (more+devil) gives 2.
            if ((roleSmithProperty[1 - j] > 9 && roleSmithProperty[1 - j] < 14)
                    || (roleSmithProperty[1 - j] > 24 && roleSmithProperty[1 - j] < 29)) {
                tempColor = 1;
            } else if ((roleSmithProperty[1 - j] > 13 && roleSmithProperty[1 - j] < 20)
                    || (roleSmithProperty[1 - j] > 28 && roleSmithProperty[1 - j] < 35)) {
                tempColor = 2;
                System.out.println("tempColor == " + tempColor);
            } else if ((roleSmithProperty[1 - j] > 19 && roleSmithProperty[1 - j] < 24)
                    || (roleSmithProperty[1 - j] > 34 && roleSmithProperty[1 - j] < 39)) {
                tempColor = 3;
            } else if ((roleSmithProperty[1 - j] == 24) || roleSmithProperty[1 - j] == 39) {
                tempColor = 4;
            }
            // The crystal id picks the effect. 26 raises the level up to 5, and 27 raises it from
            // 5 up to 8. 28 to 33 each add one attribute: 28 luck, 29 more, 30 blood, 31 devil, 32
            // red, 33 blue.
            switch (roleSmith[j]) {
                case 26:
                    if (roleSmithLevel[1 - j] >= 5) {
                        oldState = Game.state;
                        // 等级五为最大
                        this.createHitList(27);
                    } else {
                        int god = getGod(10);
                        System.out.println("god = " + god);
                        // The level is below 5 here, and isLuck accepts no value under 10, so the
                        // extra winning roll is always 11. A roll divisible by 2 or 3 also
                        // succeeds.
                        if (god % 2 == 0 || god % 3 == 0
                                || (isLuck(roleSmithLevel[1 - j]) ? god == 7 : god == 11)) {
                            roleSmithLevel[1 - j]++;
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        // 把加过的晶消失掉
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
                case 27:
                    if (roleSmithLevel[1 - j] >= 8) {// 不能超过8级
                        oldState = Game.state;
                        this.createHitList(28);
                    } else if (roleSmithLevel[1 - j] <= 4) {
                        oldState = Game.state;
                        this.createHitList(27);
                    } else {
                        int god = getGod(10);
                        // Only a roll divisible by 3 or the extra roll succeeds. The extra roll is
                        // 7 when the equipment has the isLuck attribute and 11 otherwise. On
                        // failure the level drops by one, so a level 5 can fall to 4, and this
                        // crystal then refuses it.
                        if (god % 3 == 0 || (isLuck ? god == 7 : god == 11)) {
                            roleSmithLevel[1 - j]++;
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            roleSmithLevel[1 - j]--;
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        // The crystal is used up on success and on failure alike. The refusal
                        // branches (27, 28, 29) leave both slots untouched.
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
                case 28:
                    // The crystal is refused with message 29 when the equipment already has the
                    // attribute it adds.
                    if (isLuck(roleSmithProperty[1 - j])) {// 该属性不能再加
                        oldState = Game.state;
                        this.createHitList(29);
                    } else {
                        int god = getGod(10);
                        if (god % 3 == 0 || (isLuck ? god == 7 : god == 11)) {
                            // With no attribute yet, the equipment gets the single luck property
                            // of its kind: 10 for kind 0, 25 for kind 1.
                            if (tempColor == 0) {
                                if (INT_EQUIP[roleSmith[1 - j] - 1][0] == 0) {
                                    roleSmithProperty[1 - j] = 10;
                                } else {
                                    roleSmithProperty[1 - j] = 25;
                                }
                            } else if (tempColor == 1) {
                                // Each pair adds luck to one attribute. For example, 11 (more)
                                // becomes 14 (luck+more), and 27 (red) becomes 31 (luck+red).
                                if (roleSmithProperty[1 - j] == 11) {
                                    roleSmithProperty[1 - j] = 14;
                                } else if (roleSmithProperty[1 - j] == 12) {
                                    roleSmithProperty[1 - j] = 16;
                                }
                                else if (roleSmithProperty[1 - j] == 13) {
                                    roleSmithProperty[1 - j] = 15;
                                }
                                else if (roleSmithProperty[1 - j] == 26) {
                                    roleSmithProperty[1 - j] = 29;
                                }
                                else if (roleSmithProperty[1 - j] == 27) {
                                    roleSmithProperty[1 - j] = 31;
                                }
                                 if (roleSmithProperty[1 - j] == 28) {
                                     roleSmithProperty[1 - j] = 30;
                                 }
                            } else if (tempColor == 2) {
                                // Fixed offsets add luck: 19 (blood+devil) + 4 = 23, and 17
                                // (more+devil) + 3 = 20. Other two-attribute values already
                                // contain luck.
                                if (roleSmithProperty[1 - j] == 19 || roleSmithProperty[1 - j] == 34) {
                                    roleSmithProperty[1 - j] += 4;
                                } else if (roleSmithProperty[1 - j] == 17 || roleSmithProperty[1 - j] == 18
                                        || roleSmithProperty[1 - j] == 32 || roleSmithProperty[1 - j] == 33) {
                                    roleSmithProperty[1 - j] += 3;
                                }
                            } else if (tempColor == 3) {
                                // The only three-attribute sets without luck are 22 and 37, so the
                                // result is all four attributes.
                                if (INT_EQUIP[roleSmith[1 - j] - 1][0] == 0) {
                                    roleSmithProperty[1 - j] = 24;
                                } else {
                                    roleSmithProperty[1 - j] = 39;
                                }
                            }
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
                case 29:
                    if (isMore(roleSmithProperty[1 - j])) {// 该属性不能再加
                        oldState = Game.state;
                        this.createHitList(29);
                    } else {
                        int god = getGod(10);
                        if (god % 3 == 0 || (isLuck ? god == 7 : god == 11)) {
                            // The single more property is 11 for kind 0 and 26 for kind 1.
                            if (tempColor == 0) {
                                if (INT_EQUIP[roleSmith[1 - j] - 1][0] == 0) {
                                    roleSmithProperty[1 - j] = 11;
                                } else {
                                    roleSmithProperty[1 - j] = 26;
                                }
                            } else if (tempColor == 1) {
                                // For example, 10 (luck) becomes 14 (luck+more), and 13 (devil)
                                // becomes 17 (more+devil).
                                if (roleSmithProperty[1 - j] == 10) {
                                    roleSmithProperty[1 - j] = 14;
                                } else if (roleSmithProperty[1 - j] == 12) {
                                    roleSmithProperty[1 - j] = 18;
                                }
                                else if (roleSmithProperty[1 - j] == 13) {
                                    roleSmithProperty[1 - j] = 17;
                                }
                                else if (roleSmithProperty[1 - j] == 25) {
                                    roleSmithProperty[1 - j] = 29;
                                }
                                else if (roleSmithProperty[1 - j] == 27) {
                                    roleSmithProperty[1 - j] = 33;
                                }
                                if (roleSmithProperty[1 - j] == 28) {
                                    roleSmithProperty[1 - j] = 32;
                                }
                            } else if (tempColor == 2) {
                                // For example, 19 (blood+devil) + 3 = 22 (more+blood+devil), and
                                // 15 (luck+devil) + 5 = 20 (luck+more+devil).
                                if (roleSmithProperty[1 - j] == 19 || roleSmithProperty[1 - j] == 34) {
                                    roleSmithProperty[1 - j] += 3;
                                } else if (roleSmithProperty[1 - j] == 15 || roleSmithProperty[1 - j] == 16
                                        || roleSmithProperty[1 - j] == 30 || roleSmithProperty[1 - j] == 31) {
                                    roleSmithProperty[1 - j] += 5;
                                }
                            } else if (tempColor == 3) {
                                if (INT_EQUIP[roleSmith[1 - j] - 1][0] == 0) {
                                    roleSmithProperty[1 - j] = 24;
                                } else {
                                    roleSmithProperty[1 - j] = 39;
                                }
                            }
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
                case 30:
                    if (isBlood(roleSmithProperty[1 - j])) {// 该属性不能再加
                        oldState = Game.state;
                        this.createHitList(29);
                    } else {
                        int god = getGod(10);
                        if (god % 3 == 0 || (isLuck ? god == 7 : god == 11)) {
                            // The kind check above the switch already limits crystal 30 to kind 0, so no kind check is
                            // made here.
                            if (tempColor == 0) {
                                roleSmithProperty[1 - j] = 12;
                            } else if (tempColor == 1) {
                                // For example, 10 (luck) becomes 16 (luck+blood), and 13 (devil)
                                // becomes 19 (blood+devil).
                                if (roleSmithProperty[1 - j] == 10) {
                                    roleSmithProperty[1 - j] = 16;
                                } else if (roleSmithProperty[1 - j] == 11) {
                                    roleSmithProperty[1 - j] = 18;
                                }
                                else if (roleSmithProperty[1 - j] == 13) {
                                    roleSmithProperty[1 - j] = 19;
                                }
                            } else if (tempColor == 2) {
                                // For example, 14 (luck+more) becomes 21 (luck+more+blood), and 17
                                // (more+devil) becomes 22.
                                if (roleSmithProperty[1 - j] == 14) {
                                    roleSmithProperty[1 - j] = 21;
                                } else if (roleSmithProperty[1 - j] == 15) {
                                    roleSmithProperty[1 - j] = 23;
                                }
                                else if (roleSmithProperty[1 - j] == 17) {
                                    roleSmithProperty[1 - j] = 22;
                                }
                            } else if (tempColor == 3) {
                                // Only kind 0 reaches here, so this test always passes. The only
                                // three-attribute kind 0 set without blood is 20, and it becomes
                                // 24.
                                if (INT_EQUIP[roleSmith[1 - j] - 1][0] == 0) {
                                    roleSmithProperty[1 - j] = 24;
                                }
                            }
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
                case 31:
                    if (isDevil(roleSmithProperty[1 - j])) {// 该属性不能再加
                        oldState = Game.state;
                        this.createHitList(29);
                    } else {
                        int god = getGod(10);
                        if (god % 3 == 0 || (isLuck ? god == 7 : god == 11)) {
                            // For example, 11 (more) becomes 17 (more+devil), and 14 (luck+more)
                            // later becomes 20 with the tempColor 2 branch.
                            if (tempColor == 0) {
                                roleSmithProperty[1 - j] = 13;
                            } else if (tempColor == 1) {
                                if (roleSmithProperty[1 - j] == 10) {
                                    roleSmithProperty[1 - j] = 15;
                                } else if (roleSmithProperty[1 - j] == 11) {
                                    roleSmithProperty[1 - j] = 17;
                                } else if (roleSmithProperty[1 - j] == 12) {
                                    roleSmithProperty[1 - j] = 19;
                                }
                            } else if (tempColor == 2) {
                                if (roleSmithProperty[1 - j] == 14) {
                                    roleSmithProperty[1 - j] = 20;
                                } else if (roleSmithProperty[1 - j] == 16) {
                                    roleSmithProperty[1 - j] = 23;
                                } else if (roleSmithProperty[1 - j] == 18) {
                                    roleSmithProperty[1 - j] = 22;
                                }
                            } else if (tempColor == 3) {
                                if (INT_EQUIP[roleSmith[1 - j] - 1][0] == 0) {
                                    roleSmithProperty[1 - j] = 24;
                                }
                            }
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
                case 32:
                    if (isRed(roleSmithProperty[1 - j])) {// 该属性不能再加
                        oldState = Game.state;
                        this.createHitList(29);
                    } else {
                        int god = getGod(10);
                        if (god % 3 == 0 || (isLuck ? god == 7 : god == 11)) {
                            // Crystal 32 reaches only kind 1 equipment, so the single red property
                            // 27 is set without a kind check.
                            if (tempColor == 0) {
                                roleSmithProperty[1 - j] = 27;
                            } else if (tempColor == 1) {
                                // For example, 25 (luck) becomes 31 (luck+red), and 28 (blue)
                                // becomes 34 (red+blue).
                                if (roleSmithProperty[1 - j] == 25) {
                                    roleSmithProperty[1 - j] = 31;
                                } else if (roleSmithProperty[1 - j] == 26) {
                                    roleSmithProperty[1 - j] = 33;
                                }
                                else if (roleSmithProperty[1 - j] == 28) {
                                    roleSmithProperty[1 - j] = 34;
                                }
                            } else if (tempColor == 2) {
                                // For example, 29 (luck+more) becomes 36, and 32 (more+blue)
                                // becomes 37.
                                if (roleSmithProperty[1 - j] == 29) {
                                    roleSmithProperty[1 - j] = 36;
                                } else if (roleSmithProperty[1 - j] == 30) {
                                    roleSmithProperty[1 - j] = 38;
                                } else if (roleSmithProperty[1 - j] == 32) {
                                    roleSmithProperty[1 - j] = 37;
                                }
                            } else if (tempColor == 3) {
                                // Any three-attribute kind 1 set without red becomes 39, all four.
                                roleSmithProperty[1 - j] = 39;
                            }
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
                case 33:
                    if (isBlue(roleSmithProperty[1 - j])) {// 该属性不能再加
                        oldState = Game.state;
                        this.createHitList(29);
                    } else {
                        int god = getGod(10);
                        if (god % 3 == 0 || (isLuck ? god == 7 : god == 11)) {
                            // Kind 1 only. The single blue property is 28, and 25 (luck) becomes
                            // 30 (luck+blue).
                            if (tempColor == 0) {
                                roleSmithProperty[1 - j] = 28;
                            } else if (tempColor == 1) {
                                if (roleSmithProperty[1 - j] == 25) {
                                    roleSmithProperty[1 - j] = 30;
                                } else if (roleSmithProperty[1 - j] == 26) {
                                    roleSmithProperty[1 - j] = 32;
                                }
                                else if (roleSmithProperty[1 - j] == 27) {
                                    roleSmithProperty[1 - j] = 34;
                                }
                            } else if (tempColor == 2) {
                                // For example, 29 (luck+more) becomes 35, and 31 (luck+red)
                                // becomes 38.
                                if (roleSmithProperty[1 - j] == 29) {
                                    roleSmithProperty[1 - j] = 35;
                                } else if (roleSmithProperty[1 - j] == 31) {
                                    roleSmithProperty[1 - j] = 38;
                                } else if (roleSmithProperty[1 - j] == 33) {
                                    roleSmithProperty[1 - j] = 37;
                                }
                            } else if (tempColor == 3) {
                                roleSmithProperty[1 - j] = 39;
                            }
                            oldState = Game.state;
                            this.createHitList(10);
                        } else {
                            oldState = Game.state;
                            this.createHitList(9);
                        }
                        roleSmithLevel[j] = 0;
                        roleSmith[j] = 0;
                        roleSmithProperty[j] = 0;
                    }
                    break;
            }
        }
    }
    /**
     * Properties encode sets of attributes. Kind 0 uses 10 to 24 (luck, more, blood, devil), e.g.
     * 10 luck, 14 luck+more, 20 luck+more+devil, 24 all four. Kind 1 uses 25 to 39 the same way
     * with red and blue, ending at 39 for all four.
     */
    private boolean isLuck(byte pro) {
        return (pro == 10 || pro == 14 || pro == 15 || pro == 16 || pro == 20 || pro == 21 || pro == 23 || pro == 24
                || pro == 25 || pro == 29 || pro == 30 || pro == 31 || pro == 35 || pro == 36 || pro == 38 || pro == 39);
    }

    private boolean isMore(byte pro) {
        return (pro == 11 || pro == 14 || pro == 17 || pro == 18 || pro == 20 || pro == 21 || pro == 22 || pro == 24
                || pro == 26 || pro == 29 || pro == 32 || pro == 33 || pro == 35 || pro == 36 || pro == 37 || pro == 39);
    }

    /**
     * isBlood and isDevil list only kind 0 values, from 10 to 24.
     */
    private boolean isBlood(byte pro) {
        return (pro == 12 || pro == 16 || pro == 18 || pro == 19 || pro == 21 || pro == 22 || pro == 23 || pro == 24);
    }

    private boolean isDevil(byte pro) {
        return (pro == 13 || pro == 15 || pro == 17 || pro == 19 || pro == 20 || pro == 22 || pro == 23 || pro == 24);
    }

    /**
     * isRed and isBlue list only kind 1 values, from 25 to 39.
     */
    private boolean isRed(byte pro) {
        return (pro == 27 || pro == 31 || pro == 33 || pro == 34 || pro == 36 || pro == 37 || pro == 38 || pro == 39);
    }
    private boolean isBlue(byte pro) {
        return (pro == 28 || pro == 30 || pro == 32 || pro == 34 || pro == 35 || pro == 37 || pro == 38 || pro == 39);
    }

    /**
     * Builds the info text for the item at focusIndex of strArray into lst_string. strArray holds
     * 1-based ids. The property and level arrays are picked by state so that they share the same
     * index.
     */
    private void changeString(byte[] strArray, int focusIndex) {
        byte value = strArray[focusIndex];
        // A zero or negative id is an empty slot. The text is cleared here rather than indexing
        // the tables with -1.
        if (value <= 0) {
            lst_string = parseTxt("", 100, smallFont, '\n');
            return;
        }
        // In any state not listed below, property and level fall back to the id array itself.
        byte[] property = strArray, level = strArray;
        if (state == 17 || state == 81) {     //role equip
            // In states 17 and 81, focus 0 and 1 are the two worn slots; any higher focus reads
            // the box arrays.
            if (equipFocusIndex < 2) {
                property = roleEquipProperty;
                if (state == 81) {
                    property = roleSmithProperty;
                }
            } else {
                property = roleEquipBoxProperty;
            }
        } else if (state == 69) {//store
            property = storeHouseBoxProperty;
        } else if (state == 57 || state == 67 || state == 19) {    //role equip box
            property = roleEquipBoxProperty;
        }
        //珠子效果
        listColor = 0;
        // The sort code band gives the number of effect lines: 10–13 and 25–28 give one, 14–19 and
        // 29–34 give two, 20–23 and 35–38 give three, and 24 and 39 give four. Codes below 10 or
        // above 39 leave listColor at 0 and add no effect lines.
        if ((property[focusIndex] > 9 && property[focusIndex] < 14)
                || (property[focusIndex] > 24 && property[focusIndex] < 29)) {//一个
            listColor = 1;
        } else if ((property[focusIndex] > 13 && property[focusIndex] < 20)
                || (property[focusIndex] > 28 && property[focusIndex] < 35)) {//二个
            listColor = 2;
        } else if ((property[focusIndex] > 19 && property[focusIndex] < 24)
                || (property[focusIndex] > 34 && property[focusIndex] < 39)) {//三个
            listColor = 3;
        } else if (property[focusIndex] == 24
                || property[focusIndex] == 39) {//四个
            listColor = 4;
        }
        String s1 = null, s2 = null, s3 = null, s4 = null;
        switch (listColor) {
            case 1:
                // Codes 10–24 combine effects 1–4 only, while codes 25–39 combine 1, 2, 5 and 6.
                // Entry 0 of TXT_STONE_EFFECT is never used here.
                switch (property[focusIndex]) {
                    case 10:
                    case 25:
                        s1 = TXT_STONE_EFFECT[1];
                        break;
                    case 11:
                    case 26:
                        s1 = TXT_STONE_EFFECT[2];
                        break;
                    case 12:
                        s1 = TXT_STONE_EFFECT[3];
                        break;
                    case 13:
                        s1 = TXT_STONE_EFFECT[4];
                        break;
                    case 27:
                        s1 = TXT_STONE_EFFECT[5];
                        break;
                    case 28:
                        s1 = TXT_STONE_EFFECT[6];
                        break;
                }
                break;
            case 2:
                switch (property[focusIndex]) {
                    case 14:
                    case 29:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[2];
                        break;
                    case 15:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[4];
                        break;
                    case 16:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[3];
                        break;
                    case 17:
                        s1 = TXT_STONE_EFFECT[2];
                        s2 = TXT_STONE_EFFECT[4];
                        break;
                    case 18:
                        s1 = TXT_STONE_EFFECT[2];
                        s2 = TXT_STONE_EFFECT[3];
                        break;
                    case 19:
                        s1 = TXT_STONE_EFFECT[3];
                        s2 = TXT_STONE_EFFECT[4];
                        break;
                    case 30:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[6];
                        break;
                    case 31:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[5];
                        break;
                    case 32:
                        s1 = TXT_STONE_EFFECT[2];
                        s2 = TXT_STONE_EFFECT[6];
                        break;
                    case 33:
                        s1 = TXT_STONE_EFFECT[2];
                        s2 = TXT_STONE_EFFECT[5];
                        break;
                    case 34:
                        s1 = TXT_STONE_EFFECT[5];
                        s2 = TXT_STONE_EFFECT[6];
                        break;
                }
                break;
            case 3:
                switch (property[focusIndex]) {
                    case 20:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[2];
                        s3 = TXT_STONE_EFFECT[4];
                        break;
                    case 21:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[2];
                        s3 = TXT_STONE_EFFECT[3];
                        break;
                    case 22:
                        s1 = TXT_STONE_EFFECT[2];
                        s2 = TXT_STONE_EFFECT[3];
                        s3 = TXT_STONE_EFFECT[4];
                        break;
                    case 23:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[3];
                        s3 = TXT_STONE_EFFECT[4];
                        break;
                    case 35:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[2];
                        s3 = TXT_STONE_EFFECT[6];
                        break;
                    case 36:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[2];
                        s3 = TXT_STONE_EFFECT[5];
                        break;
                    case 37:
                        s1 = TXT_STONE_EFFECT[2];
                        s2 = TXT_STONE_EFFECT[5];
                        s3 = TXT_STONE_EFFECT[6];
                        break;
                    case 38:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[5];
                        s3 = TXT_STONE_EFFECT[6];
                        break;
                }
                break;
            case 4:
                switch (property[focusIndex]) {
                    case 24:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[2];
                        s3 = TXT_STONE_EFFECT[3];
                        s4 = TXT_STONE_EFFECT[4];
                        break;
                    case 39:
                        s1 = TXT_STONE_EFFECT[1];
                        s2 = TXT_STONE_EFFECT[2];
                        s3 = TXT_STONE_EFFECT[5];
                        s4 = TXT_STONE_EFFECT[6];
                        break;
                }
                break;
        }
        // The level array must be picked by the same rule as the property array above, or the text
        // would mix two items.
        if (state == 17 || state == 81) {     //role equip
            if (equipFocusIndex < 2) {
                level = roleEquipLevel;
                if (state == 81) {
                    level = roleSmithLevel;
                }
            } else {
                level = roleEquipBoxLevel;
            }
        } else if (state == 69) {//store
            level = storeHouseBoxLevel;
        } else if (state == 57 || state == 67 || state == 19) {    //role equip box
            level = roleEquipBoxLevel;
        }
        // Ids are 1-based, so from here value indexes TXT_NAME_EQUIP and INT_EQUIP. Ids 1–25 are
        // equipment and the rest are stones.
        value--;
        if (value < 25) {
            // The shown level is the stored level + 1. The bonus after the base value is level*2
            // below level 6, else level*(level-3): level 3 gives +6, level 6 gives +18 and level 8
            // gives +40. loadEquip and unloadEquip apply the same formula to role stats. The last
            // line appears only in state 67, or in state 19 while vVariable[2].value is below 5,
            // and shows column 6 times 33, so 4 is shown as 132.
            lst_string = parseTxt(TXT_NAME_EQUIP[value] + "(" + TXT_EQUIP_SPECIAL[INT_EQUIP[value][1]] + ")" + '\n' +
                            //level
                            TXT_ATTRIBUTE_EQUIP[2] + "   " + (level[focusIndex] + 1) + '\n' +
                            //Sort
                            TXT_ATTRIBUTE_EQUIP[INT_EQUIP[value][0]] + "   " + INT_EQUIP[value][3] + (level[focusIndex] > 0 ? ("+" + (level[focusIndex] < 6 ? (level[focusIndex] * 2) : level[focusIndex] * (level[focusIndex] + 2 - 5))) : "")//sort and level
                            + '\n'
                            //珠子
                            + (s1 == null ? "" : (s1 + '\n'))
                            + (s2 == null ? "" : (s2 + '\n'))
                            + (s3 == null ? "" : (s3 + '\n'))
                            + (s4 == null ? "" : (s4 + '\n'))
                            //需要等级
                            + TXT_ATTRIBUTE_EQUIP[3] + "   " + INT_EQUIP[value][2] + '\n'
                            + ((state == 67 || (state == 19 && vVariable[2].value < 5)) ?
                             (TXT_ATTRIBUTE_EQUIP[4] + "   " + INT_EQUIP[value][6] * 33) : "")
                    , 110, smallFont, '\n');
        } else {//宝石
            // For stones, column 2 selects the TXT_STONE_SPECIAL label, and descriptions start at
            // index 25.
            lst_string = parseTxt(TXT_NAME_EQUIP[value] + "(" + TXT_STONE_SPECIAL[INT_EQUIP[value][2]] + ")" + '\n' + TXT_STONE_DESCRIPTION[value - 25], 110, smallFont, '\n');
        }
    }

    //整理箱子
    private void tidyRoleEquipBox() {
        // Moves every filled slot toward the front so that empty slots collect at the end. Id,
        // property and level move together to stay aligned.
        for (int z = 0; z < roleEquipBox.length; z++) {
            if (roleEquipBox[z] <= 0) {//next
                // Each empty slot takes the first filled slot after it. A slot stays empty only when
                // nothing filled follows it.
                for (int e = z; e < roleEquipBox.length - 1; e++) {
                    if (roleEquipBox[e + 1] > 0) {
                        roleEquipBox[z] = roleEquipBox[e + 1];
                        roleEquipBoxProperty[z] = roleEquipBoxProperty[e + 1];
                        roleEquipBoxLevel[z] = roleEquipBoxLevel[e + 1];
                        roleEquipBox[e + 1] = 0;
                        roleEquipBoxProperty[e + 1] = 0;
                        roleEquipBoxLevel[e + 1] = 0;
                        break;
                    }
                }
            }
        }
        //new line
        reFreshRoleEquipBox(equipBoxLineIndex);
    }

    /**
     * True when the box holds id 10 (if isMan) or id 20 (otherwise) with sort code 24 and level 8
     * or more. The whole box is scanned, and one match anywhere is enough.
     */
    private boolean isHasBestEquip() {
        boolean isHas = false;
        byte bestId = (byte) (isMan ? 10 : 20);
        //must is waepn and can chack true
        for (int i = 0; i < roleEquipBox.length; i++) {
            if (roleEquipBox[i] == bestId
                    && roleEquipBoxProperty[i] == 24
                    && roleEquipBoxLevel[i] >= 8) {
                isHas = true;
            }
        }
        return isHas;
    }

    /**
     * Moves worn slot index into the first box slot whose id is exactly 0. With no such slot
     * nothing changes and false is returned.
     */
    private boolean unloadEquip(int index) {
        boolean isOk = false;
        for (int j = 0; j < roleEquipBox.length; j++) {
            if (roleEquipBox[j] == 0) {
                roleEquipBox[j] = roleEquip[index];
                roleEquipBoxProperty[j] = roleEquipProperty[index];
                roleEquipBoxLevel[j] = roleEquipLevel[index];
                isOk = true;
                break;
            }
        }
        if (isOk) {
            // Base stat and level bonus are removed while the slot still holds the item, since
            // both are read from roleEquip and roleEquipLevel before these are cleared below. Slot
            // 0 carries attack; any other slot carries defend plus 100 maxHp.
            equipEffect(roleEquip[index] - 1, -1); //fall back

            if (roleEquipLevel[index] > 0) {
                if (index == 0) {
                    role.attack -= (roleEquipLevel[index] < 6 ? (roleEquipLevel[index] * 2) : roleEquipLevel[index] * (roleEquipLevel[index] + 2 - 5));
                } else {
                    role.defend -= (roleEquipLevel[index] < 6 ? (roleEquipLevel[index] * 2) : roleEquipLevel[index] * (roleEquipLevel[index] + 2 - 5));
                    role.maxHp -= 100;
                }
            }
            roleEquip[index] = 0;
            roleEquipProperty[index] = 0;
            roleEquipLevel[index] = 0;
            //new line
            reFreshRoleEquipBox(equipBoxLineIndex);
        }
        return isOk;
    }

    /**
     * Equips box item equipBoxFocusIndex into the slot given by column 0 of its table row,
     * swapping with whatever is worn there. It returns false only when the role level is below
     * column 2, and then nothing changes.
     */
    private boolean loadEquip(int index) {
        boolean isOk = false;
        //必须加到同一类型的装备
        int id = INT_EQUIP[roleEquipMenu[index] - 1][0];
        if (Game.role.level >= INT_EQUIP[roleEquipMenu[index] - 1][2]) {
            // For an empty slot, the item is moved over and its stats are added.
            if (roleEquip[id] == 0) {
                roleEquip[id] = roleEquipBox[equipBoxFocusIndex];
                roleEquipProperty[id] = roleEquipBoxProperty[equipBoxFocusIndex];
                roleEquipLevel[id] = roleEquipBoxLevel[equipBoxFocusIndex];
                roleEquipBox[equipBoxFocusIndex] = 0;
                roleEquipBoxProperty[equipBoxFocusIndex] = 0;
                roleEquipBoxLevel[equipBoxFocusIndex] = 0;
                equipEffect(roleEquip[id] - 1, 1);  //pick up

                if (roleEquipLevel[id] > 0) {
                    if (id == 0) {
                        role.attack += (roleEquipLevel[id] < 6 ? (roleEquipLevel[id] * 2) : roleEquipLevel[id] * (roleEquipLevel[id] + 2 - 5));
                    } else {
                        role.defend += (roleEquipLevel[id] < 6 ? (roleEquipLevel[id] * 2) : roleEquipLevel[id] * (roleEquipLevel[id] + 2 - 5));
                        role.maxHp += 100;
                    }
                }
            } else {
                // For an occupied slot, the worn item's values are kept so they can be put back
                // into the box afterwards.
                byte id1 = roleEquip[id];
                byte property = roleEquipProperty[id];
                byte level1 = roleEquipLevel[id];
                // The old level bonus must come off before roleEquipLevel[id] is overwritten just
                // below.
                if (level1 > 0) {
                    if (id == 0) {
                        role.attack -= (roleEquipLevel[id] < 6 ? (roleEquipLevel[id] * 2) : roleEquipLevel[id] * (roleEquipLevel[id] + 2 - 5));
                    } else {
                        role.defend -= (roleEquipLevel[id] < 6 ? (roleEquipLevel[id] * 2) : roleEquipLevel[id] * (roleEquipLevel[id] + 2 - 5));
                        role.maxHp -= 100;
                    }
                }
                //swap
                roleEquipProperty[id] = roleEquipBoxProperty[equipBoxFocusIndex];
                roleEquipLevel[id] = roleEquipBoxLevel[equipBoxFocusIndex];
                // This runs while roleEquip[id] still holds the old id, so the old base stat is
                // removed. The new id is written only afterwards.
                equipEffect(roleEquip[id] - 1, -1); //swap
                // The new id comes from roleEquipMenu[index], while property and level come from
                // the box slot. Both must describe the same item.
                roleEquip[id] = roleEquipMenu[index];

                // The worn item goes back into the slot the new one left, so a swap never needs a
                // free box slot.
                roleEquipBox[equipBoxFocusIndex] = id1;
                roleEquipBoxProperty[equipBoxFocusIndex] = property;
                roleEquipBoxLevel[equipBoxFocusIndex] = level1;

                equipEffect(roleEquip[id] - 1, 1);  //pick up
                if (roleEquipLevel[id] > 0) {
                    if (id == 0) {
                        role.attack += (roleEquipLevel[id] < 6 ? (roleEquipLevel[id] * 2) : roleEquipLevel[id] * (roleEquipLevel[id] + 2 - 5));
                    } else {
                        role.defend += (roleEquipLevel[id] < 6 ? (roleEquipLevel[id] * 2) : roleEquipLevel[id] * (roleEquipLevel[id] + 2 - 5));
                        role.maxHp += 100;
                    }
                }

            }
            //new line
            reFreshRoleEquipBox(equipBoxLineIndex);
            isOk = true;
        }
        return isOk;
    }

    //改变才能
    private void equipEffect(int id, int sign) {
        switch (INT_EQUIP[id][0]) {
            case 0: //waepn
                role.attack += INT_EQUIP[id][3] * sign;
                break;
            case 1://amer 加防御
                role.defend += INT_EQUIP[id][4] * sign;
                break;
        }
    }

    /**
     * Restarts spr on action state2 from its first frame and first tick.
     */
    private void changeState(Animation spr, int state2) {
        spr.t3 = state2;
        spr.t2 = 0;
        spr.t1 = 0;
        spr.drawFinish = false;
    }

    /**
     * Advances one tick. m_actions[t3] holds two entries per frame, and the odd one keeps the
     * frame for that value + 1 calls. After the last frame, t1 wraps to 0 and drawFinish is set.
     */
    private void updateDraw(Animation draw) {
        if (draw.t2 < draw.m_actions[draw.t3][draw.t1 * 2 + 1]) {
            draw.t2++;
        } else {
            draw.t2 = 0;
            draw.t1++;
            if (draw.t1 >= draw.m_nFrames[draw.t3]) {
                draw.t1 = 0;
                draw.drawFinish = true;
            }
        }
        // Only animSpr drops back to action 0 once a non-zero action has played through. Other
        // animations keep looping.
        if (draw.t3 != 0) {
            if (draw.drawFinish && draw == animSpr) {
                changeState(animSpr, 0);
            }
        }
        // Resets the clip to the whole screen for whatever is drawn next.
        g2.setClip(0, 0, gameWidth, gameHeight);
    }

    public boolean sendSuc(String str, String n) {
        return false;
    }

    /**
     * Heals medecineLev * value, capped at maxHp. A value above 2 also switches the role to state
     * 12.
     */
    private void addHP(int value) {
        role.hp += medecineLev * value;
        if (role.hp >= role.maxHp) {
            role.hp = role.maxHp;
        }
        if (value > 2) {
            role.changeState(12);
        }
    }

    /**
     * Restores medecineLev * value, capped at maxMp.
     */
    private void addMP(int value) {
        role.mp += medecineLev * value;
        if (role.mp > role.maxMp) {
            role.mp = role.maxMp;
        }
    }

    public int getNextLevelExp(int level) {
        // The exp needed at level L is (L^3 + 5L) * 30 - 80. Level 1 needs 100, level 2 needs 460
        // and level 10 needs 31420. The result fits in an int only up to level 415.
        return (level * level * level + level * 5) * 30 - 80;
    }

    public boolean levelUp(int level) {
        // Raises at most one level per call and does not subtract exp, so a large gain needs
        // repeated calls. On success, hp and mp are refilled and 5 bonus points are added.
        role.nextExp = getNextLevelExp(role.level);
        if (role.exp < role.nextExp) {
            return false;
        }
        role.level++;
        role.hp = role.maxHp;
        role.mp = role.maxMp;
        role.bonus += 5;
        return true;
    }

    /**
     * Drives the role for one tick of an earth move. The first set flag among earthBooleanL1,
     * earthBooleanL2, earthBoolean1 and earthBoolean2 wins. The L flags use direction 3 and turn
     * with -1; the others use direction 4 and turn with 1.
     */
    public void EarthMove() {
        if (earthBooleanL1) {
            if (earthBooleanL && role.hp > 0) {
                // The steps run in order: turn toward the move, then enter state 1, then move
                // while in state 1, or in state 2 when isMan.
                if (role.face > 0) {
                    role.trunAround(-1);
                } else if (role.t3 == 0) {
                    role.changeState(1);
                } else if ((role.t3 == 2 && isMan) || role.t3 == 1) {
                    roleMove(3);
                }
                // With hp of 10 or more and isMan, the role enters state 2 every tick. Otherwise
                // it enters state 2 only once per KDoubleL press, which is consumed here.
                if (role.hp >= 10) {
                    if (isMan) {
                        role.changeState(2);
                    } else if (KDoubleL) {
                        KDoubleL = false;
                        role.changeState(2);
                    }
                }
                if (role.t3 == 2 && isMan && role.face < 0) {
                    roleMove(3);
                }
                role.currentDir = 3;
                // The move ends when the role is outside states 1 and 2, is in state 2 without
                // isMan, or is in state 2 with isMan while facing away from the move.
                if (!(role.t3 == 2 || role.t3 == 1) || (role.t3 == 2 && !isMan)) {
                    earthBooleanL = false;
                } else if (role.t3 == 2 && isMan && role.face > 0) {
                    earthBooleanL = false;
                }
            }
        } else if (earthBooleanL2) {
            // This is the same as the branch above, but with no hp check, and with isMan the role
            // is never put into state 2 here.
            if (earthBooleanL && role.hp > 0) {
                // Turning happens only from state 0 or 1, so state 2 is never interrupted.
                if (role.face > 0 && (role.t3 == 0 || role.t3 == 1)) {
                    role.trunAround(-1);
                } else if (role.t3 == 0) {
                    role.changeState(1);
                } else if ((role.t3 == 2 && isMan) || role.t3 == 1) {
                    roleMove(3);
                }
                if (!isMan && KDoubleL) {
                    KDoubleL = false;
                    role.changeState(2);
                }
                if (role.t3 == 2 && isMan && role.face < 0) {
                    roleMove(3);
                }
                role.currentDir = 3;
                if (!(role.t3 == 2 || role.t3 == 1) || (role.t3 == 2 && !isMan)) {
                    earthBooleanL = false;
                } else if (role.t3 == 2 && isMan && role.face > 0) {
                    earthBooleanL = false;
                }
            }
        } else if (earthBoolean1) {
            // This mirrors the earthBooleanL1 branch for direction 4, using KDoubleR.
            if (earthBoolean && role.hp > 0) {
                if (role.face < 0) {
                    role.trunAround(1);
                } else if (role.t3 == 0) {
                    role.changeState(1);
                } else if ((role.t3 == 2 && isMan) || role.t3 == 1) {
                    roleMove(4);
                }
                if (role.hp >= 10) {
                    if (isMan) {
                        role.changeState(2);
                    } else if (KDoubleR) {
                        KDoubleR = false;
                        role.changeState(2);
                    }
                }
                if (role.t3 == 2 && isMan && role.face > 0) {
                    roleMove(4);
                }
                role.currentDir = 4;
                if (!(role.t3 == 2 || role.t3 == 1) || (role.t3 == 2 && !isMan)) {
                    earthBoolean = false;
                } else if (role.t3 == 2 && isMan && role.face < 0) {
                    earthBoolean = false;
                }
            }
        } else if (earthBoolean2 && earthBoolean && role.hp > 0) {
            if (role.face < 0 && (role.t3 == 0 || role.t3 == 1)) {
                role.trunAround(1);
            } else if (role.t3 == 0) {
                role.changeState(1);
            } else if ((role.t3 == 2 && isMan) || role.t3 == 1) {
                roleMove(4);
            }
            if (!isMan && KDoubleR) {
                KDoubleR = false;
                role.changeState(2);
            }
            if (role.t3 == 2 && isMan && role.face > 0) {
                roleMove(4);
            }
            role.currentDir = 4;
            if (!(role.t3 == 2 || role.t3 == 1) || (role.t3 == 2 && !isMan)) {
                earthBoolean = false;
            } else if (role.t3 == 2 && isMan && role.face < 0) {
                earthBoolean = false;
            }
        }
    }
	
	//装备 

	/**
	 * Draws one frame of the menu and handles touches for it. Any exception, such as a missing
	 * image resource, is caught at the end, so nothing after the failing call is drawn in that
	 * frame.
	 */
	public void DrawGameMenu(Graphics mg) {
	try{
		/* 描绘物品信息 */
		if (GoodsC==null) {
			GoodsC = Image.createImage("/goodsMenu.png");
		}
		
		if (menu_bg == null) {
			menu_bg = Image.createImage("/menuBg.png");
		}
		if (b_kuang == null) {
			b_kuang = Image.createImage("/b_kuang.png");
			
		}

		if (n_kuang == null) {
			n_kuang = Image.createImage("/n_kuang.png");
		}

		if (s_kuang == null) {
			s_kuang = Image.createImage("/s_kuang.png");
		}

		if (img_goodsbg == null) {
			img_goodsbg = Image.createImage("/goods_bg.png");
		}

		if (w_kuang == null) {
			w_kuang = Image.createImage("/w_kuang.png");
		}

		if (kuang == null) {
			kuang = Image.createImage("/kuang.png");
		}
		if (m_close == null) {
			m_close = Image.createImage("/m_close.png");
		}
		if (RenWu == null) {
			RenWu = Image.createImage("/renwu.png");
		}
		if (RenWuMuBiao == null) {
			RenWuMuBiao = Image.createImage("/renwumubiao.png");
		}
		int i;
		for ( i = 0; i < 4; i++) {
			if (n_function[i] == null) {
				n_function[i] = Image
						.createImage("/" + functionName[i]);
			}
			if (y_function[i] == null) {
				y_function[i] = Image.createImage("/"
						+ functionNameY[i]);
			}
		}
		// Male roles load skill images 0 to 4 and female roles load 0 to 5. This range must cover
		// every index the skill page draws.
		for ( i = 0; i < (isMan ? 5 : 6); i++) {
			if (isMan) {
				if (z_skills[i]==null)
				{
					z_skills[i] = Image.createImage("/z_skills" + i +
					 ".png");
				}
								
				if (n_z_skills[i]==null)
				{
					n_z_skills[i] = Image.createImage("/n_z_skills" + i
							+ ".png");
				}				
				if (z_skillsName[i]==null)
				{
					z_skillsName[i] = Image.createImage("/z_skillsname" + i + ".png");
				}				
			} else {
				if (f_skills[i]==null)
				{
				f_skills[i] = Image.createImage("/f_skills" + i + ".png");
				}
				if (n_f_skills[i]==null)
				{
				n_f_skills[i] = Image.createImage("/n_f_skills" + i
						+ ".png");
				}
				if (f_skillsName[i]==null)
				{
				f_skillsName[i] = Image.createImage("/f_skillsname" + i
						+ ".png");
				}
			}
		}
		for ( i = 0; i < 2; i++) {
			if (goods_jiantou[i] == null) {
				goods_jiantou[i] = Image
						.createImage("/goods_jiantou" + i + ".png");
			}
		}
		mg.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
				Graphics.HCENTER | Graphics.VCENTER);
		mg.drawImage(n_kuang, (gameWidth >> 1) + 46, gameHeight >> 1,
				Graphics.HCENTER | Graphics.VCENTER);

		for ( i = 0; i < 4; i++) {
			mg.drawImage(s_kuang, 86, (s_kuang.getHeight() + 2) * i + 58,
					0);
			mg
					.drawImage(n_function[i], (s_kuang.getWidth() - n_function[i].getWidth()) / 2 + 86, (s_kuang.getHeight() + 2) * i + 58 + (s_kuang.getHeight() - n_function[i].getHeight()) / 2, 0);
			// The highlight is drawn only for page states other than 15, and poivale must be below
			// 4 to index y_function.
			if (state != 15
					&& poivale < 4) {
				mg.drawImage(y_function[poivale], (s_kuang.getWidth() - y_function[poivale].getWidth()) / 2 + 86, (s_kuang.getHeight() + 2) * poivale + 58 + (s_kuang.getHeight() - y_function[poivale].getHeight()) / 2, 0);
				mg.drawImage(kuang, 86, (kuang.getHeight() + 2) * poivale + 58,
						0);
			}
			// Menu buttons ignore touches while an item pop-up or a skill detail box is open, so a
			// touch cannot reach what lies beneath it.
			if (!Goods && !isSkillsNameDraw) {
				if (this.PressedPoi(86, (s_kuang.getHeight() + 2) * i + 58,s_kuang.getWidth(), s_kuang.getHeight())) {
					poivale = i;
					switch (poivale) {
					case 0:
						state = 16;
						System.out.println("111111");
						break;

					case 1:
						if (imgBox == null) {
							imgBox = loadImage("/box.png");
						}
						reFreshRoleEquipBox(0);
						
						// Every scroll and focus index is reset, so the equipment page always
						// opens on the first page of the box.
						this.oldState = 15;
						equipBoxLineIndex = 0;
						equipBoxFocusIndex = 0;
						equipLineIndex = 0;
						equipFocusIndex = 0;
						goodsIndex = 0;
						buildNeedEquipImg(roleEquipBox);
						// An id of 0 or below means an empty slot and gets no image.
						for (int k = 0; k < this.roleEquip.length; k++) {
							if (roleEquip[k] > 0
									&& equipImg[roleEquip[k]] == null) {
								equipImg[roleEquip[k]] = loadImage("/"
										+ roleEquip[k] + ".png");
							}
						}
						if (imgSelArr == null) {
							imgSelArr = loadImage("/selarr.png");
						}
						
						equipBoxFocusIndex = 0;
						state = 17;
						changeString(roleEquip, 0);
				
						break;

					case 2:
						state = 127;
						break;

					case 3:
						String tempStr = currentMission.strTips;
						
						if(currentMission.missionGoods != null)
						{
							// With two or more mission goods, only the first two lines of "name
							// current/need" are shown.
							if(currentMission.missionGoods.length > 1)
							{								
								tempStr = currentMission.strTips + "\n" +
								currentMission.needMissionGoodsName[0] +
								currentMission.currentNeedMissionGoods[0] +
								"/" + currentMission.needMissionGoodsNum[0] + "\n" + 
								currentMission.needMissionGoodsName[1] + 
								currentMission.currentNeedMissionGoods[1] +
								"/" + currentMission.needMissionGoodsNum[1];
							}
							else
							{
								tempStr = currentMission.strTips + "\n" +
								currentMission.needMissionGoodsName[0] +
								currentMission.currentNeedMissionGoods[0] +
								"/" + currentMission.needMissionGoodsNum[0];
							}
						}						
						lst_string = parseTxt(tempStr,
								gameWidth / 2 - 50,
								smallFont, '\n');
						
						// Mission text starts 40 pixels lower and is drawn at y = scroll + 107 +
						// fontHeight * line.
						strMissionScrollY = 40;
						state = 10;
						break;
					}

				}
			}
		}
		if (state == 16) 
		{
			try {
			if(img_equal==null )
			{
				img_equal=Image.createImage("/+.png");

			}
			}catch (Exception e) {
			}
			drawImageString("等级", "" + role.level, 202, 69, 0, mg);
			drawImageString("攻击", "" + role.attack, 202, 93, 0, mg);
			drawImageString("体力", role.hp+"/"+role.maxHp, 202, 117, 0,mg);
			drawImageString("精力", role.mp+"/"+role.maxMp, 202, 141, 0, mg);

			// Integer percentage. For example, exp 150 with 300 needed for the next level shows
			// "50%".
			drawImageString("经验",role.exp*100/getNextLevelExp(role.level)+"%", 285, 69, 0, mg);
			drawImageString("防御",role.defend+"", 285, 93, 0, mg);
			 
			drawImageString("力","" + role.power, 202, 165, 0, mg);
			drawImageString("智","" + role.allegent, 202, 189, 0, mg);
			drawImageString("体","" + role.hpInful, 202, 213, 0, mg);
			
			drawImageString("敏", "" + role.smart, 285, 165, 0, mg);
			drawImageString("精", "" + role.mpInful, 285, 189, 0, mg);
			drawImageString("可使用点数", "" + role.bonus, 285, 213, 0, mg);
			/**
			 * 玩家的加点系统
			 */

			if (role.bonus > 0) {
				
				mg.setClip(0, 0, gameWidth, gameHeight);
				// There are five plus buttons. Buttons 0 to 2 sit at x 258, y 165/189/213, beside
				// 力, 智 and 体. Buttons 3 and 4 sit at x 341, y 165/189, beside 敏 and 精.
				for (i = 0; i < 5; i++) {
					if (i < 3) {
						mg.drawImage(img_equal, 258, (i + 4) * 24 + 69, 0);
					} else {
						mg.drawImage(img_equal, 341, (i + 1) * 24 + 69, 0);
					}
					if (this.PressedPoi(((i < 3) ? 0 : 83) + 258,
							(i < 3) ? (i + 4) * 24 + 69 : (i + 1) * 24 + 69,
							img_equal.getWidth(), img_equal.getHeight())) {
						switch (i) {
						case 0:
							if (role.bonus > 0) {
								role.power++;
								// Attack rises on every second point, whenever the new value is
								// odd. For example, going from 4 to 5 power adds 1 attack. Power
								// only adds attack for male roles.
								if ((role.power - 1) % 2 == 0) {
									if (isMan) {
										role.attack++;
									}
								}
							}
							break;

						case 1:
							if (role.bonus > 0) {
								role.allegent++;
								if ((role.allegent - 1) % 2 == 0) {
									// For female roles, 智 drives attack on the same
									// every-second-point rule.
									if (!isMan) {
										role.attack++;
									}
								}
							}
							break;

						case 2:
							if (role.bonus > 0) {
								role.hpInful++;
								role.maxHp += 10;
							}
							break;
						case 3:
							if (role.bonus > 0) {
								role.smart++;
								// Defence rises on every second 敏 point, for both roles.
								if ((role.smart - 1) % 2 == 0) {
									role.defend++;
								}
							}
							break;

						case 4:
							if (role.bonus > 0) {
								role.mpInful++;
								role.maxMp += 5;
							}
							break;
						}
						// Only one bonus point is spent per press, whichever button was hit.
						if (role.bonus > 0) {
							role.bonus--;
						}
					}

				}
			}
		} else {
			if (state == 17 || state == 78
					|| state == 79 || state == 80)// 角色物品
					{
				mg.drawImage(img_goodsbg, (gameWidth >> 1) + 47, (gameHeight >> 1) - 20, Graphics.HCENTER | Graphics.VCENTER);
				//角色头像
				mg.drawImage(w_kuang, 208, 85, 0);
				//角色yaodai
				mg.drawImage(w_kuang, 208, 149, 0);
				mg.drawImage(goods_jiantou[0], 185, 220, 0);

				for ( i = 0; i < 4; i++) {
					mg.drawImage(w_kuang, goods_jiantou[0].getWidth() + 185 + 2 + (w_kuang.getWidth() + 2) * i, 218, 0);
				}

				mg.drawImage(goods_jiantou[1], goods_jiantou[0].getWidth()
						+ 185 + 2 + (w_kuang.getWidth() + 2) * 4 + 2, 220,
						0);
				mg.setColor(0xFFFFFF);
				mg.drawString("拥有金钱：" + role.money, 209,
						68, 0);
				drawEquipString(mg, 250, 92);
				if (state == 17) {

					// Slot 0 is the head frame and slot 1 is the belt frame. Slots 2 to 5 are the
					// four visible box cells along y 221.
					int WuPinX[] = { 211, 211, 216, 254, 291, 328 };
					int WuPinY[] = { 88, 152, 221, 221, 221, 221 };
					byte tempDeal[]=roleEquip; 
					for (i = 0; i < 6; i++) {
						if ((i < 2 && tempDeal[i] >= 1)
								|| (i >= 2 && roleEquipMenu[i - 2] >= 1)) {
							int id;
							if(i < 2 && tempDeal[i] >= 1){
								 id = tempDeal[i];
							}else{
								id = roleEquipMenu[i - 2];
							}
							
							mg.drawImage(equipImg[id], WuPinX[i],
									WuPinY[i], 0);
							
							// Ids 26 to 34 map onto RedNum[0..8], and a count is overlaid when it
							// is above zero.
							if(id >= 26 && id <= 34)
							{
								if(RedNum[id - 26] > 0)
								{
									drawNumber(mg, RedNum[id - 26] + "" , numberImg, WuPinX[i] + 20, WuPinY[i] + 20);
									mg.setClip(0, 0, gameWidth, gameHeight);
								}
							}
						}

						if (i > 1
								&& this.PressedPoi(WuPinX[i] - 3, WuPinY[i] - 3,
										36, 36)) {

							// A box cell maps to a box index of goodsIndex + cell. For example,
							// goodsIndex 8 and slot 3 give box index 9. equipFocusIndex stays at 2
							// or above for box cells, which picks the box pop-up below.
							equipFocusIndex = goodsIndex + i;
							equipBoxFocusIndex = i - 2 + goodsIndex;
							if (roleEquipBox[equipBoxFocusIndex] > 0) {
								Goods = true;
							}
							changeString(roleEquipBox, equipBoxFocusIndex);
						}
						//角色头像  判断按鈕是否點擊到
						if (this.PressedPoi(208, 85, 38, 36)) {
							System.out.println("123123123123");
							equipFocusIndex = 0;
							changeString(roleEquip, equipFocusIndex);
							if (roleEquip[equipFocusIndex] > 0) {
								Goods = true;
							}
						}

						//角色腰带 判断按鈕是否點擊到
						else if (this.PressedPoi(208, 149, 38, 36)) {
							equipFocusIndex = 1;
							changeString(roleEquip, equipFocusIndex);
							if (roleEquip[equipFocusIndex] > 0) {
								Goods = true;
							}
						}

						if ((equipFocusIndex < 2 && i == equipFocusIndex)
								|| (equipFocusIndex >= 2 && i == (equipBoxFocusIndex
										- equipBoxLineIndex + 2))) {
							mg.setClip(0, 0, gameWidth, gameHeight);
						}
					}
				}
				mg.setClip(0, 0, gameWidth, gameHeight);
				if(Goods)
				{
					// Box items use the top two thirds of GoodsC, which has two buttons. Worn
					// items use the bottom third, which has one button.
					if(equipFocusIndex >= 2)
					{
						mg.drawRegion(GoodsC, 0, 0, GoodsC.getWidth(),GoodsC
							.getHeight()*2/3, 0, 360, 161, 0);
					}
					else
					{
						mg.drawRegion(GoodsC, 0, GoodsC
							.getHeight()*2/3, GoodsC.getWidth(),GoodsC
							.getHeight()/3, 0, 360, 161, 0);
					}
					if(equipFocusIndex >= 2)
					{
						// In the box pop-up, the lower button passes key code -5 to keyPressed.
						// The upper button empties the box slot.
						if(this.PressedPoi(366, 196, 83, 23)){
							keyPressed(-5);
							Goods=false;
							lst_string=parseTxt("",100,smallFont,'\n');
						}
						else if(this.PressedPoi(366, 168, 83, 23)){
							roleEquipBox[equipBoxFocusIndex] = 0;
							Goods=false;
							lst_string=parseTxt("",100,smallFont,'\n');
						}
					}
					else
					{
						if(this.PressedPoi(366, 161, 83, 23)){
							keyPressed(-5);
							Goods=false;
							lst_string=parseTxt("",100,smallFont,'\n');
						}
					}
				}
				
				// Touching anywhere outside the pop-up area (360,161, 83x53) closes it without
				// action.
				if(Goods&&(!this.PressedPoi(360, 161, 83, 53))&&this.PressedPoi(0, 0, gameWidth,gameHeight))
				{
					Goods=false;
					lst_string=parseTxt("",100,smallFont,'\n');
				}
				if(!Goods)
				{
					// The arrows page the box four cells at a time. goodsIndex stays within 0..32,
					// the line index is capped at 32 and the focus is capped at 34.
					if(this.PressedPoi(185, 216, 25, 38 ))
					{
						if(equipBoxFocusIndex >= 4)
						equipBoxFocusIndex-=4;
						else
						equipBoxFocusIndex=0;
						if(equipBoxFocusIndex < equipBoxLineIndex)
						{
							equipBoxLineIndex-=4;
							if(equipBoxLineIndex < 0)
							{
								equipBoxLineIndex = 0;
							}
						}

						if(goodsIndex > 0){
							goodsIndex -= 4;
						}
						else{
							goodsIndex = 0;
						}
					}
					else if(this.PressedPoi(367, 217, 26, 39))
					{
						if(equipBoxFocusIndex < 34){
							equipBoxFocusIndex+=4;
							if(equipBoxFocusIndex > 34)
								equipBoxFocusIndex = 34;
						}
						if((equipBoxFocusIndex - equipBoxLineIndex) >= 4)
						{
							equipBoxLineIndex+=4;
							if(equipBoxLineIndex > 32)
							{
								equipBoxLineIndex = 32;
							}
						}

						if(goodsIndex < 32){
							goodsIndex += 4;
						}
						else{
							goodsIndex = 32;
						}
					}
				}

				// This runs every frame, after any removal or page change above.
				tidyRoleEquipBox();

				reFreshRoleEquipBox(equipBoxLineIndex);

			} else if (state == 127) {
				if (K_kuang == null) {
					K_kuang = Image.createImage("/K_kuang.png");

				}
				// Skills start at index 1. Indices 1 to 3 form a left column at x 205, y
				// 77/139/201. Indices 4 and up form a right column at x 288, starting again at y
				// 77.
				for (i = 1; i < (isMan ? 5 : 6); i++) {
					if (i < 4) {
						// A skill is drawn as learned when role.ai is at or above its index.
						// Otherwise the unlearned image is used.
						if (role.ai >= i) {
							mg.drawImage(isMan ? z_skills[i] : f_skills[i],
									205, (i - 1) * 62 + 77, 0);
						} else {
							mg.drawImage(
									isMan ? n_z_skills[i] : n_f_skills[i],
									205, (i - 1) * 62 + 77, 0);
						}
						mg
								.drawImage(
										isMan ? z_skillsName[i]
												: f_skillsName[i],
										205
												+ (isMan ? z_skills[i]
														.getWidth()
														: f_skills[i]
																.getWidth())
												+ 10, (i - 1) * 62 + 77 + 6,
										0);
					} else {
						if (role.ai >= i) {
							mg.drawImage(isMan ? z_skills[i] : f_skills[i],
									288, (i - 4) * 62 + 77, 0);
						} else {
							mg.drawImage(
									isMan ? n_z_skills[i] : n_f_skills[i],
									288, (i - 4) * 62 + 77, 0);
						}

						mg
								.drawImage(
										isMan ? z_skillsName[i]
												: f_skillsName[i],
										288
												+ (isMan ? z_skills[i]
														.getWidth()
														: f_skills[i]
																.getWidth())
												+ 10, (i - 4) * 62 + 77 + 6,
										0);

						
					}
					if (!isSkillsNameDraw) {
						if (i < 4) {
							if (this.PressedPoi(205, (i - 1) * 62 + 77, 74, 34)) {
								menuPoint = i;
								isSkillsNameDraw = true;

							}
						} else {
							if (this.PressedPoi(288, (i - 4) * 62 + 77, 74, 34)) {
								menuPoint = i;
								isSkillsNameDraw = true;

							}
						}
					}
					

					if (isSkillsNameDraw) {
						mg.drawImage(K_kuang, 220, 79, 0);
						
						mg.drawImage(m_close, 324, 79, 0);
						
						// strSkillName holds the male names at 1 to 4 and the female names from 6,
						// so female lookups are offset by 5.
						int index1 = 0;
						if (!isMan) {
							index1 = 5;
						}
						mg.setColor(0xFFFFFF);
						
						mg.drawString(strSkillName[menuPoint + index1], 284, 106, Graphics.HCENTER| Graphics.TOP);
						mg.setColor(0xFFFFFF);
						mg.drawString("学习技能 "+strSkillName[menuPoint + index1], 284, 106+33, Graphics.HCENTER| Graphics.TOP);
						mg.setClip(0, 0, gameWidth, gameHeight);
						mg.setColor(0xFFFFFF);
						if (menuPoint <= role.ai) {
							mg.drawString("已具有此技能 ", 284, 106+73, Graphics.HCENTER| Graphics.TOP);
						} else {
							
							// The prerequisite is the previous skill. The required level is index
							// * 5 and the cost is index * 1000, so skill 3 needs level 15 and 3000
							// money.
							mg.drawString("需要具备技能 "+strSkillName[menuPoint + index1-1], 290, 106+73, Graphics.HCENTER| Graphics.TOP);
							mg.drawString("需要等级 "+menuPoint*5, 284, 106+73+fontHeight, Graphics.HCENTER| Graphics.TOP);
							mg.drawString("需要金钱 "+menuPoint*1000, 284, 106+73+fontHeight*2, Graphics.HCENTER| Graphics.TOP);
						}
						// Closing clears every key flag so none stays set after the box is
						// dismissed.
						if (this.PressedPoi(324, 79, 60, 60)) {
							isSkillsNameDraw = false;
							kOK=false;
							kPRESS=false;
							kSharp=false;
							kSTAR=false;
							kRIGHT=false;
							kLEFT=false;
							kDOWN=false;
							kUP=false;
						}

					}
				}

			} else if (state == 10) {
				mg.setFont(font);
				mg.drawImage(RenWu, 200, 70, 0);
				mg.drawImage(RenWuMuBiao, 200, 125, 0);
				mg.setColor(0xABC00E);
				mg.drawString(currentMission.name, 200 + 87, 70 + 25, Graphics.HCENTER
						| Graphics.TOP);

				for (i = 0; i < lst_string.length; i++) {
					mg.drawString(lst_string[i], 200 + 87,
							strMissionScrollY + 70 + 35 + 2 + fontHeight * i,
							Graphics.HCENTER | Graphics.TOP);
				}
				// Once the scroll has carried the last line above y 30, the text restarts at three
				// quarters of the screen height, for example 240 when gameHeight is 320.
				if (strMissionScrollY + fontHeight * lst_string.length < 30) {
					this.strMissionScrollY = gameHeight / 4 * 3;
				}

			}
		}
		// The main close button is hidden and inactive while a skill detail box is open. Closing
		// returns to state 6 and clears the key flags.
		if (!isSkillsNameDraw) {
			if (state == 15||
			state == 127 || state == 17 ||
			state== 16 || state == 10) {
				mg.setClip(0, 0, gameWidth, gameHeight);
				mg.drawImage(m_close, 361, 65, 0);
				if (this.PressedPoi(361, 65, 60, 60)) {
					state = 6;
					kOK=false;
					kPRESS=false;
					kSharp=false;
					kSTAR=false;
					kRIGHT=false;
					kLEFT=false;
					kDOWN=false;
					kUP=false;
				}
			}

		}

	}catch (Exception e) {
	}
	}
	/*
	 * 框架类
	 */

	/**
	 * Draws the touch controls every frame, loading each image on first use. While state is 6 it
	 * also turns taps into key presses or state changes. Any exception silently ends the rest of
	 * the frame.
	 */
	public void DrawTouch(Graphics g) {
		try {
			if (imgMission == null) {
				imgMission = Image.createImage("/mission.png");
			}
			if (PleaseOpenSkills == null) {
				PleaseOpenSkills = Image.createImage("/OpenSkills.png");
			}
			if (PressedSkills == null) {
				PressedSkills = Image.createImage("/skills_0.png");
			}
			if (PressedLeft == null) {
				PressedLeft = Image.createImage("/Pleft_0.png");
			}
			if (PressedRight == null) {
				PressedRight = Image.createImage("/Pright_0.png");
			}
			if (img_suo == null) {
				img_suo = Image.createImage("/suo.png");
			}
			if (Pleft == null) {
				Pleft = Image.createImage("/Pleft.png");
			}
			if (Pright == null) {
				Pright = Image.createImage("/Pright.png");
			}
			if (Pblue == null) {
				Pblue = Image.createImage("/Pblue.png");
			}
			if (Pred == null) {
				Pred = Image.createImage("/Pred.png");
			}
			if (Fire == null) {
				Fire = Image.createImage("/skills.png");
			}
			if (img_Save == null) {
				img_Save = Image.createImage("/G_Save.png");
			}
			if (img_skillsButton == null) {
				img_skillsButton = Image.createImage("/skillsbutton.png");
			}
			if (img_GameMenu == null) {
				img_GameMenu = Image.createImage("/gamemenu.png");
			}
			if (img_GameRole == null) {
				img_GameRole = Image.createImage("/gamerole.png");
			}


			// Skill images start at index 1. When isMan is true skills 1-4 are used, otherwise
			// 1-5, so the arrays need at least 5 or 6 entries.
			for (int i = 1; i < (isMan?5:6); i++) {
				if (isMan) {
					if (z_skills[i] == null) {
						z_skills[i] = Image.createImage("/z_skills" + i
						        + ".png");
					}
					if (n_z_skills[i] == null) {
						n_z_skills[i] = Image.createImage("/n_z_skills" + i
						        + ".png");
					}
					if (z_skillsName[i] == null) {
						z_skillsName[i] = Image.createImage("/z_skillsname" + i
						        + ".png");
					}
				} else {
					if (f_skills[i] == null) {
						f_skills[i] = Image.createImage("/f_skills" + i
						        + ".png");
					}
					if (n_f_skills[i] == null) {
						n_f_skills[i] = Image.createImage("/n_f_skills" + i
						        + ".png");
					}
					if (f_skillsName[i] == null) {
						f_skillsName[i] = Image.createImage("/f_skillsname"
						        + i + ".png");
					}

				}
			}
			try {
				if (img_num == null) {
					img_num = Image.createImage("/m_shuzi.png");
				}
			} catch (Exception e) {
			}
			g
			        .drawImage(Pleft, 30,
			                258, 0);
			g
			        .drawImage(Pright, 118, 258,
			                0);
			g.drawImage(Pred, 4, 136, 0);
			g.drawImage(Pblue, 4, 93, 0);
			// 红色血瓶的数量
			drawNumberMenu(g, roleRedNum[isMan?0:1]+"", img_num,
			        31, 160);

			//蓝色血瓶的数量
			drawNumberMenu(g, roleBlueNum[isMan?0:1]+"", img_num,
			        31, 114);

			g.drawImage(Fire, gameWidth + 2, gameHeight + 3, Graphics.BOTTOM | Graphics.RIGHT);
			g
			        .drawImage(img_GameMenu, gameWidth - 10 - 10
			                - img_GameMenu.getWidth() - img_GameRole.getWidth(),
			                10, 0);
			g
			        .drawImage(img_GameRole, gameWidth - 10
			                - img_GameRole.getWidth(), 15, 0);

			
			// Pressed images must be drawn after the normal ones so they cover them.
			if (kLEFT) {
				g
				        .drawImage(PressedLeft, 30,
				                258, 0);
			} else if (kRIGHT) {
				g
				        .drawImage(PressedRight,
				                118, 258, 0);
			}else{
				if(keyValue==KEY_NUM5){
					g.drawImage(PressedSkills, gameWidth + 2, gameHeight + 3, Graphics.BOTTOM | Graphics.RIGHT);
				}
			}
			if ((state != 128)) {
				if ((state == 6)
				        &&(PressedPoi(gameWidth - 10
				                - img_GameRole.getWidth(), 7, 41, 43))) {
					state = 200;
				}
			}

			if (state == 6) {
				// 技能、左右移动按钮
				if (PressedPoi(428, 278, Fire.getWidth(),
				        Fire.getHeight())) {
						keyPressed(KEY_NUM5);
						skillCanRelease[0]=true;
				}else if(PressedPoi(0, 258, 75,62)){
					keyPressed(KEY_NUM4);
					pressedKeyCode=KEY_NUM4;

				}else if(PressedPoi(75, 258, 75,62)){
					keyPressed(KEY_NUM6);
					pressedKeyCode=KEY_NUM6;

				}
				// 红蓝药瓶按钮
				if (PressedPoi(4, 136,
				        Pred.getWidth(), Pred.getHeight())) {
					keyPressed(KEY_NUM1);
				} else if (PressedPoi(4, 93,
				        Pblue.getWidth(), Pblue.getHeight())) {
					keyPressed(KEY_NUM2);
				}
				// 菜单按钮
				if (PressedPoi(0, 0, 52, 52)) {
					buildGameMenu();
				} else if (PressedPoi(gameWidth - 10 - 10
				        - img_GameMenu.getWidth() - img_GameRole.getWidth(), 0,
				        60, 60)) {
					keyPressed(-6);
				}
			}
			if (isMan) {
				 // Positions are indexed by skill number. Entry 0 copies entry 1 and is never
				 // reached by the loop.
				 int skillPX[] = {380, 380, 391, 435, 342, 435};

				 int skillPY[] = {281, 281, 240, 225, 281, 188};
				for (int i = 1; i < 5; i++) {

					if (role.ai >= i) {
						g.drawImage(z_skills[i], skillPX[i], skillPY[i], 0);
					} else {
						g.drawImage(n_z_skills[i], skillPX[i], skillPY[i],
						        0);
						// The lock icon is offset 6 right and 5 down inside the 33-pixel button.
						g.drawImage(img_suo, skillPX[i]+6, skillPY[i]+5, 0);
						if((state == 6)&&(state!=11)){
						PressedPoi(skillPX[i],
								skillPY[i],33,33);
						}
					}
					if((state == 6)&&PressedPoi(skillPX[i],
						 skillPY[i],33,33)){
					
						switch (i) {
						case 0:
							keyPressed(KEY_NUM5);
							skillCanRelease[i]=true;
							break;
						case 1:
							keyPressed(KEY_NUM3);
							skillCanRelease[i]=true;

							break;
						case 2:
							keyPressed(KEY_NUM7);
							skillCanRelease[i]=true;
							break;
						case 3:
							keyPressed(KEY_NUM8);
							skillCanRelease[i]=true;
							break;
						case 4:
							keyPressed(KEY_NUM9);
							skillCanRelease[i]=true;
							break;
						default:
							break;

						}
					}
					
				}
			} else {
				 int skillPX[] = {380, 380, 391, 435, 342, 304, 435};

				 int skillPY[] = {281, 281, 240, 225, 281, 281, 188};
				for (int i = 1; i < 6; i++) {

					if (role.ai >= i) {
						g.drawImage(f_skills[i], skillPX[i], skillPY[i], 0);
					} else {
						g.drawImage(n_f_skills[i], skillPX[i], skillPY[i],
						        0);
						g.drawImage(img_suo, skillPX[i]+6, skillPY[i]+5, 0);
						if((state == 6)&&(state!=11)){
						PressedPoi(skillPX[i],
								skillPY[i],33,33);
						}
					}
					if((state == 6)&&PressedPoi(skillPX[i],
						 skillPY[i],33,33)){
					
						switch (i) {
						case 0:
							keyPressed(-5);
							skillCanRelease[i]=true;
							break;
						case 1:
							keyPressed(KEY_NUM3);
							skillCanRelease[i]=true;
							break;
						case 2:
							keyPressed(KEY_NUM7);
							skillCanRelease[i]=true;
							break;
						case 3:
							keyPressed(KEY_NUM8);
							skillCanRelease[i]=true;
							break;
						case 4:
							keyPressed(KEY_NUM9);
							skillCanRelease[i]=true;
							break;
						case 5:
							keyPressed(KEY_NUM0);
							skillCanRelease[i]=true;
							break;
						default:
							break;

						}
					}
					
				}
			}
			if (isDrawPleaseOpenSkills) {
				// The banner stays up for 30 frames. Then the flag and counter reset so it can be
				// shown again.
				if (isDrawPleaseOpenSkillsTime < 30) {
					isDrawPleaseOpenSkillsTime++;
					g.drawImage(PleaseOpenSkills, gameWidth >> 1, gameHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					isDrawPleaseOpenSkills = false;
					isDrawPleaseOpenSkillsTime = 0;
				}
			}
			// The mission button sits 10 pixels below the save button, and both are 10 pixels from
			// the right edge.
			g.drawImage(imgMission, gameWidth - imgMission.getWidth() - 10,
					img_Save.getHeight() + 80 + 10,0);
			g.drawImage(img_Save, gameWidth - img_Save.getWidth() - 10, 80,
			        0);
			if ((state == 6)&&(state!=11)
			        && PressedPoi(gameWidth - img_Save.getWidth() - 10, 80,
			                img_Save.getWidth(), img_Save.getHeight())) {

				// A save tap moves to state 128, and the else keeps the mission button from acting
				// on the same tap.
				state = 128;
				return;
			}else{
				if ((state == 6)&&(state!=11)
						&& PressedPoi(gameWidth - imgMission.getWidth() - 10,img_Save.getHeight() + 80 + 10, imgMission.getWidth(),
				        imgMission.getHeight())) {
							
			String tempStr = currentMission.strTips;
			if (currentMission.missionGoods != null) {
				
				// With two or more goods, only the first two get a "name count/needed" line. With
				// one, only the first does.
				if (currentMission.missionGoods.length >1) {
					
					tempStr = currentMission.strTips
					+"\n"
							+currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
											+ "/"
											+ currentMission.needMissionGoodsNum[0]
													+"\n"+currentMission.needMissionGoodsName[1]+ currentMission.currentNeedMissionGoods[1]
															+ "/"
															+ currentMission.needMissionGoodsNum[1];
				}else{
					tempStr = currentMission.strTips
					+"\n"
							+currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
											+ "/"
											+ currentMission.needMissionGoodsNum[0];
				}
				}
				// The tip text wraps at half the screen width less 100, and it starts scrolled to
				// 40 in state 129.
				lst_string = parseTxt(tempStr, gameWidth / 2 - 100,
				        smallFont, '\n');

				strMissionScrollY = 40;
				state = 129;
			}
			}			

		} catch (Exception e) {
		}
	}

	public static void drawNumberMenu(Graphics g, String num, Image img, int x,
	        int y) {
		int h = img.getHeight();
		// The digit strip holds 12 equal glyphs: 0-9, then '/' at 10 and '%' at 11, so each glyph
		// is a twelfth of the width.
		int w = img.getWidth() / 12;
		for (int i = 0; i < num.length(); i++) {
			int n;
			if (num.charAt(i) == '/') {
				n = 10;
			} else if (num.charAt(i) == '%') {
				n = 11;
			} else {
				n = num.charAt(i) - 48;
			}
			g.setClip(i * w + x, y, w, h);
			// Shifting the strip left by n glyphs under a one-glyph clip shows only glyph n in
			// cell i. For "25" with w 8 and x 31, the strip for '2' is drawn at 15 and clipped to
			// 31-39.
			g.drawImage(img, (i - n) * w + x, y, 0);
		}
		// Restores the full-screen clip so later drawing is not confined to the last glyph cell.
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	/**
	 * Draws the stat label image chosen by s, then num in digit glyphs to its right.
	 */
	public void drawImageString(String s, String num, int x, int y, int code,
	        Graphics g) {
		try {
			if (img_num == null) {
				img_num = Image.createImage("/m_shuzi.png");
			}
			// These are reference comparisons, so a label matches only when the caller passes the
			// same string literal. With no match, img_all keeps the image from the previous call.
			if (s == "等级") {
				if (img_level == null) {
					img_level = Image.createImage("/m_level.png");
				}
				img_all = img_level;
			}
			if (s == "防御") {
				if (img_defend == null) {
					img_defend = Image.createImage("/m_defend.png");
				}
				img_all = img_defend;
			}
			if (s == "经验") {
				if (img_exp == null) {
					img_exp = Image.createImage("/m_exp.png");
				}
				img_all = img_exp;
			}
			if (s == "攻击") {
				if (img_attack == null) {
					img_attack = Image.createImage("/m_attack.png");
				}
				img_all = img_attack;
			}

			if (s == "体力") {
				if (img_HP == null) {
					img_HP = Image.createImage("/m_HP.png");
				}
				img_all = img_HP;
			}
			if (s == "精力") {
				if (img_MP == null) {
					img_MP = Image.createImage("/m_MP.png");
				}
				img_all = img_MP;
			}
			if (s == "力") {
				if (img_power == null) {
					img_power = Image.createImage("/m_power.png");
				}
				img_all = img_power;
			}
			if (s == "智") {
				if (img_allegent == null) {
					img_allegent = Image.createImage("/m_allegent.png");
				}
				img_all = img_allegent;
			}

			if (s == "体") {
				if (img_hpInful == null) {
					img_hpInful = Image.createImage("/m_hpInful.png");
				}
				img_all = img_hpInful;
			}

			if (s == "敏") {
				if (img_smart == null) {
					img_smart = Image.createImage("/m_smart.png");
				}
				img_all = img_smart;
			}
			if (s == "精") {
				if (img_mpInful == null) {
					img_mpInful = Image.createImage("/m_mpInful.png");
				}
				img_all = img_mpInful;
			}
			if (s == "可使用点数") {
				if (img_bonus == null) {
					img_bonus = Image.createImage("/bonus.png");
				}
				img_all = img_bonus;
			}
		} catch (Exception e) {
		}

		g.setClip(0, 0, gameWidth, gameHeight);
		g.drawImage(img_all, x, y, code);
		// The number starts right after the label image and 2 pixels lower.
		drawNumberMenu(g, num, img_num, img_all.getWidth() + x, y + 2);

	}

	/**
	 * Draws the smithing panel: two smithing slots, one page of four box slots, and the arrows. It
	 * also applies taps to focus and paging.
	 */
	public void DrawSmith(Graphics g) {

		g.setClip(0, 0, gameWidth, gameHeight);
		try {

			if (S_Goods == null) {
				S_Goods = Image.createImage("/S_Goods.png");
			}
			if (S_Synthesis == null) {
				S_Synthesis = Image.createImage("/S_Synthesi.png");
			}
			if (M_kuang == null) {
				M_kuang = Image.createImage("/m_kuang.png");
			}
			if (menu_bg == null) {
				menu_bg = Image.createImage("/menuBg.png");
			}
			for (int i = 0; i < 2; i++) {
				if (goods_jiantou[i] == null) {
					goods_jiantou[i] = Image.createImage("/goods_jiantou" + i
					        + ".png");
				}
			}

			if (w_kuang == null) {
				w_kuang = Image.createImage("/w_kuang.png");
			}
			g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
			        Graphics.HCENTER | Graphics.VCENTER);
			// The panel is drawn 50 pixels higher. The slot hit boxes below subtract 50 to match,
			// and the offset is undone after the loop.
			g.translate(0, -50);
			// 画左滚页指针
			g.drawImage(goods_jiantou[0], 90, 230, 0);
			for (int i = 0; i < 4; i++) {
				// The four box slots follow the left arrow, spaced one slot width plus a 2-pixel
				// gap apart.
				g.drawImage(w_kuang, goods_jiantou[0].getWidth() + 141 + 2
				        + (w_kuang.getWidth() + 2) * i, 228, 0);
			}
			g.drawImage(w_kuang, 149, 117, 0);
			g.drawImage(w_kuang, 149, 168, 0);
			// 画右滚页指针
			g.drawImage(goods_jiantou[1], goods_jiantou[0].getWidth() + 185 + 2
			        + (w_kuang.getWidth() + 2) * 4 + 2, 230, 0);

			// Focus 0 and 1 are the two smithing slots. From 2 up the focus is in the box, and
			// (focus - 2) % 4 picks the column, so focus 7 is column 1.
			if (equipFocusIndex > 1) {
				g.drawImage(M_kuang, goods_jiantou[0].getWidth() + 141 + 2
				        + (w_kuang.getWidth() + 2)
				        * ((equipFocusIndex - 2) % 4), 228, 0);
			}
			if (equipFocusIndex == 0) {
				g.drawImage(M_kuang, 149, 117, 0);
			}
			if (equipFocusIndex == 1) {
				g.drawImage(M_kuang, 149, 168, 0);
			}
			g.drawImage(S_Goods, 105, 128, 0);
			g.drawImage(S_Synthesis, 98, 178, 0);
		} catch (Exception e) {
		}

		drawEquipString(g, 250, 112);
		// 六个物品格的位置
		int[] gx = { 152, 152, 172, 210, 248, 286 };
		int[] gy = { 120, 171, 231, 231, 231, 231 };
		byte[] tempDeal = roleSmith;
		for (int i = 0; i < 6; i++) {
			if ((i < 2 && tempDeal[i] >= 1) || (i >= 2 && roleEquipMenu[i - 2] >= 1)) {

				// 画工具槽
				int id;
				if (i < 2 && tempDeal[i] >= 1) {
					id = tempDeal[i];
				}

				else {
					id = roleEquipMenu[i - 2];
				}

				g.setClip(0, 0, gameWidth, gameHeight);
				// The item id indexes equipImg directly.
				g.drawImage(equipImg[id], gx[i], gy[i], 0);
				// Items 26-34 carry counts in RedNum[id - 26]. Counts show only in box slots and
				// only when above zero.
				if (id >= 26 && id <= 34 && i > 1 && RedNum[id - 26] > 0) {
					drawNumber(g, "" + RedNum[id - 26], numberImg, gx[i] + 20,
					        gy[i] + 20);

					g.setClip(0, 0, gameWidth, gameHeight);
				}
			}

			// Only the four box slots react to taps. The focus becomes the page start plus the
			// slot.
			if ((i > 1) && (PressedPoi(gx[i] - 3, gy[i] - 3 - 50, 36, 36))) {
				equipFocusIndex = (goodsIndex + i);
				equipBoxFocusIndex = i - 2 + goodsIndex;
				changeString(roleEquipBox, equipBoxFocusIndex);
				System.out.println("goodsIndex ==" + goodsIndex);
			}

			if ((equipFocusIndex < 2 && i == equipFocusIndex)

			|| (equipFocusIndex >= 2 && i == equipBoxFocusIndex
			        - equipBoxLineIndex + 2)) {
				g.setClip(0, 0, gameWidth, gameHeight);
			}

		}
		g.translate(0, 50);
		// 点击左右箭头
		if ((PressedPoi(90, 167, 43, 39))) { // 点击向左箭头

			// Each arrow moves by a whole row of four.
			if (equipBoxFocusIndex > 0) {
				equipBoxFocusIndex -= 4;
			} else {
				equipBoxFocusIndex = 0;
			}
			if (equipBoxFocusIndex < equipBoxLineIndex) {
				equipBoxLineIndex -= 4;
				if (equipBoxLineIndex < 0) {
					equipBoxLineIndex = 0;
				}
			}
			if (goodsIndex > 0) {
				goodsIndex -= 4;
			} else {
				goodsIndex = 0;
			}
		} else if (PressedPoi(349, 167, 43, 39)) {
			// The focus stops at 34 and the page start at 32.
			if (equipBoxFocusIndex < 34) {
				equipBoxFocusIndex += 4;
				if (equipBoxFocusIndex > 34) {
					equipBoxFocusIndex = 34;
				}
			}

			if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
				equipBoxLineIndex += 4;
				if (equipBoxLineIndex > 32) {
					equipBoxLineIndex = 32;
				}
			}

			if (goodsIndex < 32) {
				goodsIndex += 4;
			} else {
				goodsIndex = 32;
			}

		}
		if (PressedPoi(149, 67, 38, 36)) {
			equipFocusIndex = 0;
		} else if (PressedPoi(149, 118, 38, 36)) {
			equipFocusIndex = 1;
			System.out.println("k123");
		}
		// Runs every frame after the tap handling, using the page start set above.
		tidyRoleEquipBox();
		reFreshRoleEquipBox(equipBoxLineIndex);
	}

    public int polvaue = 0;
    
	
	//购买物品成功后置为 true
	public boolean isSuccess = false;
	public boolean isDrawText = false;//外边提示是否显示
	public int isDrawTextTime = 0;
	public int DrawSuccessTime = 0;
	public int ReLivce = 0;
	
	/* 选项变量 */
	public int goodsIndex=0;

	// 时间是否结束
	public boolean is_overtime = false;


	public boolean BuySucessMan = false;//男武将
	public boolean BuySucessWoMan = false;//女武将


	/**
	 * Any exception ends this frame's store drawing without propagating, so a missing image or bad
	 * index only cuts the frame short.
	 */
	public void DrawStore(Graphics g)
	{
		try
		{
			g.setClip(0, 0, gameWidth, gameHeight);
			if (menu_bg == null)
				menu_bg = Image.createImage("/menuBg.png");
			for (int i = 0; i < 2; i++)
				if (goods_jiantou[i] == null)
					goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
			if (w_kuang == null)
				w_kuang = Image.createImage("/w_kuang.png");
			if (M_kuang == null)
				M_kuang = Image.createImage("/m_kuang.png");
			if (n_true == null)
				n_true = Image.createImage("/gou.png");
			g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(goods_jiantou[0], 90, 180, 0);
			for (int i = 0; i < 4; i++)
				g.drawImage(w_kuang, (goods_jiantou[0].getWidth() + 141 + 2)
						+ ((w_kuang.getWidth() + 2) * i), 178, 0);
			// The highlight frame covers one of the four box slots. Its column is (equipFocusIndex
			// - 2) % 4, so focus 7 lands in column 1.
			if (equipFocusIndex > 1) {
				g.drawImage(M_kuang,
						(goods_jiantou[0].getWidth() + 141 + 2)
								+ ((w_kuang.getWidth() + 2) * ((equipFocusIndex - 2) % 4)),
						178, 0);
			}
			g.drawImage(goods_jiantou[1],
					(goods_jiantou[0].getWidth() + 185 + 2)
							+ ((w_kuang.getWidth() + 2) * 4) + 2, 180, 0);
			// Slots 0 and 1 show worn items from roleEquip. Slots 2 to 5 show the current
			// four-item page of roleEquipMenu in the row at y 181.
			int[] WuPinX = { 232, 280, 172, 210, 247, 284 };
			int[] WuPinY = { 150, 120, 181, 181, 181, 181 };
			byte[] tempDeal = roleEquip;
			for (int i = 0; i < 6; i++) {
				g.setClip(0, 0, gameWidth, gameHeight);
				if ((i < 2 && tempDeal[i] >= 1)
						|| (i >= 2 && roleEquipMenu[i - 2] >= 1)) {
					int id = 0;
					if (i < 2 && tempDeal[i] >= 1) {
						id = tempDeal[i];
					} else
						id = roleEquipMenu[i - 2];
					if (i > 1) {
						if (equipImg[id] != null)
							g.drawImage(equipImg[id], WuPinX[i], WuPinY[i], 0);
						// Only ids 26 to 34 carry a count. Other ids would fall outside RedNum's
						// nine entries.
						if (id >= 26 && id <= 34)
							if (i > 1 && RedNum[id - 26] > 0) {
								Game.drawNumber(g, RedNum[id - 26] + "",
										numberImg, WuPinX[i] + 20,
										WuPinY[i] + 20);
								g.setClip(0, 0, gameWidth, gameHeight);
							}
					}
				}
				if (i > 1) {
					// The tap area is 36x36, starting 3 pixels above and left of the slot. With
					// goodsIndex 8 and slot 3, the box index is 9 and equipFocusIndex is 11.
					if (PressedPoi(WuPinX[i] - 3, WuPinY[i] - 3, 36, 36)) {
						equipFocusIndex = goodsIndex + i;
						equipBoxFocusIndex = i - 2 + goodsIndex;

						// States 57, 70, 71, 67 and 18 describe the role's bag; 69, 72 and 73
						// describe the storehouse.
						if (state == 57 || state == 71 || state == 70) {
							changeString(roleEquipBox, equipBoxFocusIndex);
						} else if (state == 69 || state == 72 || state == 73) {
							changeString(storeHouseBox, equipBoxFocusIndex);
						} else if (state == 67 || state == 18) {
							changeString(roleEquipBox, equipBoxFocusIndex);
						}
					}
				}
				if (equipFocusIndex < 2) {
					if (i == equipFocusIndex)
						g.setClip(0, 0, gameWidth, gameHeight);
				} else {
					if (i == equipBoxFocusIndex - equipBoxLineIndex + 2)
						g.setClip(0, 0, gameWidth, gameHeight);
				}
			}

			// Paging is only enabled in states 67, 57 and 69. Every step is four items, one row.
			if (state == 67 || state == 57 || state == 69) {
				// left arrow: previous row
				if (PressedPoi(90, 177, 43, 39)) {
					if (equipBoxFocusIndex > 0)
						equipBoxFocusIndex -= 4;

					// Focus 2 minus 4 gives -2, which is clamped to 0.
					if (equipBoxFocusIndex < 0)
						equipBoxFocusIndex = 0;

					if (equipBoxFocusIndex < equipBoxLineIndex) {
						equipBoxLineIndex -= 4;
						if (equipBoxLineIndex < 0)
							equipBoxLineIndex = 0;
					}

					if (goodsIndex > 0)
						goodsIndex -= 4;
					else
						goodsIndex = 0;
					if (state == 57)
					    reFreshRoleEquipBox(equipBoxLineIndex);
					else if (state == 69)
					    reFreshRoleStoreHouseBox(equipBoxLineIndex);
					else if (state == 67)
					    reFreshRoleEquipBox(equipBoxLineIndex);

					if (state == 57 || state == 71 || state == 70) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					} else if (state == 69 || state == 72 || state == 73) {
						changeString(storeHouseBox, equipBoxFocusIndex);
					} else if (state == 67 || state == 18) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					}
				// right arrow: next row
				} else if (PressedPoi(349, 177, 43, 39)) {
					// Focus stops at 34 and the first visible row at 32. Focus 31 plus 4 gives 35,
					// which becomes 34.
					if (equipBoxFocusIndex < 34) {
						equipBoxFocusIndex += 4;
						if (equipBoxFocusIndex > 34)
							equipBoxFocusIndex = 34;
					}

					// The visible row only advances once focus leaves the four slots that start at
					// equipBoxLineIndex.
					if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
						equipBoxLineIndex += 4;
						if (equipBoxLineIndex > 32)
							equipBoxLineIndex = 32;
					}

					if (goodsIndex < 32)
						goodsIndex += 4;
					else
						goodsIndex = 32;
					if (state == 57)
					    reFreshRoleEquipBox(equipBoxLineIndex);
					else if (state == 69)
					    reFreshRoleStoreHouseBox(equipBoxLineIndex);
					else if (state == 67)
					    reFreshRoleEquipBox(equipBoxLineIndex);

					if (state == 57 || state == 71 || state == 70) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					} else if (state == 69 || state == 72 || state == 73) {
						changeString(storeHouseBox, equipBoxFocusIndex);
					} else if (state == 67 || state == 18) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					}
				}
			}
			// The detail text and large item picture are hidden in states 71, 72 and 18.
			if (state != 71 && state != 72 && state != 18) {
				drawEquipString(g, 246, 72);
				// The focused item is looked up in the current page by focus modulo 4. Ids of 0 or
				// below draw no picture.
				if (equipImg[roleEquipMenu[equipBoxFocusIndex % 4]] != null) {
					if(roleEquipMenu[equipBoxFocusIndex % 4] > 0)
					g.drawImage(equipImg[roleEquipMenu[equipBoxFocusIndex % 4]],
							180, 82, 0);
				}
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			g.drawImage(m_close, 361, 65, 0);
			g.drawImage(n_true, 84, 268, Graphics.LEFT | Graphics.BOTTOM);

			// confirm
			if (PressedPoi(84, 208, 60, 60)) {
				// The tap is passed through keyPressed so it is handled exactly like key code -5.
				keyPressed(-5);
			}
			// close
			if (PressedPoi(361, 65, 60, 60)) {
				keyPressed(-7);
			}
		}catch (Exception e) {
			}
	}

	public void DrawFramBg(Graphics g, boolean Right)
	{
		try {
			if (menu_bg == null)
					menu_bg = Image.createImage("/menuBg.png");
			if (m_close == null)
					m_close = Image.createImage("/m_close.png");
			if (n_true == null)
					n_true = Image.createImage("/gou.png");
			for (int i = 0; i < 2; i++)
					if (goods_jiantou[i] == null)
							goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
			g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(m_close, 361, 65, 0);
			// All key flags are cleared after closing so none of them is acted on by the screen
			// that follows.
			if (PressedPoi(361, 65, 60, 60)) {
				keyPressed(-7);
				kOK = false;
				kPRESS = false;
				kSharp = false;
				kSTAR = false;
				kRIGHT = false;
				kLEFT = false;
				kDOWN = false;
				kUP = false;
			}
			if (Right) {
				g.drawImage(n_true, 84, 268, Graphics.LEFT | Graphics.BOTTOM);
				if (PressedPoi(84, 226, 60, 60)) {
					keyPressed(-5);
				}
			}
		} catch (Exception e) {
		}
	}

	public void DrawGame(Graphics g)
	{
	   // The clock starts on the first drawn frame.
	   if(isfirst){
			start_time = System.currentTimeMillis();
			System.out.println("m1:" + start_time);
		    isfirst = false;
		}
		// When not active, running for shiw_time ms or more saves once and sets is_overtime. From
		// the next frame on, the state is forced to 300.
		if (!isActive) {
			if (is_overtime)
				state = 300;
			else {
				end_time = System.currentTimeMillis();
				if (end_time - start_time >= shiw_time) {
					is_overtime = true;
					DataSave();
				}
			}
		}

		// The menu drops its references to board and word images 1 onward so their memory can be
		// reclaimed. Index 0 is kept.
		if (state == 6) {
			if (Img_Baseboard[1] != null) {
				Img_Baseboard[1] = null;
			}
			if (Img_Baseboard[2] != null) {
				Img_Baseboard[2] = null;
			}
			if (Img_Baseboard[3] != null) {
				Img_Baseboard[3] = null;
			}
			if (Img_Baseboard[4] != null) {
				Img_Baseboard[4] = null;
			}

			if (Img_Word[1] != null) {
				Img_Word[1] = null;
			}
			if (Img_Word[2] != null) {
				Img_Word[2] = null;
			}
			if (Img_Word[3] != null) {
				Img_Word[3] = null;
			}
			if (Img_Word[4] != null) {
				Img_Word[4] = null;
			}
			if (Img_Word[5] != null) {
				Img_Word[5] = null;
			}
		}

		rebuildBgimg();

		drawBgImg(g);

		for (int i = 0; i < adoMax; i++) {
			if (isAdornAtScreen(vAdorn[i])) {
				vAdorn[i].draw(g, x, y);
			}
		}

		for (int i = 0; i < parSize; i++) {
			if (vPar[i] != null) {
				vPar[i].paint(g, x, y);
			}
		}

		int[] spdata = new int[spriteSize];
		int[] sp_y_data = new int[spriteSize];
		int showMax = 0;

		// Collects the on-screen sprites with their bottom edge (mapy + height) as the depth key.
		for (int i = 0; i < sp_y_data.length; i++) {
			if (isSpriteAtScreen(vSprite[i])) {
				sp_y_data[showMax] = vSprite[i].mapy + vSprite[i].height;
				spdata[showMax] = i;
				showMax++;
			}
		}

		// Sorts by bottom edge so lower sprites are drawn later and overlap higher ones. When
		// vVariable[2] is 5 or more, array order is used instead. Both arrays are swapped together
		// so keys stay paired with sprite indices.
		if (vVariable[2].value < 5) {
			for (int i = 0; i < showMax; i++) {
				for (int j = i + 1; j < showMax; j++) {
					if (sp_y_data[i] > sp_y_data[j]) {
						int iTemp = sp_y_data[i];
						sp_y_data[i] = sp_y_data[j];
						sp_y_data[j] = iTemp;

						iTemp = spdata[i];
						spdata[i] = spdata[j];
						spdata[j] = iTemp;
					}
				}
			}
		}

		for (int i = 0; i < showMax; i++) {
			vSprite[spdata[i]].draw(g, x, y);
		}
		drawHp(g);

		g.setClip(0, 0, gameWidth, gameHeight);
		g.setFont(font);
		g.setColor(0x000000);

		if (state == 15 || state == 127) {
			if (Img_StateBG == null)
				Img_StateBG = loadImage("/statebackground.png");
			if (Img_StateEQM == null)
				Img_StateEQM = loadImage("/tanchuzhuangtai.png");

			g.setClip(0, 0, gameWidth, gameHeight);
			g.drawImage(Img_StateBG, (gameWidth - Img_StateBG.getWidth()) >> 1,
					(gameHeight >> 1) - 55, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Img_StateEQM, (gameWidth - Img_StateEQM.getWidth()) >> 1,
					(gameHeight >> 1) - 25, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, gameWidth, gameHeight);
			DrawGameMenu(g);
		} else if (state == 11 || state == 104) {
			g.setClip(0, 0, gameWidth, gameHeight);
			Switch = 0;
			drawDialogue(g); // 对话框
		} else if (state == 13) {
			// 死亡后经行清屏 并显示复活界面
			if (time < 50) {
				time++;

				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0x000000);
				g.fillRect(0, 0, gameWidth, time);
				g.fillRect(0, gameHeight - time, gameWidth, time);
			} else if (time < 90) {
				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0x000000);
				g.fillRect(0, 0, gameWidth, 50);
				g.fillRect(0, gameHeight - 50, gameWidth, 50);

				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0xffffff);
				g.setFont(font);
				try {
					if (MyText.DemoTiShi == null)
						MyText.DemoTiShi = Image.createImage("/DemoTiShi.png");
				} catch (Exception e) {
				}
				g.drawImage(MyText.DemoTiShi, gameWidth >> 1, gameHeight >> 1,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setFont(MyText.MyFont, MeteoroidActivity.instance.mFace);
				g.setColor(250, 240, 9);
				g.drawString("战斗意外，受伤严重", gameWidth >> 1, gameHeight >> 1,
						Graphics.HCENTER | Graphics.VCENTER);
			} else if (time < 120) {
				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0x000000);
				g.fillRect(0, 0, gameWidth, gameHeight);
				lst_string = parseTxt(strRelive, gameWidth - 10, smallFont,
						'\n');
				list_scrolly = 2;
				role.hp = 1;
				state = 42;
			}
		} else if (state != 30) {
			for (int i = 0; i < spriteSize; i++) {
				vSprite[i].updateDraw();
			}
		}
	    
		drawClip(g,1,1);
	
		if (state == 6) {
			drawMenu(g,"菜单","状态",false);
		}
			 
	}

	public void DrawGameShop(Graphics g)
	{
		 try {
			 
        	 if(BuySuccess == null)
        		 BuySuccess = Image.createImage("/BuySuccess.png");
        	 
        	 if(OverBuy == null)
        		 OverBuy = Image.createImage("/OverBuy.png");
        	 
        	 if(GameShop == null)
        		 GameShop = Image.createImage("/GameShop.png");
        	 
        	 g.drawImage(GameShop, 0, 0, 0);
        	 
        	 if(ShopChoice == null)
        		 ShopChoice = Image.createImage("/ShopChoice.png");
		
         for(int i=0; i<7; i++){
        	 if(Img_ShopText[i] == null)
        		 Img_ShopText[i] = Image.createImage("/w_"+i+".png");
         }
             
 		 // The top-left corners of the seven shop tiles. A tap selects the tile for highlight and
 		 // caption.
 		 int[][] choiceXY = {{20, 107}, {129, 107}, {246, 107}, {358, 107}, {80, 171}, {191, 171}, {301, 171}};
		    
		 for(int i=0; i<7; i++){
			 if(PressedPoi(choiceXY[i][0],choiceXY[i][1],ShopChoice.getWidth(), ShopChoice.getHeight())){
				 polvaue = i;
			 }
		 }

		 g.drawImage(ShopChoice, choiceXY[polvaue][0],choiceXY[polvaue][1], 0);
		
		 // Buy buttons are 55x28. A press also selects that tile and then requests the fee code
		 // for it.
		 int[][] ChoiceBuyXY  = {{72, 133}, {181, 133}, {297, 133}, {410, 133}, {133, 198}, {244, 198}, {353, 198} };
		
		    for(int i=0; i<7; i++){
		     if(PressedPoi(ChoiceBuyXY[i][0],ChoiceBuyXY[i][1], 55, 28)){
				 polvaue = i;

		    switch(polvaue){
		    
             case 6:
		    	 ARPGMIDlet.instance.checkFee(3);
                break;
             case 5:
		    	 ARPGMIDlet.instance.checkFee(2);
               break;
             case 4:
		    	 ARPGMIDlet.instance.checkFee(4);
               break;
             // Requested only while the current character's purchase flag is unset. A bought tile
             // shows OverBuy instead.
             case 3:       // only once per character
            	 if(isMan){
                     if(!BuySucessMan)
                      ARPGMIDlet.instance.checkFee(7);
            	 }
            	 else{
                     if(!BuySucessWoMan)
                      ARPGMIDlet.instance.checkFee(7);            		 
            	 }
                break;
             case 2:
		    	 ARPGMIDlet.instance.checkFee(6);
                break;
             case 1:
		    	 ARPGMIDlet.instance.checkFee(1);
                break;
             case 0:
		    	 ARPGMIDlet.instance.checkFee(5);
                break;
                
             default:
            	break;
            	 
             }
		    
		     }
		    }

            try {
            	if (img_num == null)
                    img_num = Image.createImage("/m_shuzi.png");
			} catch (Exception e) {

			}
            
		    drawNumberMenu(g,ReLivce+"", img_num, 119, 206,1);
		 	
			if(isMan){
				if(BuySucessMan)
			    g.drawImage(OverBuy, 368, 123, 0);	
			}
			else{
				if(BuySucessWoMan)
				 g.drawImage(OverBuy, 368, 123, 0);		
			}
			
			if(isSuccess)
			{
		    	// The banner stays for 30 frames. On the 31st call the counter resets and nothing
		    	// is drawn.
		    	if(DrawSuccessTime<30)
		    	{
		    		DrawSuccessTime++;
			    	g.drawImage(BuySuccess, gameWidth >> 1, gameHeight>>1, Graphics.HCENTER | Graphics.VCENTER);	
		        }
		    	else
		    	{
		    		DrawSuccessTime = 0;
		    		isSuccess = false; 
		    	}
			}
        	 
			 if(isDrawText)
			 {
				 if(isDrawTextTime<30)
				 {
					 isDrawTextTime++;
					//外边提示图片
					 if(MyText.DemoTiShi == null)
						 MyText.DemoTiShi = Image.createImage("/DemoTiShi.png");
					 g.drawImage(MyText.DemoTiShi, gameWidth >> 1, gameHeight>>1, Graphics.HCENTER | Graphics.VCENTER);
					 g.setFont(MyText.MyFont, MeteoroidActivity.instance.mFace);
					 g.setColor(250, 240, 9);
					 g.drawString(DrawShopText, gameWidth >> 1, gameHeight>>1, Graphics.HCENTER | Graphics.VCENTER);
				 }
		    	else
		    	{
		    		isDrawTextTime = 0;
		    		isDrawText = false; 
		    	}
				 
			 }
			 
             g.drawImage(Img_ShopText[polvaue], gameWidth>>1, 250, Graphics.TOP | Graphics.HCENTER);
       	 
             if(PressedPoi(421, 267, 49, 49))
             {
            	 state = 6;  // back to the game menu
             }
         } catch (Exception e) {
         }
	}
		


    public static int gameWidth = 0;
    /**
     * 屏幕宽高
     */
    public static int gameHeight = 0;

    public void OpenSkillsRms() {
        RecordStore rs;
        final String rmsName = "WJRW_OpenSkill";
        try {
            // Deleting first leaves the store empty, so the addRecord branch below runs; the
            // record then holds just two booleans.
            RecordStore.deleteRecordStore(rmsName);
            rs = RecordStore.openRecordStore(rmsName, true);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);
            try {
                dos.writeBoolean(BuySucessMan);
                dos.writeBoolean(BuySucessWoMan);
                byte b[] = bos.toByteArray();
                int number = rs.getNumRecords();
                if (number > 0) {
                    rs.setRecord(1, b, 0, b.length);
                } else {
                    rs.addRecord(b, 0, b.length);
                }
                rs.closeRecordStore();
                dos.close();
            } catch (Exception e) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e1) {
                }
                System.out.println("DataSave() exception");
            }
        } catch (RecordStoreException rse) {
            System.out.println("delete RMS rms1 failure");
        }
    }

    public void OpenSkillsread() {
        final String rmsName = "WJRW_OpenSkill";
        byte d[] = new byte[4];
        for (int i = 0; i < 4; i++) {
            d[i] = 0;
        }
        try {
            rs = RecordStore.openRecordStore(rmsName, true);
            // The record read below is the last ID handed out, one less than the next. A new store
            // gets four zero bytes, and the two flags keep their current values.
            rsId = rs.getNextRecordID();
            if (rsId > 0) {
                rsId--;
            }
            int number = rs.getNumRecords();
            if (number == 0) {
                rsId = rs.addRecord(d, 0, d.length);
            } else {
                byte db[] = rs.getRecord(rsId);
                ByteArrayInputStream bis = new ByteArrayInputStream(db);
                DataInputStream dis = new DataInputStream(bis);
                BuySucessMan = dis.readBoolean();
                BuySucessWoMan = dis.readBoolean();
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            try {
                rs.closeRecordStore();
            } catch (Exception e1) {
            }
            System.out.println("DataLoad() exception");
        }
    }

    public void SaveRelive() {
        try {
            // Recreating the store means the single record always gets ID 1, which loadRelive
            // reads.
            RecordStore.deleteRecordStore("wjrw_Relive");
        } catch (RecordStoreException e) {
        }
        try {
            RecordStore payRecord = RecordStore.openRecordStore("wjrw_Relive", true);
            byte data[] = new byte[1];
            // Only the low byte is kept, so counts above 127 come back negative after loadRelive.
            data[0] = (byte) ReLivce;
            payRecord.addRecord(data, 0, data.length);
            payRecord.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public void loadRelive() {
        try {
            RecordStore payRecord = RecordStore.openRecordStore("wjrw_Relive", false); // 恢复存储首选项
            byte d[] = payRecord.getRecord(1);
            ReLivce = d[0];
            payRecord.closeRecordStore();
        } catch (RecordStoreException e) {
            // A missing store or record resets the count to zero.
            ReLivce = 0;
        }
    }

    /**
     * 绘制数字菜单
     */
    public static void drawNumberMenu(Graphics g, String num, Image img, int x, int y, int rightAlign) {
        // The image is a strip of 12 equal cells: digits 0 to 9, then '/' at 10 and '%' at 11.
        int temp = 0;
        int h = img.getHeight();
        int w = img.getWidth() / 12;
        for (int i = 0; i < num.length(); i++) {
            if (num.charAt(i) == '/') {
                temp = 10;
            } else if (num.charAt(i) == '%') {
                temp = 11;
            } else {
                temp = num.charAt(i) - '0';
            }
            if (rightAlign == 0) {
                g.setClip(x + i * w, y, w, h);
                // The clip shows one cell, and shifting the strip left by temp cells puts glyph
                // temp in it. For "12" with w = 8 and x = 100, '2' is drawn at 84 and clipped to
                // 108..115.
                g.drawImage(img, x + (i - temp) * w, y, 0);
            } else {
                // With a non-zero rightAlign the string is shifted left by (length - 1) cells, so its
                // last glyph sits at x. For "12" with w = 8, the cells start at 92 and 100.
                g.setClip(x + i * w - (num.length() - 1) * w, y, w, h);
                g.drawImage(img, x + (i - temp) * w - (num.length() - 1) * w, y, 0);
            }
        }
        // Restores the full-screen clip for later drawing.
        g.setClip(0, 0, gameWidth, gameHeight);
    }

    // 购买成功
    public void success(int id) {
        int idEquip = 0;
        int j, z, y;
        switch (id) {
            case 0:
                isActive = true;
                // 商店页面
                state = 6;
                break;
            case 1:
                if (roleEquipBox[roleEquipBox.length - 1] != 0) {
                    DrawShopText = "物品已满";
                    isDrawText = true;
                } else {
                    // Ten passes each add one of item 26 and one of item 27. The first copy takes
                    // a slot with a count of 1, and later passes only raise the count.
                    for (z = 0; z < 10; z++) {
                        for (j = 0; j < roleEquipBox.length; j++) {
                            if (roleEquipBox[j] == 0) {
                                roleEquipBox[j] = (byte) 26;
                                RedNum[0] = 1;
                                isSuccess = true;
                                break;
                            } else if (roleEquipBox[j] == 26) {
                                RedNum[0]++;
                                isSuccess = true;
                                break;
                            }
                        }
                        for (y = 0; y < roleEquipBox.length; y++) {
                            if (roleEquipBox[y] == 0) {
                                roleEquipBox[y] = (byte) 27;
                                RedNum[1] = 1;
                                isSuccess = true;
                                break;
                            } else if (roleEquipBox[y] == 27) {
                                RedNum[1]++;
                                isSuccess = true;
                                break;
                            }
                        }
                    }
                }
                break;
            case 2:
                // Level 23 gives id 5 for the man and 15 otherwise. Above level 40 both get id 9.
                idEquip = role.level / 5 + 1 + (isMan == true ? 0 : 10);
                if (role.level > 40) {
                    idEquip = 9;
                }
                if (roleEquipBox[roleEquipBox.length - 1] != 0) {
                    DrawShopText = "物品已满";
                    isDrawText = true;
                } else {
                    for (j = 0; j < roleEquipBox.length; j++) {
                        if (roleEquipBox[j] == 0) {
                            roleEquipBox[j] = (byte) idEquip;
                            roleEquipBoxProperty[j] = (byte) 24;
                            roleEquipBoxLevel[j] = (byte) 8;
                            DataSave();
                            isSuccess = true;
                            break;
                        }
                    }
                }
                break;
            case 3:
                // Level 35 gives id 24, and both level 40 and anything above it give 25.
                int idGuard = role.level / 10 + 21;
                if (role.level > 40) {
                    idGuard = 25;
                }
                if (roleEquipBox[roleEquipBox.length - 1] != 0) {
                    DrawShopText = "物品已满";
                    isDrawText = true;
                } else {
                    for (j = 0; j < roleEquipBox.length; j++) {
                        if (roleEquipBox[j] == 0) {
                            roleEquipBox[j] = (byte) idGuard;
                            roleEquipBoxProperty[j] = (byte) 39;
                            roleEquipBoxLevel[j] = (byte) 8;
                            DataSave();
                            isSuccess = true;
                            break;
                        }
                    }
                }
                break;
            case 4:
                ReLivce++;
                SaveRelive();
                isSuccess = true;
                break;
            case 5:
                role.money = role.money + 20000;
                isSuccess = true;
                break;
            case 6:
                for (j = 0; j < 5; j++) {
                    // Each pass sets exp to the next threshold and levels up once, for five levels
                    // in all.
                    role.exp = getNextLevelExp(role.level);
                    roleLevelUp(role);
                }
                isSuccess = true;
                break;
            case 7:
                if (isMan) {
                    // Only raises ai. A role already at or above the target buys nothing, and
                    // isSuccess stays unset.
                    if (role.ai < 4) {
                        role.ai = 4;
                        BuySucessMan = true;
                        OpenSkillsRms();
                        isSuccess = true;
                    }
                } else {
                    if (role.ai < 5) {
                        role.ai = 5;
                        BuySucessWoMan = true;
                        OpenSkillsRms();
                        isSuccess = true;
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every id, including unknown ones. Cases 2 and 3 have already saved once.
        DataSave();
    }

    /**
     * 判断点是否在矩形内
     */
    public boolean getPointer(int x, int y, int x1, int y1, int w, int h) {
        int isPointInRect = 0;
        isPointInRect = 1;
        // Both edges count as inside, so the accepted range is x1..x1+w and y1..y1+h inclusive.
        if (x < x1) {
            isPointInRect = 0;
        }
        if (x > x1 + w) {
            isPointInRect = 0;
        } else if (y < y1) {
            isPointInRect = 0;
        } else if (y > y1 + h) {
            isPointInRect = 0;
        }
        return isPointInRect == 1;
    }

}
