package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Game extends Canvas implements Runnable {

    private byte listColor;
    static final String[] TXT_EQUIP_SPECIAL = new String[]
            {
                    "战神",
                    "魔尊",
                    "通用"
            };
    static final String[] TXT_STONE_SPECIAL = new String[]
            {
                    "武器专用",
                    "防具专用",
                    "通用"
            };
    static final String[] TXT_STONE_EFFECT = new String[]
            {
                    "",
                    "幸运率5%",
                    "掉宝率3%",
                    "吸血率3%",
                    "暴击率4%",
                    "生命+100",
                    "精气+100",
                    "回城"
            };

    byte medecineLev;
    static Sprite role;
    static int state;
    boolean KDoubleL;
    boolean KDoubleR;
    public static int gameWidth;
    public static int gameHeight;
    public static boolean earthBoolean;
    public static boolean earthBoolean1;
    public static boolean earthBoolean2;
    public static boolean earthBooleanL;
    public static boolean earthBooleanL1;//地裂术方向
    public static boolean earthBooleanL2;//地裂术方向
    static String[] lst_string;
    //roler equip
    public int equipBoxFocusIndex;//装备箱焦点
    public int equipBoxLineIndex;//装备箱行编号
    public int equipFocusIndex;//角色装备焦点
    final String[] TXT_ATTRIBUTE_EQUIP;
    static byte[][] INT_EQUIP;
    byte[] roleEquip;//id
    byte[] roleEquipProperty;//sort
    byte[] roleEquipLevel;//level
    byte[] roleSmithProperty;
    byte[] roleSmithLevel;
    byte[] roleEquipMenu;//op menu
    //架子箱子
    static byte[] roleEquipBox;//id
    static byte[] roleEquipBoxProperty;//sort
    static byte[] roleEquipBoxLevel;//level
    public byte[] storeHouseBoxProperty;//sort
    byte[] storeHouseBoxLevel;//level

    public static ScriptVariable[] vVariable;
    public static boolean isMan;
    private Animation animSpr;
    public static Graphics g2;
    final Font smallFont;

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
        int z = 0;
        for (z = 0; z < roleEquipBox.length; z++) {
            if (roleEquipBox[z] <= 0) {//next
                // Each empty slot shifts every later filled slot one step forward. A slot stays
                // empty only when nothing filled follows it.
                for (int e = z; e < roleEquipBox.length - 1; e++) {
                    if (roleEquipBox[e + 1] > 0) {
                        roleEquipBox[e] = roleEquipBox[e + 1];
                        roleEquipBoxProperty[e] = roleEquipBoxProperty[e + 1];
                        roleEquipBoxLevel[e] = roleEquipBoxLevel[e + 1];
                        roleEquipBox[e + 1] = 0;
                        roleEquipBoxProperty[e + 1] = 0;
                        roleEquipBoxLevel[e + 1] = 0;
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
        byte man = (byte) (isMan ? 10 : 20);
        //must is waepn and can chack true
        for (int i = 0; i < roleEquipBox.length; i++) {
            if (roleEquipBox[i] == man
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
    private void equipEffect(int id, int index) {
        switch (INT_EQUIP[id][0]) {
            case 0: //waepn
                role.attack += INT_EQUIP[id][3] * index;
                break;
            case 1://amer 加防御
                role.defend += INT_EQUIP[id][4] * index;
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
        int exp = (level * level * level + level * 5) * 30 - 80;
        return exp;
    }

    public boolean levelUp(int e) {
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
}
