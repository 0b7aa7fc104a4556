package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 框架类
 */
public class Game extends Canvas implements Runnable {
	static public int gameWidth, gameHeight;
	boolean kLEFT, kRIGHT;

	static int state; // 开始、帮助、游戏界面的状态变量

	static Sprite role;
	static byte[] roleEquipBox;
	/*--------- 游戏菜单用变量 -------------*/
	public static boolean isMan;

	/* 商店界面 */
	Image S_Goods;
	Image S_Synthesis;

	/* 战斗界面 */
	public Image imgMission;
	final Font smallFont;
	/* 选项变量 */
	public int goodsIndex;
	public int equipFocusIndex;
	public int equipBoxFocusIndex;// 装备栏的焦点
	public int equipBoxLineIndex;// 装备栏的起始行

	/*任务提示变量*/
	public static Mission currentMission;
	static String[] lst_string;
	private int strMissionScrollY;

	/*血瓶篮数字*/
	private int[] roleRedNum;
	/**
	 * Like roleRedNum, this is indexed 0 when isMan is true and 1 otherwise.
	 */
	private int[] roleBlueNum;

	private Image[] equipImg;
	Image Pleft, Pright, Pblue, Pred;
	public Image PressedLeft, PressedRight;
	byte[] roleSmith;
	byte[] roleEquipMenu;
	Image Fire, img_skillsButton;
	Image []z_skills,n_z_skills,z_skillsName,
	f_skills,n_f_skills,f_skillsName;

	boolean  []skillCanRelease;
	public Image img_num;
	Image img_level,img_exp,img_attack,img_defend,img_HP,img_MP,img_power,img_smart,
	img_allegent,img_all,img_bonus;

	//是否绘制请激活技能
	public boolean isDrawPleaseOpenSkills;
	public int isDrawPleaseOpenSkillsTime;

	Image menu_bg;

	public int keyValue;
	public boolean keyPressed;
	public int pressedKeyCode;
	public Image img_Save;
	public Image PleaseOpenSkills;
	public Image img_suo;
	public Image PressedSkills;
	/**
	 * Draws the touch controls every frame, loading each image on first use. While state is 6 it
	 * also turns taps into key presses or state changes. Any exception silently ends the rest of
	 * the frame.
	 */
	public void DrawTouch(Graphics g) {
		try {
			if (imgMission == null) {
				imgMission = Image.createImage("/mission.png");
			}
			if (PleaseOpenSkills == null) {
				PleaseOpenSkills = Image.createImage("/OpenSkills.png");
			}
			if (PressedSkills == null) {
				PressedSkills = Image.createImage("/skills_0.png");
			}
			if (PressedLeft == null) {
				PressedLeft = Image.createImage("/Pleft_0.png");
			}
			if (PressedRight == null) {
				PressedRight = Image.createImage("/Pright_0.png");
			}
			if (img_suo == null) {
				img_suo = Image.createImage("/suo.png");
			}
			if (Pleft == null) {
				Pleft = Image.createImage("/Pleft.png");
			}
			if (Pright == null) {
				Pright = Image.createImage("/Pright.png");
			}
			if (Pblue == null) {
				Pblue = Image.createImage("/Pblue.png");
			}
			if (Pred == null) {
				Pred = Image.createImage("/Pred.png");
			}
			if (Fire == null) {
				Fire = Image.createImage("/skills.png");
			}
			if (img_Save == null) {
				img_Save = Image.createImage("/G_Save.png");
			}
			if (img_skillsButton == null) {
				img_skillsButton = Image.createImage("/skillsbutton.png");
			}
			if (img_GameMenu == null) {
				img_GameMenu = Image.createImage("/gamemenu.png");
			}
			if (img_GameRole == null) {
				img_GameRole = Image.createImage("/gamerole.png");
			}


			// Skill images start at index 1. When isMan is true skills 1-4 are used, otherwise
			// 1-5, so the arrays need at least 5 or 6 entries.
			for (int i = 1; i < (isMan?5:6); i++) {
				if (isMan) {
					if (z_skills[i] == null) {
						z_skills[i] = Image.createImage("/z_skills" + i
						        + ".png");
					}
					if (n_z_skills[i] == null) {
						n_z_skills[i] = Image.createImage("/n_z_skills" + i
						        + ".png");
					}
					if (z_skillsName[i] == null) {
						z_skillsName[i] = Image.createImage("/z_skillsname" + i
						        + ".png");
					}
				} else {
					if (f_skills[i] == null) {
						f_skills[i] = Image.createImage("/f_skills" + i
						        + ".png");
					}
					if (n_f_skills[i] == null) {
						n_f_skills[i] = Image.createImage("/n_f_skills" + i
						        + ".png");
					}
					if (f_skillsName[i] == null) {
						f_skillsName[i] = Image.createImage("/f_skillsname"
						        + i + ".png");
					}

				}
			}
			try {
				if (img_num == null) {
					img_num = Image.createImage("/m_shuzi.png");
				}
			} catch (Exception e) {
			}
			g
			        .drawImage(Pleft, 30,
			                258, 0);
			g
			        .drawImage(Pright, 118, 258,
			                0);
			g.drawImage(Pred, 4, 136, 0);
			g.drawImage(Pblue, 4, 93, 0);
			// 红色血瓶的数量
			drawNumberMenu(g, roleRedNum[isMan?0:1]+"", img_num,
			        31, 160);

			//蓝色血瓶的数量
			drawNumberMenu(g, roleBlueNum[isMan?0:1]+"", img_num,
			        31, 114);

			// Anchor 40 is BOTTOM | RIGHT, so the button hangs from the bottom-right corner, a few
			// pixels past the edge.
			g.drawImage(Fire, gameWidth + 2, gameHeight + 3, 40);
			g
			        .drawImage(img_GameMenu, gameWidth - 10 - 10
			                - img_GameMenu.getWidth() - img_GameRole.getWidth(),
			                10, 0);
			g
			        .drawImage(img_GameRole, gameWidth - 10
			                - img_GameRole.getWidth(), 15, 0);

			
			// Pressed images must be drawn after the normal ones so they cover them.
			if (kLEFT) {
				g
				        .drawImage(PressedLeft, 30,
				                258, 0);
			} else if (kRIGHT) {
				g
				        .drawImage(PressedRight,
				                118, 258, 0);
			}else{
				if(keyValue==53){
					g.drawImage(PressedSkills, gameWidth + 2, gameHeight + 3, 40);
				}
			}
			if ((state != 128)) {
				if ((state == 6)
				        &&(PressedPoi(gameWidth - 10
				                - img_GameRole.getWidth(), 7, 41, 43))) {
					state = 200;
				}
			}

			if (state == 6) {
				// 技能、左右移动按钮
				if (PressedPoi(428, 278, Fire.getWidth(),
				        Fire.getHeight())) {
						// Taps go through the same handler as the keypad: 53 is KEY_NUM5, and 52
						// and 54 are KEY_NUM4 and KEY_NUM6.
						keyPressed(53);
						skillCanRelease[0]=true;
				}else if(PressedPoi(0, 258, 75,62)){
					keyPressed(52);
					pressedKeyCode=52;

				}else if(PressedPoi(75, 258, 75,62)){
					keyPressed(54);
					pressedKeyCode=54;

				}
				// 红蓝药瓶按钮
				if (PressedPoi(4, 136,
				        Pred.getWidth(), Pred.getHeight())) {
					// 49 and 50 are KEY_NUM1 and KEY_NUM2, used for the red and blue bottles.
					keyPressed(49);
				} else if (PressedPoi(4, 93,
				        Pblue.getWidth(), Pblue.getHeight())) {
					keyPressed(50);
				}
				// 菜单按钮
				if (PressedPoi(0, 0, 52, 52)) {
					buildGameMenu();
				} else if (PressedPoi(gameWidth - 10 - 10
				        - img_GameMenu.getWidth() - img_GameRole.getWidth(), 0,
				        60, 60)) {
					keyPressed(-6);
				}
			}
			if (isMan) {
				 // Positions are indexed by skill number. Entry 0 copies entry 1 and is never
				 // reached by the loop.
				 int skillPX[] = {380, 380, 391, 435, 342, 435};

				 int skillPY[] = {281, 281, 240, 225, 281, 188};
				for (int i = 1; i < 5; i++) {

					if (role.ai >= i) {
						g.drawImage(z_skills[i], skillPX[i], skillPY[i], 0);
					} else {
						g.drawImage(n_z_skills[i], skillPX[i], skillPY[i],
						        0);
						// The lock icon is offset 6 right and 5 down inside the 33-pixel button.
						g.drawImage(img_suo, skillPX[i]+6, skillPY[i]+5, 0);
						if((state == 6)&&(state!=11)){
						PressedPoi(skillPX[i],
								skillPY[i],33,33);
						}
					}
					if((state == 6)&&PressedPoi(skillPX[i],
						 skillPY[i],33,33)){
					
						switch (i) {
						case 0:
							keyPressed(53);
							skillCanRelease[i]=true;
							break;
						case 1:
							keyPressed(51);
							skillCanRelease[i]=true;

							break;
						case 2:
							keyPressed(55);
							skillCanRelease[i]=true;
							break;
						case 3:
							keyPressed(56);
							skillCanRelease[i]=true;
							break;
						case 4:
							keyPressed(57);
							skillCanRelease[i]=true;
							break;
						default:
							break;

						}
					}
					
				}
			} else {
				 int skillPX[] = {380, 380, 391, 435, 342, 304, 435};

				 int skillPY[] = {281, 281, 240, 225, 281, 281, 188};
				for (int i = 1; i < 6; i++) {

					if (role.ai >= i) {
						g.drawImage(f_skills[i], skillPX[i], skillPY[i], 0);
					} else {
						g.drawImage(n_f_skills[i], skillPX[i], skillPY[i],
						        0);
						g.drawImage(img_suo, skillPX[i]+6, skillPY[i]+5, 0);
						if((state == 6)&&(state!=11)){
						PressedPoi(skillPX[i],
								skillPY[i],33,33);
						}
					}
					if((state == 6)&&PressedPoi(skillPX[i],
						 skillPY[i],33,33)){
					
						switch (i) {
						case 0:
							keyPressed(-5);
							skillCanRelease[i]=true;
							break;
						case 1:
							keyPressed(51);
							skillCanRelease[i]=true;
							break;
						case 2:
							keyPressed(55);
							skillCanRelease[i]=true;
							break;
						case 3:
							keyPressed(56);
							skillCanRelease[i]=true;
							break;
						case 4:
							keyPressed(57);
							skillCanRelease[i]=true;
							break;
						case 5:
							keyPressed(48);
							skillCanRelease[i]=true;
							break;
						default:
							break;

						}
					}
					
				}
			}
			if (isDrawPleaseOpenSkills) {
				// The banner stays up for 30 frames. Then the flag and counter reset so it can be
				// shown again.
				if (isDrawPleaseOpenSkillsTime < 30) {
					isDrawPleaseOpenSkillsTime++;
					g.drawImage(PleaseOpenSkills, gameWidth >> 1, gameHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
				} else {
					isDrawPleaseOpenSkills = false;
					isDrawPleaseOpenSkillsTime = 0;
				}
			}
			// The mission button sits 10 pixels below the save button, and both are 10 pixels from
			// the right edge.
			g.drawImage(imgMission, gameWidth - imgMission.getWidth() - 10,
					img_Save.getHeight() + 80 + 10,0);
			g.drawImage(img_Save, gameWidth - img_Save.getWidth() - 10, 80,
			        0);
			if ((state == 6)&&(state!=11)
			        && PressedPoi(gameWidth - img_Save.getWidth() - 10, 80,
			                img_Save.getWidth(), img_Save.getHeight())) {

				// A save tap moves to state 128, and the else keeps the mission button from acting
				// on the same tap.
				state = 128;
				return;
			}else{
				if ((state == 6)&&(state!=11)
						&& PressedPoi(gameWidth - imgMission.getWidth() - 10,img_Save.getHeight() + 80 + 10, imgMission.getWidth(),
				        imgMission.getHeight())) {
							
			String tempStr = currentMission.strTips;
			if (currentMission.missionGoods != null) {
				
				// With two or more goods, only the first two get a "name count/needed" line. With
				// one, only the first does.
				if (currentMission.missionGoods.length >1) {
					
					tempStr = currentMission.strTips
					+"\n"
							+currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
											+ "/"
											+ currentMission.needMissionGoodsNum[0]
													+"\n"+currentMission.needMissionGoodsName[1]+ currentMission.currentNeedMissionGoods[1]
															+ "/"
															+ currentMission.needMissionGoodsNum[1];
				}else{
					tempStr = currentMission.strTips
					+"\n"
							+currentMission.needMissionGoodsName[0]
									+ currentMission.currentNeedMissionGoods[0]
											+ "/"
											+ currentMission.needMissionGoodsNum[0];
				}
				}
				// The tip text wraps at half the screen width less 100, and it starts scrolled to
				// 40 in state 129.
				lst_string = parseTxt(tempStr, gameWidth / 2 - 100,
				        smallFont, '\n');

				strMissionScrollY = 40;
				state = 129;
			}
			}			

		} catch (Exception e) {
		}
	}

	public static void drawNumberMenu(Graphics g, String num, Image img, int x,
	        int y) {
		int h = img.getHeight();
		// The digit strip holds 12 equal glyphs: 0-9, then '/' at 10 and '%' at 11, so each glyph
		// is a twelfth of the width.
		int w = img.getWidth() / 12;
		for (int i = 0; i < num.length(); i++) {
			int n;
			if (num.charAt(i) == '/') {
				n = 10;
			} else if (num.charAt(i) == '%') {
				n = 11;
			} else {
				n = num.charAt(i) - 48;
			}
			g.setClip(i * w + x, y, w, h);
			// Shifting the strip left by n glyphs under a one-glyph clip shows only glyph n in
			// cell i. For "25" with w 8 and x 31, the strip for '2' is drawn at 15 and clipped to
			// 31-39.
			g.drawImage(img, (i - n) * w + x, y, 0);
		}
		// Restores the full-screen clip so later drawing is not confined to the last glyph cell.
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	/**
	 * Draws the stat label image chosen by s, then num in digit glyphs to its right.
	 */
	public void drawImageString(String s, String num, int x, int y, int code,
	        Graphics g) {
		try {
			if (img_num == null) {
				img_num = Image.createImage("/m_shuzi.png");
			}
			// These are reference comparisons, so a label matches only when the caller passes the
			// same string literal. With no match, img_all keeps the image from the previous call.
			if (s == "等级") {
				if (img_level == null) {
					img_level = Image.createImage("/m_level.png");
				}
				img_all = img_level;
			}
			if (s == "防御") {
				if (img_defend == null) {
					img_defend = Image.createImage("/m_defend.png");
				}
				img_all = img_defend;
			}
			if (s == "经验") {
				if (img_exp == null) {
					img_exp = Image.createImage("/m_exp.png");
				}
				img_all = img_exp;
			}
			if (s == "攻击") {
				if (img_attack == null) {
					img_attack = Image.createImage("/m_attack.png");
				}
				img_all = img_attack;
			}

			if (s == "体力") {
				if (img_HP == null) {
					img_HP = Image.createImage("/m_HP.png");
				}
				img_all = img_HP;
			}
			if (s == "精力") {
				if (img_MP == null) {
					img_MP = Image.createImage("/m_MP.png");
				}
				img_all = img_MP;
			}
			if (s == "力") {
				if (img_power == null) {
					img_power = Image.createImage("/m_power.png");
				}
				img_all = img_power;
			}
			if (s == "智") {
				if (img_allegent == null) {
					img_allegent = Image.createImage("/m_allegent.png");
				}
				img_all = img_allegent;
			}

			if (s == "体") {
				if (img_hpInful == null) {
					img_hpInful = Image.createImage("/m_hpInful.png");
				}
				img_all = img_hpInful;
			}

			if (s == "敏") {
				if (img_smart == null) {
					img_smart = Image.createImage("/m_smart.png");
				}
				img_all = img_smart;
			}
			if (s == "精") {
				if (img_mpInful == null) {
					img_mpInful = Image.createImage("/m_mpInful.png");
				}
				img_all = img_mpInful;
			}
			if (s == "可使用点数") {
				if (img_bonus == null) {
					img_bonus = Image.createImage("/bonus.png");
				}
				img_all = img_bonus;
			}
		} catch (Exception e) {
		}

		g.setClip(0, 0, gameWidth, gameHeight);
		g.drawImage(img_all, x, y, code);
		// The number starts right after the label image and 2 pixels lower.
		drawNumberMenu(g, num, img_num, img_all.getWidth() + x, y + 2);

	}

	/* 系统菜单图片 */
	Image img_GameMenu;
	Image img_GameRole;

	/* 人物血形 */
	Image img_hpInful;
	Image img_mpInful;

	/* 菜单背景图 */
	Image w_kuang;// 方框图片
	Image M_kuang;
	Image[] goods_jiantou;

	/**
	 * Draws the smithing panel: two smithing slots, one page of four box slots, and the arrows. It
	 * also applies taps to focus and paging.
	 */
	public void DrawSmith(Graphics g) {

		g.setClip(0, 0, gameWidth, gameHeight);
		try {

			if (S_Goods == null) {
				S_Goods = Image.createImage("/S_Goods.png");
			}
			if (S_Synthesis == null) {
				S_Synthesis = Image.createImage("/S_Synthesi.png");
			}
			if (M_kuang == null) {
				M_kuang = Image.createImage("/m_kuang.png");
			}
			if (menu_bg == null) {
				menu_bg = Image.createImage("/menuBg.png");
			}
			for (int i = 0; i < 2; i++) {
				if (goods_jiantou[i] == null) {
					goods_jiantou[i] = Image.createImage("/goods_jiantou" + i
					        + ".png");
				}
			}

			if (w_kuang == null) {
				w_kuang = Image.createImage("/w_kuang.png");
			}
			g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
			        Graphics.HCENTER | Graphics.VCENTER);
			// The panel is drawn 50 pixels higher. The slot hit boxes below subtract 50 to match,
			// and the offset is undone after the loop.
			g.translate(0, -50);
			// 画左滚页指针
			g.drawImage(goods_jiantou[0], 90, 230, 0);
			for (int i = 0; i < 4; i++) {
				// The four box slots follow the left arrow, spaced one slot width plus a 2-pixel
				// gap apart.
				g.drawImage(w_kuang, goods_jiantou[0].getWidth() + 141 + 2
				        + (w_kuang.getWidth() + 2) * i, 228, 0);
			}
			g.drawImage(w_kuang, 149, 117, 0);
			g.drawImage(w_kuang, 149, 168, 0);
			// 画右滚页指针
			g.drawImage(goods_jiantou[1], goods_jiantou[0].getWidth() + 185 + 2
			        + (w_kuang.getWidth() + 2) * 4 + 2, 230, 0);

			// Focus 0 and 1 are the two smithing slots. From 2 up the focus is in the box, and
			// (focus - 2) % 4 picks the column, so focus 7 is column 1.
			if (equipFocusIndex <= 1) {
			} else {
				g.drawImage(M_kuang, goods_jiantou[0].getWidth() + 141 + 2
				        + (w_kuang.getWidth() + 2)
				        * ((equipFocusIndex - 2) % 4), 228, 0);
			}
			if (equipFocusIndex == 0) {
				g.drawImage(M_kuang, 149, 117, 0);
			}
			if (equipFocusIndex == 1) {
				g.drawImage(M_kuang, 149, 168, 0);
			}
			g.drawImage(S_Goods, 105, 128, 0);
			g.drawImage(S_Synthesis, 98, 178, 0);
		} catch (Exception e) {
		}

		drawEquipString(g, 250, 112);
		// 六个物品格的位置
		int[] gx = { 152, 152, 172, 210, 248, 286 };
		int[] gy = { 120, 171, 231, 231, 231, 231 };
		byte[] tempDeal = roleSmith;
		for (int i = 0; i < 6; i++) {
			if ((i < 2 && tempDeal[i] >= 1) || (i >= 2 && roleEquipMenu[i - 2] >= 1)) {

				// 画工具槽
				int id;
				if (i < 2 && tempDeal[i] >= 1) {
					id = tempDeal[i];
				}

				else {
					id = roleEquipMenu[i - 2];
				}

				g.setClip(0, 0, gameWidth, gameHeight);
				// The item id indexes equipImg directly.
				g.drawImage(equipImg[id], gx[i], gy[i], 0);
				// Items 26-34 carry counts in RedNum[id - 26]. Counts show only in box slots and
				// only when above zero.
				if (id >= 26 && id <= 34 && i > 1 && RedNum[id - 26] > 0) {
					drawNumber(g, "" + RedNum[id - 26], numberImg, gx[i] + 20,
					        gy[i] + 20);

					g.setClip(0, 0, gameWidth, gameHeight);
				}
			}

			// Only the four box slots react to taps. The focus becomes the page start plus the
			// slot.
			if ((i > 1) && (PressedPoi(gx[i] - 3, gy[i] - 3 - 50, 36, 36))) {
				equipFocusIndex = (goodsIndex + i);
				equipBoxFocusIndex = i - 2 + goodsIndex;
				changeString(roleEquipBox, equipBoxFocusIndex);
				System.out.println("goodsIndex ==" + goodsIndex);
			}

			if ((equipFocusIndex < 2 && i == equipFocusIndex)

			|| (equipFocusIndex >= 2 && i == equipBoxFocusIndex
			        - equipBoxLineIndex + 2)) {
				g.setClip(0, 0, gameWidth, gameHeight);
			}

		}
		g.translate(0, 50);
		// 点击左右箭头
		if ((PressedPoi(90, 167, 43, 39))) { // 点击向左箭头

			// Each arrow moves by a whole row of four.
			if (equipBoxFocusIndex > 0) {
				equipBoxFocusIndex -= 4;
			} else {
				equipBoxFocusIndex = 0;
			}
			if (equipBoxFocusIndex < equipBoxLineIndex) {
				equipBoxLineIndex -= 4;
				if (equipBoxLineIndex < 0) {
					equipBoxLineIndex = 0;
				}
			}
			if (goodsIndex > 0) {
				goodsIndex -= 4;
			} else {
				goodsIndex = 0;
			}
		} else if (PressedPoi(349, 167, 43, 39)) {
			// The focus stops at (1 << 5) + 2 = 34 and the page start at 32.
			if (equipBoxFocusIndex < (1 << 5) + 2) {
				equipBoxFocusIndex += 4;
				if (equipBoxFocusIndex > (1 << 5) + 2) {
					equipBoxFocusIndex = (1 << 5) + 2;
				}
			}

			if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
				equipBoxLineIndex += 4;
				if (equipBoxLineIndex > (1 << 5)) {
					equipBoxLineIndex = 32;
				}
			}

			if (goodsIndex < (1 << 5)) {
				goodsIndex += 4;
			} else {
				goodsIndex = (1 << 5);
			}

		}
		if (PressedPoi(149, 67, 38, 36)) {
			equipFocusIndex = 0;
		} else if (PressedPoi(149, 118, 38, 36)) {
			equipFocusIndex = 1;
			System.out.println("k123");
		}
		// Runs every frame after the tap handling, using the page start set above.
		tidyRoleEquipBox();
		reFreshRoleEquipBox(equipBoxLineIndex);
	}

	/**
	 * Holds one count for each item id from 26 to 34.
	 */
	static byte[] RedNum = new byte[9];
	static Image numberImg;

}
