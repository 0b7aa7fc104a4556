package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas  implements Runnable{




    public static Image Img_translucent;     // 半透明图片
    public static Image Img_translucent1;
    public static Image Img_translucent2;
    public static Image Img_translucent3;




	public int MaxLength;                                                                                                                                                      //显示信息最大长度
	private static byte RMS;                                                                                                                                 //游戏存档
	private boolean checkNextCell;
	static Pack cPack;

    private byte adoMax;

    private byte listColor;


    String mapImageFile;

    final Font smallFont;



    static Image redBackImg;


    static Sprite[] vSprite;
    static Adorn[] vAdorn;

    static Image[] dialogImg;
    static Image[] gameMenuImg;

    public static int gameWidth;
    public static int gameHeight;


    public int loadTime;                //读取时间

    int menuPoint;


    boolean kLOCK;                                          //锁定键盘


    int currentNpcID;
    private boolean checkRoleHit;


    static int x;

    static int y;

    int height;

    int width;

    int cellHeight;

    int cellWidth;

    int nextCellID;

    byte[][] mapbData;
    byte[][] mapfData;

    Image mapTile;
    public Image bgImg;
    public Image bgBufferImg;


    static Sprite role;


    int npcMax;

    String sceneName;
    static String systemInfo = "";
    static int parSize;
    static int spriteSize;
    static int adoSize;

    static int time;
    static int state;
    boolean loadFinish;
    static ParticleGroup[] vPar;





    static Image roleDiaHeadImg;

    static final Font font;


    public int EquipMove;


    static String[] lst_string;
    int fontWidth;
    int fontHeight;
    public static boolean isMan;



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
        if (invisutualX < 4 || invisutualY < 0 || invisutualX >= width * cellWidth || (invisutualY + spr.height) >= (height - 0) * cellHeight) {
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
                    int cellX = Math.abs(vSprite[i].mapx - spr.mapx) / cellWidth;
                    int cellY = Math.abs(vSprite[i].mapy - spr.mapy) / cellHeight;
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
        // All references above are dropped before this call, so the collector can reclaim the
        // images and map data.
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
        // adoMax is a byte, so after 127 increments the next ID wraps to -128.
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
    public int getKeyDir(int way) {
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
        // The backdrop is clipped to the area inside the borders. Anchor 20 is TOP|LEFT.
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
                g.drawImage(Img_translucent, 0, 0, 20);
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
                g.drawImage(Img_translucent1, 0, 0, 20);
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
                g.drawImage(Img_translucent, 0, 0, 20);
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
                g.drawImage(Img_translucent1, 0, 0, 20);
            }
        }
        g.setClip(0, 0, gameWidth, gameHeight);
    }




}
