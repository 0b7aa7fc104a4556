package com.fendalio.yzsw;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MySoundPool;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * Being both a Canvas and a Runnable, this one object can be drawn by LCDUI and also serve as the
 * body of a Thread.
 */
public class Game extends Canvas implements Runnable {

	private static byte RMS = 0;
	/**
	 * Not explicitly initialised but still starts false, the default for a static boolean,
	 * matching booleanWoman.
	 */
	public static boolean booleanMan;
	public static boolean booleanWoman = false;
	// 气血蓝数字
	static byte[] RedNum = new byte[9];
	// 商店购买数量
	static byte buynum = 1;
	// 选择的存档
	static int rsId = 0;

	static byte SPR_ITEM_ELEMENTS;
	static byte ITEM_ELEMENTS_BYTES;
	static byte ARM_ITEM_ELEMENTS;
	static byte SKILL_ITEM_ELEMENTS;

	// 播放的音乐索引
	public int IndexMusic = 0;
	public static boolean standard = false;
	static Sprite[] vSprite;
	static Adorn[] vAdorn;
	static ParticleGroup[] vPar;
	public boolean isHitting;// 是否在打击
	public boolean isAlive;

	/**
	 * Single static reference shared across the whole program; it holds only the last Game
	 * assigned to it.
	 */
	public static Game instance;

	static byte spriteImageMax;
	static String[] spriteImageName;
	/**
	 * Static, so the loaded sprite images are shared by every Game instance rather than held by
	 * each one.
	 */
	static Image[] spriteImages;
	public boolean isFirstCreate;

	static final int LISTHEIGHT = 120;
	static final int LISTWIDTH = 110;
	static final int LISTTILE = 26;
	static int listWidth;
	static int listHeight;

	/**
	 * Private and constant, so the script variable count can only change by editing this value.
	 */
	private static final int VARIABLE_SIZE = 4; // 脚本变量个数
	/**
	 * Fixed upper bounds; unlike spriteSize, adoSize and parSize, they cannot change at run time.
	 */
	static final int SPRITE_MAX = 30;
	static final int ADO_MAX = 20;
	static final int PAR_MAX = 20;

	static byte spriteMax;
	static int spriteSize;

	static int adoSize;

	static int parSize;

	public static int getX, getY;

	/**
	 * The initialiser applies only to updata; PoiX and PoiY start at 0 only because ints default
	 * to 0.
	 */
	public int PoiX, PoiY, updata = 0;

	public static int copyVOL, copyManOrWoman, copystate;
	public static int COPYSTATE;
	public static String copystr, copystr0;
	public static boolean controlP, getmusicboolean;

	public static boolean judgmentLoadBoolean;
	public static boolean LoadBooleanM, LoadBooleanW;

	public static int is_andi;

	/**
	 * Kept as long, so millisecond values such as those from System.currentTimeMillis fit without
	 * overflow.
	 */
	public static long timer, gettimer;
	public static int s_play;

	public static byte[] sprData;
	public static byte sprDataLength;

	static int x;
	static int y;

	public static int[] RGB;

	public static int Randomtask;

	public static Image Img_UpKey, Img_UpKeyD, Img_DownKey, Img_DownKeyD;
	public static Image Img_LeftKey, Img_LeftKeyD, Img_RightKey, Img_RightKeyD;
	public static Image Img_KeyP, Img_AndKey, Img_translucent, Img_translucent1;
	public static Image Img_translucent2, Img_translucent3;
	public static Image[] Img_Word;
	public static Image[] Img_jineng;
	public static Image[] Img_Baseboard;
	public static Image Img_RGB;
	public static Image Img_StateBG, Img_StateEQM;
	public static Image[] Img_HpMpSkill;

	static byte[] armInfoData;
	static byte[] skillInfoData;

	public static int gameWidth, gameHeight;
	public static int SCREEN_W, SCREEN_H;
	public static int Switch;
	public static String[] SwitchString1, SwitchString2, SwitchString3,
			SwitchString4, SwitchString5;
	public static String[] BackPackName, SkillsState;
	public static String[] TXT_SPR, TXT_SPRHIT;

	public Graphics bgg, bfg;

	public static boolean MainMenu = false;
	public static int ControlPagesM, ControlPagesW;

	/**
	 * Colours are packed 0xRRGGBB values in the form Graphics.setColor takes.
	 */
	static final int COLOR_BLACK = 0;
	static final int COLOR_WHITE = 0xffffff;
	/**
	 * Same value as COLOR_BLACK.
	 */
	static final int COLOR_HELP = 0x0;
	/**
	 * Full red and full green with no blue.
	 */
	static final int COLOR_ORIANGE = 0xffff00;
	/**
	 * Kept as an int at 300, above the byte maximum of 127, so it can never equal any of the
	 * byte-typed STATE_ constants that share the state variable.
	 */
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

	/**
	 * The device codes 0 to 3 are all distinct, so one int in deviceID can tell them apart.
	 */
	public static final int DEVICE_NOKIAS60 = 0;
	public static final int DEVICE_MOTOV300 = 1;
	public static final int DEVICE_SEK700 = 2;
	public static final int DEVICE_NOKIAQD = 3;
	public static int deviceID;

	public static boolean TimFact;

	int cellWidth; // 单元格宽
	int cellHeight; // 单元格高
	int showCellW;
	int showCellH;

	public int goodsIndex;

	public static ScriptVariable[] vVariable;

	public Image bgImg;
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
	public Image BuySuccess;
	public Image OverBuy;
	public Image PleaseOpenSkills;
	public Image PressedLeft;
	public Image PressedRight;
	public Image PressedSkills;

	public boolean isDrawPleaseOpenSkills;
	public int isDrawPleaseOpenSkillsTime;
	public boolean isDrawText;
	public int isDrawTextTime;
	public boolean isSkillsNameDraw;

	public int ReLivce;
	int keyStarTimes = 0;
	public long start_time, end_time;
	public int loadTime = 0;
	public int FirstGood = 0;
	public int keyValue;
	public int pressedKeyCode;
	public int pressedTimeR;
	public boolean isSuccess, isdraw;
	public boolean isSave;
	public int SaveIndex;
	public String SaveName;
	public int goods;
	// 任务
	public Mission[] missionTemp;
	public static Mission currentMission;
	public Image imgMission;
	public boolean keyPressed;
	public int infoIndex;
	private int strMissionScrollY;

	public static Graphics g2;
	static Sprite role1;
	static Sprite role;
	public int poivale, polvaue;

	int currentNpcID;
	public static int currentHitNpcID;
	boolean prevCellIsScript;
	int currentScriptCellID;

	int nextCellID; // 下一次脚本中的执行点
	String mapImageFile;

	public int oldStartX, oldStartY; // Map Start position

	String sceneName;

	private boolean leo;

	String[] scriptFile;
	int[] scriptFileOff;

	int mapReadPoint;

	public int mapNum;

	static int time;

	private int variablePoint;
	private int variableSize;

	private int commandPoint;
	private int commandSize;
	private boolean checkNextCell;
	private boolean checkRoleHit;
	private int delayTime;
	public static int scriptState;

	static Image imgNumberBig;
	static Image numberImg;

	private int dribs;
	private int dribsCtr;
	private int dribsWidth;
	private Image imgBlueBox;
	private Image imgRedIcon;
	private Image imgBlueIcon;
	private Image imgBox;
	private Image imgLeft;
	private Image imgAdd;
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
	Image img_GameRole, img_GameMenu;
	private Image imgGameMenu;
	public static Image imgGoldBox;

	private Image[] imgBetDragon;
	private Image imgBetUI;
	private Image soudCloseImg;
	public static Image[] imgsound;

	public static boolean runThread;
	public static boolean threadRu;
	public static boolean threadUp;
	private Thread thread;
	Thread thread1;

	byte[] roleEquipMenu1;
	byte[] roleEquipMenu2;
	static byte[] roleEquipBox;
	static byte[] roleEquipBoxLevel;
	static byte[] roleEquipBoxProperty;

	public static int roleManA, roleManD, roleManAI;
	public static int roleWomanA, roleWomanD, roleWomanAI;
	public static boolean isMan;

	public boolean Goods;
	Image kuang, GoodsC;

	public int equipFocusIndex;
	public int EquipMove;

	public boolean BuySucessMan;
	public boolean BuySucessWoMan;
	public boolean isExitGame;
	public static boolean earthBoolean;
	public static boolean earthBoolean1;
	public static boolean earthBoolean2;
	public static boolean earthBooleanD;
	public static boolean earthBooleanL;
	public static boolean earthBooleanL1;
	public static boolean earthBooleanL2;
	public static boolean earthBooleanLD;
	Image S_Synthesis, S_Goods, ShopChoice;// 商店
	Image GameShop, B_Buy, B_learn;
	Image n_true;
	Image p_Chioce, p_Man, p_ManHead1, p_introduce;
	// 武器买卖，防具,宝石买卖界面
	private final byte[][] weaponSaleBox;
	private final byte[] guardSaleBox;
	private final byte[] gemSaleBox;
	public int buyFocusIndex;
	public int buyLineIndex;
	int redBluePrice;
	public String DrawShopText;
	public String DrawTiShi;
	public int DrawSuccessTime;

	byte[] skillPointToShotCut;
	boolean[] skillCanRelease;
	byte[] skillArray;
	private int[] skillDelayTime0;
	private String[] strSkillName;
	private int[] dragonCurrentX;
	private int[] dragonCurrentY;

	private int winner;
	static Image logoImg;
	int logoCtr;
	static Image titleImg;
	static Image[] loadImg;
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
	private int[] roleBlueNum;
	private int[] roleRedNum;

	/**
	 * Starts as an empty string, not null, so it can be concatenated or measured before anything
	 * is assigned.
	 */
	static String systemInfo = "";

	/**
	 * Blank final: Java requires every constructor to assign it exactly once, and it cannot be
	 * reassigned afterwards, so state codes stay fixed for the object's lifetime.
	 */
	final byte STATE_SKILLS;
	private final byte STATE_RELIVE;
	private final byte STATE_RELIVEFREE;
	private String strRelive;
	private String strReliveFree;
	private String strBuyCharact;
	private String strMoneyPay;
	private String strDoubleExp0;
	private String strDoubleExp1;
	private String strDoubleExp2;
	private String Enter;
	private String Content;
	private long getWhen;
	/**
	 * Each of these blank finals must also be assigned exactly once per constructor; leaving one
	 * out is a compile error.
	 */
	private final byte STATE_MISSIONPAY, STATE_BUYCHARACTOR,
			STATE_BUYDOUBLEEXP, STATE_BUYDOUBLEEXPSUCESS,
			STATE_MONEYPAY, STATE_MONEYPAYSUCESS;
	private final byte STATE_EXTRABONUS, STATE_EXTRABONUSSUCESS;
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

	private final byte STATE_CANNOTENTER;
	private final byte STATE_BETRULE, STATE_BETNOMONEY;
	private final byte STATE_BUYPERFERTEQUIP, STATE_BUYPERFERTEQUIPSUCESS;
	private byte betDoubleExp;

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
	private Image[] TouchMap;

	public static Image imgshou;
	public static Image imgshou1;
	public static Image imgshou2;

	// 判断按键的
	boolean kPRESS;
	boolean kUP;
	boolean kDOWN;
	boolean kLEFT;
	boolean kRIGHT;
	boolean kOK;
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

	/**
	 * Static blank finals: each must be assigned exactly once in a static initializer before the
	 * class is used, and only the array reference is fixed, not its elements.
	 */
	public static final byte[] TRANSKEY_MAP1;
	public static final byte[] TRANSKEY_MAP2;

	// 装备属性
	public int equipLineIndex;
	public int equipBoxLineIndex;
	public int equipBoxFocusIndex;

	/**
	 * Holds 34 entries. Being static final fixes only the reference, so elements can still be
	 * overwritten and any change affects every user of the table.
	 */
	static final String[] TXT_NAME_EQUIP = {"\u6613\u6c34\u5251", "\u70c8\u706b\u5251", "\u7384\u51b0\u5251",
			"\u7d2b\u9f99\u5251", "\u79c3\u9e70\u5251", "\u8d64\u9f99\u5200", "\u9ed1\u98ce\u5251",
			"\u9e3f\u9570\u65a9", "\u51a5\u738b\u5251", "\u7f57\u5239\u5200", "\u5929\u8863\u73e0",
			"\u8eac\u9f99\u7403", "\u95ea\u7535\u7403", "\u7ea2\u9f99\u4e38", "\u8d64\u5154\u7403",
			"\u72ee\u9f99\u4e38", "\u5c60\u9b54\u5951", "\u9738\u914b\u65d7", "\u51a5\u738b\u73e0",
			"\u795e\u5723\u73e0", "\u718a\u76ae\u7532", "\u84dd\u5149\u76fe", "\u4f20\u8bf4\u76fe",
			"\u6697\u9ed1\u7532", "\u9e92\u9e9f\u76fe", "\u4f20\u8bf4\u5b9d\u77f3", "\u795e\u5723\u5b9d\u77f3",
			"\u5e78\u8fd0\u5b9d\u77f3", "\u795d\u798f\u5b9d\u77f3", "\u6076\u9b54\u5b9d\u77f3",
			"\u5353\u8d8a\u5b9d\u77f3", "\u751f\u547d\u5b9d\u77f3", "\u7075\u9b42\u5b9d\u77f3", "\u56de\u57ce\u77f3"};
	/**
	 * Holds 3 entries, the same count as TXT_STONE_SPECIAL; indices 0 to 2 are valid.
	 */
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
	static byte[][] INT_EQUIP;

	/**
	 * Static blank final: assigned once when the class is initialised, then shared by every Game
	 * instance.
	 */
	static final Font font;
	static final Font font1;

	final String[] TXT_HELP;
	String[] TXT_MAINMENU;
	String TXT_SMITHFAIL;
	String TXT_SMITHSUCESS;
	String TXT_SMITHFULL;
	String TXT_EQUIPLEVELFULL;
	String[] TXT_SYSTEMMENU;
	final String[] TXT_OPTION;
	final String TXT_SAVEING;
	final String TXT_EXITGAME;
	final String TXT_FAILED;
	final String TXT_WIN;
	final String TXT_FULL;
	final String TXT_NOMONEY;
	final String TXT_NOLEVEL;
	final String TXT_MH;
	final String TXT_PRICE;
	final String[] TXT_ATTRIBUTE_EQUIP;
	String TXT_MISSION;
	String TXT_CURRENTMISSION;
	String TXT_CUEMISSION;

	/**
	 * Blank final state code: each must get its value once in the constructor and never changes
	 * after, so code can compare against it safely.
	 */
	final byte STATE_LOGO;
	final byte STATE_NET;
	final byte STATE_MUSICSEL;
	final byte STATE_SETTING;
	final byte STATE_SUBHELP;
	final byte STATE_SELCHARACTOR;
	final byte STATE_SELRMS;
	final byte STATE_JUMP;
	final byte STATE_MAIN;
	final byte STATE_HELP;
	final byte STATE_NORMAL;
	final byte STATE_DIALOG;
	final byte STATE_LOAD;
	final byte STATE_SYSTEMMENU;
	final byte STATE_FAILED;
	final byte STATE_GAMEMENU;
	final byte STATE_ROLESTATE;
	final byte STATE_EQUIPMENT;
	final byte STATE_BOX;
	final byte STATE_MISSIONDETAIL;
	final byte STATE_MISSION;
	final byte STATE_BUYSUCESS;
	final byte STATE_SALESUCESS;
	final byte STATE_READYBUYEQUIP;
	final byte STATE_BUYWEAPON;
	final byte STATE_SALEEQUIP;
	final byte STATE_READYBUYORSALE;
	final byte STATE_BUYGUARD;
	final byte STATE_BUYGEM;

	final byte STATE_NOMONEY;
	final byte STATE_NOLEVEL;
	final byte STATE_BOXFULL;
	final byte STATE_SAVEING;
	final byte STATE_WIN;
	final byte STATE_HELPMAP;
	final byte STATE_SMITHHASPROPERTY;
	final byte STATE_SMITHNOTENOUGH;
	final byte STATE_SMITHNOTMATCH;
	final byte STATE_SMITHLEVELFULL;
	final byte STATE_SMITHFULL;
	final byte STATE_SMITHFAIL;
	final byte STATE_SMITHSUCESS;
	final byte STATE_SHOWMESSAGE;

	final byte STATE_LEARNSKILL;
	final byte STATE_ANYKEY;
	final byte STATE_LEARNSKILLSUCESS;
	final byte STATE_HADSKILL;
	final byte STATE_NOPRESKILL;
	final byte STATE_LEARNSKILLNOMONEY;
	final byte STATE_LEARNSKILLNOLEVEL;

	final byte STATE_CLIPDECAY; // 残影消失
	final byte STATE_CLIPAPPEAR; // 残影出现
	final byte STATE_ABOUT; // 关于游戏
	final byte STATE_CANNOTEQUIP; // 不能装备
	final byte STATE_KEYSETTINGREADY; // 游戏设置提示界面
	final byte STATE_KEYSETTING; // 游戏设置界面
	final byte STATE_KEYSETTINGSUCESS;

	final byte STATE_READYBET;
	final byte STATE_BET;
	final byte STATE_BETWIN;
	final byte STATE_BETFAIL;
	final byte STATE_BETAGAIN;
	final byte STATE_BETSEL;

	/**
	 * This state is typed int, unlike its byte neighbours, so values outside the byte range can be
	 * stored here without a narrowing cast.
	 */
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

	static int state;

	// 任务
	static String[] missionStr;
	public static boolean is_and = false;
	byte totalMissionNum;

	public static int PX;
	public static int PY;

	static int ARMMAX;

	public static final int INT_BUYMENU_ROLE_X = 10;
	public static final int INT_BUYMENU_ROLE_Y = 60;
	public static final int INT_BUYMENU_SALER_X = 100;
	public static final int INT_BUYMENU_SALER_Y = 60;

	public static boolean is_andm = false;
	public static Image is_ZT;
	public static Image is_CD;

	byte[][] mapbData;
	byte[][] mapfData;

	int X, Y, Z;

	QYHelp qyhelp;
	private RecordStore rs;
	/**
	 * One generator shared by all instances, so every draw advances the same sequence.
	 */
	static Random random;
	public static boolean noEnemy;
	public static int instate;

	public static int vol;
	public static int vool;
	/**
	 * Direction codes 1 to 4 are distinct and none is 0, so 0 can never be mistaken for a
	 * direction.
	 */
	static final byte UP = 1;
	static final byte DOWN = 2;
	static final byte LEFT = 3;
	static final byte RIGHT = 4;
	static String[] lst_string;

}
