package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws the in-game menu. The integer in state selects the page: 15 is the bare menu,
 * 16 attributes, 17 equipment, 127 skills and 10 mission text. Images are loaded lazily the first
 * time they are needed.
 */
public class Game extends Canvas implements Runnable {
	public int poivale;
	static int state;
	// ui
	static final Font font;
	final Font smallFont;
	int fontHeight;
	public int updata;
	Image menu_bg;
	Image n_function[] ;
	Image y_function[] ;
	Image z_skills[] ;
	Image n_z_skills[] ;
	Image z_skillsName[] ;
	Image f_skills[];
	Image n_f_skills[];
	Image f_skillsName[];
	Image goods_jiantou[];
	public String functionName[] ;
	public String functionNameY[] ;
	Image b_kuang;
	Image s_kuang;
	Image n_kuang;
	Image w_kuang;
	Image kuang;
	Image m_close;
	Image RenWu;
	Image RenWuMuBiao;
	public static boolean isMan;
	int menuPoint;
	
	Image K_kuang;
	public boolean isSkillsNameDraw;
	//装备 
	
	private Image imgBox, imgSelArr;
	private Image[] equipImg;
	byte[] roleEquip;
	byte[] roleEquipMenu;
	static byte[] RedNum = new byte[9];
	static Image numberImg;
	
	Image img_equal;
	int width;

	public static int gameWidth;
	public static int gameHeight;

	public static Mission currentMission;
	static Sprite role;
	private int strMissionScrollY;
	private String[] strSkillName;

	boolean kDOWN;
	boolean kLEFT;
	boolean kOK;
	boolean kPRESS;
	boolean kRIGHT;
	boolean kSTAR;
	boolean kSharp;
	boolean kUP;
	public boolean keyPressed;

	/**
	 * Draws one frame of the menu and handles touches for it. Any exception, such as a missing
	 * image resource, is caught at the end, so nothing after the failing call is drawn in that
	 * frame.
	 */
	public void DrawGameMenu(Graphics mg) {
	try{
		/* 描绘物品信息 */
		if (GoodsC==null) {
			GoodsC = Image.createImage("/goodsMenu.png");
		}
		
		if (menu_bg == null) {
			menu_bg = Image.createImage("/menuBg.png");
		}
		if (b_kuang == null) {
			b_kuang = Image.createImage("/b_kuang.png");
			
		}

		if (n_kuang == null) {
			n_kuang = Image.createImage("/n_kuang.png");
		}

		if (s_kuang == null) {
			s_kuang = Image.createImage("/s_kuang.png");
		}

		if (img_goodsbg == null) {
			img_goodsbg = Image.createImage("/goods_bg.png");
		}

		if (w_kuang == null) {
			w_kuang = Image.createImage("/w_kuang.png");
		}

		if (kuang == null) {
			kuang = Image.createImage("/kuang.png");
		}
		if (m_close == null) {
			m_close = Image.createImage("/m_close.png");
		}
		if (RenWu == null) {
			RenWu = Image.createImage("/renwu.png");
		}
		if (RenWuMuBiao == null) {
			RenWuMuBiao = Image.createImage("/renwumubiao.png");
		}
		int i;
		for ( i = 0; i < 4; i++) {
			if (n_function[i] == null) {
				n_function[i] = Image
						.createImage("/" + functionName[i]);
			}
			if (y_function[i] == null) {
				y_function[i] = Image.createImage("/"
						+ functionNameY[i]);
			}
		}
		// Male roles load skill images 0 to 4 and female roles load 0 to 5. This range must cover
		// every index the skill page draws.
		for ( i = 0; i < (isMan ? 5 : 6); i++) {
			if (isMan) {
				if (z_skills[i]==null)
				{
					z_skills[i] = Image.createImage("/z_skills" + i +
					 ".png");
				}
								
				if (n_z_skills[i]==null)
				{
					n_z_skills[i] = Image.createImage("/n_z_skills" + i
							+ ".png");
				}				
				if (z_skillsName[i]==null)
				{
					z_skillsName[i] = Image.createImage("/z_skillsname" + i + ".png");
				}				
			} else {
				if (f_skills[i]==null)
				{
				f_skills[i] = Image.createImage("/f_skills" + i + ".png");
				}
				if (n_f_skills[i]==null)
				{
				n_f_skills[i] = Image.createImage("/n_f_skills" + i
						+ ".png");
				}
				if (f_skillsName[i]==null)
				{
				f_skillsName[i] = Image.createImage("/f_skillsname" + i
						+ ".png");
				}
			}
		}
		for ( i = 0; i < 2; i++) {
			if (goods_jiantou[i] == null) {
				goods_jiantou[i] = Image
						.createImage("/goods_jiantou" + i + ".png");
			}
		}
		mg.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
				Graphics.HCENTER | Graphics.VCENTER);
		mg.drawImage(n_kuang, (gameWidth >> 1) + 46, gameHeight >> 1,
				Graphics.HCENTER | Graphics.VCENTER);

		for ( i = 0; i < 4; i++) {
			mg.drawImage(s_kuang, 86, (s_kuang.getHeight() + 2) * i + 58,
					0);
			mg
					.drawImage(n_function[i], (s_kuang.getWidth() - n_function[i].getWidth()) / 2 + 86, (s_kuang.getHeight() + 2) * i + 58 + (s_kuang.getHeight() - n_function[i].getHeight()) / 2, 0);
			// The highlight is drawn only for page states other than 15, and poivale must be below
			// 4 to index y_function.
			if (state != 15
					&& poivale < 4) {
				mg.drawImage(y_function[poivale], (s_kuang.getWidth() - y_function[poivale].getWidth()) / 2 + 86, (s_kuang.getHeight() + 2) * poivale + 58 + (s_kuang.getHeight() - y_function[poivale].getHeight()) / 2, 0);
				mg.drawImage(kuang, 86, (kuang.getHeight() + 2) * poivale + 58,
						0);
			}
			// Menu buttons ignore touches while an item pop-up or a skill detail box is open, so a
			// touch cannot reach what lies beneath it.
			if (!Goods && !isSkillsNameDraw) {
				if (this.PressedPoi(86, (s_kuang.getHeight() + 2) * i + 58,s_kuang.getWidth(), s_kuang.getHeight())) {
					poivale = i;
					switch (poivale) {
					case 0:
						state = 16;
						System.out.println("111111");
						break;

					case 1:
						if (imgBox == null) {
							imgBox = loadImage("/box.png");
						}
						reFreshRoleEquipBox(0);
						
						// Every scroll and focus index is reset, so the equipment page always
						// opens on the first page of the box.
						this.oldState = 15;
						equipBoxLineIndex = 0;
						equipBoxFocusIndex = 0;
						equipLineIndex = 0;
						equipFocusIndex = 0;
						goodsIndex = 0;
						buildNeedEquipImg(roleEquipBox);
						// An id of 0 or below means an empty slot and gets no image.
						for (int k = 0; k < this.roleEquip.length; k++) {
							if (roleEquip[k] > 0
									&& equipImg[roleEquip[k]] == null) {
								equipImg[roleEquip[k]] = loadImage("/"
										+ roleEquip[k] + ".png");
							}
						}
						if (imgSelArr == null) {
							imgSelArr = loadImage("/selarr.png");
						}
						
						equipBoxFocusIndex = 0;
						state = 17;
						changeString(roleEquip, 0);
				
						break;

					case 2:
						state = 127;
						break;

					case 3:
						String tempStr = currentMission.strTips;
						
						if(currentMission.missionGoods != null)
						{
							// With two or more mission goods, only the first two lines of "name
							// current/need" are shown.
							if(currentMission.missionGoods.length > 1)
							{								
								tempStr = currentMission.strTips + "\n" +
								currentMission.needMissionGoodsName[0] +
								currentMission.currentNeedMissionGoods[0] +
								"/" + currentMission.needMissionGoodsNum[0] + "\n" + 
								currentMission.needMissionGoodsName[1] + 
								currentMission.currentNeedMissionGoods[1] +
								"/" + currentMission.needMissionGoodsNum[1];
							}
							else
							{
								tempStr = currentMission.strTips + "\n" +
								currentMission.needMissionGoodsName[0] +
								currentMission.currentNeedMissionGoods[0] +
								"/" + currentMission.needMissionGoodsNum[0];
							}
						}						
						lst_string = parseTxt(tempStr,
								gameWidth / 2 - 50,
								smallFont, '\n');
						
						// Mission text starts 40 pixels lower and is drawn at y = scroll + 107 +
						// fontHeight * line.
						strMissionScrollY = 40;
						state = 10;
						break;
					}

				}
			}
		}
		if (state == 16) 
		{
			try {
			if(img_equal==null )
			{
				img_equal=Image.createImage("/+.png");

			}
			}catch (Exception e) {
			}
			drawImageString("等级", "" + role.level, 202, 69, 0, mg);
			drawImageString("攻击", "" + role.attack, 202, 93, 0, mg);
			drawImageString("体力", role.hp+"/"+role.maxHp, 202, 117, 0,mg);
			drawImageString("精力", role.mp+"/"+role.maxMp, 202, 141, 0, mg);

			// Integer percentage. For example, exp 150 with 300 needed for the next level shows
			// "50%".
			drawImageString("经验",role.exp*100/getNextLevelExp(role.level)+"%", 285, 69, 0, mg);
			drawImageString("防御",role.defend+"", 285, 93, 0, mg);
			 
			drawImageString("力","" + role.power, 202, 165, 0, mg);
			drawImageString("智","" + role.allegent, 202, 189, 0, mg);
			drawImageString("体","" + role.hpInful, 202, 213, 0, mg);
			
			drawImageString("敏", "" + role.smart, 285, 165, 0, mg);
			drawImageString("精", "" + role.mpInful, 285, 189, 0, mg);
			drawImageString("可使用点数", "" + role.bonus, 285, 213, 0, mg);
			/**
			 * 玩家的加点系统
			 */

			if (role.bonus > 0 && role!=null) {
				
				mg.setClip(0, 0, gameWidth, gameHeight);
				// There are five plus buttons. Buttons 0 to 2 sit at x 258, y 165/189/213, beside
				// 力, 智 and 体. Buttons 3 and 4 sit at x 341, y 165/189, beside 敏 and 精.
				for (i = 0; i < 5; i++) {
					if (i < 3) {
						mg.drawImage(img_equal, 258, (i + 4) * 24 + 69, 0);
					} else {
						mg.drawImage(img_equal, 341, (i + 1) * 24 + 69, 0);
					}
					if (this.PressedPoi(((i < 3) ? 0 : 83) + 258,
							(i < 3) ? (i + 4) * 24 + 69 : (i + 1) * 24 + 69,
							img_equal.getWidth(), img_equal.getHeight())) {
						updata = i;
						switch (updata) {
						case 0:
							if (role.bonus > 0) {
								role.power++;
								// Attack rises on every second point, whenever the new value is
								// odd. For example, going from 4 to 5 power adds 1 attack. Power
								// only adds attack for male roles.
								if ((role.power - 1) % 2 == 0) {
									if (isMan) {
										role.attack++;
									}
								}
							}
							break;

						case 1:
							if (role.bonus > 0) {
								role.allegent++;
								if ((role.allegent - 1) % 2 == 0) {
									// For female roles, 智 drives attack on the same
									// every-second-point rule.
									if (!isMan) {
										role.attack++;
									}
								}
							}
							break;

						case 2:
							if (role.bonus > 0) {
								role.hpInful++;
								role.maxHp += 10;
							}
							break;
						case 3:
							if (role.bonus > 0) {
								role.smart++;
								// Defence rises on every second 敏 point, for both roles.
								if ((role.smart - 1) % 2 == 0) {
									role.defend++;
								}
							}
							break;

						case 4:
							if (role.bonus > 0) {
								role.mpInful++;
								role.maxMp += 5;
							}
							break;
						}
						// Only one bonus point is spent per press, whichever button was hit.
						if (role.bonus > 0) {
							role.bonus--;
						}
					}

				}
			}
		} else {
			if (state == 17 || state == 78
					|| state == 79 || state == 80)// 角色物品
					{
				mg.drawImage(img_goodsbg, (gameWidth >> 1) + 47, (gameHeight >> 1) - 20, Graphics.HCENTER | Graphics.VCENTER);
				//角色头像
				mg.drawImage(w_kuang, 208, 85, 0);
				//角色yaodai
				mg.drawImage(w_kuang, 208, 149, 0);
				mg.drawImage(goods_jiantou[0], 185, 220, 0);

				for ( i = 0; i < 4; i++) {
					mg.drawImage(w_kuang, goods_jiantou[0].getWidth() + 185 + 2 + (w_kuang.getWidth() + 2) * i, 218, 0);
				}

				mg.drawImage(goods_jiantou[1], goods_jiantou[0].getWidth()
						+ 185 + 2 + (w_kuang.getWidth() + 2) * 4 + 2, 220,
						0);
				mg.setColor(0xFFFFFF);
				mg.drawString("拥有金钱：" + role.money, 209,
						68, 0);
				drawEquipString(mg, 250, 92);
				if (state == 17) {

					// Slot 0 is the head frame and slot 1 is the belt frame. Slots 2 to 5 are the
					// four visible box cells along y 221.
					int WuPinX[] = { 211, 211, 216, 254, 291, 328 };
					int WuPinY[] = { 88, 152, 221, 221, 221, 221 };
					byte tempDeal[]=roleEquip; 
					for (i = 0; i < 6; i++) {
						if ((i < 2 && tempDeal[i] >= 1)
								|| (i >= 2 && roleEquipMenu[i - 2] >= 1)) {
							int id;
							if(i < 2 && tempDeal[i] >= 1){
								 id = tempDeal[i];
							}else{
								id = roleEquipMenu[i - 2];
							}
							
							mg.drawImage(equipImg[id], WuPinX[i],
									WuPinY[i], 0);
							
							// Ids 26 to 34 map onto RedNum[0..8], and a count is overlaid when it
							// is above zero.
							if(id >= 26 && id <= 34)
							{
								if(RedNum[id - 26] > 0)
								{
									drawNumber(mg, RedNum[id - 26] + "" , numberImg, WuPinX[i] + 20, WuPinY[i] + 20);
									mg.setClip(0, 0, gameWidth, gameHeight);
								}
							}
						}

						if (i > 1
								&& this.PressedPoi(WuPinX[i] - 3, WuPinY[i] - 3,
										36, 36)) {

							// A box cell maps to a box index of goodsIndex + cell. For example,
							// goodsIndex 8 and slot 3 give box index 9. equipFocusIndex stays at 2
							// or above for box cells, which picks the box pop-up below.
							equipFocusIndex = goodsIndex + i;
							equipBoxFocusIndex = i - 2 + goodsIndex;
							if (roleEquipBox[equipBoxFocusIndex] > 0) {
								Goods = true;
							}
							changeString(roleEquipBox, equipBoxFocusIndex);
						}
						//角色头像  判断按鈕是否點擊到
						if (this.PressedPoi(208, 85, 38, 36)) {
							System.out.println("123123123123");
							equipFocusIndex = 0;
							changeString(roleEquip, equipFocusIndex);
							if (roleEquip[equipFocusIndex] > 0) {
								Goods = true;
							}
						}

						//角色腰带 判断按鈕是否點擊到
						else if (this.PressedPoi(208, 149, 38, 36)) {
							equipFocusIndex = 1;
							changeString(roleEquip, equipFocusIndex);
							if (roleEquip[equipFocusIndex] > 0) {
								Goods = true;
							}
						}

						if ((equipFocusIndex < 2 && i == equipFocusIndex)
								|| (equipFocusIndex >= 2 && i == (equipBoxFocusIndex
										- equipBoxLineIndex + 2))) {
							mg.setClip(0, 0, gameWidth, gameHeight);
						}
					}
				}
				mg.setClip(0, 0, gameWidth, gameHeight);
				if(Goods)
				{
					// Box items use the top two thirds of GoodsC, which has two buttons. Worn
					// items use the bottom third, which has one button.
					if(equipFocusIndex >= 2)
					{
						mg.drawRegion(GoodsC, 0, 0, GoodsC.getWidth(),GoodsC
							.getHeight()*2/3, 0, 360, 161, 0);
					}
					else
					{
						mg.drawRegion(GoodsC, 0, GoodsC
							.getHeight()*2/3, GoodsC.getWidth(),GoodsC
							.getHeight()/3, 0, 360, 161, 0);
					}
					if(equipFocusIndex >= 2)
					{
						// In the box pop-up, the lower button passes key code -5 to keyPressed.
						// The upper button empties the box slot.
						if(this.PressedPoi(366, 196, 83, 23)){
							keyPressed(-5);
							Goods=false;
							lst_string=parseTxt("",100,smallFont,'\n');
						}
						else if(this.PressedPoi(366, 168, 83, 23)){
							roleEquipBox[equipBoxFocusIndex] = 0;
							Goods=false;
							lst_string=parseTxt("",100,smallFont,'\n');
						}
					}
					else
					{
						if(this.PressedPoi(366, 161, 83, 23)){
							keyPressed(-5);
							Goods=false;
							lst_string=parseTxt("",100,smallFont,'\n');
						}
					}
				}
				
				// Touching anywhere outside the pop-up area (360,161, 83x53) closes it without
				// action.
				if(Goods&&(!this.PressedPoi(360, 161, 83, 53))&&this.PressedPoi(0, 0, gameWidth,gameHeight))
				{
					Goods=false;
					lst_string=parseTxt("",100,smallFont,'\n');
				}
				if(!Goods)
				{
					// The arrows page the box four cells at a time. goodsIndex stays within 0..32,
					// the line index is capped at 32 and the focus is capped at 34.
					if(this.PressedPoi(185, 216, 25, 38 ))
					{
						if(equipBoxFocusIndex > 0)
						equipBoxFocusIndex-=4;
						else
						equipBoxFocusIndex=0;
						if(equipBoxFocusIndex < equipBoxLineIndex)
						{
							equipBoxLineIndex-=4;
							if(equipBoxLineIndex < 0)
							{
								equipBoxLineIndex = 0;
							}
						}

						if(goodsIndex > 0){
							goodsIndex -= 4;
						}
						else{
							goodsIndex = 0;
						}
					}
					else if(this.PressedPoi(367, 217, 26, 39))
					{
						if(equipBoxFocusIndex < 34){
							equipBoxFocusIndex+=4;
							if(equipBoxFocusIndex > 34)
								equipBoxFocusIndex = 34;
						}
						if((equipBoxFocusIndex - equipBoxLineIndex) >= 4)
						{
							equipBoxLineIndex+=4;
							if(equipBoxLineIndex > 32)
							{
								equipBoxLineIndex = 32;
							}
						}

						if(goodsIndex < 32){
							goodsIndex += 4;
						}
						else{
							goodsIndex = 32;
						}
					}
				}

				// This runs every frame, after any removal or page change above.
				tidyRoleEquipBox();

				reFreshRoleEquipBox(equipBoxLineIndex);

			} else if (state == 127) {
				if (K_kuang == null) {
					K_kuang = Image.createImage("/K_kuang.png");

				}
				// Skills start at index 1. Indices 1 to 3 form a left column at x 205, y
				// 77/139/201. Indices 4 and up form a right column at x 288, starting again at y
				// 77.
				for (i = 1; i < (isMan ? 5 : 6); i++) {
					if (i < 4) {
						// A skill is drawn as learned when role.ai is at or above its index.
						// Otherwise the unlearned image is used.
						if (role.ai >= i) {
							mg.drawImage(isMan ? z_skills[i] : f_skills[i],
									205, (i - 1) * 62 + 77, 0);
						} else {
							mg.drawImage(
									isMan ? n_z_skills[i] : n_f_skills[i],
									205, (i - 1) * 62 + 77, 0);
						}
						mg
								.drawImage(
										isMan ? z_skillsName[i]
												: f_skillsName[i],
										205
												+ (isMan ? z_skills[i]
														.getWidth()
														: f_skills[i]
																.getWidth())
												+ 10, (i - 1) * 62 + 77 + 6,
										0);
					} else {
						if (role.ai >= i) {
							mg.drawImage(isMan ? z_skills[i] : f_skills[i],
									288, (i - 4) * 62 + 77, 0);
						} else {
							mg.drawImage(
									isMan ? n_z_skills[i] : n_f_skills[i],
									288, (i - 4) * 62 + 77, 0);
						}

						mg
								.drawImage(
										isMan ? z_skillsName[i]
												: f_skillsName[i],
										288
												+ (isMan ? z_skills[i]
														.getWidth()
														: f_skills[i]
																.getWidth())
												+ 10, (i - 4) * 62 + 77 + 6,
										0);

						
					}
					if (!isSkillsNameDraw) {
						if (i < 4) {
							if (this.PressedPoi(205, (i - 1) * 62 + 77, 74, 34)) {
								menuPoint = i;
								isSkillsNameDraw = true;

							}
						} else {
							if (this.PressedPoi(288, (i - 4) * 62 + 77, 74, 34)) {
								menuPoint = i;
								isSkillsNameDraw = true;

							}
						}
					}
					

					if (isSkillsNameDraw) {
						mg.drawImage(K_kuang, 220, 79, 0);
						
						mg.drawImage(m_close, 324, 79, 0);
						
						// strSkillName holds the male names at 1 to 4 and the female names from 6,
						// so female lookups are offset by 5.
						int index1 = 0;
						if (!isMan) {
							index1 = 5;
						}
						mg.setColor(0xFFFFFF);
						
						mg.drawString(strSkillName[menuPoint + index1], 284, 106, Graphics.HCENTER| Graphics.TOP);
						mg.setColor(0xFFFFFF);
						mg.drawString("学习技能 "+strSkillName[menuPoint + index1], 284, 106+33, Graphics.HCENTER| Graphics.TOP);
						mg.setClip(0, 0, gameWidth, gameHeight);
						mg.setColor(0xFFFFFF);
						if (menuPoint <= role.ai) {
							mg.drawString("已具有此技能 ", 284, 106+73, Graphics.HCENTER| Graphics.TOP);
						} else {
							
							// The prerequisite is the previous skill. The required level is index
							// * 5 and the cost is index * 1000, so skill 3 needs level 15 and 3000
							// money.
							mg.drawString("需要具备技能 "+strSkillName[menuPoint + index1-1], 290, 106+73, Graphics.HCENTER| Graphics.TOP);
							mg.drawString("需要等级 "+menuPoint*5, 284, 106+73+fontHeight, Graphics.HCENTER| Graphics.TOP);
							mg.drawString("需要金钱 "+menuPoint*1000, 284, 106+73+fontHeight*2, Graphics.HCENTER| Graphics.TOP);
						}
						// Closing clears every key flag so none stays set after the box is
						// dismissed.
						if (this.PressedPoi(324, 79, 60, 60)) {
							isSkillsNameDraw = false;
							kOK=false;
							kPRESS=false;
							kSharp=false;
							kSTAR=false;
							kRIGHT=false;
							kLEFT=false;
							kDOWN=false;
							kUP=false;
						}

					}
				}

			} else if (state == 10) {
				mg.setFont(font);
				mg.drawImage(RenWu, 200, 70, 0);
				mg.drawImage(RenWuMuBiao, 200, 125, 0);
				mg.setColor(0xABC00E);
				mg.drawString(currentMission.name, 200 + 87, 70 + 25, Graphics.HCENTER
						| Graphics.TOP);

				for (i = 0; i < lst_string.length; i++) {
					mg.drawString(lst_string[i], 200 + 87,
							strMissionScrollY + 70 + 35 + 2 + fontHeight * i,
							Graphics.HCENTER | Graphics.TOP);
				}
				// Once the scroll has carried the last line above y 30, the text restarts at three
				// quarters of the screen height, for example 240 when gameHeight is 320.
				if (strMissionScrollY + fontHeight * lst_string.length < 30) {
					this.strMissionScrollY = gameHeight / 4 * 3;
				}

			}
		}
		// The main close button is hidden and inactive while a skill detail box is open. Closing
		// returns to state 6 and clears the key flags.
		if (!isSkillsNameDraw) {
			if (state == 15||
			state == 127 || state == 17 ||
			state== 16 || state == 10) {
				mg.setClip(0, 0, gameWidth, gameHeight);
				mg.drawImage(m_close, 361, 65, 0);
				if (this.PressedPoi(361, 65, 60, 60)) {
					state = 6;
					kOK=false;
					kPRESS=false;
					kSharp=false;
					kSTAR=false;
					kRIGHT=false;
					kLEFT=false;
					kDOWN=false;
					kUP=false;
				}
			}

		}

	}catch (Exception e) {
	}
	}
	static String lst_string[];
	//物品描写表
		Image GoodsC;
		public boolean Goods;
		public int goodsIndex;
		public int equipLineIndex;
		public int equipFocusIndex;
		static byte[] roleEquipBox;
		public int equipBoxLineIndex;
		public int equipBoxFocusIndex;
		Image img_goodsbg;
	int oldState;
}
