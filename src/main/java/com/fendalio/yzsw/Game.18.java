package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * Game canvas and thread body. The static fields hold the shared game state that the input
 * handlers read and change between frames.
 */
public class Game extends Canvas implements Runnable {

    public static Mission currentMission;
    public static int gameWidth;
    static String[] lst_string;
    static String[] missionStr;
    static Sprite role;
    static byte[] roleEquipBox;
    static byte[] roleEquipBoxProperty;
    static int state;
    static String systemInfo = "";
    public static ScriptVariable[] vVariable;
    int cellWidth;
    int menuPoint;
    int oldState;
    final Font smallFont;

    /**
     * Handles a tap on the player's position. It finds the NPC standing at that tile column on the
     * current map, then either advances the current mission or opens that NPC's menu. Every path
     * returns false, so callers see the outcome only through state, oldState, lst_string,
     * missionStr and systemInfo.
     */
    public boolean roleClick(int script_sx, int script_ex, int script_sy, int script_ey) {
        int clickX = role.mapx / cellWidth;
        int clickY = role.mapy / cellWidth;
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
                    // second entry.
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
}
