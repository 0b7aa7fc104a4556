package com.fendalio.yzsw;
import android.media.MediaPlayer;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable
{
	/**
	 * Each row holds seven signed bytes, so every entry must stay within -128 to 127; the largest
	 * value here is 100. Rows are addressed by position, so inserting one shifts every later
	 * index. The first column groups the rows: two runs of ten with 0, then five with 1 and nine
	 * with 2.
	 */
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
	 * These pools have fixed capacities of 30, 20 and 20 slots, and every slot stays null until it
	 * is filled.
	 */
	static Sprite[] vSprite = new Sprite[30];
	static Adorn[] vAdorn = new Adorn[20];

	static ParticleGroup[] vPar = new ParticleGroup[20];

	/**
	 * Both arrays below are sized from this when the class loads, so they start with the same
	 * length. Changing spriteMax afterwards does not resize them.
	 */
	static byte spriteMax = 20;
	static String[] spriteImageName = new String[spriteMax];
	static Image[] spriteImages = new Image[spriteMax];

	public static final byte[] TRANSKEY_MAP1 =
	{1,6,2,5,20,22,21};
	public static final byte[] TRANSKEY_MAP2 =
	{-1,-2,-3,-4,-5,-6,-7};

	public static ScriptVariable[] vVariable = new ScriptVariable[4];

	
	public static int RGB[] = new int[]	{ 0, 127, 255 };
	public static boolean threadRu = true;
	public static boolean threadUp = false;	

	/**
	 * Seeding from the clock gives a different sequence on each launch. Another Random seeded in
	 * the same millisecond would repeat this sequence.
	 */
	static Random			random			= new Random(System
																.currentTimeMillis());

	/**
	 * The label lists differ in length, with five, four, eight, seven and two entries.
	 */
	public static String						SwitchString1[]={"返回游戏","声音开关","热键设置","保存游戏","返回主菜单"};
	public static String						SwitchString2[]={"任务相关","挑战指尖","挑战运气","学习技能"};
	public static String						SwitchString3[]={"购买宝石","购买防具","购买装备","购买武器","购买生命药水","购买魔法药水","进入购买游戏币","进入购买多倍经验"};
	public static String						SwitchString4[]={"我要传送","我要合成","仓库支取","仓库存储","出售物品","我要洗点","升级能力药水"};
	public static String						SwitchString5[]={"购买套装","进入死亡领域"};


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
	/**
	 * These blank finals, like the others below, are not compile-time constants, so they cannot be
	 * used as switch case labels. Every constructor must assign each of them exactly once or the
	 * class will not compile.
	 */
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

	/**
	 * Unlike the byte states above, this one and STATE_QIUKESAVE are int, so they are not limited
	 * to 127.
	 */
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

	/**
	 * Only the array references are fixed; their elements can still be overwritten.
	 */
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

	/**
	 * These are instance fields rather than static ones, so each Game holds its own copy.
	 */
	public final byte SCRIPT_WAIT;
	public final byte SCRIPT_BUSY;
	public final byte SCRIPT_NULL;

	private final int COMMAND_MAX;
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
	public boolean is_overtime;// 时间是否结束
	// 显示的内容
	public String[] ShopText;
	public Image[] Img_ShopText;
	public Image img_queding;
	public byte wordsPerLine;
	// ---------------------------------------------------------------

	
	
	private Animation animSpr;
	private Image imgSpr;
	private Image imgList;
	
	byte roleEquip[];
	byte roleEquipProperty[];
	byte roleEquipLevel[];

	byte roleSmith[];
	byte roleSmithProperty[];
	byte roleSmithLevel[];

	byte roleEquipMenu[];

	// 仓库 包裹 存 取物品
	public byte storeHouseBox[];
	public byte storeHouseBoxProperty[];
	byte storeHouseBoxLevel[];

	private Image 	soudOpenImg;//开启小喇叭
	private Image 	yesImg; //确定键
	private Image 	noImg;//取消键
	public int interval;
}
