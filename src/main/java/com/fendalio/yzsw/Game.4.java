package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {
    public int PoiX;
    public int PoiY;
    public static boolean standard;
    public static String copystr;
    public static String copystr0;
    public static int gameHeight;
    public static int gameWidth;
    public static int getX;
    public static int getY;
    public static int COPYSTATE;
    public static Image is_CD;
    public static Image is_ZT;
    static String[] lst_string;
    static int state;
    Image img_back;
    public Image img_queding;
    int menuPoint;
    QYHelp qyhelp;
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
    /**
     * Callers get a 2x2 image instead of null when loading fails, so getWidth and getHeight on the
     * result still work.
     */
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
    public MyButton[] ButtonChoice;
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
                    if(state != 3&&superPointer(gameWidth-56, gameWidth,gameHeight -40, gameHeight)){
                        System.out.println("123");
                        keyPressed(-7);
                    }
                    break;
                }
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
                        state=11;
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
                        state=2;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
