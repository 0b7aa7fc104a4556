package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;

/**
 * Game state shared through statics: the current mission, the player sprite, a tick counter, the
 * message text, and the sprite and script-variable tables.
 */
public class Game extends Canvas implements Runnable {
  public static Mission currentMission;
  static Sprite role;
  static int time;
  static String systemInfo = "";
  static Sprite[] vSprite;
  public static ScriptVariable[] vVariable;
  int cellHeight;
  int cellWidth;
  int height;
  public boolean isHitting;
  int width;

  /**
   * Per-frame movement and end-of-animation handling, chosen by resID. Dead or inactive sprites
   * are skipped entirely.
   */
  public void npcMoveUpdate(Sprite spr) {
    // Direction used when a sprite does not take 3. Example: face -1 gives currentDir 4 in the
    // movement branches, any other face gives 3.
    int i = 4;
    if (!spr.isDead && spr.isActive) {
      switch (spr.resID) {
        case 2:
          if (spr.t3 == 9 && role.t3 == 7) {
            spr.changeState(10);
          }
          // For resID 2, nothing moves while drawFinish is set, or while t3 is 4 with t1 above 0.
          if (!spr.drawFinish && (spr.t3 != 4 || spr.t1 <= 0 || spr.drawFinish)) {
            if (spr.t3 != 7 && spr.t3 != 8 && spr.t3 != 11 || spr.t1 <= 0 || spr.t1 >= 5 || spr.drawFinish) {
              if (spr.t3 == 11 && spr.t1 > 0 && spr.t1 < 5 && !spr.drawFinish) {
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
                spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
                if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                    && spr.mapy + spr.height < height * cellHeight) {
                  npcMove(spr);
                }
              }
              break;
            }
            spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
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
            spr.currentDir = spr.face != 1 ? (byte) 3 : (byte) i;
            // Cleared last so this completion branch runs once per finished animation instead of
            // every frame.
            spr.drawFinish = false;
            break;
          }
          if (spr.t3 != 7 && spr.t3 != 8 || spr.t1 <= 0 || spr.t1 >= 5 || spr.drawFinish) {
            if (spr.t3 == 11 && spr.t1 > 0 && spr.t1 < 7) {
              spr.currentDir = 2;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
              break;
            }
            if (role.t3 == 10 && role.t1 > 5 && role.t1 < 15 && isHitting && spr.isCol) {
              spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
            }
            break;
          }
          spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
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
            spr.currentDir = spr.face != 1 ? (byte) 3 : (byte) i;
            spr.drawFinish = false;
            break;
          }
          if (spr.t3 != 7 && spr.t3 != 8 || spr.t1 <= 0 || spr.t1 >= 5 || spr.drawFinish) {
            if (spr.t3 == 9 && spr.t1 > 0 && spr.t1 < 7) {
              spr.currentDir = 2;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
              break;
            }
            if (role.t3 == 10 && isHitting && role.t1 > 5 && role.t1 < 15 && spr.isCol) {
              spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
            }
            break;
          }
          spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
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
            spr.currentDir = spr.face != 1 ? (byte) 3 : (byte) i;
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
              spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
              if (spr.mapx >= 0 && spr.mapy >= 0 && spr.mapx + (spr.width >> 1) < width * cellWidth
                  && spr.mapy + spr.height < height * cellHeight) {
                npcMove(spr);
              }
            }
            break;
          }
          spr.currentDir = spr.face != -1 ? (byte) 3 : (byte) i;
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
            spr.currentDir = spr.face != 1 ? (byte) 3 : (byte) i;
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
}
