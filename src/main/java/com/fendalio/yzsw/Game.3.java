package com.fendalio.yzsw;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

/**
 * 游戏的入口类
 */
public class Game extends Canvas implements Runnable
{

    public static Game instance;
    public static Image[] imgsound;// 声音背景图
    public static Image imgshou;// 手
    public static Image imgshou1;// 点按的手
    public static Image imgshou2;
    /**
     * 场景对象数组
     */
    static Sprite[] vSprite;
    /**
     * 粒子效果数组
     */
    static ParticleGroup[] vPar;

    /**
     * 漂浮字效果
     */
    static Adorn[] vAdorn;

    /**
     * State codes are compared against the single int state, so every code in this class must be
     * unique. 112 to 127 are used by the fields below, and the constructor assigns further codes.
     */
    final byte STATE_SKILLS = (byte) 127;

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

    static int state; // 游戏主状态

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
    final byte STATE_NET = (byte) 101;
    final byte STATE_MUSICSEL = (byte) 102;
    /**
     * 操作设定界面
     */
    final byte STATE_SETTING = (byte) 103;
    /**
     * 帮助二级界面
     */
    final byte STATE_SUBHELP = (byte) 104;
    /**
     * 选择主角
     */
    final byte STATE_SELCHARACTOR = (byte) 105;
    /**
     * 是否使用rms继续
     */
    final byte STATE_SELRMS = (byte) 106;
    final byte STATE_JUMP = (byte) 107;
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
    /**
     * This code is negative, so it stays clear of the positive codes used elsewhere.
     */
    final byte STATE_HELPMAP = (byte) -106;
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
    final byte STATE_LEARNSKILLNOLEVEL = (byte) 99;
    /**
     * 赌博
     */
    final byte STATE_BET = 48;
    /**
     * 购买红or蓝和购买(武器)
     */
    final byte STATE_READYBUYEQUIP = 53;
    final byte STATE_BUYSUCESS = 68;

    static final Font font1;

    // 背包数据
    static byte[] roleEquipBox, roleEquipBoxProperty, roleEquipBoxLevel;

    static int soundSet; // 音乐控制

    public static int deviceID;
    public static int gameWidth;
    public static int gameHeight;

    public static Image[] Img_Baseboard;//底板
    public static Image[] Img_HpMpSkill;//红蓝技能
    public static Image Img_translucent1;//透明背景
    public static Image Img_translucent;//透明背景
    public static Image[] Img_jineng;//技能
    public static Image[] Img_Word;//文字

    static Image logoImg;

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
        // Six entries, read by index.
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
        // Measured from font1, which has to be assigned before any Game is built.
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
        // Sized from COMMAND_MAX, so change both together.
        vCommand = new String[100];
        mp = null;
        // isSaveR and IndexLevel both have three entries and are read with the same index.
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
        // This uses gameWidth as it stands at this point, before line 480 assigns 480. Moving that
        // assignment above would change the result. For example, with gameWidth 480 and a char
        // width of 16, (480 - 30) / 16 = 28 words per line.
        if(this.smallFont.charWidth('中') != 0)
            this.wordsPerLine = (byte) ((this.gameWidth - 30) / this.smallFont.charWidth('中'));
        else
            this.wordsPerLine = 12;
        gameWidth = 480;
        gameHeight = 320;
        deviceID = 0;

        // Any exception here is swallowed and construction goes on. Each array is created before
        // its slots are filled, so a failed load leaves that slot and every later one in the block
        // null.
        try {

            Img_Baseboard = new Image[6];
            Img_Word = new Image[6];
            Img_translucent1 = readImage("/translucent1.png");
            Img_translucent = readImage("/translucent.png");
            Img_jineng = new Image[10];
            // All ten slots are filled with blank.png, so if the block finishes, no slot is null.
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
        // If reading spr.dat fails, the trace is printed and construction continues with whatever
        // animSpr holds.
        try {
            animSpr.loadAnimation(new DataInputStream(DeviceManager.device.getResourceAsStream("/spr.dat")));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        imgSpr = loadImage("/spr.png");
        // The image is only loaded when it isn't already set, so an image that is already present
        // is kept. The same applies to soudOpenImg, yesImg and noImg below.
        if (imgList == null) {
            imgList = loadImage("/lst.png");
        }

        // 设定游戏
        soundSet = 1;

        // 买卖数据
        roleEquip = new byte[2];
        roleEquipProperty = new byte[2];
        roleEquipLevel = new byte[2];
        // 使用铁匠装备
        roleSmith = new byte[2];
        roleSmithProperty = new byte[2];
        roleSmithLevel = new byte[2];
        // 玩家背包数据
        roleEquipBox = new byte[36];
        roleEquipBoxProperty = new byte[36];
        roleEquipBoxLevel = new byte[36];
        // The length of 4 matches INT_ROLEQUIPMENU_MAXNUM.
        roleEquipMenu = new byte[4];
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
        // These run last, after every array above is allocated.
        this.loadRelive();
        this.OpenSkillsread();
    }
}
