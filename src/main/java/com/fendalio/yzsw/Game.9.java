package com.fendalio.yzsw;

import android.media.MediaPlayer;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import org.meteoroid.core123.DeviceManager;

/**
 * The main canvas. state selects the current screen, and oldState or copystate remember where to
 * return after a dialogue or settings screen.
 */
public class Game extends Canvas implements Runnable {

	private static byte RMS;

	public static boolean booleanMan;

	public static boolean booleanWoman;

	public static int copystate;

	public static Mission currentMission;

	public static int gameHeight;

	public static int gameWidth;

	static Image imgNumberBig;

	public static Game instance;

	public static boolean isMan;

	static String[] lst_string;

	static String[] missionStr;

	public static boolean music;

	static Image redBackImg;

	static Sprite role;

	static Sprite role1;

	static byte[] roleEquipBox;

	static byte[] roleEquipBoxLevel;

	static byte[] roleEquipBoxProperty;

	public static int roleManA, roleManAI, roleManD;

	public static int roleWomanA, roleWomanAI, roleWomanD;

	static int soundSet;

	static int state;

	static int time;

	static Image titleImg;

	public static int vol;

	public static int vool;

	static byte[] RedNum = new byte[9];

	static byte buynum = 1;

	static String systemInfo = "";

	static byte[][] INT_EQUIP;

	public static ScriptVariable[] vVariable;

	public int PoiX, PoiY;

	private byte RMSdate;

	private byte RMSmonth;

	private Animation animBetDragon[];

	int cellWidth;

	private int[] dragonCurrentX, dragonCurrentY;

	public int equipBoxFocusIndex;

	public int equipBoxLineIndex;

	public int equipFocusIndex;

	private Image[] equipImg;

	public int equipLineIndex;

	private int exchangeNum;

	private byte expTimes;

	private Image imgAdd;

	private Image imgBetDragon[];

	private Image imgBetUI;

	private Image imgBox;

	private Image imgFou;

	private Image imgRedIcon;

	private Image imgSelArr;

	private Image imgSelBack;

	private Image imgShi;

	private Image[] imgSkill;

	public boolean isExitGame;

	boolean kDOWN;

	boolean kKey0, kKey1, kKey2, kKey3, kKey7, kKey8, kKey9;

	boolean kLEFT, kOK, kRIGHT, kUP;

	public boolean keyPressed;

	public int keyValue;

	private boolean leo;

	byte medecineLev;

	int menuPoint;

	public Mission[] missionTemp;

	int oldState;

	private byte relivePayTime;

	private int reliveTime;

	private int[] roleBlueNum;

	private int[] roleRedNum;

	private byte selWhat;

	byte skillPointToShotCut[];

	byte totalMissionNum;

	VolumeControl vc;

	private int winner;

	private String Enter;

	private String Content;

	private final byte[][] weaponSaleBox;

	private final byte[] guardSaleBox;

	private final byte[] gemSaleBox;

	int redBluePrice;

	final String[] TXT_HELP;

	final Font smallFont;

	Random god;

	public int list_scrolly;

	public MediaPlayer mp;

	private Animation animSpr;

	private Image imgList;

	byte[] roleEquip;

	byte[] roleSmith;

	byte[] roleSmithProperty;

	byte[] roleSmithLevel;

	byte[] roleEquipMenu;

	public byte[] storeHouseBox;

	public byte[] storeHouseBoxProperty;

	byte[] storeHouseBoxLevel;

	private Image soudOpenImg;

	/**
	 * 根据当前界面状态处理一次按键
	 */
	public void keyPressProcess() {
		// Each press is handled once. keyPressed is cleared at the end whatever the state, so a
		// state with no case ignores the key.
		if (keyPressed) {
			switch (state) {
			case 2:
				switch (keyValue(keyValue)) {
				case -5:
					switch (menuPoint) {
					case 0:
						buildSelCharactor();
						break;

					case 1:
						buildSelRMS();
						LoadArchive();
						LoadRoleBoolean();
						break;

					case 2:
						if (redBackImg == null)
							redBackImg = loadImage("/red.png");
						copystate = state;
						state = 103;
						break;

					case 3:
						if (redBackImg == null)
							redBackImg = loadImage("/red.png");
						lst_string = parseTxt(TXT_HELP[0], gameWidth - 25,
								smallFont, '\n');
						list_scrolly = 45;
						oldState = state;
						System.out.println("主菜单定义oldState ===" + oldState);
						state = 3;
						break;

					case 4:
						if (redBackImg == null)
							redBackImg = loadImage("/red.png");
						lst_string = parseTxt(TXT_HELP[1], gameWidth - 10,
								smallFont, '\n');
						list_scrolly = 35;
						oldState = state;
						state = 44;
						break;

					case 5:
						isExitGame = true;
						state = 100;
						break;
					}
					break;
				case -4:
					menuPoint++;
					if (menuPoint > 5) {
						menuPoint = 0;
					}
					break;
				case -3:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 5;
					}
					break;
				}
				break;

			case 3:
			case 44:
				if (keyValue == -7) {
					System.out.println("112233");
					System.out.println("oldState =" + oldState);
					System.gc();
					// The title image is loaded again only if it has been released.
					if (titleImg == null) {
						titleImg = loadImage("/title.png");
					}

					state = oldState;
				} else if (keyValue == -2 || keyValue == 56) {
					kDOWN = true;
				}
				break;

			case 4:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 70:
			case 71:
			case 72:
			case 73:
			case 98:
				state = oldState;
				break;

			case 6:
				switch (keyValue) {
				case -6:
					buildSystemMenu();
					break;
				case -5:
				case 53:
					// While vVariable[2].value is 0..4, OK is raised only if none of the listed
					// roleClick checks returns true. From 5 on it is always raised. 80 / cellWidth
					// is integer division, so cellWidth must not be 0.
					if (vVariable[2].value > 4) {
						kOK = true;
					} else if (vVariable[2].value == 0) {
						if (!roleClick(80 / cellWidth + 10, 80 / cellWidth + 12, 0, 0)
								&& !roleClick(80 / cellWidth + 16, 80 / cellWidth + 18, 0, 0)
								&& !roleClick(80 / cellWidth + 3, 80 / cellWidth + 5, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 1) {
						if (!roleClick(80 / cellWidth + 11, 80 / cellWidth + 13, 0, 0)
								&& !roleClick(80 / cellWidth + 4, 80 / cellWidth + 6, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 2) {
						if (!roleClick(80 / cellWidth + 5, 80 / cellWidth + 7, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 3) {
						if (!roleClick(80 / cellWidth + 14, 80 / cellWidth + 16, 0, 0)
								&& !roleClick(80 / cellWidth + 4, 80 / cellWidth + 6, 0, 0)) {
							kOK = true;
						}
					} else if (vVariable[2].value == 4
							&& !roleClick(80 / cellWidth + 2, 80 / cellWidth + 4, 0, 0)
							&& !roleClick(80 / cellWidth + 9, 80 / cellWidth + 11, 0, 0)) {
						kOK = true;
					}
					break;
				case -4:
				case 54:
					kRIGHT = true;
					break;
				case -3:
				case 52:
					kLEFT = true;
					break;
				case -2:
					kDOWN = true;
					break;
				case -1:
					kUP = true;
					break;
				case 48:
					kKey0 = true;
					break;
				case 49:
					kKey1 = true;
					break;
				case 50:
					kKey2 = true;
					break;
				case 51:
					kKey3 = true;
					break;
				case 55:
					kKey7 = true;
					break;
				case 56:
					kKey8 = true;
					break;
				case 57:
					kKey9 = true;
					break;
				}
				break;

			case 7:
			case 12:
			case 14:
			case 18:
			case 26:
			case 28:
			case 41:
			case 68:
			case 75:
			case 76:
			case 78:
			case 79:
			case 80:
			case 99:
				state = oldState;
				break;

			case 10:
				keyValue(keyValue);
				break;

			case 11:
				switch (keyValue(keyValue)) {
				case -5:
					switch (menuPoint) {
					case 0:
						menuPoint = 0;
						state = 6;
						break;
					case 1:
						copystate = state;
						state = 103;
						break;

					case 2:
						lst_string = parseTxt(TXT_HELP[0], gameWidth - 25,
								smallFont, '\n');
						list_scrolly = 45;
						oldState = state;
						state = 3;
						break;

					case 3:
						state = 20;
						break;
					}
					break;
				case -2:
					menuPoint++;
					// The last menu entry is available only from level 10, so the wrap limit is 5
					// below that and 6 from then on.
					if (menuPoint > (role.level < 10 ? 5 : 6)) {
						menuPoint = 0;
					}
					break;
				case -1:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = role.level < 10 ? 5 : 6;
					}
					break;
				}
				break;

			case 15:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					state = 6;
					break;

				case -5:
					switch (menuPoint) {
					case 0:
						if (role.bonus > 0)
							imgAdd = loadImage("/+.png");

						menuPoint = 0;
						oldState = state;
						state = 16;
						break;

					case 1:
						if (imgBox == null)
							imgBox = loadImage("/box.png");
						reFreshRoleEquipBox(0);
						oldState = 15;
						equipBoxLineIndex = 0;
						equipBoxFocusIndex = 0;
						equipLineIndex = 0;
						equipFocusIndex = 0;
						buildNeedEquipImg(roleEquipBox);
						for (int i = 0; i < roleEquip.length; ++i) {
							if ((roleEquip[i] > 0)
									&& (equipImg[roleEquip[i]] == null)) {
								equipImg[roleEquip[i]] = loadImage("/"
										+ roleEquip[i] + ".png");
							}
						}
						if (imgSelArr == null)
							imgSelArr = loadImage("/selarr.png");
						state = 17;
						changeString(roleEquip, 0);
						break;

					case 2:
						buildNeedEquipImg(roleEquipBox);
						equipBoxLineIndex = 0;
						equipBoxFocusIndex = 0;
						equipLineIndex = 0;
						equipFocusIndex = 0;
						reFreshRoleEquipBox(0);
						oldState = state;
						if (imgSelArr == null)
							imgSelArr = loadImage("/selarr.png");
						state = 19;
						changeString(roleEquipMenu, 0);
						break;

					case 3:
						menuPoint = 0;
						totalMissionNum = 1;
						missionTemp = new Mission[totalMissionNum];
						state = 21;
						break;

					}
					break;

				case -2:
					menuPoint++;
					if (menuPoint > 3) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
					break;

				case -1:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 3;
					}
					changeState(animSpr, 1);
					break;
				}
				break;

			case 16:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					state = 6;
					break;

				case -5:
					if (role.bonus > 0) {
						switch (menuPoint) {
						case 0:
							// A point in power raises attack on every odd new value (1, 3, 5,
							// ...), and only for the man. Allegent does the same only for the
							// woman, and smart raises defend on every odd value for both. Example:
							// power 2 → 3 gives +1 attack, 3 → 4 gives none.
							role.power++;
							if (((role.power - 1) % 2 == 0) && (isMan))
								role.attack++;
							break;

						case 1:
							role.smart++;
							if ((role.smart - 1) % 2 == 0)
								role.defend++;
							break;

						case 2:
							// Each hp point adds 10 to maxHp and each mp point adds 5 to maxMp;
							// the current hp and mp are not changed.
							role.hpInful++;
							role.maxHp += 10;
							break;

						case 3:
							role.allegent++;
							if (((role.allegent - 1) % 2 == 0) && (!isMan))
								role.attack++;
							break;

						case 4:
							role.mpInful++;
							role.maxMp += 5;
							break;
						}

						if (role.bonus > 0)
							role.bonus -= 1;
					}
					break;

				// Points sit in two columns, 0..2 on the left and 3..4 on the right. Left and
				// right move only between rows 0↔3 and 1↔4, so from row 2 a sideways key changes
				// nothing.
				case -4:
					if (menuPoint == 0)
						menuPoint = 3;
					else if (menuPoint == 1)
						menuPoint = 4;
					changeState(animSpr, 4);
					break;

				case -3:
					if (menuPoint == 3)
						menuPoint = 0;
					else if (menuPoint == 4)
						menuPoint = 1;
					changeState(animSpr, 3);
					break;

				case -2:
					if (menuPoint == 0)
						menuPoint = 1;
					else if (menuPoint == 1)
						menuPoint = 2;
					else if (menuPoint == 3)
						menuPoint = 4;
					changeState(animSpr, 2);
					break;

				case -1:
					if (menuPoint == 2)
						menuPoint = 1;
					else if (menuPoint == 1)
						menuPoint = 0;
					else if (menuPoint == 4)
						menuPoint = 3;
					changeState(animSpr, 1);
					break;

				}
				break;

			case 17:
			case 81:
				switch (keyValue(keyValue)) {
				case -7:
					if (state == 81) {
						if (equipFocusIndex < 2) {
							// Leaving the smith screen puts items in the two smith slots back into
							// the bag. If the bag has no empty slot and no matching gem stack, the
							// item stays in its smith slot.
							if (roleSmith[0] == 0 && roleSmith[1] == 0) {
								menuPoint = 0;
								lst_string = parseTxt("我要合成\n任务相关\n", gameWidth - 35,
										smallFont, '\n');
								state = 6;
							} else if (roleSmith[equipFocusIndex] > 0) {
								for (int i = 0; i < roleEquipBox.length; ++i) {
									if (roleEquipBox[i] == 0) {
										roleEquipBox[i] = roleSmith[equipFocusIndex];
										roleEquipBoxProperty[i] = roleSmithProperty[equipFocusIndex];
										roleEquipBoxLevel[i] = roleSmithLevel[equipFocusIndex];
										roleSmith[equipFocusIndex] = 0;
										roleSmithProperty[equipFocusIndex] = 0;
										roleSmithLevel[equipFocusIndex] = 0;
										reFreshRoleEquipBox(equipBoxLineIndex);
										break;
									}
									// Gems (ids 26..34) stack. RedNum[id - 26] holds the count for
									// each of the nine ids, matching RedNum's length of 9. A
									// returned gem joins an existing stack only if that stack is
									// non-zero. The loop stops at whichever comes first, an empty
									// slot or a matching stack.
									if (roleEquipBox[i] == roleSmith[equipFocusIndex]
											&& roleEquipBox[i] >= 26 && roleEquipBox[i] <= 34
											&& RedNum[roleEquipBox[i] - 26] > 0) {
										RedNum[roleEquipBox[i] - 26]++;
										roleEquipBoxProperty[i] = roleSmithProperty[equipFocusIndex];
										roleEquipBoxLevel[i] = roleSmithLevel[equipFocusIndex];
										roleSmith[equipFocusIndex] = 0;
										roleSmithProperty[equipFocusIndex] = 0;
										roleSmithLevel[equipFocusIndex] = 0;
										reFreshRoleEquipBox(equipBoxLineIndex);
										break;
									}
								}
							} else {
								for (int j = 0; j < 2; ++j) {
									if (roleSmith[j] > 0) {
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = roleSmith[j];
												roleEquipBoxProperty[i] = roleSmithProperty[j];
												roleEquipBoxLevel[i] = roleSmithLevel[j];
												roleSmith[j] = 0;
												roleSmithProperty[j] = 0;
												roleSmithLevel[j] = 0;
												break;
											}
											if (roleEquipBox[i] == roleSmith[j]
													&& roleEquipBox[i] >= 26 && roleEquipBox[i] <= 34
													&& RedNum[roleEquipBox[i] - 26] > 0) {
												RedNum[roleEquipBox[i] - 26]++;
												roleEquipBoxProperty[i] = roleSmithProperty[j];
												roleEquipBoxLevel[i] = roleSmithLevel[j];
												roleSmith[j] = 0;
												roleSmithProperty[j] = 0;
												roleSmithLevel[j] = 0;
												break;
											}
										}
									}
								}
								menuPoint = 0;
								lst_string = parseTxt("我要合成\n任务相关\n", gameWidth - 35,
										smallFont, '\n');
								state = 6;
							}
						} else {
							// With focus on the bag side, both smith slots are emptied into the
							// first free bag slots. Here there is no gem stacking, so each
							// returned gem takes its own slot.
							for (int j = 0; j < 2; ++j) {
								if (roleSmith[j] > 0) {
									for (int i = 0; i < roleEquipBox.length; ++i) {
										if (roleEquipBox[i] == 0) {
											roleEquipBox[i] = roleSmith[j];
											roleEquipBoxProperty[i] = roleSmithProperty[j];
											roleEquipBoxLevel[i] = roleSmithLevel[j];
											roleSmith[j] = 0;
											roleSmithProperty[j] = 0;
											roleSmithLevel[j] = 0;
											break;
										}
									}
								}
							}
							menuPoint = 0;
							lst_string = parseTxt("我要合成\n任务相关\n", gameWidth - 35,
									smallFont, '\n');
							state = 6;
						}
					}
					break;

				case -5:
					if (state == 17) {
						boolean is = false;
						if (equipFocusIndex < 2) {
							if (roleEquip[equipFocusIndex] > 0) {
								is = true;
							}
						} else if (roleEquipMenu[equipBoxFocusIndex - equipBoxLineIndex] > 0) {
							is = true;
						}
						// Ids above 25 are gems and cannot be equipped from the bag; the player
						// gets hint 24 instead.
						if (roleEquipBox[equipBoxFocusIndex] > 25 && equipFocusIndex >= 2) {
							oldState = state;
							createHitList(24);
							break;
						}
						if (is) {
							oldState = state;
							if (equipFocusIndex < 2) {
								if (!unloadEquip(equipFocusIndex)) {
									createHitList(26);
								}
							} else if (INT_EQUIP[roleEquipBox[equipBoxFocusIndex] - 1][1] != (isMan ? 1 : 0)) {
								if (!loadEquip(equipBoxFocusIndex - equipBoxLineIndex)) {
									createHitList(25);
								}
							} else {
								createHitList(24);
							}
						}
						break;
					}
					smithProcess();
					break;

				case -4:
					if (equipFocusIndex == 0) {
						equipFocusIndex = 1;
						changeString(state == 17 ? roleEquip : roleSmith, equipFocusIndex);
						changeState(animSpr, 4);
					}
					break;

				case -3:
					if (equipFocusIndex == 1) {
						equipFocusIndex = 0;
						changeString(state == 17 ? roleEquip : roleSmith, equipFocusIndex);
						changeState(animSpr, 3);
					}
					break;

				case -2:
					if (equipFocusIndex != 0) {
						if (equipFocusIndex < 2) {
							if (equipFocusIndex < 2) {
								equipFocusIndex++;
							}
						} else {
							++equipBoxFocusIndex;
							if (equipBoxFocusIndex > 35) {
								equipBoxFocusIndex = 35;
							}

							// The bag is drawn as a 4-row window over 36 slots. Focus is clamped
							// to 0..35 and the top line to 0..32, which is 36 - 4. Example: focus
							// 7 with line 3 gives a difference of 4, so the window scrolls to line
							// 4.
							if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
								equipBoxLineIndex += 1;
								if (equipBoxLineIndex > 32) {
									equipBoxLineIndex = 32;
								}
								reFreshRoleEquipBox(equipBoxLineIndex);
							}
							tidyRoleEquipBox();
						}
						changeString(roleEquipBox, equipBoxFocusIndex);
						changeState(animSpr, 2);
					}
					break;

				case -1:
					if (equipFocusIndex >= 2) {
						if (equipFocusIndex == 2 && equipBoxFocusIndex == 0
								&& equipBoxLineIndex == 0) {
							equipFocusIndex = 1;
							tidyRoleEquipBox();
							changeString(state == 17 ? roleEquip : roleSmith, equipFocusIndex);
						} else {
							--equipBoxFocusIndex;
							if (equipBoxFocusIndex < 0) {
								equipBoxFocusIndex = 0;
							}

							// When focus moves above the first visible row, the window scrolls up
							// by one and the top line never drops below 0.
							if (equipBoxFocusIndex < equipBoxLineIndex) {
								equipBoxLineIndex -= 1;
								if (equipBoxLineIndex < 0) {
									equipBoxLineIndex = 0;
								}
								reFreshRoleEquipBox(equipBoxLineIndex);
							}
							changeString(roleEquipBox, equipBoxFocusIndex);
						}
						changeState(animSpr, 1);
					}
					break;
				}
				break;

			case 19:
			case 57:
			case 67:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					equipBoxLineIndex = 0;
					equipBoxFocusIndex = 0;
					equipLineIndex = 0;
					equipFocusIndex = 0;

					if (state == 67) {
						lst_string = parseTxt("购买装备\n出售物品\n任务相关\n", gameWidth - 35,
								smallFont, '\n');
						state = 23;
					} else if (state == 57) {
						lst_string = parseTxt("仓库存储\n仓库支取\n任务相关\n", gameWidth - 35,
								smallFont, '\n');
						state = 56;
					} else if (state == 19) {
						state = 15;
					}
					break;

				case -5:
					if (state == 67) {
						if (roleEquipBox[equipBoxFocusIndex] > 0) {
							// Items sell for 33 per price unit and are bought for 100 (see the
							// shops). Example: price column 5 buys for 500 and sells for 165. Item
							// ids are 1-based, so row id - 1 of INT_EQUIP is read.
							role.money += INT_EQUIP[roleEquipBox[equipBoxFocusIndex] - 1][6] * 33;
							// Selling a stacked gem lowers its count by one. The slot is cleared
							// only when the count reaches zero; property and level are cleared
							// either way.
							if (roleEquipBox[equipBoxFocusIndex] >= 26
									&& roleEquipBox[equipBoxFocusIndex] <= 34
									&& RedNum[roleEquipBox[equipBoxFocusIndex] - 26] > 0) {
								RedNum[roleEquipBox[equipBoxFocusIndex] - 26]--;
								if (RedNum[roleEquipBox[equipBoxFocusIndex] - 26] == 0) {
									roleEquipBox[equipBoxFocusIndex] = 0;
								}
							} else {
								roleEquipBox[equipBoxFocusIndex] = 0;
							}
							roleEquipBoxProperty[equipBoxFocusIndex] = 0;
							roleEquipBoxLevel[equipBoxFocusIndex] = 0;
							reFreshRoleEquipBox(equipBoxLineIndex);
							oldState = 67;
							createHitList(16);
						}
					} else if (state == 57) {
						boolean flag = false;
						// type 3 means the item was stored and type 2 means the storehouse had no
						// empty slot. If the first empty slot is found but the focused bag slot is
						// empty, no hint is shown.
						int type = 0;
						for (int i = 0; i < storeHouseBox.length; ++i) {
							if (storeHouseBox[i] == 0) {
								if (roleEquipBox[equipBoxFocusIndex] > 0) {
									storeHouseBox[i] = roleEquipBox[equipBoxFocusIndex];
									storeHouseBoxProperty[i] = roleEquipBoxProperty[equipBoxFocusIndex];
									storeHouseBoxLevel[i] = roleEquipBoxLevel[equipBoxFocusIndex];
									roleEquipBoxProperty[equipBoxFocusIndex] = 0;
									roleEquipBoxLevel[equipBoxFocusIndex] = 0;
									roleEquipBox[equipBoxFocusIndex] = 0;
									reFreshRoleEquipBox(equipBoxLineIndex);
									type = 3;
								}
								flag = true;
								break;
							}
						}

						if (!flag) {
							type = 2;
						}
						oldState = state;
						if (type == 3) {
							createHitList(18);
						} else if (type == 2) {
							createHitList(19);
						}
					} else if (state == 19) {
						// Once vVariable[2].value reaches 5, selling is off in this screen. Item
						// 34 is consumed and returnTown(0) is called; any other item is simply
						// discarded.
						if (vVariable[2].value < 5) {
							if (roleEquipBox[equipBoxFocusIndex] > 0) {
								role.money += INT_EQUIP[roleEquipBox[equipBoxFocusIndex] - 1][6] * 33;
								roleEquipBox[equipBoxFocusIndex] = 0;
								roleEquipBoxProperty[equipBoxFocusIndex] = 0;
								roleEquipBoxLevel[equipBoxFocusIndex] = 0;
								reFreshRoleEquipBox(equipBoxLineIndex);
								oldState = 19;
								createHitList(16);
							}
						} else if (roleEquipBox[equipBoxFocusIndex] == 34) {
							roleEquipBox[equipBoxFocusIndex] = 0;
							returnTown(0);
						} else if (roleEquipBox[equipBoxFocusIndex] > 0) {
							roleEquipBox[equipBoxFocusIndex] = 0;
							roleEquipBoxProperty[equipBoxFocusIndex] = 0;
							roleEquipBoxLevel[equipBoxFocusIndex] = 0;
							reFreshRoleEquipBox(equipBoxLineIndex);
						}
					}
					break;

				case -2:
					++equipBoxFocusIndex;
					if (equipBoxFocusIndex > 35) {
						equipBoxFocusIndex = 35;
					}

					if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
						equipBoxLineIndex += 1;
						if (equipBoxLineIndex > 32) {
							equipBoxLineIndex = 32;
						}
						reFreshRoleEquipBox(equipBoxLineIndex);
					}
					tidyRoleEquipBox();
					changeString(roleEquipBox, equipBoxFocusIndex);
					changeState(animSpr, 2);
					break;

				case -1:
					--equipBoxFocusIndex;
					if (equipBoxFocusIndex < 0) {
						equipBoxFocusIndex = 0;
					}

					if (equipBoxFocusIndex < equipBoxLineIndex) {
						equipBoxLineIndex -= 1;
						if (equipBoxLineIndex < 0) {
							equipBoxLineIndex = 0;
						}

						reFreshRoleEquipBox(equipBoxLineIndex);
					}

					changeString(roleEquipBox, equipBoxFocusIndex);
					tidyRoleEquipBox();
					changeState(animSpr, 1);
					break;
				}
				break;

			case 21:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					state = 6;
					break;

				case -5:
					String tempStr = currentMission.strTips;
					if (currentMission.missionGoods != null) {
						if (currentMission.missionGoods.length > 1) {
							tempStr += "\n"
									+ currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
									+ "/"
									+ currentMission.needMissionGoodsNum[0]
									+ "\n"
									+ currentMission.needMissionGoodsName[1]
									+ currentMission.currentNeedMissionGoods[1]
									+ "/"
									+ currentMission.needMissionGoodsNum[1];
						} else {
							tempStr += "\n"
									+ currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
									+ "/"
									+ currentMission.needMissionGoodsNum[0];
						}
					}
					lst_string = parseTxt(tempStr, gameWidth - 10, smallFont,
							'\n');

					state = 10;
					break;

				case -2:
					menuPoint++;
					// totalMissionNum is 1 here, so the cursor always stays on entry 0.
					if (menuPoint > totalMissionNum - 1) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
					System.out.println("menuPoint = " + menuPoint);
					break;

				case -1:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = totalMissionNum - 1;
					}
					changeState(animSpr, 1);
					System.out.println("menuPoint = " + menuPoint);
					break;
				}
				break;

			case 22:
			case 24:
			case 25:
				switch (keyValue(keyValue)) {
				case -7:
					lst_string = parseTxt("购买武器\n购买防具\n购买宝石\n", gameWidth - 35,
							smallFont, '\n');
					state = 53;
					break;

				case -5:
					boolean flag = false;
					int type = 0;
					if (equipFocusIndex != 3) {
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								if (state == 22) {
									if (role.money >= INT_EQUIP[weaponSaleBox[isMan ? 0
											: 1][equipLineIndex * 3
											+ equipFocusIndex] - 1][6] * 100) {
										roleEquipBox[i] = weaponSaleBox[isMan ? 0
												: 1][equipLineIndex * 3
												+ equipFocusIndex];
										role.money -= INT_EQUIP[weaponSaleBox[isMan ? 0
												: 1][equipLineIndex * 3
												+ equipFocusIndex] - 1][6] * 100;

										type = 3;
									} else {
										type = 1;
									}
								} else if (state == 24) {
									if (role.money >= INT_EQUIP[guardSaleBox[equipFocusIndex] - 1][6] * 100) {
										roleEquipBox[i] = guardSaleBox[equipFocusIndex];
										role.money -= INT_EQUIP[guardSaleBox[equipFocusIndex] - 1][6] * 100;

										type = 3;
									} else {
										type = 1;
									}
								} else if (state == 25) {
									if (role.money >= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100) {
										roleEquipBox[i] = gemSaleBox[equipFocusIndex];
										role.money -= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100;
										RedNum[equipFocusIndex] = buynum;

										type = 3;
									} else {
										type = 1;
									}
								}
								flag = true;
								break;
							} else if (roleEquipBox[i] == gemSaleBox[equipFocusIndex]) {
								if (state == 25) {
									if (role.money >= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100) {
										role.money -= INT_EQUIP[gemSaleBox[equipFocusIndex] - 1][6] * 100;
										RedNum[equipFocusIndex] += buynum;
										type = 3;
									} else {
										type = 1;
									}
								}
								flag = true;
								break;
							}
						}

						// type codes: 3 = bought, 1 = not enough money, 2 = no free slot. Each
						// selects its own hint list below.
						if (!flag) {
							type = 2;
						}
					} else {
						// Focus 3 is the page toggle. Weapons are shown in two lines of three, and
						// the item index is equipLineIndex * 3 + equipFocusIndex, so line 1 focus
						// 2 is weapon 5.
						equipLineIndex = 1 - equipLineIndex;
					}
					oldState = state;
					if (type == 3) {
						createHitList(15);
					} else if (type == 1) {
						createHitList(1);
					} else if (type == 2) {
						createHitList(3);
					}
					break;

				case -2:
					if (state == 22) {
						++equipFocusIndex;
						if (equipFocusIndex > 3) {
							equipFocusIndex = 0;
						}
					} else if (state == 24) {
						++equipFocusIndex;
						if (equipFocusIndex > 2) {
							equipFocusIndex = 0;
						}
					} else if (state == 25) {
						++equipFocusIndex;
						if (equipFocusIndex > 2) {
							equipFocusIndex = 0;
						}
					}
					break;

				case -1:
					--equipFocusIndex;
					if (equipFocusIndex < 0) {
						if (state == 22) {
							equipFocusIndex = 3;
						} else if (state == 24) {
							equipFocusIndex = 2;
						} else if (state == 25) {
							equipFocusIndex = 2;
						}
					}
					break;
				}
				break;

			case 23:
			case 53:
			case 55:
			case 56:
				if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						if (state == 23) {
							lst_string = parseTxt("购买武器\n购买防具\n购买宝石\n",
									gameWidth - 35, smallFont, '\n');
							state = 53;
						} else if (state == 53) {
							// equipImg is indexed by item id, so every id loaded here must be less
							// than roleEquipBox.length.
							equipImg = new Image[roleEquipBox.length];

							// Six weapons per gender are loaded, matching the two lines of three
							// in state 22.
							for (int i = 0; i < 6; ++i) {
								equipImg[weaponSaleBox[isMan ? 0 : 1][i]] = loadImage("/"
										+ weaponSaleBox[isMan ? 0 : 1][i]
										+ ".png");
							}

							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							state = 22;
						} else if (state == 56) {
							buildNeedEquipImg(roleEquipBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleEquipBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 57;
							changeString(roleEquipMenu, 0);
						} else if (state == 55) {
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");

							if (imgSelBack == null)
								imgSelBack = loadImage("/selback.png");

							state = 97;
						}
					} else if (menuPoint == 1) {
						if (state == 23) {
							buildNeedEquipImg(roleEquipBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleEquipBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 67;
							changeString(roleEquipMenu, 0);
						} else if (state == 53) {
							equipImg = new Image[roleEquipBox.length];
							for (int i = 0; i < 3; ++i) {
								equipImg[guardSaleBox[i]] = loadImage("/"
										+ guardSaleBox[i] + ".png");
							}
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							state = 24;
						} else if (state == 56) {
							buildNeedEquipImg(storeHouseBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleStoreHouseBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 69;
							changeString(roleEquipMenu, 0);
						} else if (state == 55) {
							// Attack, defend and ai are kept per gender together with a flag, and
							// then everything is saved.
							if (isMan) {
								roleManA = role.attack;
								roleManD = role.defend;
								roleManAI = role.ai;
								booleanMan = true;
							} else {
								roleWomanA = role.attack;
								roleWomanD = role.defend;
								roleWomanAI = role.ai;
								booleanWoman = true;
							}
							DateRoleBoolean();
							DateArchive();
							DataSave();
							createHitList(31);
							PoiX = -1;
							PoiY = -1;
						}
					} else if (menuPoint == 2) {
						System.out.println(currentMission.id);
						if (state == 23) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
									currentMission.emBroilNpc[2] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 4) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 5) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
									currentMission.stepCurrent++;
									// The reward is given only once enough mission goods are
									// collected. The two reward items go to the first and second
									// free bag slots, and if the bag is full they are not given.
									// levelUp decides whether to show a level-up or the exp
									// gained.
									if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[0],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												roleEquipBoxProperty[i] = 25;
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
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
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement5");
									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 6) {
								if (currentMission.emBroilNpc[1]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[1], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[1] = false;
									currentMission.emBroilNpc[0] = true;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 53) {
							equipImg = new Image[roleEquipBox.length];
							for (int i = 0; i < gemSaleBox.length; ++i) {
								equipImg[gemSaleBox[i]] = loadImage("/"
										+ gemSaleBox[i] + ".png");
							}
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							state = 25;
						} else if (state == 56) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[4]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[4], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[4] = false;
									currentMission.emBroilNpc[5] = true;
									currentMission.stepCurrent++;

								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 2) {
								if (currentMission.emBroilNpc[4]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[4], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[4] = false;

									// This reward runs only when this visit completes the last
									// step. It repeats the bag, money and exp steps used by the
									// other missions.
									if (currentMission.stepCurrent == currentMission.stepNeed) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[0],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
												break;
											}
										}

										role.money += currentMission.encourageMent_money;
										role.exp += currentMission.encourageMent_exp;
										if (levelUp(role.level)) {
											role.changeState(12);
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement2");

									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 3) {
								if (currentMission.emBroilNpc[4]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[4], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[4] = false;
									currentMission.emBroilNpc[2] = true;
									System.out.println("true");
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 55) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[5]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[5], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[5] = false;
									currentMission.emBroilNpc[6] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						}
					}
				} else if (keyValue(keyValue) == -1) {
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 2;
					}
					changeState(animSpr, 1);
				} else if (keyValue(keyValue) == -2) {
					menuPoint++;
					if (menuPoint > 2) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
				} else if (keyValue(keyValue) == -7) {
					equipBoxLineIndex = 0;
					equipBoxFocusIndex = 0;
					equipLineIndex = 0;
					equipFocusIndex = 0;
					if (state != 23 && state != 55) {
						if (state == 53) {
							menuPoint = 0;
							lst_string = parseTxt("购买装备\n出售物品\n任务相关\n",
									gameWidth - 35, smallFont, '\n');
							state = 23;
						} else if (state == 56) {
							state = 6;
						}
					} else {
						state = 6;
					}
				}
				break;

			case 39:
			case 46:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					if (state == 46) {
						state = 11;
					} else {
						state = 6;
					}
					break;

				case -5:
					if (state == 46) {
						equipFocusIndex = 0;
						state = 40;
					} else if (state == 39) {
						oldState = state;
						switch (menuPoint) {
						// Entry 0 always shows hint 12 and changes nothing.
						case 0:
							createHitList(12);
							break;

						case 1:
							if (role.ai > 0) {
								createHitList(12);
								break;
							}

							// For entry 1 the checks run in the same order as for 2..5: already
							// learned, then money (1000), then level (5).
							if (role.money < menuPoint * 1000) {
								createHitList(11);
								break;
							}

							if (role.level < menuPoint * 5) {
								createHitList(33);
								break;
							}

							if (role.ai == 0) {
								++role.ai;
								role.money -= menuPoint * 1000;
								createHitList(14);
							}
							break;

						case 2:
						case 3:
						case 4:
						case 5:
							// Skills must be learned in order. Skill n (1..5) needs ai == n - 1, n
							// * 1000 money and level n * 5. Example: skill 3 needs ai 2, 3000
							// money and level 15. ai then goes up by one.
							if (role.ai < menuPoint - 1) {
								createHitList(13);
								break;
							}

							if (role.ai >= menuPoint) {
								createHitList(12);
								break;
							}

							if (role.money < menuPoint * 1000) {
								createHitList(11);
								break;
							}

							if (role.level < menuPoint * 5) {
								createHitList(33);
								break;
							}

							if (role.ai == menuPoint - 1) {
								++role.ai;
								role.money -= menuPoint * 1000;

								createHitList(14);
							}
							break;
						default:
							break;
						}
					}
					break;

				case -4:
					menuPoint++;
					if (menuPoint > imgSkill.length - 1) {
						menuPoint = 0;
					}
					break;

				case -3:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = imgSkill.length - 1;
					}
					break;
				}
				break;

			case 40:
				switch (keyValue(keyValue)) {
				case -7:
					state = 46;
					break;

				case -5:
					// This loop must run before the assignment below. Any slot already holding the
					// chosen skill gets the target slot's old value, so the two slots swap and a
					// skill never sits in two shortcut slots at once.
					for (int i = 0; i < skillPointToShotCut.length; ++i) {
						if (skillPointToShotCut[i] == (byte) equipFocusIndex)
							skillPointToShotCut[i] = skillPointToShotCut[menuPoint];
					}
					skillPointToShotCut[menuPoint] = (byte) equipFocusIndex;
					oldState = state;
					createHitList(30);
					break;

				case -4:
					++equipFocusIndex;
					if (equipFocusIndex > 5) {
						equipFocusIndex = 0;
					}
					break;

				case -3:
					--equipFocusIndex;
					if (equipFocusIndex < 0) {
						equipFocusIndex = 5;
					}
					break;
				}
				break;

			case 47:
			case 58:
			case 60:
			case 61:
				// -7 is tested on the raw key code here, while the other keys go through
				// keyValue(...).
				if (keyValue == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						if (state == 47) {
							// The cost is level / 3 * 1000 + 1000 in integer division, capped at
							// 10000. Example: level 7 costs 3000, and level 27 and up costs 10000.
							int needMoney = role.level / 3 * 1000 + 1000;
							if (needMoney > 10000)
								needMoney = 10000;
							list_scrolly = 8;
							lst_string = parseTxt(
									"规则：从四种飞龙中选择一个您认为能最快到达终点的飞龙。飞龙赛跑结束后，胜出的飞龙如果和您之前选择的一致即成功。如果您成功了，您当前主角在半小时时间内（现实时间），战斗将获得的双倍经验（如果原来是3倍经验将会变成6倍）。挑战运气一次需要花费金钱:"
											+ needMoney + "。祝您好运！", 300,
									smallFont, '\n');

							state = 123;
						} else if (state == 60) {
							lst_string = parseTxt("我可以为您清洗身上的属性点\n",
									gameWidth - 35, smallFont, '\n');
							state = 74;
						} else if (state == 61) {
							buildNeedEquipImg(roleEquipBox);
							equipBoxLineIndex = 0;
							equipBoxFocusIndex = 0;
							equipLineIndex = 0;
							equipFocusIndex = 0;
							reFreshRoleEquipBox(0);
							oldState = state;
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							state = 81;
							changeString(roleEquip, 0);
						} else if (state == 58) {
							System.out.println("jj");
							if (imgSelArr == null)
								imgSelArr = loadImage("/selarr.png");
							menuPoint = 0;
							state = 39;
						}
					} else if (menuPoint == 1) {
						if (state == 47) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[7]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[7], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[7] = false;
									currentMission.emBroilNpc[8] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 60) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[8]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[8], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[8] = false;
									currentMission.emBroilNpc[9] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 61) {
							if (currentMission.id == 1) {
								if (currentMission.emBroilNpc[3]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[3], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[3] = false;
									currentMission.emBroilNpc[4] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 7) {
								if (currentMission.emBroilNpc[3]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[3], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[3] = false;
									currentMission.stepCurrent++;
									if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[7],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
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
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement5");
									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						} else if (state == 58) {
							if (currentMission.id == 1) {
								System.out.println("sssssssssssssssssss");
								if (currentMission.emBroilNpc[2]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[2], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[2] = false;
									currentMission.emBroilNpc[3] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 3) {
								System.out.println("JJJJJJJJJJJJJJJJJJJJ");
								if (currentMission.emBroilNpc[2]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[2], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[2] = false;
									currentMission.stepCurrent++;
									if (currentMission.stepCurrent >= currentMission.stepNeed) {
										missionStr = parseTxt(
												currentMission.stepNpcSays[0],
												300, smallFont, '\n');
										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
												break;
											}
										}

										for (int i = 0; i < roleEquipBox.length; ++i) {
											if (roleEquipBox[i] == 0) {
												roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[1];
												break;
											}
										}

										role.money += currentMission.encourageMent_money;
										role.exp += currentMission.encourageMent_exp;
										if (levelUp(role.level)) {
											role.changeState(12);
											systemInfo = "升级为" + role.level;
										} else {
											systemInfo = "获得"
													+ currentMission.encourageMent_exp
													+ "经验";
										}
										System.out.println("encouragement3");
									}
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else if (currentMission.id == 4) {
								System.out.println("KKKKKKKKKKKKKKKKKKKKK");
								if (currentMission.emBroilNpc[2]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[2], 300,
											smallFont, '\n');
									currentMission.emBroilNpc[2] = false;
									currentMission.emBroilNpc[1] = true;
									currentMission.stepCurrent++;
								} else {
									missionStr = parseTxt(
											currentMission.stepNpcSays[10], 300,
											smallFont, '\n');
								}
							} else {
								System.out.println("MMMMMMMMMMMMMMMMMMMMMMMM");
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
							oldState = state;
							state = 86;
						}
					}
				} else if (keyValue == -2 || keyValue == 56 || keyValue == -1
						|| keyValue == 52) {
					// Two-entry menus toggle with 1 - menuPoint. Up and down keys and the digits 4
					// and 8 (codes 52 and 56) all flip it.
					menuPoint = 1 - menuPoint;
				}
				break;

			case 49:
			case 63:
				switch (keyValue(keyValue)) {
				case -7:
				case -5:
					menuPoint = 0;
					state = 6;
					break;
				}
				break;

			case 50:
				if (keyValue == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						// 初始化飞龙的动画以及位置
						imgBetUI = loadImage("/cld.png");
						imgBetDragon = new Image[1];
						imgBetDragon[0] = loadImage("/earn.png");
						animBetDragon = new Animation[10];
						for (int i = 0; i < animBetDragon.length; ++i) {
							animBetDragon[i] = new Animation();
							try {
								animBetDragon[i]
										.loadAnimation(new DataInputStream(
												DeviceManager.device
														.getResourceAsStream("/e.dat")));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						dragonCurrentX = new int[10];
						dragonCurrentY = new int[10];
						for (int i = 0; i < dragonCurrentX.length; ++i) {
							// The unsigned shift clears the sign bit, so the modulo is never
							// negative. x falls in 0..gameWidth-31 and the start frame in 0..9.
							// With y = -(0..99) - 60, each dragon starts between 60 and 159 pixels
							// above the top edge.
							dragonCurrentX[i] = (god.nextInt() >>> 1)
									% (gameWidth - 30);
							dragonCurrentY[i] = -((god.nextInt() >>> 1) % 100) - 60;
							changeState(animBetDragon[i],
									(god.nextInt() >>> 1) % 10);
						}

						if (imgNumberBig == null)
							imgNumberBig = loadImage("/numbig.png");
						winner = 0;
						time = 0;
						state = 51;
					} else if (menuPoint == 1) {
						if (currentMission.id == 1) {
							if (currentMission.emBroilNpc[6]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[6], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[6] = false;
								currentMission.emBroilNpc[7] = true;
								currentMission.stepCurrent++;
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[6], 300,
										smallFont, '\n');
							}
						} else {
							missionStr = parseTxt(
									currentMission.stepNpcSays[10], 300,
									smallFont, '\n');
						}
						oldState = state;
						state = 86;
					}
				} else if (keyValue == -2 || keyValue == 56 || keyValue == -1
						|| keyValue == 52) {
					menuPoint = 1 - menuPoint;
				}
				break;

			case 51:
				for (int i = 0; i < animBetDragon.length; ++i) {
					// keyValue - 48 turns a digit key code ('0' is 48) into 0..9, and that digit
					// is matched against each dragon's t3. A hit counts only while the dragon is
					// inside the band 30 < y < gameHeight - 25. Every hit adds 10 to winner, so
					// one key can score several dragons at once.
					if (keyValue - 48 == animBetDragon[i].t3
							&& dragonCurrentY[i] < gameHeight - 25
							&& dragonCurrentY[i] > 30) {
						changeState(animBetDragon[i], 10);
						winner += 10;
					}
				}
				break;

			case 52:
				switch (keyValue(keyValue)) {
				case -5:
					if (menuPoint == 0) {
						imgShi = null;
						imgFou = null;
						// 初始化飞龙的动画以及位置
						for (int i = 0; i < dragonCurrentX.length; ++i) {
							// This re-randomises the same ten dragons with the same rules as the
							// first round. The arrays from state 50 are reused, so this branch
							// must only be reached after state 50 built them.
							dragonCurrentX[i] = (god.nextInt() >>> 1)
									% (gameWidth - 30);
							dragonCurrentY[i] = -((god.nextInt() >>> 1) % 100) - 60;
							changeState(animBetDragon[i],
									(god.nextInt() >>> 1) % 10);
						}
						winner = 0;
						menuPoint = 0;
						time = 0;
						state = 51;
						break;
					}
					menuPoint = 0;
					state = 6;
					break;
				case -4:
				case -3:
					menuPoint = 1 - menuPoint;
					break;
				}
				break;

			case 54:
				if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						state = 65;
						exchangeNum = 0;
						imgSelArr = loadImage("/selarr.png");
						imgRedIcon = loadImage("/36.png");
					} else if (menuPoint == 1) {
						state = 66;
						exchangeNum = 0;
						imgSelArr = loadImage("/selarr.png");
						imgRedIcon = loadImage("/36.png");
					} else if (menuPoint == 2) {
						if (currentMission.id == 1) {
							if (currentMission.emBroilNpc[0]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[0], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[0] = false;
								currentMission.emBroilNpc[1] = true;
								currentMission.stepCurrent++;
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else if (currentMission.id == 6) {
							if (currentMission.emBroilNpc[0]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[0], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[0] = false;
								currentMission.stepCurrent++;
								if (currentMission.currentNeedMissionGoods[0] >= currentMission.needMissionGoodsNum[0]) {
									missionStr = parseTxt(
											currentMission.stepNpcSays[7], 300,
											smallFont, '\n');
									for (int i = 0; i < roleEquipBox.length; ++i) {
										if (roleEquipBox[i] == 0) {
											roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
											break;
										}
									}

									for (int i = 0; i < roleEquipBox.length; ++i) {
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
										systemInfo = "升级为" + role.level;
									} else {
										systemInfo = "获得"
												+ currentMission.encourageMent_exp
												+ "经验";
									}
									System.out.println("encouragement5");
								}
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else if (currentMission.id == 7) {
							if (currentMission.emBroilNpc[0]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[0], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[0] = false;
								currentMission.emBroilNpc[3] = true;
								currentMission.stepCurrent++;
							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else {
							missionStr = parseTxt(
									currentMission.stepNpcSays[10], 300,
									smallFont, '\n');
						}
						oldState = state;
						state = 86;
					} else if (menuPoint == 3) {
						lst_string = parseTxt("当前药水等级为" + medecineLev
								+ "级，需要" + (medecineLev * 10) + "级和"
								+ (medecineLev * 10000 * medecineLev)
								+ "金币，确定要升级药水吗？", gameWidth - 20, smallFont,
								'\n');
						state = 92;
					}
				} else if (keyValue(keyValue) == -1) {
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 3;
					}
					changeState(animSpr, 1);
				} else if (keyValue(keyValue) == -2) {
					menuPoint++;
					if (menuPoint > 3) {
						menuPoint = 0;
					}
					changeState(animSpr, 2);
				} else if (keyValue(keyValue) == -7) {
					state = 6;
				}
				break;

			case 62:
				switch (keyValue(keyValue)) {
				case -5:
					// Race start offsets are fixed per lane (33, 23, 11, 0). The player's chosen
					// dragon is stored in winner before the race in state 48.
					dragonCurrentX = new int[4];
					dragonCurrentX[0] = 33;
					dragonCurrentX[1] = 23;
					dragonCurrentX[2] = 11;
					dragonCurrentX[3] = 0;
					time = 0;
					state = 48;
					winner = menuPoint;
					break;

				case -4:
					menuPoint++;
					if (menuPoint > 3) {
						menuPoint = 0;
					}
					break;

				case -3:
					menuPoint--;
					if (menuPoint < 0) {
						menuPoint = 3;
					}
					break;
				}
				break;

			case 64:
				switch (keyValue(keyValue)) {
				case -5:
					if (menuPoint == 0) {
						imgShi = null;
						imgFou = null;
						menuPoint = 0;
						state = 62;
						break;
					}
					menuPoint = 0;
					state = 6;
					break;
				case -4:
				case -3:
					menuPoint = 1 - menuPoint;
					break;
				}
				break;

			case 65:
			case 66:
				if (keyValue(keyValue) == -5) {
					// A purchase goes through only if the full cost exchangeNum * redBluePrice is
					// affordable, and the counter then resets to 0.
					if (role.money >= exchangeNum * redBluePrice) {
						if (state == 65)
							roleRedNum[isMan ? 0 : 1] += exchangeNum;
						else
							roleBlueNum[isMan ? 0 : 1] += exchangeNum;
						role.money -= exchangeNum * redBluePrice;
						exchangeNum = 0;
					}
				} else if (keyValue(keyValue) == -3) {
					if (exchangeNum > 0)
						exchangeNum--;
				} else if (keyValue(keyValue) == -4) {
					// The counter rises only while held + exchangeNum < 99, so the stock after
					// buying is at most 99. Example: with 95 held, the counter stops at 4.
					if ((role.money >= exchangeNum * redBluePrice)
							&& (state == 65 ? roleRedNum[isMan ? 0 : 1]
									: roleBlueNum[isMan ? 0 : 1])
									+ exchangeNum < 99)
						exchangeNum++;
				} else if (keyValue(keyValue) == -7) {
					state = 54;
				}
				break;

			case 69:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					equipBoxLineIndex = 0;
					equipBoxFocusIndex = 0;
					equipLineIndex = 0;
					equipFocusIndex = 0;
					lst_string = parseTxt("仓库存储\n仓库支取\n任务相关\n", gameWidth - 35,
							smallFont, '\n');
					state = 56;
					break;

				case -5:
					boolean flag = false;
					int type = 0;
					// Withdrawing needs an empty bag slot. type 3 means moved and type 2 means bag
					// full; property and level travel with the item.
					for (int i = 0; i < roleEquipBox.length; ++i) {
						if (roleEquipBox[i] == 0) {
							if (storeHouseBox[equipBoxFocusIndex] > 0) {
								roleEquipBox[i] = storeHouseBox[equipBoxFocusIndex];
								roleEquipBoxProperty[i] = storeHouseBoxProperty[equipBoxFocusIndex];
								roleEquipBoxLevel[i] = storeHouseBoxLevel[equipBoxFocusIndex];
								storeHouseBox[equipBoxFocusIndex] = 0;
								storeHouseBoxProperty[equipBoxFocusIndex] = 0;
								storeHouseBoxLevel[equipBoxFocusIndex] = 0;
								reFreshRoleStoreHouseBox(equipBoxLineIndex);
								type = 3;
							}
							flag = true;
							break;
						}
					}

					if (!flag) {
						type = 2;
					}
					oldState = state;
					if (type == 3) {
						createHitList(20);
					} else if (type == 2) {
						createHitList(21);
					}
					break;

				case -2:
					++equipBoxFocusIndex;
					if (equipBoxFocusIndex > 35) {
						equipBoxFocusIndex = 35;
					}

					if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
						equipBoxLineIndex += 1;
						if (equipBoxLineIndex > 32) {
							equipBoxLineIndex = 32;
						}
						reFreshRoleStoreHouseBox(equipBoxLineIndex);
					}
					changeString(storeHouseBox, equipBoxFocusIndex);
					changeState(animSpr, 2);
					break;

				case -1:
					--equipBoxFocusIndex;
					if (equipBoxFocusIndex < 0) {
						equipBoxFocusIndex = 0;
					}

					if (equipBoxFocusIndex < equipBoxLineIndex) {
						equipBoxLineIndex -= 1;
						if (equipBoxLineIndex < 0) {
							equipBoxLineIndex = 0;
						}
						reFreshRoleStoreHouseBox(equipBoxLineIndex);
					}
					changeString(storeHouseBox, equipBoxFocusIndex);
					changeState(animSpr, 1);
					break;
				}
				break;

			case 74:
				switch (keyValue(keyValue)) {
				case -7:
					menuPoint = 0;
					lst_string = parseTxt("我要洗点\n任务相关\n", gameWidth - 35,
							smallFont, '\n');
					state = 60;
					break;

				case -5:
					oldState = state;
					// The reset costs 400 per spent point plus 4000. Example: 10 points cost 8000.
					// All points return to bonus and the base stats go back to their starting
					// values for the gender; hp and mp are refilled.
					int price = (role.power + role.allegent + role.mpInful
							+ role.hpInful + role.smart) * 400 + 4000;
					if (role.money >= price) {
						role.bonus = role.bonus + role.power + role.allegent
								+ role.mpInful + role.hpInful + role.smart;
						role.smart = 0;
						role.hpInful = 0;
						role.mpInful = 0;
						role.allegent = 0;
						role.power = 0;
						role.money -= price;
						if (isMan) {
							role.attack = 7;
							role.defend = 2;
							role.hp = role.maxHp = 100;
							role.mp = role.maxMp = 55;
						} else {
							role.attack = 10;
							role.defend = 1;
							role.hp = role.maxHp = 55;
							role.mp = role.maxMp = 100;
						}
						createHitList(22);
						break;
					}
					createHitList(23);
					break;
				}
				break;

			case 77:
				if (keyValue == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					if (menuPoint == 0) {
						if (currentMission.id == 1) {
							if (currentMission.emBroilNpc[9]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[9], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[9] = false;
								currentMission.isComplete = true;
								// Completing mission 1 gives one item and money but no exp.
								// isComplete makes the closing dialogue switch to mission 2.
								for (int i = 0; i < roleEquipBox.length; ++i) {
									if (roleEquipBox[i] == 0) {
										roleEquipBox[i] = currentMission.encourageMent_gemOrEquip[0];
										break;
									}
								}
								role.money += currentMission.encourageMent_money;

							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else if (currentMission.id == 2) {
							if (currentMission.emBroilNpc[9]) {
								missionStr = parseTxt(
										currentMission.stepNpcSays[9], 300,
										smallFont, '\n');
								currentMission.emBroilNpc[9] = false;
								currentMission.emBroilNpc[4] = true;
								currentMission.stepCurrent++;

							} else {
								missionStr = parseTxt(
										currentMission.stepNpcSays[10], 300,
										smallFont, '\n');
							}
						} else {
							missionStr = parseTxt(
									currentMission.stepNpcSays[10], 300,
									smallFont, '\n');
						}
						oldState = state;
						state = 86;
					} else if (menuPoint == 1) {

						// From level 20 up the player is sent straight to returnTown(26). Below
						// that, only a warning text is shown.
						if (role.level >= 20) {
							returnTown(26);
							break;
						}

						list_scrolly = 8;
						lst_string = parseTxt(
								"您即将进入死亡领域，但是您目前的等级修为进去实在在太危险了。那里充满了邪恶和厮杀。请您将您的等级提升到20级以上。我将为您开启传送通道，记住了，进去死亡领域请尽量让自己变得强大。",
								gameWidth - 10, smallFont, '\n');
						state = 122;
					}
				} else if ((keyValue == -1 || keyValue == -2)
						&& currentMission.id >= 8) {
					menuPoint = 1 - menuPoint;
				}
				break;

			// Closing a dialogue moves the mission chain on. Which check runs depends on the NPC
			// screen that opened it (oldState), and a finished mission is replaced by the next id.
			case 86:
				if (keyValue(keyValue) == -7) {
					if (oldState == 77) {
						if (currentMission.id == 1 && currentMission.isComplete) {
							currentMission = new Mission(2);
						} else if (currentMission.id == 8
								&& currentMission.isComplete) {
							currentMission = new Mission(9);
							System.out.println("new mission 9");
						}
					} else if (oldState == 56) {
						// Mission 2 finishes only when stepCurrent equals stepNeed exactly; the
						// other missions accept stepCurrent >= stepNeed.
						if (currentMission.id == 2
								&& currentMission.stepCurrent == currentMission.stepNeed) {
							currentMission.isComplete = true;
							currentMission = new Mission(3);
						}
					} else if (oldState == 58) {
						if (currentMission.id == 3
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission4");
							currentMission = new Mission(4);
						}
					} else if (oldState == 61) {
						if (currentMission.id == 7
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission8");
							currentMission = new Mission(8);
						}
					} else if (oldState == 23) {
						if (currentMission.id == 4
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission5");
							currentMission = new Mission(5);
						} else if (currentMission.id == 5
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							System.out.println("new mission 6");
							currentMission = new Mission(6);
						}
					} else if (oldState == 54) {
						// Finishing mission 6 goes to the offer screen (120) instead of back to
						// play, so the break skips the state = 6 below.
						if (currentMission.id == 6
								&& currentMission.stepCurrent >= currentMission.stepNeed) {
							currentMission.isComplete = true;
							currentMission = new Mission(7);

							list_scrolly = 0;
							lst_string = parseTxt(
									"亲爱的用户，非常感谢您能如此支持,喜欢我们的游戏。现只需发送消息就能获得超值馈赠大礼包，内含:紫装+9全属性终极防具麒麟盾，幸运宝石，恶魔宝石祝福宝石，卓越宝石各一颗(件)，外加20000游戏币。(为了正确收到物品,请确认背包能有五个空余空间接收)。本次收费2元，将发送1条短信付费（2元/条，不含通信费）。您将选择使用由示例科技提供的榜样娱乐业务，继续点播开始享受服务，返回则不扣费。客服电话12345678是否确定？您也可以选择不购买，不影响您接下来进行的任何游戏活动。愿您游戏愉快。",
									gameWidth - 10, smallFont, '\n');
							state = 120;
							break;
						}
					} else if (oldState == 60 && currentMission.isComplete) {
						currentMission = new Mission(10);
					}
					state = 6;
				}
				break;

			case 92:
				if (keyValue(keyValue) == -7) {
					state = 6;
				} else if (keyValue(keyValue) == -5) {
					// Upgrading from level L needs L * L * 10000 money and player level L * 10.
					// Example: L = 3 needs 90000 money and level 30. State 95 means the level is
					// too low and 94 means too little money.
					if (role.money >= medecineLev * 10000 * medecineLev) {
						if (role.level >= medecineLev * 10) {
							role.money -= medecineLev * 10000 * medecineLev;
							medecineLev += 1;
							state = 93;
						} else {
							state = 95;
						}
					} else {
						state = 94;
					}
				}
				break;

			case 93:
			case 94:
			case 95:
				// Any key on a result screen rebuilds the prompt with the new medecineLev and
				// returns to the confirm screen.
				lst_string = parseTxt("当前药水等级为" + medecineLev + "级，需要"
						+ (medecineLev * 10) + "级和"
						+ (medecineLev * 10000 * medecineLev) + "金币，确定要升级药水吗？",
						gameWidth - 20, smallFont, '\n');
				state = 92;
				break;

			case 96:
				menuPoint = 0;
				lst_string = parseTxt("我要传送\n保存游戏\n任务相关\n",
						gameWidth - 35, smallFont, '\n');
				state = 55;
				break;

			case 97:
				if (keyValue(keyValue) == -5) {
					// The player must hold more than (n + 1) * 2000 money for destination n, which
					// leads to returnTown(n * 4 + 10). Example: n = 2 costs 6000 and goes to
					// returnTown(18).
					if (role.money > (menuPoint + 1) * 2000) {
						role.money -= (menuPoint + 1) * 2000;
						returnTown(menuPoint * 4 + 10);
					} else {
						oldState = state;
						createHitList(32);
					}
				} else if (keyValue(keyValue) == -7) {
					menuPoint = 0;
					state = 6;
				} else if (keyValue(keyValue) == -3) {
					if (menuPoint > 0) {
						menuPoint--;
					} else {
						menuPoint = 3;
					}
				} else if (keyValue(keyValue) == -4) {
					if (menuPoint < 3) {
						menuPoint++;
					} else {
						menuPoint = 0;
					}
				}
				break;

			case 102:
				if (keyValue(keyValue) == -5) {
					// The OK key (-5) chooses sound on and the -7 key chooses sound off; both
					// leave this screen through gotoAnyKey().
					soundSet = 1;
					soudOpenImg = null;
					gotoAnyKey();
				} else if (keyValue == -7) {
					soundSet = 0;
					soudOpenImg = null;
					gotoAnyKey();
				}
				if (keyValue(keyValue) == -3) {
					// Volume moves in steps of 15 between 0 and 90, and vool counts the same steps
					// from 0 to 6. At 0 the music is stopped rather than set to level 0.
					if (vol > 0)
						vol -= 15;
					if (vool > 0)
						vool--;
					if (vol == 0) {
						music = false;
						stopMusic();
					} else if (vc != null) {
						vc.setLevel(vol);
					}
				} else if (keyValue(keyValue) == -4) {
					if (vol < 90)
						vol += 15;
					// Raising the volume from a muted state restarts the background music before
					// the level is applied.
					if (!music) {
						music = true;
						playMidi(MeteoroidActivity.instance, R.raw.bg0);
						System.out.println("m:66");
					}
					if (vool < 6)
						vool++;
					music = true;
					if (vc != null)
						vc.setLevel(vol);
				} else if (keyValue(keyValue) == -5) {
					if (titleImg == null)
						titleImg = loadImage("/title.png");
					gotoAnyKey();
				}
				break;

			case 103:
				if (keyValue(keyValue) == -3) {
					if (vol > 0)
						vol -= 15;
					if (vool > 0)
						vool--;
					if (vol == 0) {
						music = false;
						stopMusic();
					} else if (vc != null) {
						vc.setLevel(vol);
					}
				} else if (keyValue(keyValue) == -4) {
					if (vol < 90)
						vol += 15;
					if (!music) {
						music = true;
						playMidi(MeteoroidActivity.instance, R.raw.bg0);
						System.out.println("m:77");
					}
					if (vool < 6)
						vool++;
					music = true;
					if (vc != null)
						vc.setLevel(vol);
				} else if (keyValue(keyValue) == -5) {
					if (titleImg == null)
						titleImg = loadImage("/title.png");
					state = copystate;
				}
				break;

			case 105:
				if (keyValue(keyValue) == -5) {
					if (isMan) {
						imgList = loadImage("/lst2.png");
					} else {
						imgList = loadImage("/lst.png");
					}
					freeSelCharactor();
					startGame((byte) 0);
				} else if (keyValue(keyValue) == -3 || keyValue(keyValue) == -4) {
					menuPoint = 1 - menuPoint;
				} else if (keyValue(keyValue) == -7) {
					freeSelCharactor();
					goto_main();
				}
				break;

			case 106:
				if (keyValue(keyValue) == -5) {
					String str = "new_MAN";
					if (menuPoint == 1) {
						str = "new_WOMEN";
					}
					if (LoadName(str)) {
						imgList = null;
						if (isMan) {
							imgList = loadImage("/lst2.png");
						} else {
							imgList = loadImage("/lst.png");
						}
						freeSelCharactor();
						startGame((byte) 1);
					}
				} else if (keyValue(keyValue) == -3 || keyValue(keyValue) == -4) {
					menuPoint = 1 - menuPoint;
				} else if (keyValue(keyValue) == -7) {
					freeSelCharactor();
					goto_main();
				}
				break;

			case 112:
				if (keyValue(keyValue) == -5) {
					// The reward applies only when sendSuc returns true: full hp and mp, 1000
					// money, gem 26 in the first free slot and reliveTime 30. The counter, month
					// and date bytes are then saved.
					if (sendSuc(Enter, Content)) {
						role.hp = role.maxHp;
						role.mp = role.maxMp;
						role.t3 = role.t1 = 0;
						leo = !leo;
						role.money += 1000;
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 26;
								break;
							}
						}
						reliveTime = 30;
						relivePayTime++;
						// Each record store is deleted and then recreated, so it always holds
						// exactly one single-byte record. Errors from both steps are ignored, so a
						// failed write leaves the in-memory value changed but not saved.
						try {
							RecordStore.deleteRecordStore("awjrwreli");
						} catch (Exception e) {
						}
						try {
							RecordStore relivePayTimeRecord = RecordStore
									.openRecordStore("awjrwreli", true);
							byte[] data = { relivePayTime };
							relivePayTimeRecord.addRecord(data, 0, data.length);
							relivePayTimeRecord.closeRecordStore();
						} catch (Exception e) {
						}
						try {
							RecordStore.deleteRecordStore("awjrwmon");
						} catch (Exception e) {
						}
						try {
							RecordStore relivePayTimeRecord = RecordStore
									.openRecordStore("awjrwmon", true);
							byte[] data = { RMSmonth };
							relivePayTimeRecord.addRecord(data, 0, data.length);
							relivePayTimeRecord.closeRecordStore();
						} catch (Exception e) {
						}
						try {
							RecordStore.deleteRecordStore("awjrwdate");
						} catch (Exception e) {
						}
						try {
							RecordStore relivePayTimeRecord = RecordStore
									.openRecordStore("awjrwdate", true);
							byte[] data = { RMSdate };
							relivePayTimeRecord.addRecord(data, 0, data.length);
							relivePayTimeRecord.closeRecordStore();
						} catch (Exception e) {
						}
						state = 6;
					} else {
						state = 42;
					}
				} else if (keyValue == -7) {
					state = 42;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 113:
				if (keyValue(keyValue) == -5) {
					// This revive restores hp and mp and resets reliveTime with no payment or
					// saved record.
					role.hp = role.maxHp;
					role.mp = role.maxMp;
					role.t3 = role.t1 = 0;
					reliveTime = 30;
					state = 6;
				} else if (keyValue == -7) {
					state = 42;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 114:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						RMS++;
						leo = !leo;
						try {
							RecordStore.deleteRecordStore("awjzzrw");
						} catch (Exception e) {
						}
						try {
							RecordStore payRecord = RecordStore.openRecordStore(
									"awjzzrw", true);
							byte[] data = { RMS };
							payRecord.addRecord(data, 0, data.length);
							payRecord.closeRecordStore();
						} catch (Exception e) {
						}

						state = 6;
					} else {
						// If sendSuc fails or -7 is pressed, sprite images and map tiles are freed
						// before returning to the main menu.
						freeSpriteImages();
						freeMapTiles();
						goto_main();
					}
				} else if (keyValue == -7) {
					freeSpriteImages();
					freeMapTiles();
					goto_main();
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 115:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						selWhat = 3;
						leo = !leo;
						try {
							RecordStore.deleteRecordStore("aselzzwhat");
						} catch (Exception e) {
						}
						try {
							RecordStore payRecord = RecordStore.openRecordStore(
									"aselzzwhat", true);
							byte[] data = { selWhat };
							payRecord.addRecord(data, 0, data.length);
							payRecord.closeRecordStore();
						} catch (Exception e) {
						}
						freeSelCharactor();
						startGame((byte) 0);
					}
				} else if (keyValue(keyValue) == -7) {
					freeSelCharactor();
					goto_main();
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 116:
				if (keyValue(keyValue) == -5) {
					// At most 5 purchases are allowed; the text shows a multiplier of expTimes +
					// 1, so the top is 6. exp is set to the next level's threshold so that
					// roleLevelUp raises the level by one.
					if (expTimes < 5) {
						if (sendSuc(Enter, Content)) {
							expTimes++;
							leo = !leo;
							try {
								RecordStore.deleteRecordStore("aexpzztimes");
							} catch (Exception e) {
							}
							try {
								RecordStore relivePayTimeRecord = RecordStore
										.openRecordStore("aexpzztimes", true);
								byte[] data = { expTimes };
								relivePayTimeRecord.addRecord(data, 0, data.length);
								relivePayTimeRecord.closeRecordStore();
							} catch (Exception e) {
							}
							role.exp = getNextLevelExp(role.level);
							roleLevelUp(role);
							list_scrolly = 8;
							lst_string = parseTxt("恭喜购买成功。当前经验倍数为:"
									+ (expTimes + 1)
									+ "，人物升级成功，当前人物等级为" + role.level
									+ "。感谢您对游戏的支持，祝您游戏愉快。", gameWidth - 10,
									smallFont, '\n');
							DataSave();
							oldState = 116;
							state = 117;
						}
					} else {
						state = 6;
					}
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 117:
				list_scrolly = 2;
				state = 6;
				break;

			case 118:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						role.money += 20000;
						leo = !leo;
						list_scrolly = 8;
						lst_string = parseTxt("恭喜购买成功。当前持有金钱:"
								+ role.money + "。并获得传说宝石。感谢您对游戏的支持，祝您游戏愉快。",
								gameWidth - 10, smallFont, '\n');
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 26;
								break;
							}
						}
						DataSave();
						state = 119;
					}
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 119:
				state = 6;
				break;

			case 120:
				if (keyValue(keyValue) == -5) {
					if (sendSuc(Enter, Content)) {
						leo = !leo;
						role.money += 20000;
						list_scrolly = 8;
						lst_string = parseTxt("恭喜操作成功。获得大礼包：终极防具麒麟盾，幸运宝石，恶魔宝石，祝福宝石，卓越宝石。金币20000。当前持有金钱:"
								+ role.money
								+ ".再次感谢您对游戏的支持，祝您游戏愉快。", gameWidth - 10,
								smallFont, '\n');

						// Each gift item takes the next free bag slot; any item that finds no free
						// slot is dropped.
						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 25;
								roleEquipBoxProperty[i] = 39;
								roleEquipBoxLevel[i] = 8;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 28;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 30;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 29;
								break;
							}
						}

						for (int i = 0; i < roleEquipBox.length; ++i) {
							if (roleEquipBox[i] == 0) {
								roleEquipBox[i] = 31;
								break;
							}
						}
						DataSave();
						state = 121;
					}
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 121:
			case 122:
			case 124:
			case 126:
				if (keyValue == -7 || keyValue(keyValue) == -5) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 123:
				if (keyValue(keyValue) == -5) {
					// This must match the figure shown in state 47. The money is taken only after
					// the race assets are loaded.
					int needMoney = role.level / 3 * 1000 + 1000;
					if (needMoney > 10000)
						needMoney = 10000;
					if (role.money >= needMoney) {
						imgBetUI = loadImage("/betui.png");
						imgBetDragon = new Image[4];
						for (int i = 0; i < imgBetDragon.length; ++i) {
							imgBetDragon[i] = loadImage("/d" + i + ".png");
						}
						animBetDragon = new Animation[4];
						for (int i = 0; i < animBetDragon.length; ++i) {
							animBetDragon[i] = new Animation();
							try {
								animBetDragon[i]
										.loadAnimation(new DataInputStream(
												DeviceManager.device
														.getResourceAsStream("/d.dat")));
							} catch (IOException e) {
								e.printStackTrace();
							}
							// All four race dragons start with t3 = 1.
							animBetDragon[i].t3 = 1;
						}
						if (imgNumberBig == null)
							imgNumberBig = loadImage("/numbig.png");

						role.money -= needMoney;
						state = 62;
						break;
					}
					list_scrolly = 8;
					lst_string = parseTxt("金钱不足。欢迎您下次再来。",
							gameWidth - 10, smallFont, '\n');
					state = 124;
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			case 125:
				if (keyValue(keyValue) == -5) {
					boolean isFull = true;
					boolean isFull1 = true;
					// isFull turns false at any empty slot, and isFull1 turns false only if
					// another empty slot comes after one. Both false means at least two free
					// slots, as the two items below need.
					for (int i = 0; i < roleEquipBox.length; ++i) {
						if (roleEquipBox[i] == 0) {
							isFull = false;

							// 查找第二个空位
							for (int j = i + 1; j < roleEquipBox.length; ++j) {
								if (roleEquipBox[j] == 0) {
									isFull1 = false;
								}
							}
						}
					}

					if (!isFull && !isFull1) {
						if (sendSuc(Enter, Content)) {
							leo = !leo;

							// Gift ids: weapon = level / 5 + 1, plus 10 for the woman; armour =
							// level / 10 + 21. Example: level 23 gives weapon 5 (woman 15) and
							// armour 23. Above level 40 both are fixed to 9 and 25.
							int idEquip = (role.level / 5 + 1) + (isMan ? 0 : 10);

							int idGuard = role.level / 10 + 21;

							if (role.level > 40) {
								idEquip = 9;
								idGuard = 25;
							}

							for (int i = 0; i < roleEquipBox.length; ++i) {
								if (roleEquipBox[i] == 0) {
									roleEquipBox[i] = (byte) idEquip;
									roleEquipBoxProperty[i] = 24;
									roleEquipBoxLevel[i] = 8;
									break;
								}
							}

							for (int i = 0; i < roleEquipBox.length; ++i) {
								if (roleEquipBox[i] == 0) {
									roleEquipBox[i] = (byte) idGuard;
									roleEquipBoxProperty[i] = 39;
									roleEquipBoxLevel[i] = 8;
									break;
								}
							}
							DataSave();
							list_scrolly = 8;
							// Ids are 1-based, so the name table is read at id - 1.
							lst_string = parseTxt(
									"亲爱的用户，操作已成功。您可以背包查看物品。您已获得+9全属性紫装武器："
											+ TXT_NAME_EQUIP[idEquip - 1]
											+ "。+9全属性紫装防具："
											+ TXT_NAME_EQUIP[idGuard - 1], gameWidth - 10,
									smallFont, '\n');
							state = 126;
						}
						break;
					}
					list_scrolly = 8;
					lst_string = parseTxt("亲爱的用户，您的背包不够空间，请您清理您的背包并确认有两个以上空间。才能成功接受物品",
							gameWidth - 10, smallFont, '\n');
					state = 126;
				} else if (keyValue == -7) {
					state = 6;
				} else if (keyValue == -2) {
					kDOWN = true;
				}
				break;

			default:
				break;
			}
			keyPressed = false;
		}
	}
}
