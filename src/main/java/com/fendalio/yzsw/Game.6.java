package com.fendalio.yzsw;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Game extends Canvas implements Runnable {

    public static boolean booleanMan;

    public static boolean booleanWoman;
    static final Font font;

    public static ScriptVariable[] vVariable;

    // threading
    public static boolean threadRu;// 是否在用
    public static boolean threadUp;// 停掉线程
    static Pack cPack;
    static Pack sPack;
    static public int scriptState;
    public static Mission currentMission;// 用於當前任務的檢索
    static int spriteSize;// 初始就有的精灵 个数 用户NPC
    static Sprite role;// 用户自己
    static int parSize;// 粒子最大个数
    static ParticleGroup vPar[];
    static Sprite vSprite[];// 总精灵数
    static Image logoImg;
    static int state;// 工程状态
    static int time;
    static Image imgNumberBig;
    static String systemInfo = "";
    public static int roleManA;
    public static int roleManD;
    public static int roleManAI;
    public static int roleWomanA;
    public static int roleWomanD;
    public static int roleWomanAI;

    int cellWidth;
    boolean kRIGHT;
    boolean kLEFT;
    boolean kUP;
    boolean kDOWN;
    boolean kOK;
    boolean kSharp;
    boolean kSTAR;
    boolean kPRESS;
    public int paint;
    public int SaveIndex;
    public static boolean isMan;// true 表示男性玩家
    private Image[] imgBetDragon;
    private Animation[] animBetDragon;
    private int[] dragonCurrentX;
    private int[] dragonCurrentY;
    private Image imgBetUI;
    private Image imgShi;
    private Image imgFou;
    private byte doubleIndex;
    private byte doubleTime;
    private int reliveTime;
    String sceneName;

    boolean isRun;

    public int interval;
    private int dribsCtr;
    private long getWhen;
    private byte betDoubleExp;

    private Image soudOpenImg;
    private Image yesImg;
    private Image noImg;
    public int loadTime;


    private String[] vCommand;//命令数组
    private int commandSize;//总命令个数
    private int commandPoint;//命令指针

    private int variableSize;//变量总数
    private int variablePoint;//变量指针

    public boolean[] isSaveR;


    /**
     * Returns the start index of the n-th field (1-based) of f. Example: with f "a,bb,c" and
     * separator ",", n 2 gives 2 and n 3 gives 5, and n 1 always gives 0. Returns -1 when f has
     * fewer than n-1 separators or n is below 1.
     */
    public static int beginIndexOfField(String f, int n, String separatorChar) {

        int foundCtr = 1;
        {
            if (n == 1) {
                return 0;
            }

            int index = 0;
            {
                int s0 = f.indexOf(separatorChar, index);
                while (s0 != -1) {
                    foundCtr++;

                    index = s0 + separatorChar.length();

                    if (foundCtr == n) {
                        return index;
                    }

                    s0 = f.indexOf(separatorChar, index);
                }
            }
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
        {
            int index = 0;
            {
                {
                    int s = 0;

                    while ((index = f.indexOf(separatorChar, index)) != -1) {
                        foundCtr++;

                        if (foundCtr == n) {
                            s = index;
                            return s;
                        }

                        index += separatorChar.length();
                    }

                    s = f.length();
                    return s;
                }
            }
        }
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
                boolean ret = ifProcess(getStringParam(CommandString, 1));
                if (!ret) {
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
        int b = 0;

        removeAllCommands();
        for (i = 0, j = b; i < commandStr.length(); i++) {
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
                            soudOpenImg = (this.loadImage("/blank.png"));
                        }

                        if (yesImg == null) {
                            yesImg = (this.loadImage("/yes.png"));
                        }

                        if (noImg == null) {
                            noImg = (this.loadImage("/no.png"));
                        }
                        state = 102;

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
                                    soudOpenImg = (this.loadImage("/blank.png"));
                                }

                                if (yesImg == null) {
                                    yesImg = (this.loadImage("/yes.png"));
                                }

                                if (noImg == null) {
                                    noImg = (this.loadImage("/no.png"));
                                }
                                state = 102;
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

    private Image[] equipImg;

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
    private void DateRoleBoolean() {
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
            byte[] data;
            data = baos.toByteArray();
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
            DateRoleBoolean();
        }

    }

    //状态保存write
    private void DateArchive() {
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
            byte[] data;
            data = baos.toByteArray();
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
            DateArchive();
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
        // commit writes synchronously before returning.
        sharedata1.commit();

        // Clearing "new_saveR" removes the stored flags of all three slots, while only
        // isSaveR[index] is reset in memory.
        String rmsSave = "new_saveR";
        sharedata = MeteoroidActivity.instance.getSharedPreferences(rmsSave, 0);
        sharedata1 =   sharedata.edit();
        sharedata1.clear();
        sharedata1.commit();

        isSaveR[index] = false;
    }


}
