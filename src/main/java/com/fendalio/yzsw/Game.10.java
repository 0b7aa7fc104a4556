package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable{
	public int ReLivce;
	public boolean isAlive;
	public static int gameWidth;
	public static int gameHeight;
	static Sprite role;
	static int state;
	String TXT_SMITHFULL;
	String TXT_SMITHFAIL;
	String TXT_SMITHSUCESS;
	public static boolean isMan;
	static int time;
	static int listWidth;
	static int listHeight;
	static String[] lst_string;


	boolean kPRESS;
	boolean kKey0;
	boolean kKey1;
	boolean kKey2;
	boolean kKey3;

	boolean kKey7;
	boolean kKey8;
	boolean kKey9;

	boolean kUP;
	boolean kDOWN;
	boolean kLEFT;
	boolean kRIGHT;
	boolean kOK;
	boolean kSharp;
	boolean kSTAR;

	public boolean keyPressed;
	int menuPoint;
	public int poivale;
	private Image imgGameMenu;
	static final Font font;
	final Font smallFont;
	int fontHeight;
	static String systemInfo="";
	boolean kDoubleR;
	boolean kDoubleL;
	private byte doubleIndex;
	private final int[] doubleArrR;
	private final int[] doubleArrR1;
	private final int[] doubleArrL;
	private final int[] doubleArrL1;
	private byte doubleTime;
	private int runTime;
	private int[] roleRedNum;
	private int[] roleBlueNum;
	public static boolean music;
	byte[] skillArray;
	boolean[] skillCanRelease;
	byte[] skillPointToShotCut;
	
// 判定创建物体提示栏
	private void createHitList(int state_type) {
		// The current state is saved for the popup to return to. Codes not listed leave state
		// unchanged, and only codes -1 and 0 reset time.
		MyText.OldState = state;
		if (state_type == -1) {
			time = 0;
			listWidth = font.stringWidth("任务完成") + 10;
			listHeight = fontHeight + 8;
			state = 30;
		}else if (state_type == 0) {
			time = 0;
			listWidth = font.stringWidth("任务失败") + 14;
			listHeight = fontHeight + 18;
			state = 13;
		} else if (state_type == 1) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 26;
		} else if (state_type == 2) {
			listWidth = font.stringWidth("等级不够") + 10;
			listHeight = fontHeight + 8;
			state = 27;
		} else if (state_type == 3) {
			listWidth = font.stringWidth("背包已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 28;
		} else if (state_type == 4) {
			listWidth = font.stringWidth("正在保存数据...") + 10;
			listHeight = fontHeight + 8;
			state = 29;
		} else if (state_type == 7) {
			listWidth = font.stringWidth(TXT_SMITHFULL) + 10;
			listHeight = fontHeight + 8;
			state = 35;
		} else if (state_type == 8) {
			listWidth = font.stringWidth("物品不足") + 10;
			listHeight = fontHeight + 8;
			state = 32;
		} else if (state_type == 9) {
			listWidth = font.stringWidth(TXT_SMITHFAIL) + 10;
			listHeight = fontHeight + 8;
			state = 36;
		} else if (state_type == 10) {
			listWidth = font.stringWidth(TXT_SMITHSUCESS) + 10;
			listHeight = fontHeight + 8;
			state = 37;
		} else if (state_type == 11) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			state = 41;
		} else if (state_type == 12) {
			listWidth = font.stringWidth("已具有此技能") + 10;
			listHeight = fontHeight + 8;
			state = 12;
		} else if (state_type == 13) {
			listWidth = font.stringWidth("未具有前一等级技能") + 10;
			listHeight = fontHeight + 8;
			state = 14;
		} else if (state_type == 14) {
			listWidth = font.stringWidth("技能学习成功!") + 10;
			listHeight = fontHeight + 8;
			state = 7;
		} else if (state_type == 15) {
			listWidth = font.stringWidth("购买成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 68;
		} else if (state_type == 16) {
			listWidth = font.stringWidth("出售成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 18;
		} else if (state_type == 17) {
			listWidth = font.stringWidth("宝石不能装备") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 45;
		} else if (state_type == 18) {
			listWidth = font.stringWidth("存储成功") + 10;
			listHeight = fontHeight + 8;
			state = 71;
		} else if (state_type == 19) {
			listWidth = font.stringWidth("仓库空间已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 70;
		} else if (state_type == 20) {
			listWidth = font.stringWidth("支取成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 72;
		} else if (state_type == 21) {
			listWidth = font.stringWidth("背包已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 73;
		} else if (state_type == 22) {
			listWidth = font.stringWidth("清洗成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 76;
		} else if (state_type == 23) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 75;
		} else if (state_type == 24) {
			listWidth = font.stringWidth("物品不匹配") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 79;
		} else if (state_type == 25) {
			listWidth = font.stringWidth("等级不够") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 78;
		} else if (state_type == 26) {
			listWidth = font.stringWidth("背包已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 80;
		} else if (state_type == 27) {
			listWidth = font.stringWidth("物品不匹配") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 33;
		} else if (state_type == 28) {
			listWidth = font.stringWidth("物品等级已满") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 34;
		} else if (state_type == 29) {
			listWidth = font.stringWidth("已具有此属性") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 31;
		} else if (state_type == 30) {
			listWidth = font.stringWidth("设置成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 4;
		} else if (state_type == 31) {
			listWidth = font.stringWidth("保存成功") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 96;
		} else if (state_type == 32) {
			listWidth = font.stringWidth("金钱不足") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 98;
		} else if (state_type == 33) {
			listWidth = font.stringWidth("等级不够") + 10;
			listHeight = fontHeight + 8;
			MyText.OldState = state;
			state = 99;
		}
	}
// 画数字
	public static void drawNumber(Graphics g, String number, Image imgNumber, int x, int y) {
		int nh = imgNumber.getHeight();
		int nw = imgNumber.getWidth() / 10;
		for (int i = 0; i < number.length(); i++) {
			// The strip holds digits 0 to 9 side by side, and the string must contain only those.
			// The image is drawn shifted so digit k falls inside the clipped cell. For example,
			// with nw 8 and '7' at i 2, the clip starts at x + 16 and the image at x - 40. The
			// clip is not restored afterwards.
			int k = number.charAt(i) - '0';
			g.setClip(x + i * nw, y, nw, nh);
			g.drawImage(imgNumber, x + (i - k) * nw, y, 0);
		}
	}
	public Image[] loadGameMenuImg() {
		Image[] img = new Image[2];
		for (int i = 0; i < img.length; i++)
			img[i] = loadImage("/k" + i + ".png");
		return img;
	}
	
	public void buildSystemMenu() {
		menuPoint = 0;
		// From level 10 on, an extra entry is inserted at index 2, so every menuPoint index after
		// 1 shifts by one.
		if (role.level < 10) {
			lst_string = parseTxt(
							"进入购买游戏币\n"
									+ "进入购买多倍经验\n"
									+ "返回游戏\n"
									+ "声音开关\n"
									+ "热键设置\n"
									+ "返回主菜单\n", gameWidth - 35, smallFont,
							'\n');
		} else {
			lst_string = parseTxt(
							"进入购买游戏币\n"
									+ "进入购买多倍经验\n"
									+ "进入购买套装\n"
									+ "返回游戏\n"
									+ "声音开关\n"
									+ "热键设置\n"
									+ "返回主菜单\n", gameWidth - 35, smallFont,
							'\n');
		}
		state = 11;
		time = 0;
	}
	
	
	public void buildGameMenu() {
		if (imgGameMenu == null) {
			imgGameMenu = loadImage("/pro.png");
		}
		poivale = 0;
		state = 16;
		menuPoint = 0;
		time = 0;
	}

	public boolean keyOK(int i) {
		// 53 is Canvas.KEY_NUM5; the other two codes are raw device key codes.
		if (i == -5 || i == 53 || i == -6) {
			return true;
		}
		return false;
	}


	public void keyReleased(int keycode){
		keyPressed=false;
		kOK=false;
		kPRESS=false;
		kSharp=false;
		kSTAR=false;
		kRIGHT=false;
		kLEFT=false;
		kDOWN=false;
		kUP=false;
		// A release counts toward a double tap when it matches either table at the current step.
		// Two matching releases in a row set the flag, so each table needs at least two entries.
		// Any other key starts the count over.
		if(doubleArrR[doubleIndex]==keycode||doubleArrR1[doubleIndex]==keycode){
			doubleIndex++;
			if(doubleIndex>1){
				kDoubleR=true;
				doubleIndex=0;
			}
		}else if(doubleArrL[doubleIndex]==keycode||
				 doubleArrL1[doubleIndex]==keycode){
			doubleIndex++;
			if(doubleIndex>1){
				kDoubleL=true;
				doubleIndex=0;
			}
		}else{
			doubleIndex=0;
		}
		// doubleTime starts again from zero on every release.
		doubleTime=0;
	}

	/**
	 * Only one input is handled per frame, in this order: right, left, potions, skill keys, star,
	 * then the end-of-animation reset.
	 */
	public void roleMoveUpdate(){
		//right
		if (kRIGHT&&role.hp>0) {
			if (role.t3 == 0) {
				if (role.face < 0) {
					role.trunAround(1);
				}
				role.changeState(1);
			} else if ((role.t3 == 2&&isMan)||role.t3==1) {
				roleMove(4);
			}
			if (kDoubleR) {
				// A dash needs at least 10 hp. Below that, kDoubleR stays set and the dash fires
				// on a later frame once hp reaches 10.
				if(role.hp>=10){
					kDoubleR=false;
					role.changeState(2);
				}
			} else if (role.t3 == 2&&isMan){
				if (role.face > 0) {
					roleMove(4);
				}					
			}
				// kRIGHT is kept only while t3 is 1, or while t3 is 2 for the male role facing
				// right. In every other case it is cleared, so the key acts once per press.
				role.currentDir = 4;
				if ((role.t3 == 2&&isMan)||role.t3==1) {
					if(role.t3 == 2&&isMan) {
						if (role.face < 0) {
							kRIGHT = false;
						}
					}
				}else{
					kRIGHT=false;
				}
		}
		
		//left
		else if (kLEFT&&role.hp>0) {
			if (role.t3 == 0) {
				if (role.face > 0) {
					role.trunAround(-1);
				}
				role.changeState(1);
			} else if ((role.t3 == 2&&isMan)||role.t3==1) {
				roleMove(3);
			}
			if (kDoubleL) {
				if(role.hp>=10){
					kDoubleL=false;
					role.changeState(2);
				}
			} else if (role.t3 == 2&&isMan){
				if (role.face < 0) {
					roleMove(3);
					runTime++;
					if(runTime>10){
						runTime=0;
					}
				}
			}
			role.currentDir = 3;
			if ((role.t3 == 2&&isMan)||role.t3==1) {
				if(role.t3 == 2&&isMan) {
					if (role.face > 0) {
						kLEFT = false;
					}
				}
			}else{
				kLEFT=false;
			}
		} else if(kKey2){
			kKey2=false;
				// Potion counts are kept per character: index 0 for the male role and 1 for the
				// other. A potion is used only when the stat is below its maximum.
				if(roleBlueNum[isMan?0:1]>0){
					if(role.mp<role.maxMp){
						roleBlueNum[isMan?0:1]--;
						addMP(50);
					}else{
						systemInfo="魔法值已满";
					}
				}else{
					systemInfo="没有魔法药水";
				}
		} else if(kKey1){
			kKey1=false;
				if(roleRedNum[isMan?0:1]>0){
					if(role.hp<role.maxHp){
						roleRedNum[isMan?0:1]--;
						addHP(80);
					}else{
						systemInfo="生命值已满";
					}
				}else{
					systemInfo="没有生命药水";
				}
		}
			else if (kKey3) {
				kKey3=false;
				if(isMatchKey(1)){
					int index=matchID(1);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
			} else if (kOK) {
				if(isMatchKey(2)){
					int index=matchID(2);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
					System.out.println("动作帧:"+role.t1);
				}
				kOK = false;
			} else if (kSTAR) {
				if (role.t3 == 0) {
					role.changeState(1);
				}
			} else if(kKey0){
				if(isMatchKey(0)){
					int index=matchID(0);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey0=false;
			} else if(kKey7){
				if(isMatchKey(3)){
					int index=matchID(3);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey7=false;
			} else if(kKey8){
				if(isMatchKey(4)){
					int index=matchID(4);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey8=false;
			} else if(kKey9){
				if(isMatchKey(5)){
					int index=matchID(5);
					if(skillCanRelease[index]){
						if (role.t3 == 0){
							releaseSkill(index);
						}
					}
				}
				kKey9=false;
			} else if (role.drawFinish) {
				if(role.t3==2&&!isMan){
					for(int n=0;n<10;n++){
						if(isRoleAtCenter(role.face==1?3:4)){
							if(mapMove(role.face==1?3:4, 2)){
								role.move(role.face==1?3:4);
							}else{
								role.screenMove(role.face==1?3:4, 0, 0,
												gameWidth,gameHeight, 2);
							}
						}else{
							if(spriteCanMove(role)){
								role.screenMove(role.face==1?3:4, 0, 0,
												gameWidth,gameHeight, 2);
							}
						}
						rebuildBgimg();
					}
					role.changeState(13);
				}else{
					role.changeState(0);
					role.isCol = false;
				}
				role.currentDir =(byte)((role.face == 1) ? 4 : 3);
				role.drawFinish = false;
			}		
	}
	private void releaseSkill(int index){
		if(skillArray[index]==3){
			if (music) {
				playMidi1();
			}
			PlaySoundXiao(isMan?0:1);
			role.changeState(skillArray[index]);
			// The slot stays locked until skillCanRelease is set true again, so a held key cannot
			// recast.
			skillCanRelease[index]=false;
		}else{
		
		// Only skill ids up to role.ai + 3 may be cast. The MP cost is (id - 3) * 3 + 5, so id 4
		// costs 8 and id 6 costs 14. Id 3 is handled above and costs no MP.
		if(role.ai+3>=skillArray[index]){
			if(role.mp>=(skillArray[index]-3)*3+5){
				if (music) {
					playMidi1();
				}
				role.changeState(skillArray[index]);
				role.mp-=((skillArray[index]-3)*3+5);
				skillCanRelease[index]=false;
			}else{
				systemInfo="魔法不足";
			}
			
		}else{
			systemInfo="尚未学习此技能";
		}
		}
	}
	private boolean isMatchKey(int keycode){
		for(int n=0;n<skillPointToShotCut.length;n++){
			if(skillPointToShotCut[n]==keycode){
				return true;
			}
		}
		return false;
	}
	private int matchID(int keycode){
		for(int n=0;n<skillPointToShotCut.length;n++){
			if(skillPointToShotCut[n]==keycode){
				return n;
			}
		}
		return -1;
	}
//角色位置调整
	
	private void roleMapPosUd() {
		// Frames 1 to 4 of t3 11 carry the role sideways; it stays within gameWidth - 40 here,
		// while the other branches use the full gameWidth.
		if (role.t3 == 11 && role.t1 > 0 && role.t1 < 5&&!role.drawFinish) {
			if (isRoleAtCenter(role.face == -1 ? 3 : 4)) {
				if (mapMove(role.face == -1 ? 3 : 4, 2)) {
					role.move(role.face == -1 ? 3 : 4);
				} else {
					role.screenMove(role.face == -1 ? 3 : 4, 0, 0,
							gameWidth - 40, gameHeight, 2);
				}
			} else {
				role.screenMove(role.face == -1 ? 3 : 4, 0, 0, gameWidth - 40,
						gameHeight, 2);
			}
		}else if(role.t3 == 11 && role.t1 > 6){
			time = 0;
			System.out.println("ReLivce =="+ReLivce);
			if(role.hp<=0){
				isAlive=false;
			}
			if(ReLivce<= 0 && !isAlive){
				state = 13;
			}else{
				if(role.hp<=0){
					role.mp=role.maxMp;
					role.hp=role.maxHp;
					ReLivce--;
					isAlive=true;
					SaveRelive();
				}
			}
		}
			else if(role.t3==10&&((role.t1>7&&role.t1<18)||role.t1>20)&&!role.drawFinish){
			role.currentDir =(byte)((role.face == 1) ? 3 : 4);
			if(spriteCanMove(role)){
				if(isRoleAtCenter(role.face==1?3:4)){
					if(mapMove(role.face==1?3:4, 2)){
						role.move(role.face==1?3:4);
					}else{
						role.screenMove(role.face==1?3:4, 0, 0,
										gameWidth,gameHeight, 2);
					}
				}else{
					role.screenMove(role.face==1?3:4, 0, 0,
									gameWidth,gameHeight, 2);
				}
			}System.out.println(role.t1);
		}else if(role.t3==14&&role.t1>0&&role.t1<6&&!role.drawFinish){
		}else if (role.t3 == 16) {
			int f = (role.t1);
		}else if(role.t3==20){
			roleMove(4);
		}
	}

}
