package com.fendalio.yzsw;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

public class Game extends Canvas implements Runnable {
    static byte[] roleEquipBox;
    static byte[] roleEquipBoxLevel;
    static byte[] roleEquipBoxProperty;
    static int state;
    public static byte[] RedNum = new byte[9];
    static byte[][] INT_EQUIP;
    public int equipBoxFocusIndex;
    public int equipBoxLineIndex;
    public int equipFocusIndex;
    private byte listColor;
    int oldState;
    Random god;
    byte[] roleSmith;
    byte[] roleSmithProperty;
    byte[] roleSmithLevel;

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
            boolean isLuck = false;
            isLuck = isLuck(roleSmithProperty[1 - j]);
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
                        // This local god shadows the Random field of the same name.
                        int god = getGod(10);
                        System.out.println("god = " + god);
                        // The level is below 5 here, and isLuck accepts no value under 10, so the
                        // extra winning roll is always 11. A roll divisible by 2 or 3 also
                        // succeeds.
                        if (god % 2 == 0 || god % 3 == 0
                                || (isLuck(roleSmithLevel[1 - j]) ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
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
                        if (god % 3 == 0 || (isLuck ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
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
                        if (god % 3 == 0 || (isLuck ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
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
                        if (god % 3 == 0 || (isLuck ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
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
                        if (god % 3 == 0 || (isLuck ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
                            // Line 77 already limits crystal 30 to kind 0, so no kind check is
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
                        if (god % 3 == 0 || (isLuck ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
                            // For example, 11 (more) becomes 17 (more+devil), and 14 (luck+more)
                            // later becomes 20 with the tempColor 2 branch.
                            if (tempColor == 0) {
                                roleSmithProperty[1 - j] = 13;
                            } else if (tempColor == 1) {
                                if (roleSmithProperty[1 - j] == 10) {
                                    roleSmithProperty[1 - j] = 15;
                                } else if (roleSmithProperty[1 - j] == 11) {
                                    roleSmithProperty[1 - j] = 17;
                                } else if (roleSmithProperty[1 - j] == 13) {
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
                        if (god % 3 == 0 || (isLuck ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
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
                        if (god % 3 == 0 || (isLuck ? (god == 7 ? true : false) : (god == 11 ? true : false))) {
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


}
