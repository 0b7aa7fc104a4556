package com.fendalio.yzsw;
import android.content.SharedPreferences;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that draws every screen by switching on state. Touches are read through PressedPoi while
 * painting, so many screens change state from inside paint.
 */
public class Game extends Canvas implements Runnable
{
	public static Graphics			g2;
	public static int				Switch;
	public static Mission			currentMission;
	public static boolean			TimFact;
	public static long				timer;
	static Image					titleImg;                                                                                                                           //主菜单的background
	static Image					logoImg;
	static Image					anyKeyImg;
	private Image					arrImg;
	static Image					redBackImg;
	public static int				Randomtask;
	static Sprite					role;																																																																	//角色
	static Image					loadImg[];																																																																	//进度条
	static Image					menuImg[];								                                                                                            //主菜单选择图片
	public static int				gameWidth;
	public static int				gameHeight;
	static int						state;																																																																		//游戏运行的状态
	static final Font				font;
	static final Font				font1;
	final Font						smallFont;
	static String					missionStr[];
	static int						time;
	final String					TXT_ATTRIBUTE_EQUIP[];
	public static boolean			isMan;
	Image							Pblue;
	Image							Pred;
	private Image[]					equipImg;
	Image							m_close;
	public Image					M_No;
	public Image					M_Yes;
	private Image					imgSelArr;
	private Image					imgBox;
	private Image					imgSkill[];
	private Image					imgBetUI;
	public Image[]					SaveTiShi;
	public Image					SaveNo;
	public Image					SaveYes;
	private Image					yesImg;
	/** 叉 */
	private Image					noImg;
	public Image					img_guanyu;
	public Image					img_gengduo;
	Image							M_MainMenu[];
	byte							roleEquip[];
	byte							roleSmith[];
	static byte						roleEquipBox[];
	public int						equipFocusIndex;
	public int						equipLineIndex;
	public int						equipBoxFocusIndex;
	public int						equipBoxLineIndex;
	/** 武器、护甲、宝石 */
	private final byte				weaponSaleBox[][];
	private final byte				guardSaleBox[];
	private final byte				gemSaleBox[];
	private int						exchangeNum;
	private long					getWhen;
	private int						winner;
	private byte					betDoubleExp;
	/** 卡通龙的坐标 */
	private int[]					dragonCurrentX;
	private int[]					dragonCurrentY;
	private Image					imgBetDragon[];
	private Animation				animBetDragon[];
	private Image					imgShi;
	private Image					imgFou;
	byte							totalMissionNum;
	private int						strMissionScrollY;
	int								redBluePrice;
	static Image					imgNumberBig;
	private Image					imgSpr;
	private Animation				animSpr;
	/** 技能名 */
	private String[]				strSkillName;
	byte[]							skillPointToShotCut;
	private int[]					shotCutKey;
	static Image					numberImg;
	int								fontHeight;
	int								fontWidth;
	int								menuPoint;
	static int						listHeight;
	public int						list_scrolly;
	public int						paint;
	static String[]					lst_string;
	static int						listWidth;
	public boolean[]				isSaveR;
	Random							god;
	Image							n_true;
	Image							n_out;
	public Image					Paper;
	public Image					longnum;
	public int						loadTime;
	Image							HelpMap;
	Image							C_MenuChoice;
	Image							ChoiceUpAndDown[];
	public Image					ChoiceBg;
	Image							B_Buy;
	Image[]							p_GrilHead;
	Image[]							p_ManHead;
	boolean							kOK;
	boolean							kSharp;
	boolean							kSTAR;
	boolean							kRIGHT;
	boolean							kLEFT;
	boolean							kDOWN;
	boolean							kUP;
	boolean							kPRESS;
	public static ScriptVariable	vVariable[];
	Image[]							goods_jiantou;
	public String					SaveName;
	public int						SaveIndex;
	Image							MenuChoice;
	Image							img_bg;
	Image							img_back;
	public Image					img_splash;
	public Image					img_queding;
	public Image					ChoiceNoSave;
	public Image					img_SaveExplain;
	public Image					M_BackMainMenu;
	static int						soundSet;
	static byte[][]					INT_EQUIP;
	Image							RenWu;
	Image							RenWuMuBiao;
	public Image					img_num;
	public boolean					keyPressed;
	Image							menu_bg;
	int								oldState;
	private int[]					roleBlueNum;
	private int[]					roleRedNum;
	Image[]							m_load;
	public MyButton[]				ButtonChoice;
	public int						interval;

	protected void paint(Graphics g)
	{
		// g2 keeps the Graphics of the current frame for code outside this method.
		g2 = g;
		g.setFont(smallFont, null);
		int i;
		switch (state)
		{
		default:
		break;

		case -106:
			HelpMap(g);
		break;

		case 2:
		{
			// The timer is taken only on the first main-menu frame, because TimFact stays true
			// afterwards.
			if (!Game.TimFact)
			{
				timer = System.currentTimeMillis();
				Game.TimFact = true;
			}
			int menuY = gameHeight - 30 - 20;
			for (i = 0; i < 5; i++)                             //初始化5个菜单项
			{
				if (M_MainMenu[i] == null)
				{
					M_MainMenu[i] = loadImage("/m_MainMenu" + i + ".png");
				}
			}
			if (M_MainMenu[5] == null)
			{
				M_MainMenu[5] = loadImage("/m_help.png");
			}
			if (titleImg == null)
			{
				// 背景
				titleImg = loadImage("/title.png");
			}
			if (arrImg == null)
			{
				// 箭头
				arrImg = loadImage("/arr1.png");
			}

			if (menuImg == null)
			{
				menuImg = new Image[6];
				for (i = 0; i < menuImg.length; i++)
				{
					if (menuImg[i] == null)
					{
						menuImg[i] = loadImage("/m" + i + ".png");
					}
				}
			}
			g.fillRect(0, 0, gameWidth, gameHeight);
			g.drawImage(titleImg, 0, 0, 0);
			g.drawImage(M_MainMenu[0], gameWidth - M_MainMenu[0].getWidth() - 10, gameHeight - (M_MainMenu[0].getHeight() + 20), 0);
			g.drawImage(M_MainMenu[1], gameWidth - M_MainMenu[1].getWidth() - 10, gameHeight - M_MainMenu[1].getHeight() - 20, 0);
			if (PressedPoi(gameWidth - M_MainMenu[0].getWidth() - 10, gameHeight - (M_MainMenu[0].getHeight() + 20), M_MainMenu[1].getWidth(), M_MainMenu[1].getHeight()))
			{
				state = 202;
				DataLoadIsSave();
				// Clearing the first three buttons' response stops the tap that opened this screen
				// from also counting as a slot choice.
				for (int i1 = 0; i1 < 3; i1++)
				{
					if (ButtonChoice[i1] != null)
					{
						ButtonChoice[i1].setOncePressed();
						ButtonChoice[i1].response = false;
					}
				}
			}
			if (PressedPoi(10, 10, 60, 60))
			{
				menuPoint = 3;
				keyPressed(-5);
			}
			g.drawImage(M_MainMenu[5], 10, 10, 0);
			g.drawImage(soundSet == 0 ? M_MainMenu[4] : M_MainMenu[2], 10, 10 + M_MainMenu[5].getHeight() + 10, 0);
			// soundSet 0 means music is off and shows image 4. A tap toggles it, starting the
			// background track or stopping it. The hit box uses image 4's size for both pictures.
			if (PressedPoi(10, 10 + M_MainMenu[5].getHeight() + 10, M_MainMenu[4].getWidth(), M_MainMenu[4].getHeight()))
			{
				if (soundSet == 0)
				{
					soundSet = 1;
					playMidi(MeteoroidActivity.instance, R.raw.bg0);
					System.out.println("m:99");
				}
				else if (soundSet == 1)
				{
					soundSet = 0;
					stopMusic();
				}
			}
			if (img_gengduo == null)
			{
				img_gengduo = loadImage("/gengduo1.png");
			}
			PressedPoi(10, 10 * 3 + img_gengduo.getHeight() * 2, img_gengduo.getWidth(), img_gengduo.getHeight());
			if (img_guanyu == null)
			{
				img_guanyu = loadImage("/guanyu1.png");
			}
			PressedPoi(10, 10 * 4 + img_gengduo.getHeight() * 3, img_gengduo.getWidth(), img_gengduo.getHeight());
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setFont(font);
		}
		break;

		case 300:
			// 欢迎画面
			if (img_splash == null)
			{
				img_splash = loadImage("/splash.png");
			}
			g.drawImage(img_splash, 0, 0, 0);
			if (img_queding == null)
			{
				img_queding = loadImage("/queding.png");
			}
			g.drawImage(img_queding, (gameWidth - img_queding.getWidth()) / 2, gameHeight - img_queding.getHeight(), 0);
		break;

		case 333:
			try
			{
				if (img_bg == null)
				{
					img_bg = Image.createImage("/bg.png");
				}
				if (img_back == null)
				{
					img_back = Image.createImage("/s_back.png");
				}
				g.drawImage(img_bg, 0, 0, 0);
				g.drawImage(img_back, gameWidth - img_back.getWidth(), gameHeight - img_back.getHeight(), 0);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		break;

		case 200:
			DrawGameShop(g);
		break;

		case 202:
			try
			{
				if (ChoiceBg == null)
				{
					ChoiceBg = Image.createImage("/Choicebg.png");
				}
				for (i = 0; i < ButtonChoice.length; i++)
				{
					if (ButtonChoice[i] == null)
					{
						ButtonChoice[i] = new MyButton("dangwei.png", "dangweixuanzhong.png", (gameWidth - 293) / 2, i * 102 + 14);
					}
				}
				if (p_GrilHead[0] == null)
				{
					p_GrilHead[0] = Image.createImage("/h1.png");
				}
				if (p_ManHead[0] == null)
				{
					p_ManHead[0] = Image.createImage("/h0.png");
				}
				if (ChoiceNoSave == null)
				{
					ChoiceNoSave = Image.createImage("/NoSave.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				if (img_back == null)
				{
					img_back = Image.createImage("/s_back.png");
				}
			}
			catch (Exception e1)
			{
			}
			g.drawImage(ChoiceBg, 0, 0, 0);
			g.drawImage(img_back, gameWidth - img_back.getWidth(), gameHeight - img_back.getHeight(), 0);
			if (PressedPoi(gameWidth - img_back.getWidth(), gameHeight - img_back.getHeight(), img_back.getWidth(), img_back.getHeight()))
			{
				state = 2;
			}
			for (i = 0; i < ButtonChoice.length; i++)
			{
				ButtonChoice[i].paint(g);
				if (!isSaveR[i])
				{
					g.drawImage(ChoiceNoSave, gameWidth >> 1, i * 102 + 60, 3);
				}
				if (isSaveR[i])
				{
					g.drawImage(DataLoadSex(i) ? p_ManHead[0]: p_GrilHead[0], 140, i * 102 + 57, 3);
					g.setFont(smallFont, MeteoroidActivity.instance.mFace);
					g.setColor(250, 240, 9);
					g.drawString("等级：" + DataLoadLevel(i), 200, i * 102 + 57, 0);
					g.drawImage(m_close, 385, i * 102 + 27, 0);
				}
				// The close icon is tested before the button response, so a tap on it clears
				// response and asks to delete the slot instead of loading it.
				if (isSaveR[i] && PressedPoi(385, i * 102 + 27, 60, 60))
				{
					ButtonChoice[i].response = false;
					MeteoroidActivity.instance.ShowIsSave(1, i);
				}
				else if (ButtonChoice[i].response)
				{
					ButtonChoice[i].Setresponse();
					SaveIndex = i;
					// An empty slot starts character selection. A saved slot takes the character
					// sex from the save and starts the game directly.
					if (!isSaveR[i])
					{
						buildSelCharactor();
					}
					else
					{
						if (DataLoadSex(i))
						{
							isMan = true;
						}
						else
						{
							isMan = false;
						}
						freeSelCharactor();
						startGame((byte) 1);
					}
				}
			}
		break;

		case 20:
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			g.setFont(font1);
			g.setColor(0x000000);
			try
			{
				if (M_BackMainMenu == null)
				{
					M_BackMainMenu = Image.createImage("/M_BackMainMenu.png");
				}
				if (M_Yes == null)
				{
					M_Yes = Image.createImage("/M_Yes.png");
				}
				if (M_No == null)
				{
					M_No = Image.createImage("/M_No.png");
				}
				g.drawImage(M_BackMainMenu, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(M_Yes, 0, gameHeight - M_Yes.getHeight(), 0);
				g.drawImage(M_No, gameWidth - M_No.getWidth(), gameHeight - M_No.getHeight(), 0);
			}
			catch (Exception e)
			{
			}
		break;

		case 23:
		case 53:
		case 54:
		case 55:
		case 56:
			drawBackMap(g);
			// Switch selects what drawDialogue draws, so it must be set before that call.
			if (state == 23)
			{
				Switch = 8;
				drawDialogue(g);
			}
			else if (state == 54)
			{
				Switch = 11;
				drawDialogue(g);
			}
			else if (state == 53)
			{
				Switch = 9;
				drawDialogue(g);
			}
			else if (state == 56)
			{
				Switch = 10;
				drawDialogue(g);
			}
			else if (state == 55)
			{
				Switch = 5;
				drawDialogue(g);
			}
			if (PressedPoi(322, 98, 29, 27))
			{
				keyPressed(-7);
			}
		break;

		case 105:
		case 201:
			if (state == 105)
			{
				ChoiceHero(g);
			}
			if (state == 201)
			{
				try
				{
					if (SaveTiShi[0] == null)
					{
						SaveTiShi[0] = Image.createImage("/WomanSaveTiShi.png");
					}
					if (SaveTiShi[1] == null)
					{
						SaveTiShi[1] = Image.createImage("/ManSaveTiShi.png");
					}
					if (SaveYes == null)
					{
						SaveYes = Image.createImage("/S_Yes.png");
					}
					if (SaveNo == null)
					{
						SaveNo = Image.createImage("/S_No.png");
					}
					// Only SaveName "new_WOMEN" picks prompt 0; any other name shows the male
					// prompt.
					g.drawImage(SaveTiShi[SaveName.equals("new_WOMEN") ? 0: 1], gameWidth >> 1, gameHeight >> 1, 3);
					g.drawImage(SaveYes, (gameWidth >> 1) - SaveYes.getWidth() - 30, 182, 0);
					g.drawImage(SaveNo, (gameWidth >> 1) + 30, 182, 0);
					if (PressedPoi((gameWidth >> 1) - SaveYes.getWidth() - 30, 182, SaveYes.getWidth(), SaveYes.getHeight()))
					{
						// The chosen character's preferences file is cleared before re-entering
						// selection, so the new game starts with no old data. Mode 0 is the
						// private mode.
						SharedPreferences sharedata = MeteoroidActivity.instance.getSharedPreferences(SaveName, 0);
						sharedata.edit().clear().commit();
						if (SaveName.equals("new_WOMEN"))
						{
							menuPoint = 1;
							state = 105;
							keyPressed(-5);
						}
						else if (SaveName.equals("new_MAN"))
						{
							menuPoint = 0;
							state = 105;
							keyPressed(-5);
						}
					}
					else if (PressedPoi((gameWidth >> 1) + 30, 182, SaveNo.getWidth(), SaveNo.getHeight()))
					{
						state = 105;
					}
				}
				catch (Exception e)
				{
				}
			}
		break;

		case 5:
			g.drawImage(titleImg, 0, 0, 0);
			// Shift binds looser than minus, so y is (gameHeight - height) / 2: 320 and 40 give
			// 140.
			g.drawImage(anyKeyImg, gameWidth - anyKeyImg.getWidth(), gameHeight - anyKeyImg.getHeight() >> 1, 0);
		break;

		case 6:
		case 8:
		case 11:
		case 13:
		case 15:
		case 30:
		case 104:
		case 127:
			DrawGame(g);
		break;

		case 102:
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			drawPM(g);
			drawMenu(g, "确定", "", true);
		break;

		case 103:
			g.setClip(0, 0, gameWidth, gameHeight);
			drawPM(g);
			drawMenu(g, "确定", "", true);
		break;

		case 7:
		case 12:
		case 14:
		case 39:
		case 41:
		case 99:
			drawLearningSkills(g);
		break;

		case 10:
			DrawGameMenu(g);
		break;

		case 16:
			DrawGameMenu(g);
		break;

		case 17:
		case 31:
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 78:
		case 79:
		case 80:
		case 81:
		{
			drawBackMap(g);
			int[] x = { (0 + gameWidth) / 2 - 22, (0 + gameWidth) / 2 + 22 * 2, 5, 5, 5, 5, };
			int[] y = { 14, 14, 66, 88, 110, 132 };
			if (state == 17 || state == 78 || state == 79 || state == 80)
			{
				byte[] roleEquip = this.roleEquip;
			}
			else
			{
				byte[] roleSmith = this.roleSmith;
			}
			if (state == 17 || state == 78 || state == 79 || state == 80 || state == 78 || state == 79 || state == 80)
			{
				DrawGame(g);
				DrawGameMenu(g);
			}
			else
			{
				DrawSmith(g);
			}
			if (state != 17)
			{
				if (state == 78 || state == 79 || state == 80)
				{
					// 物品不匹配
					String str = "物品不匹配";
					if (state == 78)
					{
						// 等级不够
						str = "等级不够";
					}
					else if (state == 80)
					{
						// 背包已满
						str = "背包已满";
					}
					MyText.paint(g, str, 17);
					if (PressedPoi(0, 0, gameWidth, gameHeight))
					{
						keyPressed(-5);
					}
				}
				else if (state == 35 || state == 37 || state == 32 || state == 36 || state == 33 || state == 34 || state == 31)
				{
					String str = "请选择空格子";
					if (state == 37)
					{
						// 物品属性增加
						str = "物品属性增加";
					}
					else if (state == 32)
					{
						// 选择错误
						str = "选择错误";
					}
					else if (state == 36)
					{
						// 合成失败
						str = "合成失败";
					}
					else if (state == 33)
					{
						// 物品不匹配
						str = "物品不匹配";
					}
					else if (state == 34)
					{
						// 物品等级已满
						str = "物品等级已满";
					}
					else if (state == 31)
					{
						// 已具有此属性
						str = "已具有此属性";
					}
					MyText.paint(g, str, 81);
					if (PressedPoi(0, 0, gameWidth, gameHeight))
					{
						keyPressed(-5);
					}
				}
				else
				{
					if (equipFocusIndex >= 2)
					{
						// A negative box index is clamped to 0 before it is used as an array
						// index.
						if (equipBoxFocusIndex < 0)
						{
							equipBoxFocusIndex = 0;
						}
						if (roleEquipBox[equipBoxFocusIndex] > 0)
						{
						}
					}
					try
					{
						if (n_true == null)
						{
							n_true = Image.createImage("/gou.png");
						}
						if (n_out == null)
						{
							n_out = Image.createImage("/n_withdrawal.png");
						}
						if (m_close == null)
						{
							m_close = Image.createImage("/m_close.png");
						}
						// 确定
						g.drawImage(n_true, 84, 268, 36);
						// n_true is anchored BOTTOM|LEFT at (84, 268), so its hit box starts 60 px
						// above that point.
						if (PressedPoi(84, 268 - 60, 60, 60))
						{
							System.out.println("mmmmmmmmmmmmmmmmmm");
							keyPressed(-5);
							lst_string = parseTxt("", 100, smallFont, '\n');
						}
					}
					catch (Exception expt)
					{
					}
					// dir 0 offers "take out" when the focused smith slot (index 0 or 1) holds an
					// item. Otherwise, and always when focus is 2 or more, the close button shows.
					int dir = 1;
					if (equipFocusIndex < 2)
					{
						if (roleSmith[0] == 0 && roleSmith[1] == 0)
						{
							dir = 1;
						}
						else if (roleSmith[equipFocusIndex] > 0)
						{
							dir = 0;
						}
						else
						{
							dir = 1;
						}
					}
					if (dir == 0)
					{
						// 取出装备
						g.drawImage(n_out, 398, 268, 40);
						// The image's anchor is BOTTOM|RIGHT at (398, 268), so it covers x 338 to
						// 398 and y 208 to 268. This 60x60 hit box matches it.
						if (PressedPoi(338, 268 - 60, 60, 60))
						{
							keyPressed(-7);
						}
					}
					else if (dir == 1)
					{
						// 菜单关闭
						g.drawImage(m_close, 361, 65, 0);
						if (PressedPoi(361, 65, 60, 60))
						{
							keyPressed(-7);
						}
					}
				}
			}
			g.setColor(-1);
		}
		break;

		case 18:
		case 19:
		case 57:
		case 67:
		case 69:
		case 70:
		case 71:
		case 72:
		case 73:
		{
			int[] m = { 65, 65, 65, 65 };
			int[] n = { 91, 113, 135, 157 };
			g.setClip(0, 0, gameWidth, gameHeight);
			DrawStore(g);
			if (state == 67 || state == 57 || state == 69)
			{
			}
			else if (state == 18 || state == 71 || state == 72 || state == 70 || state == 73)
			{
				g.setColor(0xFFFFFF);
				String str = "交易成功";
				if (state == 71)
				{
					str = "存储成功";
				}
				else if (state == 70)
				{
					str = "仓库空间已满";
				}
				else if (state == 72)
				{
					str = "支取成功";
				}
				else if (state == 73)
				{
					str = "背包已满";
				}
				MyText.paint(g, str, MyText.OldState);
				if (state == 67)
				{
					tidyRoleEquipBox();
					reFreshRoleEquipBox(equipBoxLineIndex);
					changeString(roleEquipBox, equipBoxFocusIndex);
				}
				else if (state == 69 || state == 57)
				{
					lst_string = parseTxt("", 100, smallFont, '\n');
				}
			}
			else if (state == 19)
			{
				g.setColor(0xffffff);
				if (roleEquipBox[equipBoxFocusIndex] == 34)
				{
					if (vVariable[2].value < 5)
					{
					}
				}
				else if (roleEquipBox[equipBoxFocusIndex] > 0 && vVariable[2].value < 5)
				{
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0xffffff);
				g.drawString("现有金钱:" + role.money, gameWidth >> 1, gameHeight - fontHeight - 4, 17);
				if (equipBoxFocusIndex < roleEquipBox.length && roleEquipBox[equipBoxFocusIndex] - 1 < 33 && roleEquipBox[equipBoxFocusIndex] - 1 > -1)
				{
					// This shows column 6 times 33; a value of 10 shows 330. The guard above keeps
					// the index inside the box and the id between 1 and 33, because INT_EQUIP is
					// read at id - 1.
					g.drawString("价格:" + INT_EQUIP[roleEquipBox[equipBoxFocusIndex] - 1][6] * 33, fontWidth * 4, gameHeight - fontHeight - 4, 0);
				}
			}
		}
		break;

		case 3:
		case 44:
			g.setFont(smallFont);
			g.setColor(0);
			g.fillRect(0, 0, gameWidth, gameHeight);
			g.setColor(-1);
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			// Each line is drawn black, then white 1 px right and down, giving a shadowed look.
			// Anchor 20 is TOP|LEFT.
			for (int i1 = 0; i1 < lst_string.length; i1++)
			{
				g.setColor(0x000000);
				g.setFont(font);
				g.drawString(lst_string[i1], gameWidth >> 1, i1 * 20 + 20, 20);
				g.setColor(-1);
				g.drawString(lst_string[i1], (gameWidth >> 1) + 1, i1 * 20 + 20 + 1, 20);
			}
			if (noImg == null)
			{
				noImg = loadImage("/no.png");
			}
			if (state == 3)
			{
				HelpMap(g);
			}
			if (state == 44)
			{
				drawMenu(g, "", "返回", true);
			}
			if (kDOWN)
			{
				list_scrolly -= 3;
			}
		break;

		case 4:
		case 40:
		case 46:
		{
			// 快捷设置
			int x1 = 2, y1 = 2, x2 = (gameWidth - x1 - 40) >> 1, y2 = 10;
			drawFrame(g, x1, y1, gameWidth - 4, 75);
			drawMirrorImage(g, imgSelArr, x2 - 15 - 100, 25, 0);
			g.drawImage(imgSelArr, gameWidth - (x2 - 15) - x1 + 100, 25, 24);
			drawFrame(g, x2, y2, 40, 40);
			g.drawImage(imgBox, x2 + 9, 19, 0);
			g.drawImage(imgSkill[menuPoint], x2 + 9 + 3, 22, 0);
			// The key shown is looked up through skillPointToShotCut, not by menuPoint directly.
			drawNumber(g, "" + shotCutKey[skillPointToShotCut[menuPoint]], numberImg, x2 + 9 + 13, 32);
			g.setClip(0, 0, gameWidth, gameHeight);
			int Skillindex = 0;
			// Female skill names start at index 5 in strSkillName, after the male ones.
			if (!isMan)
			{
				Skillindex = 5;
			}
			g.setColor(0xffffff);
			g.setFont(font);
			g.drawString(strSkillName[menuPoint + Skillindex], gameWidth >> 1, 52, 17);
			drawFrame(g, x1, 77, gameWidth - 4, 40);
			if (state == 40)
			{
				int[] jian_num = new int[6];
				jian_num[1] = 3;
				jian_num[2] = 5;
				jian_num[3] = 7;
				jian_num[4] = 8;
				jian_num[5] = 9;
				int startX = x1 + 4;
				int tempX = 30;
				for (int i1 = 0; i1 < jian_num.length; i1++)
				{
					drawNumber(g, "" + jian_num[i1], numberImg, startX + i1 * tempX, 82);
					if (i1 == equipFocusIndex)
					{
						animSpr.draw(g, imgSpr, startX + i1 * tempX, 83, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
					}
				}
				updateDraw(animSpr);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			drawFrame(g, x1, 77 + 40, gameWidth - 4, gameHeight - 77 + 40 - 4);
			if (state != 40 && state != 46)
			{
				if (state == 4)
				{
					String str = "设置成功";
					// This is (gameWidth - listWidth - 10) / 2, because shift binds looser than
					// minus.
					int x21 = gameWidth - listWidth - 10 >> 1, y21 = gameHeight - 10 - listHeight;
					drawFrame(g, x21, y21, listWidth + 7, listHeight);
					g.setColor(0xffffff);
					g.setFont(font);
					g.drawString(str, gameWidth >> 1, y21 + 2, 17);
					drawMenu(g, "", "返回", true);
				}
				else
				{
					drawMenu(g, "", "返回", true);
				}
				// This break leaves the whole switch, so the "设置" menu below is drawn only in
				// states 40 and 46.
				break;
			}
			String str1 = "设置";
			if (state == 40)
			{
				str1 = "设置";
			}
			drawMenu(g, str1, "返回", true);
		}
		break;

		case 47:
		case 50:
		case 58:
		case 60:
		case 61:
			drawBackMap(g);
			if (state == 47)
			{
				Switch = 7;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 58)
			{
				Switch = 4;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 61)
			{
				Switch = 3;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 50)
			{
				Switch = 6;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
			else if (state == 60)
			{
				Switch = 1;
				drawDialogue(g);
				if (PressedPoi(319, 122, 28, 16))
				{
					keyPressed(-7);
				}
			}
		break;

		case 43:
			drawClip(g, 1, 2);
		break;

		case 42:
			drawClip(g, 0, 2);
		break;

		case 21:
		{
			drawBackMap(g);
			g.setColor(0xFFFFFF);
			int frameWidth = gameWidth - 4 - 10;
			int frameHeight = fontHeight * 2;
			for (int i1 = 0; i1 < totalMissionNum; i1++)
			{
				drawFrame(g, (gameWidth >> 1) - 60, (gameHeight >> 1) - 40, gameWidth >> 2, frameHeight);
				drawFrame(g, (gameWidth >> 1) - 60, (gameHeight >> 1) - 40, gameWidth >> 2, frameHeight);
				drawFrame(g, (gameWidth >> 1) - 60, (gameHeight >> 1) - 40, gameWidth >> 2, frameHeight);
				g.setColor(0);
				g.setFont(font);
				g.drawString(currentMission.name, gameWidth >> 1, (gameHeight >> 1) - 40 + 10, 17);
				g.setColor(0xffffff);
				g.drawString(currentMission.name, (gameWidth >> 1) + 1, (gameHeight >> 1) - 40 + 10 + 1, 17);
			}
			drawMenu(g, "", "返回", true);
		}
		break;

		case 22:
		case 24:
		case 25:
		case 26:
		case 28:
		case 68:
		{
			if (state != 22 && state != 26 && state != 68 && state != 28 && state != 24 && state != 25)
			{
				break;
			}
			try
			{
				if (MenuChoice == null)
				{
					MenuChoice = Image.createImage("/menuChoice.png");
				}
				if (C_MenuChoice == null)
				{
					C_MenuChoice = Image.createImage("/C_menuChoice.png");
				}
			}
			catch (Exception e)
			{
			}
			DrawFramBg(g, false);
			int BoxX = 100;
			int BoxY = 65;
			int BoxX1 = BoxX - 10;
			int BoxY1 = BoxY + 10;
			int x3 = gameWidth - 200 - 10;
			int y3 = fontHeight * 2;
			byte equip = 0;
			String attribute = "";
			int num = 3;
			for (int i1 = 0; i1 < num; i1++)
			{
				// These nested tests pick the sale list from state or oldState. oldState keeps the
				// list that was open while a message state (26, 28, 68) is shown over it. Weapons
				// show when 22 applies and state is not 24 or 25, armour when 24 applies, gems
				// when 25 applies. If none match, equip stays 0.
				if (state != 22 && oldState != 22 || state == 24 || state == 25)
				{
					if (state != 24 && oldState != 24 || state == 22 || state == 25)
					{
						if ((state == 25 || oldState == 25) && state != 22 && state != 24)
						{
							// 宝石
							equip = gemSaleBox[i1];
							attribute = "升级物品";
							if (equip == 34)
							{
								attribute = "回城";
							}
						}
					}
					else
					{
						// 防具
						equip = guardSaleBox[i1];
						attribute = TXT_ATTRIBUTE_EQUIP[1];
					}
				}
				else
				{
					// Weapons are paged three per row: row equipLineIndex shows entries
					// equipLineIndex*3 to equipLineIndex*3+2. The first index is 0 for the male
					// character and 1 for the female.
					equip = weaponSaleBox[isMan ? 0: 1][equipLineIndex * 3 + i1];
					attribute = TXT_ATTRIBUTE_EQUIP[0];
				}
				if (equipImg == null || equipImg[equip] == null)
				{
					// Returning here skips the rest of paint for this frame, including the message
					// overlay, the buy button and the final paint = 1.
					return;
				}
				g.drawImage(equipImg[equip], BoxX - 2, i1 * y3 + 75 + 7, 0);
				g.setColor(0xffffff);
				g.setFont(font);
				// Equipment ids are 1-based; every lookup in TXT_NAME_EQUIP and INT_EQUIP uses
				// equip - 1.
				g.drawString(TXT_NAME_EQUIP[equip - 1], 135, i1 * y3 + 75, 0);
				if (state == 25 || oldState == 25)
				{
					// 宝石
					g.drawString(attribute, 135, i1 * y3 + 75 + fontHeight, 0);
				}
				else
				{
					g.drawString(attribute + INT_EQUIP[equip - 1][3], 135, i1 * y3 + 75 + fontHeight, 0);
					if (role.level < INT_EQUIP[equip - 1][2])
					{
						g.setColor(0xff0000);
					}
					g.drawString("等级" + INT_EQUIP[equip - 1][2], fontWidth * 4 + 135, i1 * y3 + 75, 0);
				}
				g.setColor(0xFFFFFF);
				// The buy price is column 6 times 100, so a value of 12 shows and costs 1200.
				// Column 2 is the required level and column 3 the attribute value.
				if (role.money < INT_EQUIP[equip - 1][6] * 100)
				{
					// 花费
					g.setColor(0xff0000);
				}
				g.drawString("" + INT_EQUIP[equip - 1][6] * 100, fontWidth * 4 + 145, i1 * y3 + 75 + fontHeight, 0);
				g.setClip(0, 0, gameWidth, gameHeight);
				String str = "↓";
				g.drawString("↑", gameWidth - 40, 50, 20);
				g.drawString(str, gameWidth - 40, 136 + 4, 20);
			}
			if (state == 26 || state == 68 || state == 28)
			{
				g.setColor(0xFFFFFF);
				String str = "金钱不足";
				if (state == 28)
				{
					// 背包已满
					str = "背包已满";
				}
				else if (state == 68)
				{
					// 购买成功
					str = "购买成功";
				}
				MyText.paint(g, str, MyText.OldState);
				if (PressedPoi(0, 0, gameWidth, gameHeight))
				{
					keyPressed(-5);
				}
			}
			else if (state == 22 || state == 24 || state == 25)
			{
				try
				{
					if (ChoiceUpAndDown[0] == null)
					{
						ChoiceUpAndDown[0] = Image.createImage("/up.png");
					}
					if (ChoiceUpAndDown[1] == null)
					{
						ChoiceUpAndDown[1] = Image.createImage("/down.png");
					}
					// Focus 3 is set below when the page arrow is tapped. It is not a drawable
					// row, so it is put back to 0 before the cursor is drawn. Rows are
					// fontHeight*2 apart from y 75, so a 20 px font gives 75, 115, 155.
					if (equipFocusIndex == 3)
					{
						equipFocusIndex = 0;
					}
					g.drawImage(C_MenuChoice, BoxX1 - 3, equipFocusIndex * y3 + 75 - 3, 0);
					for (int i1 = 0; i1 < num; i1++)
					{
						if (PressedPoi(BoxX1, i1 * y3 + 75, MenuChoice.getWidth(), MenuChoice.getHeight()))
						{
							equipFocusIndex = i1;
						}
					}
					if (state == 22)
					{
						// The arrow shows down on the first row page and up on any other.
						g.drawImage(equipLineIndex == 0 ? ChoiceUpAndDown[1]: ChoiceUpAndDown[0], 371, 246, 0);
						if (PressedPoi(371, 246, 60, 60))
						{
							equipFocusIndex = 3;
							keyPressed(-5);
						}
					}
				}
				catch (Exception e)
				{
				}
			}
			try
			{
				if (B_Buy == null)
				{
					B_Buy = Image.createImage("/b_buy.png");
				}
				g.drawImage(B_Buy, 81, 245, 0);
				if (PressedPoi(81, 245, 60, 60))
				{
					keyPressed(-5);
				}
			}
			catch (Exception e)
			{
			}
		}
		break;

		case 9:
			g.setColor(0x000000);
			g.fillRect(0, 0, gameWidth, gameHeight);
			// The bar is one pixel tall and grows in steps of width/10 per unit of loadTime. The
			// width is divided first, so a 205 px image grows 20 px per step. At loadTime 4 with a
			// 200 px image, 80 px show on each copy.
			g.setClip((gameWidth - loadImg[0].getWidth() >> 1), (gameHeight - loadImg[0].getHeight() >> 1) + loadImg[0].getHeight() / 10 * loadTime + 4, loadImg[0].getWidth(), loadImg[0].getHeight());
			// The right copy is revealed rightward from its left edge. The left copy is revealed
			// leftward from its right edge at x = width.
			g.setClip(gameWidth - loadImg[0].getWidth(), gameHeight - 30, loadImg[0].getWidth() / 10 * loadTime, 1);
			g.drawImage(loadImg[0], gameWidth - loadImg[0].getWidth(), gameHeight - 30, 0);
			// A later setClip replaces the earlier one, so only this clip applies to the second
			// drawImage.
			g.setClip(loadImg[0].getWidth() - loadImg[0].getWidth() / 10 * loadTime, gameHeight - 30, loadImg[0].getWidth() / 10 * loadTime, 1);
			g.drawImage(loadImg[0], 0, gameHeight - 30, 0);
		break;

		case 96:
			if (state == 96)
			{
				// 保存游戏
				drawBackMap(g);
				g.setClip(0, 0, gameWidth, gameHeight);
				String str = "保存成功";
				MyText.paint(g, str, MyText.OldState);
				if (PressedPoi(0, 0, gameWidth, gameHeight))
				{
					menuPoint = 0;
					// After the save message the three-entry menu is rebuilt and state 55 shows it
					// again.
					lst_string = parseTxt("我要传送\n保存游戏\n任务相关\n", gameWidth - 35, smallFont, '\n');
					state = 55;
				}
			}
		break;

		case 97:
		case 98:
		{
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			DrawFramBg(g, true);
			String[] s = new String[4];
			s[0] = "魔幻海村";
			s[1] = "寂寞废墟";
			s[2] = "毁灭之林";
			s[3] = "火龙之地";
			g.setColor(0xFFFFFF);
			// menuPoint indexes the four place names, so it must stay in 0..3. The cost is
			// (menuPoint+1)*2000, so the third place costs 6000.
			g.drawString(s[menuPoint], gameWidth >> 1, 90, 17);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0xffffff);
			g.drawString("传送到" + s[menuPoint], gameWidth >> 1, 133, 17);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0xFFFFFF);
			g.drawImage(goods_jiantou[0], 120, (gameHeight >> 1) + (0), 6);
			g.drawImage(goods_jiantou[1], gameWidth - 120, (gameHeight >> 1) + (0), 10);
			// Taps on the left and right arrows are passed on as key codes -3 and -4.
			if (PressedPoi(102, 133, 66, 57))
			{
				keyPressed(-3);
			}
			else if (PressedPoi(314, 133, 66, 57))
			{
				keyPressed(-4);
			}
			if (state == 97)
			{
				g.drawString("需要金币 " + (menuPoint + 1) * 2000, gameWidth >> 1, 187, 17);
			}
			else if (state == 98)
			{
				String str = "金钱不足";
				int x11 = gameWidth - listWidth - 10 >> 1, y11 = 187;
				drawFrame(g, x11, y11, listWidth + 7, listHeight);
				g.setColor(0xffffff);
				g.drawString(str, gameWidth >> 1, y11 + 4, 17);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setFont(font);
			g.setColor(0);
		}
		break;

		case 82:
		case 86:
			drawBackMap(g);
			try
			{
				if (menu_bg == null)
				{
					menu_bg = Image.createImage("/menuBg.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(m_close, 361, 65, 0);
				if (PressedPoi(361, 65, 60, 60))
				{
					keyPressed(-7);
					// Clearing every key flag after closing stops a held key from acting in the
					// next state.
					kOK = false;
					kPRESS = false;
					kSharp = false;
					kSTAR = false;
					kRIGHT = false;
					kLEFT = false;
					kDOWN = false;
					kUP = false;
				}
			}
			catch (Exception e)
			{
			}
			// This translate must stay paired with the one after the loop, or every later drawing
			// shifts by (30, 40).
			g.translate(30, 40);
			for (int i1 = 0; i1 < missionStr.length; i1++)
			{
				g.setColor(0x000000);
				g.setFont(font);
				// Lines are spread around mid-height, moving up 18 px per extra line. x moves by
				// gameWidth/8 per Randomtask step; 480 and 1 give 125 before the translate.
				g.drawString(missionStr[i1], (gameWidth >> 3) * Game.Randomtask + 55 + 10, (gameHeight >> 1) - 50 - (missionStr.length-1)*18+10 + fontHeight * i1 + 22, 0);
				g.setColor(-1);
				g.drawString(missionStr[i1], (gameWidth >> 3) * Game.Randomtask + 55 + 10 + 1, (gameHeight >> 1) - 50 -(missionStr.length-1)*18+10 + fontHeight * i1 + 1 + 22, 0);
			}
			g.translate(-30, -40);
		break;

		case 125:
		case 126:
		case 124:
		case 123:
		case 122:
		case 121:
		case 120:
		case 119:
		case 118:
		case 117:
		case 116:
		case 115:
		case 114:
		case 113:
		case 112:
			DrawFramBg(g, true);
			g.setColor(0xffffff);
			g.setFont(font);
			for (int i1 = 0; i1 < lst_string.length; i1++)
			{
				// Each line gets its own clip: centred, one line wide by text length, and seven
				// lines tall from y 90. Text scrolled above or below that box is hidden. The
				// starting y adds lst_string.length * font height, so the list begins below the
				// box and scrolls up into it.
				g.setClip((gameWidth >> 1) - lst_string[i1].length() * fontWidth / 2, 90, lst_string[i1].length() * fontWidth, fontHeight * 7);
				g.drawString(lst_string[i1], gameWidth >> 1, list_scrolly + 90 + fontHeight * i1 + lst_string.length * font.getHeight(), 17);
				g.setClip(0, 0, gameWidth, gameHeight);
			}
			// With more than seven lines the list scrolls up one pixel per frame and wraps to 0
			// once past -((2n-7)*height+30). For n = 10 and a 20 px font the limit is -(13*20+30)
			// = -290. Seven lines or fewer stay still at 0.
			if (lst_string.length > 7)
			{
				if (list_scrolly >= -((lst_string.length * 2 - 7) * font.getHeight() + 30))
				{
					list_scrolly--;
					System.out.println("list_scrolly =" + list_scrolly);
				}
				else
				{
					list_scrolly = 0;
				}
			}
			else
			{
				list_scrolly = 0;
			}
			if (kDOWN)
			{
				list_scrolly -= 3;
			}
			if (noImg == null)
			{
				noImg = loadImage("/no.png");
			}
			if (yesImg == null)
			{
				yesImg = loadImage("/yes.png");
			}
		break;

		case 109:
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = Game.loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			g.setFont(font1);
			g.setColor(0x000000);
			g.drawString("游戏暂停", gameWidth >> 1, (gameHeight >> 1) - 4, 17);
			g.setColor(-1);
			g.drawString("游戏暂停", gameWidth >> 1, (gameHeight >> 1), 17);
			drawMenu(g, "", "返回", true);
			g.setFont(smallFont);
		break;

		case 106:
		{
			try
			{
				if (p_GrilHead[0] == null)
				{
					p_GrilHead[0] = Image.createImage("/h1.png");
				}
				if (p_ManHead[0] == null)
				{
					p_ManHead[0] = Image.createImage("/h0.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				for (i = 0; i < 4; i++)
				{
					if (m_load[i] == null)
					{
						m_load[i] = Image.createImage("/m_load" + i + ".png");
					}
				}
				g.drawImage(m_load[2], gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(m_load[3], 140, 54, 0);
				g.drawImage(m_load[0], gameWidth >> 1, 87, 17);
				g.drawImage(m_load[1], gameWidth >> 1, 189, 17);
			}
			catch (Exception e2)
			{
			}
			g.setColor(0xffffff);
			if (menuPoint == 1)
			{
			}
			int DrawPerson = -1;
			// DrawPerson is 0 when only the male save exists, 1 when only the female save exists,
			// and 2 when both exist. At -1 no entries are drawn. With both, the female save is the
			// upper row (menuPoint 1).
			if (LoadName("new_MAN"))
			{
				DrawPerson = 0;
			}
			if (LoadName("new_WOMEN"))
			{
				DrawPerson = 1;
			}
			if (LoadName("new_WOMEN") && LoadName("new_MAN"))
			{
				DrawPerson = 2;
			}
			switch (DrawPerson)
			{
				case 0:
					g.drawImage(p_ManHead[0], 140, 105, 0);
					g.drawString("载入剑士档案", (gameWidth >> 1) + 10, 119, 17);
					if (PressedPoi(128, 89, 225, 100))
					{
						menuPoint = 0;
						keyPressed(-5);
					}
				break;
				case 1:
					g.drawImage(p_GrilHead[0], 140, 105, 0);
					g.drawString("载入魔法师档案", (gameWidth >> 1) + 10, 119, 17);
					if (PressedPoi(128, 89, 225, 100))
					{
						menuPoint = 1;
						keyPressed(-5);
					}
				break;
				case 2:
					g.drawImage(p_ManHead[0], 140, 201, 0);
					g.drawString("载入剑士档案", (gameWidth >> 1) + 10, 215, 17);
					g.drawImage(p_GrilHead[0], 140, 105, 0);
					g.drawString("载入魔法师档案", (gameWidth >> 1) + 10, 119, 17);
					if (PressedPoi(128, 89, 225, 100))
					{
						menuPoint = 1;
						keyPressed(-5);
					}
					else if (PressedPoi(128, 189, 225, 100))
					{
						menuPoint = 0;
						keyPressed(-5);
					}
				break;
			}
			g.drawImage(m_close, 332, 41, 0);
			if (PressedPoi(320, 31, 48, 53))
			{
				keyPressed(-7);
				kOK = false;
				kPRESS = false;
				kSharp = false;
				kSTAR = false;
				kRIGHT = false;
				kLEFT = false;
				kDOWN = false;
				kUP = false;
			}
		}
		break;

		case 92:
		case 93:
		case 94:
		case 95:
			drawBackMap(g);
			if (state == 92)
			{
				try
				{
					if (menu_bg == null)
					{
						menu_bg = Image.createImage("/menuBg.png");
					}
					if (m_close == null)
					{
						m_close = Image.createImage("/m_close.png");
					}
					for (i = 0; i < 2; i++)
					{
						if (goods_jiantou[i] == null)
						{
							goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
						}
					}
					if (n_true == null)
					{
						n_true = Image.createImage("/gou.png");
					}
					g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
					g.drawImage(m_close, 361, 65, 0);
					if (PressedPoi(361, 65, 60, 60))
					{
						keyPressed(-7);
						kOK = false;
						kPRESS = false;
						kSharp = false;
						kSTAR = false;
						kRIGHT = false;
						kLEFT = false;
						kDOWN = false;
						kUP = false;
					}
				}
				catch (Exception e)
				{
				}
				for (i = 0; i < lst_string.length; i++)
				{
					g.setColor(0x000000);
					g.setFont(font);
					// Each extra line moves the block up 20 px, keeping the text roughly centred
					// on the panel.
					g.drawString(lst_string[i], gameWidth >> 1, (gameHeight >> 1) - 40 - (lst_string.length - 1) * 20 + 10 + fontHeight * i, 17);
					g.setColor(-1);
					g.drawString(lst_string[i], (gameWidth >> 1) + 1, (gameHeight >> 1) - 40 - (lst_string.length - 1) * 20 + 10 + fontHeight * i + 1, 17);
				}
				g.drawImage(n_true, 84, 268, 36);
				if (PressedPoi(84, 268 - 42, 60, 60))
				{
					keyPressed(-5);
				}
			}
			else if (state == 95 || state == 94 || state == 93)
			{
				String str = "升级药水成功";
				// listWidth is static, so the width set here stays in force for the later dialogs
				// that read it.
				listWidth = fontWidth * 7;
				if (state == 94)
				{
					// 金钱不足
					str = "金钱不足";
					listWidth = fontWidth * 5;
				}
				else if (state == 95)
				{
					// 等级不够
					str = "等级不够";
					listWidth = fontWidth * 5;
				}
				drawFrame(g, (gameWidth - listWidth - 10 >> 1) - 20, (gameHeight >> 1) - 10 - fontHeight - 10, listWidth + 7 + 40, fontHeight * 2 + 4);
				drawFrame(g, (gameWidth - listWidth - 10 >> 1) - 20, (gameHeight >> 1) - 10 - fontHeight - 10, listWidth + 7 + 40, fontHeight * 2 + 4);
				drawFrame(g, (gameWidth - listWidth - 10 >> 1) - 20, (gameHeight >> 1) - 10 - fontHeight - 10, listWidth + 7 + 40, fontHeight * 2 + 4);
				g.setColor(0xffffff);
				g.setFont(font);
				g.drawString(str, gameWidth >> 1, (gameHeight >> 1) - 10 - fontHeight + 2, 17);
				if (PressedPoi(0, 0, gameWidth, gameHeight))
				{
					keyPressed(-5);
				}
			}
		break;

		case 128:
		case 129:
			//保存、任务目标
			drawBackMap(g);
			if (state == 128)
			{
				try
				{
					if (img_SaveExplain == null)
					{
						img_SaveExplain = Image.createImage("/G_SaveTiShi.png");
					}
					if (SaveYes == null)
					{
						SaveYes = Image.createImage("/S_Yes.png");
					}
					if (SaveNo == null)
					{
						SaveNo = Image.createImage("/S_No.png");
					}
				}
				catch (Exception e1)
				{
				}
				g.drawImage(img_SaveExplain, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(SaveYes, (gameWidth >> 1) - SaveYes.getWidth() - 30, 182, 0);
				g.drawImage(SaveNo, (gameWidth >> 1) + 30, 182, 0);
				if (PressedPoi((gameWidth >> 1) - SaveYes.getWidth() - 30, 182, SaveYes.getWidth(), SaveYes.getHeight()))
				{
					// The 5000 fee is taken before DataSave, so the stored record already carries
					// the reduced money.
					role.money = role.money - 5000;
					DataSave();
					state = 6;
				}
				else if (PressedPoi((gameWidth >> 1) + 30, 182, SaveNo.getWidth(), SaveNo.getHeight()))
				{
					state = 6;
				}
			}
			else if (state == 129)
			{
				try
				{
					if (RenWu == null)
					{
						RenWu = Image.createImage("/renwu.png");
					}
					if (RenWuMuBiao == null)
					{
						RenWuMuBiao = Image.createImage("/renwumubiao.png");
					}
					if (menu_bg == null)
					{
						menu_bg = Image.createImage("/menuBg.png");
					}
				}
				catch (Exception e)
				{
				}
				g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(RenWu, 94, 70, 0);
				g.drawImage(RenWuMuBiao, 94, 125, 0);
				g.setColor(0xABC00E);
				g.drawString(currentMission.name, gameWidth >> 1, 95, 17);
				for (i = 0; i < lst_string.length; i++)
				{
					// The last line turns green when the mission needs goods, and yellow once
					// stepCurrent reaches stepNeed.
					if (i == lst_string.length - 1)
					{
						if (currentMission.missionGoods != null)
						{
							g.setColor(0, 255, 0);
						}
						// 已达成；
						if (currentMission.stepCurrent >= currentMission.stepNeed)
						{
							g.setColor(0xF8E408);
						}
					}
					g.drawString(lst_string[i], gameWidth >> 1, strMissionScrollY + 105 + 2 + fontHeight * i, 17);
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				g.drawImage(m_close, 361, 65, 0);
				if (PressedPoi(361, 65, 60, 60))
				{
					state = 6;
					kOK = false;
					kPRESS = false;
					kSharp = false;
					kSTAR = false;
					kRIGHT = false;
					kLEFT = false;
					kDOWN = false;
					kUP = false;
				}
			}
		break;

		case 48:
		case 49:
		case 63:
		case 64:
		{
			g.setColor(0x000000);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.fillRect(0, 0, gameWidth, gameHeight);
			for (i = 0; i < 8; i++) {
				g.drawImage(imgBetUI, imgBetUI.getWidth() * i, 0, 0);
			}
			g.setColor(0Xffffff);
			g.drawLine(51, 120, 18, 179);
			g.drawLine(417, 120, 384, 179);
			int winCondition = 366;
			int dragonX[] = { 33, 23, 11, 0 };
			int dragonY1[] = { 95, 113, 131, 151 };
			if (state == 48) {
				for (i = 0; i < animBetDragon.length; i++) {
					// A dragon wins once it has moved more than 366 px past its start offset in
					// dragonX. The loop breaks on the first match, so on a tie the lower index
					// wins.
					if (dragonCurrentX[i] - dragonX[i] > winCondition) {
						try {
							// Sleeping 2000 ms inside paint holds the finishing frame on screen.
							// Nothing else is drawn or handled on this thread meanwhile.
							Thread.sleep(2000);
						} catch (Exception ex2) {
						}
						// Picking the winner grants double experience: betDoubleExp is set to 2
						// and getWhen records the start time. Any other winner goes to 63.
						if (i == menuPoint) {
							state = 49;
							betDoubleExp = 2;
							getWhen = System.currentTimeMillis();
							winner = i;
						} else {
							state = 63;
							winner = i;
						}
						break;
					}
				}
				// Above 29 the race runs. From 1 to 29 a countdown shows 3 - time/10: time 5 shows
				// 3, 15 shows 2, 25 shows 1. The >>> 1 clears the sign bit, so each step is 0 to 6
				// and never negative.
				if (time > 29) {
					dragonCurrentX[0] += (god.nextInt() >>> 1) % 7;
					dragonCurrentX[1] += (god.nextInt() >>> 1) % 7;
					dragonCurrentX[2] += (god.nextInt() >>> 1) % 7;
					dragonCurrentX[3] += (god.nextInt() >>> 1) % 7;
				}
				else if (time > 0) {
					// Centring uses a tenth of the digit strip width as one glyph's width.
					drawNumber(g, "" + (3 - time / 10), imgNumberBig, (gameWidth - imgNumberBig.getWidth() / 10) >> 1, gameHeight >> 1);
				}
				for (i = 0; i < animBetDragon.length; i++) {
					animBetDragon[i].draw(g, imgBetDragon[i], dragonCurrentX[i], dragonY1[i], animBetDragon[i].m_actions[animBetDragon[i].t3][animBetDragon[i].t1 * 2], 1);
					updateDraw(animBetDragon[i]);
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
				g.setColor(-1);
			} else if (state == 49 || state == 63) {
				//结束
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
				g.setColor(-1);
				g.drawString(state == 63 ? "您好像没有选择对哦" : "恭喜您获得半小时双倍经验", gameWidth >> 1, gameHeight - fontHeight - 8, Graphics.TOP | Graphics.HCENTER);
				animBetDragon[winner].draw(g, imgBetDragon[winner], gameWidth >> 1, gameHeight >> 1, animBetDragon[winner].m_actions[animBetDragon[winner].t3][animBetDragon[winner].t1 * 2], 1);
				updateDraw(animBetDragon[winner]);
				drawMenu(g, "确定", "", true);
			} else if (state == 64) {
				g.drawImage(imgShi, 50, gameHeight >> 1,0);
				g.drawImage(imgFou, gameWidth - 50, gameHeight >> 1,0);
				animSpr.draw(g, imgSpr, 1 + (menuPoint == 0 ? 50 : gameWidth - 50), 70, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
				updateDraw(animSpr);
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
				g.setColor(-1);
				g.drawString("是否继续？", gameWidth >> 1, gameHeight - fontHeight - 8, Graphics.TOP | Graphics.HCENTER);
			}
		}
		break;

		case 62:
		{
			g.setColor(0x000000);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.fillRect(0, 0, gameWidth, gameHeight);
			for (i = 0; i < 8; i++)
			{
				g.drawImage(imgBetUI, imgBetUI.getWidth() * i, 0, 0);
			}
			for (i = 0; i < animBetDragon.length; i++) {
				animBetDragon[i].draw(g, imgBetDragon[i], i * 40 + 20, 50, animBetDragon[i].m_actions[animBetDragon[i].t3][animBetDragon[i].t1 * 2], 1);
				updateDraw(animBetDragon[i]);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			// The frame follows the same 40 px spacing, starting at 20, as the dragons drawn
			// above.
			drawFrame(g, menuPoint * 40 + 20, 80, 40, 35);
			g.setColor(-1);
			String strDragonName[] = new String[4];
			strDragonName[0] = "金";
			strDragonName[1] = "紫";
			strDragonName[2] = "玉";
			strDragonName[3] = "红";
			g.drawString(strDragonName[menuPoint] + "龙", menuPoint * 40 + 30, 90, 0);
			animSpr.draw(g, imgSpr, menuPoint * 40 + 20, 70, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
			updateDraw(animSpr);
			g.setClip(0, 0, gameWidth, gameHeight);
			drawFrame(g, 0, gameHeight - 135, gameWidth, 135);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setFont(font);
			g.setColor(0);
			g.drawString("请触摸屏幕选择你心仪的选手", gameWidth >> 1, gameHeight - 30 - 1, 17);
			g.setColor(-1);
			g.drawString("请触摸屏幕选择你心仪的选手", gameWidth >> 1, gameHeight - 30 - 1, 17);
			drawMenu(g, "确定", "", true);
		}
		break;

		case 51:
		case 52:
		{
			try
			{
				if (Paper == null)
				{
					Paper = Image.createImage("/paper.png");
				}
				if (longnum == null)
				{
					longnum = Image.createImage("/longnum.png");
				}
			}
			catch (Exception e)
			{
			}
			g.setColor(0x1DABFF);
			g.fillRect(0, 0, gameWidth, gameHeight);
			int x_all[] = { -7, 48, 141, 12, 119, -10 };
			int y_all[] = { 11, 43, 62, 63, 122, 165 };
			for (i = 0; i < x_all.length; i++) {
				g.drawImage(imgBetUI, x_all[i], y_all[i], 0);
			}
			if (state == 51)
			{
				if (time > 29) {
					for (i = 0; i < dragonCurrentY.length; i++) {
						dragonCurrentY[i] += (god.nextInt() >>> 1) % 5;
						animBetDragon[i].draw(g, imgBetDragon[0], dragonCurrentX[i], dragonCurrentY[i], animBetDragon[i].m_actions[animBetDragon[i].t3][animBetDragon[i].t1 * 2], 1);
						updateDraw(animBetDragon[i]);
						g.setClip(0, 0, gameWidth, gameHeight);
						g.drawImage(Paper, dragonCurrentX[i] - 8, dragonCurrentY[i] - 21, 0);
						drawNumber(g, "" + animBetDragon[i].t3, longnum, dragonCurrentX[i] - 8 + 5, dragonCurrentY[i] - 21 + 5);
						if (dragonCurrentY[i] > gameHeight - 25 || (animBetDragon[i].t3 == 10 && animBetDragon[i].drawFinish)) {
							// A dragon that leaves the bottom, or finishes animation state 10,
							// respawns at y -60 to -159 and x 0 to gameWidth-31 with a random
							// state 0 to 9.
							dragonCurrentY[i] = -((god.nextInt() >>> 1) % 100) - 60;
							dragonCurrentX[i] = (god.nextInt() >>> 1) % (gameWidth - 30);
							changeState(animBetDragon[i], (god.nextInt() >>> 1) % 10);
						}
					}
					// The shown number is 60 - (time-30)/10. It is 60 at time 30 and reaches 0 at
					// 630, the value that ends the round below.
					drawNumber(g, "" + (60 - (time - 30) / 10), imgNumberBig, (gameWidth - imgNumberBig.getWidth() / 10) >> 1, 5);
					if (time > 630) {
						imgShi = loadImage("/shi.png");
						imgFou = loadImage("/fou.png");
						// In this round winner holds the coin total, which is added to money once
						// when the round ends.
						role.money += winner;
						state = 52;
					}
				} else if (time > 0) {
					drawNumber(g, "" + (3 - time / 10), imgNumberBig, (gameWidth - imgNumberBig.getWidth() / 10) >> 1, gameHeight >> 1);
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				drawFingertips(g);
				g.setClip(0, 0, gameWidth, gameHeight);
			} else if (state == 52) {
				g.drawImage(imgShi, 50, gameHeight - imgShi.getHeight() - 5,0);
				g.drawImage(imgFou, gameWidth - 50, gameHeight - imgFou.getHeight() - 5,0);
				animSpr.draw(g, imgSpr, 1 + (menuPoint == 0 ? 50 : gameWidth - 50), 70, animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
				updateDraw(animSpr);
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			drawFrame(g, 0, gameHeight - 35, gameWidth, 35);
			g.setColor(-1);
			g.drawString("金钱奖励 = " + winner + (state == 52 ? "是否重来" : ""), gameWidth >> 1, gameHeight - fontHeight - 8, Graphics.TOP | Graphics.HCENTER);
		}
		break;

		case 65:
		case 66:
		{
			int changex = 0;
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			try
			{
				if (menu_bg == null)
				{
					menu_bg = Image.createImage("/menuBg.png");
				}
				if (m_close == null)
				{
					m_close = Image.createImage("/m_close.png");
				}
				for (i = 0; i < 2; i++)
				{
					if (goods_jiantou[i] == null)
					{
						goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
					}
				}
				if (Pblue == null)
				{
					Pblue = Image.createImage("/Pblue.png");
				}
				if (Pred == null)
				{
					Pred = Image.createImage("/Pred.png");
				}
				g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1, 3);
				g.drawImage(goods_jiantou[0], 130, 168, 6);
				g.drawImage(goods_jiantou[1], 349, 168, 10);
				if (PressedPoi(99, 129, 72, 71))
				{
					keyPressed(-3);
				}
				else if (PressedPoi(303, 129, 72, 71))
				{
					keyPressed(-4);
				}
				g.drawImage(m_close, 361, 65, 0);
				if (PressedPoi(361, 65, 60, 60))
				{
					keyPressed(-7);
					kOK = false;
					kPRESS = false;
					kSharp = false;
					kSTAR = false;
					kRIGHT = false;
					kLEFT = false;
					kDOWN = false;
					kUP = false;
				}
				if (n_true == null)
				{
					n_true = Image.createImage("/gou.png");
				}
				g.drawImage(n_true, 84, 268, 36);
				if (PressedPoi(84, 268 - 60, 60, 60))
				{
					keyPressed(-5);
				}
			}
			catch (Exception e)
			{
			}
			g.drawImage(state == 66 ? Pblue : Pred, gameWidth >> 1, 88, 17);
			// 两位数时左移居中
			if (exchangeNum >= 10)
			{
				changex = -4;
			}
			drawNumberMenu(g, "" + exchangeNum, img_num, (gameWidth >> 1) - 3 + changex, 168);
			g.setClip(0, 0, gameWidth, gameHeight);
			// The cost is exchangeNum * redBluePrice; 12 at a price of 50 is 600. State 65 shows
			// the red count and 66 the blue, at index 0 for the male character and 1 for the
			// female.
			if (role.money < exchangeNum * redBluePrice)
			{
				g.setColor(255, 0, 0);
				g.setFont(font);
				g.drawString("金钱不足", gameWidth >> 1, 168, 17);
				g.setColor(-1);
			}
			g.setColor(0xFFFFFF);
			g.setFont(font);
			g.drawString("需要花费" + exchangeNum * redBluePrice, gameWidth >> 1, fontHeight + 168, 17);
			g.drawString("持有金钱" + role.money, gameWidth >> 1, fontHeight * 2 + 168, 17);
			g.drawString("拥有数量" + (state == 65 ? roleRedNum[isMan ? 0 : 1] : roleBlueNum[isMan ? 0 : 1]), gameWidth >> 1, fontHeight * 3 + 168, 17);
		}
		break;

		case 74:
		case 75:
		case 76:
		{
			g.setClip(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			DrawFramBg(g, true);
			g.setColor(0xFFFFFF);
			for (i = 0; i < lst_string.length; i++)
			{
				g.setColor(0x000000);
				g.setFont(font);
				g.drawString(lst_string[i], gameWidth >> 1, fontHeight * i + 80, 17);
				g.setColor(-1);
				g.drawString(lst_string[i], (gameWidth >> 1) + 1, fontHeight * i + 80 + 1, 17);
			}
			// The respec price grows with the five stats: (sum + 1) * 400 + 4000. A stat sum of 10
			// costs 11*400+4000 = 8400.
			int price = (role.power + role.allegent + role.mpInful + role.hpInful + role.smart + 1) * 400 + 4000;
			g.setColor(0xFFFFFF);
			g.setFont(font);
			if (role.money < price)
			{
				g.setColor(255, 0, 0);
			}
			g.drawString("需要花費" + price, gameWidth >> 1, fontHeight + 168, 17);
			g.setColor(0xFFFFFF);
			g.drawString("持有金錢" + role.money, gameWidth >> 1, fontHeight * 2 + 168, 17);
			if (state != 74 && (state == 75 || state == 76))
			{
				String str = "金钱不足";
				if (state == 76)
				{
					str = "洗点成功";
				}
				MyText.paint(g, str, MyText.OldState);
			}
		}
		break;

		case 77:
			drawBackMap(g);
			g.setClip(0, 0, gameWidth, gameHeight);
			// A single-line text uses dialogue 2 and longer text dialogue 13.
			if (lst_string.length < 2)
			{
				Switch = 2;
			}
			else
			{
				Switch = 13;
			}
			drawDialogue(g);
			if (PressedPoi(290, 145, 25, 24))
			{
				keyPressed(-7);
			}
		break;

		case 100:
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0, gameWidth, gameHeight);
			if (redBackImg == null)
			{
				redBackImg = loadImage("/red.png");
			}
			g.drawImage(redBackImg, 0, 0, 0);
			g.setFont(font1);
			g.setColor(0x000000);
			g.drawString("是否退出游戏?", gameWidth / 2 - 2, gameHeight / 2 - 2, 17);
			g.setColor(-1);
			g.drawString("是否退出游戏?", gameWidth / 2, gameHeight / 2, 17);
			g.setFont(font);
			drawMenu(g, "是", "否", true);
		break;

		// Until logoImg is loaded this state draws nothing.
		case 101:
			if (logoImg != null)
			{
				g.setColor(0xFFFFFF);
				g.fillRect(0, 0, gameWidth, gameHeight);
				drawClip(g, logoImg);
			}
		break;
		}
		// paint is set to 1 only when a frame finishes normally; the early return above skips it.
		paint = 1;
	}

}
