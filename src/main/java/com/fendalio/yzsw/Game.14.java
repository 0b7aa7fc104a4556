package com.fendalio.yzsw;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

/*
 * Drawing code for the equipment, attribute and character-choice screens.
 */
public class Game extends Canvas implements Runnable {
	final Font smallFont;
	private Image imgSelArr;
	private Animation[] animBetDragon;
	private Image[] imgBetDragon;
	private Image imgSelBack;
	private Image imgSelFont;
	private Image imgBox;
	private Image[] equipImg;
	static byte[] roleEquipBox;
	byte[] roleEquipMenu1;
	static final Font font;
	int fontHeight;
	private Animation animSpr;
	private Image imgSpr;
	private Image imgAdd;
	private Image imgList;
	static Image redBackImg;
	static Sprite role;
	public static Image Img_AndKey;
	public static Image Img_KeyP;
	/**
	 * 屏幕宽高
	 */
	public static int gameHeight, gameWidth;
	Image[] p_pic;
	boolean kSTAR, kUP, kDOWN, kRIGHT, kLEFT, kOK, kSharp, kPRESS;
	int menuPoint;


	public void drawEquipment(Graphics c) {
		int i, sfx = 45, sfy = 18, fx = 77, fw = 40, changeX = 80, judgment;
		// The grid is drawn from a fresh copy of the static roleEquipBox, reallocated on every
		// call.
		roleEquipMenu1 = new byte[roleEquipBox.length];
		for (i = 0; i < roleEquipBox.length; i++)
			roleEquipMenu1[i] = roleEquipBox[i];
		// Each resource is loaded once and kept in a field; drawAttribute shares these fields, so
		// whichever screen runs first loads them. imgSelFont, imgBox and equipImg are not loaded
		// here and must already be set.
		if (imgSelArr == null)
			imgSelArr = loadImage("/selarr.png");
		if (imgSelBack == null)
			imgSelBack = loadImage("/selback.png");
		if (animBetDragon == null)
			animBetDragon = new Animation[2];
		// If loading fails, the trace is printed and the Animation stays allocated but unloaded.
		// Because the slot is no longer null, loading is never retried.
		if (animBetDragon[0] == null) {
			animBetDragon[0] = new Animation();

			try {
				animBetDragon[0].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/m.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (animBetDragon[1] == null) {
			animBetDragon[1] = new Animation();
			try {
				animBetDragon[1].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/w.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (imgBetDragon == null)
			imgBetDragon = new Image[2];
		if (imgBetDragon[0] == null)
			imgBetDragon[0] = loadImage("/man.png");
		if (imgBetDragon[1] == null)
			imgBetDragon[1] = loadImage("/women.png");
		// Index 0 is used when isMan is true and 1 otherwise, for both the animation and its
		// image.
		if (isMan)
			judgment = 0;
		else
			judgment = 1;
		c.drawImage(imgSelBack, 0, 0, 0);
		if (redBackImg == null)
			redBackImg = loadImage("/red.png");
		c.drawImage(redBackImg, 0, 0, 0);
		drawFrame(c, sfx, sfy, gameWidth - 90, 60);
		c.setClip(0, 0, gameWidth, gameHeight);
		c.setClip(94, 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
		// imgSelFont is a vertical strip of five equal labels, and the clip shows one fifth of it.
		// Shifting y by (judgment - 1) fifths picks the label: with a height of 100, judgment 0
		// draws at y = -16, so rows 20–39 fall inside the clip at 4..24; judgment 1 shows rows
		// 0–19.
		c.drawImage(imgSelFont, 94, (judgment - 1) * imgSelFont.getHeight() / 5
				+ 4, 0);
		animBetDragon[judgment].draw(
				c,
				imgBetDragon[judgment],
				117,
				70,
				animBetDragon[judgment].m_actions[animBetDragon[judgment].t3][animBetDragon[judgment].t1 * 2],
				1);
		updateDraw(animBetDragon[judgment]);
		c.setClip(0, 0, gameWidth, gameHeight);
		// With fx = 77 and fw = 40 the height is gameHeight + 3, so the frame runs 3 pixels past
		// the bottom edge.
		drawFrame(c, 0, fx, gameWidth, gameHeight - fx + fw + fw);
		
		c.setClip(0, 0, gameWidth, gameHeight);
		c.setClip(0, 0, gameWidth, gameHeight);
		// 九宫格及格子图片
		for (i = 0; i <= 5; i++) {
			for (int j = 0; j <= 5; j++) {
				// The rows start a quarter of the screen down, plus 30: with gameHeight 320 the
				// first row is at y 110.
				c.drawImage(imgBox,
						imgBox.getWidth() * j + 10 + changeX, 
						(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30, 
						Graphics.TOP | Graphics.LEFT);
				for (int z = 0; z < equipImg.length; z++) {
					// The cell index is i * 6 + j (the + 1 - 1 cancels). The stored byte is used
					// directly as an index into equipImg, so it must be non-negative and below
					// equipImg.length. Cells past the copy's length show only the empty box.
					if (i * 6 + j < roleEquipMenu1.length
							&& equipImg[z] != null
							&& z >= roleEquipMenu1[i * 6 + j + 1 - 1]
							&& equipImg[roleEquipMenu1[i * 6 + j + 1 - 1]] != null) {
						c.drawImage(
								equipImg[roleEquipMenu1[i * 6 + j + 1 - 1]],
								imgBox.getWidth() * j + 10 + 3 + changeX,
								(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30 + 3,
								Graphics.TOP | Graphics.LEFT);

					}
				}
			}

		}
	}

	public void drawAttribute(Graphics c) {
		if (imgSelArr == null)
			imgSelArr = loadImage("/selarr.png");
		if (imgSelBack == null)
			imgSelBack = loadImage("/selback.png");
		if (imgSkill == null) {
			// The array size (5 or 6) and file names follow isMan at first load only. Later
			// changes to isMan keep the cached array.
			imgSkill = new Image[isMan ? 5 : 6];
			for (int i = 0; i < imgSkill.length; i++) {
				if (imgSkill[i] == null)
					imgSkill[i] = loadImage("/jn" + (isMan ? "" : "m") + i
							+ ".png");
			}
		}
		if (animBetDragon == null)
			animBetDragon = new Animation[2];
		if (animBetDragon[0] == null) {
			animBetDragon[0] = new Animation();
			try {
				animBetDragon[0].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/m.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (animBetDragon[1] == null) {
			animBetDragon[1] = new Animation();
			try {
				animBetDragon[1].loadAnimation(new DataInputStream(
						DeviceManager.device.getResourceAsStream("/w.dat")));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (imgBetDragon == null)
			imgBetDragon = new Image[2];
		if (imgBetDragon[0] == null)
			imgBetDragon[0] = loadImage("/man.png");
		if (imgBetDragon[1] == null)
			imgBetDragon[1] = loadImage("/women.png");
		int sfx = 45, sfy = 18, fx = 77, fw = 40, judgment;
		if (isMan)
			judgment = 0;
		else
			judgment = 1;
		c.drawImage(imgSelBack, 0, 0, 0);
		if (redBackImg == null)
			redBackImg = loadImage("/red.png");
		c.drawImage(redBackImg, 0, 0, 0);
		drawFrame(c, sfx, sfy, gameWidth - 90, 60);
		c.setClip(0, 0, gameWidth, gameHeight);
		c.setClip(94, 4, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
		c.drawImage(imgSelFont, 94, (judgment - 1) * imgSelFont.getHeight() / 5
				+ 4, 0);
		animBetDragon[judgment].draw(
				c,
				imgBetDragon[judgment],
				117,
				70,
				animBetDragon[judgment].m_actions[animBetDragon[judgment].t3][animBetDragon[judgment].t1 * 2],
				1);
		updateDraw(animBetDragon[judgment]);
		c.setClip(0, 0, gameWidth, gameHeight);
		drawFrame(c, 0, fx, gameWidth, gameHeight - fx + fw + fw);
		c.setClip(0, 0, gameWidth, gameHeight);
		// skill list: the second character's names start at index 5
		int copyi = 0;
		int copyLength = 5;
		if (judgment == 1) {
			copyi = 5;
			copyLength = imgSkill.length;
		}
		for (int i = 0; i < copyLength; i++) {
			c.drawImage(imgBox, (gameWidth >> 1 >> 1) + 10,
					(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30,
					Graphics.TOP | Graphics.LEFT);
			c.drawImage(imgSkill[i], (gameWidth >> 1 >> 1) + 10 + 3,
					(gameHeight >> 1 >> 1) + 3 + imgBox.getHeight() * i + 30,
					Graphics.TOP | Graphics.LEFT);
			c.setColor(0xffffff);
			c.setFont(font);
			c.drawString(strSkillName[i + copyi], (gameWidth >> 1 >> 1) + 10
					+ 3 + imgBox.getWidth() + 10, (gameHeight >> 1 >> 1) + 3
					+ imgBox.getHeight() * i + 30, Graphics.TOP | Graphics.LEFT);
			c.setClip(0, 0, gameWidth, gameHeight);
			// hatch the skills not yet learned
			if (role.ai < i) {
				c.setColor(0);
				for (int j = 0; j < 16; j += 2) {
					c.drawLine((gameWidth >> 1 >> 1) + 10 + 2,
							(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30 + j + 4,
							(gameWidth >> 1 >> 1) + 10 + 16 + 4,
							(gameHeight >> 1 >> 1) + imgBox.getHeight() * i + 30 + j + 4);
				}
			}
		}
		c.setClip(gameWidth >> 1 >> 1, 81, imgSelFont.getWidth(),
				imgSelFont.getHeight() / 5);
		// This works out to y = fx + 4 - 2h/5 = 81 - 2h/5, so the third label lands in the clip at
		// y 81. The draws below use 3/5 and 4/5 for the fourth and fifth labels.
		c.drawImage(imgSelFont, gameWidth >> 1 >> 1, 60
				- imgSelFont.getHeight() * 2 / 5 - 60 + fx + 4, 0);
		c.setClip(8, 81, imgSelFont.getWidth(), imgSelFont.getHeight() / 5);
		c.drawImage(imgSelFont, 8, 81 - imgSelFont.getHeight() * 3 / 5, 0);
		c.setColor(0xffffff);
		c.setFont(font);
		c.setClip(0, 0, gameWidth, gameHeight);
		c.drawString("\u7cbe\u901a\u4e8e", 12, 111, 0);
		if (judgment == 0) {
			c.drawString("\u5404\u79cd\u5251\u672f", 12, fontHeight + 111, 0);
			c.drawString("\u5185\u529b\u5f3a\u52b2", 12, fontHeight * 2 + 111, 0);
			c.drawString("\u6f5c\u529b\u65e0\u9650", 12, fontHeight * 3 + 111, 0);
		} else {
			c.drawString("\u5404\u79cd\u9b54\u6cd5", 12, fontHeight + 111, 0);
			c.drawString("\u6cd5\u529b\u65e0\u8fb9", 12, fontHeight * 2 + 111, 0);
			c.drawString("\u6c14\u52bf\u6062\u5b8f", 12, fontHeight * 3 + 111, 0);
		}
		c.setClip((gameWidth >> 1) + 8, 81, imgSelFont.getWidth(),
				imgSelFont.getHeight() / 5);
		c.drawImage(imgSelFont, (gameWidth >> 1) + 8,
				81 - imgSelFont.getHeight() * 4 / 5, 0);
		c.setClip(0, 0, gameWidth, gameHeight);
		int sx4 = (gameWidth >> 1) + 4, sy4 = 75, dy = 18, dx = 90, kx = 52;
		c.setColor(0xffffff);
		c.setFont(font);
		c.drawString("\u7b49\u7ea7:" + role.level, sx4 + 2, 115, 0);
		// This is progress within the current level. At level 1 it is exp against the first
		// threshold. Otherwise, if level 1 ends at 100, level 2 at 250 and exp is 175, the result
		// is (175-100)*100/150 = 50%. Multiplying before dividing keeps integer precision; two
		// equal thresholds would divide by zero.
		if (role.level == 1) {
			c.drawString("\u7ecf\u9a8c:" + role.exp * 100
					/ getNextLevelExp(role.level) + "%", sx4 + 2 + dx, 115, 0);
		} else {
			c.drawString("\u7ecf\u9a8c:"
					+ (role.exp - getNextLevelExp(role.level - 1)) * 100
					/ (getNextLevelExp(role.level) - getNextLevelExp(role.level - 1))
					+ "%", sx4 + 2 + dx, 115, 0);
		}
		c.setFont(font);
		c.drawString("\u653b\u51fb:" + role.attack, sx4 + 2, 133, 0);
		c.drawString("\u9632\u5fa1:" + role.defend, sx4 + 2 + dx, 133, 0);
		c.drawString("\u4f53\u529b:" + role.hp + "/" + role.maxHp, sx4 + 2, 151, 0);
		c.drawString("\u7cbe\u529b:" + role.mp + "/" + role.maxMp, sx4 + 2, 169, 0);
		c.drawString("\u529b:" + role.power, sx4 + 2, 195, 0);
		c.drawString("\u654f:" + role.smart, sx4 + 2, 213, 0);
		c.drawString("\u4f53:" + role.hpInful, sx4 + 2, 231, 0);
		c.drawString("\u667a:" + role.allegent, sx4 + 2 + dx, 195, 0);
		c.drawString("\u7cbe:" + role.mpInful, sx4 + 2 + dx, 213, 0);
		c.drawString("\u53ef\u4f7f\u7528\u70b9\u6570:" + role.bonus, sx4 + 2,
				gameHeight - sy4 - dy - 4 + 60 - 20, 0);
		// The plus icons, cursor and arrow keys appear only while points remain to spend.
		if (role.bonus > 0) {
			c.drawImage(imgAdd, sx4 + 2 + kx, 200, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx, 218, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx, 236, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx + dx, 200, 0);
			c.drawImage(imgAdd, sx4 + 2 + kx + dx, 218, 0);
			// cursor position of the selected attribute
			switch (menuPoint) {
			case 0:
				sx4 = sx4 + 2 + kx;
				sy4 = 195 + 20;
				break;
			case 1:
				sx4 = sx4 + 2 + kx;
				sy4 = 213 + 20;
				break;
			case 2:
				sx4 = sx4 + 2 + kx;
				sy4 = 231 + 20;
				break;
			case 3:
				sx4 = sx4 + 2 + kx + dx;
				sy4 = 195 + 20;
				break;
			case 4:
				sx4 = sx4 + 2 + kx + dx;
				sy4 = 213 + 20;
				break;
			default:
				break;
			}
			animSpr.draw(c, imgSpr, sx4, sy4,
					animSpr.m_actions[animSpr.t3][animSpr.t1 * 2], 1);
			updateDraw(animSpr);
			if (Img_KeyP == null)
				Img_KeyP = readImage("/jt0.png");
			if (Img_AndKey == null)
				Img_AndKey = readImage("/and.png");
			// on-screen arrow keys, drawn with rotated/mirrored regions
			c.drawImage(Img_KeyP, 20, gameHeight - 80, Graphics.TOP | Graphics.LEFT);
			// The drawRegion transforms are MIDP Sprite constants: 2 mirrors the arrow, and 5 and
			// 7 rotate it by 90 degrees without and with mirroring, giving the other three
			// directions.
			c.drawRegion(Img_KeyP, 0, 0, Img_KeyP.getWidth(),
					Img_KeyP.getHeight(), 2, 90, gameHeight - 80,
					Graphics.TOP | Graphics.LEFT);
			c.drawRegion(Img_KeyP, 0, 0, Img_KeyP.getWidth(),
					Img_KeyP.getHeight(), 5, 55, gameHeight - 110,
					Graphics.TOP | Graphics.LEFT);
			c.drawRegion(Img_KeyP, 0, 0, Img_KeyP.getWidth(),
					Img_KeyP.getHeight(), 7, 55, gameHeight - 50,
					Graphics.TOP | Graphics.LEFT);
			c.drawImage(Img_AndKey, 55, gameHeight - 80, Graphics.TOP | Graphics.LEFT);
			c.setClip(0, 0, gameWidth, gameHeight);
			c.setFont(font);
			c.setColor(0);
			c.drawString("\u8bf7\u89e6\u6478\u7bad\u5934\u9009\u62e9\u8981\u52a0\u70b9\u7684\u5c5e\u6027",
					gameWidth >> 1, gameHeight - 30 - 1, Graphics.HCENTER | Graphics.TOP);
			c.setColor(-1);
			c.drawString("\u8bf7\u89e6\u6478\u7bad\u5934\u9009\u62e9\u8981\u52a0\u70b9\u7684\u5c5e\u6027",
					gameWidth >> 1, gameHeight - 30 - 1, Graphics.HCENTER | Graphics.TOP);
		} else {
			// The key images are dropped when no points remain and read again the next time points
			// appear.
			if (Img_KeyP != null)
				Img_KeyP = null;
			if (Img_AndKey != null)
				Img_AndKey = null;
		}
	}


	Image m_close;

	public void ChoiceHero(Graphics c) {
		// Every exception is swallowed, so a failed load, or p_pic, p_GrilHead, p_ManHead,
		// z_skills or f_skills left unallocated, silently ends the frame at that point. The arrays
		// need at least 4, 3, 3, 5 and 6 slots.
		try {
			int i;
			if (m_close == null)
				m_close = Image.createImage("/m_close.png");
			for (i = 0; i < 4; i++) {
				if (p_pic[i] == null)
					p_pic[i] = Image.createImage("/p_pic" + i + ".png");
			}
			if (p_GrilHead[1] == null)
				p_GrilHead[1] = Image.createImage("/111-40.png");
			if (p_GrilHead[2] == null)
				p_GrilHead[2] = Image.createImage("/h_11.png");

			if (p_ManHead[1] == null)
				p_ManHead[1] = Image.createImage("/376-40.png");
			if (p_ManHead[2] == null)
				p_ManHead[2] = Image.createImage("/h_00.png");

			if (p_Chioce == null)
				p_Chioce = Image.createImage("/p_choice.png");
			if (p_Gril == null)
				p_Gril = Image.createImage("/p_gril.png");
			if (p_Man == null)
				p_Man = Image.createImage("/p_man.png");
			if (p_GrilHead[0] == null)
				p_GrilHead[0] = Image.createImage("/h1.png");
			if (p_ManHead[0] == null)
				p_ManHead[0] = Image.createImage("/h0.png");
			if (p_introduce == null)
				p_introduce = Image.createImage("/p_introduce.png");
			if (p_role == null)
				p_role = Image.createImage("/p_role.png");
			if (p_HaveSkills == null)
				p_HaveSkills = Image.createImage("/p_haveskills.png");
			for (i = 0; i < 6; i++) {
				if (i < 5 && z_skills[i] == null)
					z_skills[i] = Image.createImage("/z_skills" + i + ".png");
				if (f_skills[i] == null)
					f_skills[i] = Image.createImage("/f_skills" + i + ".png");
			}
			c.setFont(font);
			c.setClip(0, 0, gameWidth, gameHeight);
			c.setFont(smallFont, MeteoroidActivity.instance.mFace);
			c.setColor(-1);
			c.drawImage(p_pic[3], gameWidth >> 1, gameHeight >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
			c.drawImage(p_pic[2], gameWidth >> 1, 51, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_pic[0], gameWidth >> 1, 97, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_pic[1], gameWidth >> 1, 100, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_Chioce, gameWidth >> 1, 14, Graphics.HCENTER
					| Graphics.TOP);
			c.drawImage(p_Gril, 274, 64, 0);
			c.drawImage(p_Man, 56, 64, 0);
			
			int[] is = new int[4];
			is[1] = 1;
			is[2] = 2;
			is[3] = 1;
			int[] ManX = { 324, 318, 317 };
			int[] ManY = { 42, 36, 35 };
			int[] GrilX = { 111, 105, 104 };
			int[] GrilY = { 42, 36, 35 };

			// HeadS runs 0..100 and wraps. HeadS % 9 / 3 steps through heads 0, 1 and 2, holding
			// each for three frames; HeadS 7 gives 7 / 3 = 2.
			if (HeadS < 100) {
				HeadS++;
			} else {
				HeadS = 0;
			}
			// Despite the array names, the p_GrilHead images use the right-hand coordinates near
			// p_Gril, and p_ManHead the left-hand ones.
			c.drawImage(p_GrilHead[HeadS % 9 / 3], ManX[HeadS % 9 / 3],
					ManY[HeadS % 9 / 3], 0);
			c.drawImage(p_ManHead[HeadS % 9 / 3], GrilX[HeadS % 9 / 3],
					GrilY[HeadS % 9 / 3], 0);
			c.drawImage(p_introduce, 42, 107, 0);
			c.drawString("精通于各种魔法", 283, 141, 0);
			c.drawString("精通于各种剑术", 70, 141, 0);
			c.drawImage(p_role, 42, 169, 0);
			// 初级攻防值
			c.drawString("攻击:7", 70, 196, 0);
			c.drawString("防御:2", 70, fontHeight+196, 0);
			c.drawString("攻击:10", 283, 196, 0);
			c.drawString("防御:1", 283, fontHeight+196, 0);
			c.drawImage(p_HaveSkills, 42, 239, 0);
			c.drawImage(p_introduce, 255, 107, 0);
			c.drawImage(p_role, 255, 169, 0);
			c.drawImage(p_HaveSkills, 255, 239, 0);
			for (i = 0; i < 6; i++) {
				c.drawImage(f_skills[i],
						(f_skills[i].getWidth() * i) + 255, 260, 0);
				if (i < 5) {
					c.drawImage(z_skills[i], (z_skills[i].getWidth() * i) + 50,
							260, 0);
				}
			}
			// The right portrait sets isMan false and the left one sets it true; both then release
			// the selection images and start the game.
			if (PressedPoi(323, 42, 51, 51)) {
				isMan = false;
				if (isMan)
					imgList = loadImage("/lst2.png");
				else
					imgList = loadImage("/lst.png");
				freeSelCharactor();
				startGame((byte) 0);
			} else if (PressedPoi(111, 42, 53, 51)) {
				isMan = true;
				if (isMan)
					imgList = loadImage("/lst2.png");
				else
					imgList = loadImage("/lst.png");
				freeSelCharactor();
				startGame((byte) 0);
			}
			c.drawImage(m_close, gameWidth - m_close.getWidth() - 20, 10, 0);

			// The hit box is 60x60 from the button's top-left. Every key flag is cleared so none
			// carries over into state 2.
			if (PressedPoi(gameWidth - m_close.getWidth() - 20, 10, 60, 60)) {
				state = 2;
				kOK = false;
				kPRESS = false;
				kSharp = false;
				kSTAR = false;
				kRIGHT = false;
				kLEFT = false;
				kDOWN = false;
				kUP = false;
			}
		} catch (Exception e) {
		}
	}

	Image[] f_skills;
	Image[] z_skills;
	Image p_Chioce, p_Gril, p_Man, p_introduce, p_role, p_HaveSkills;
	public int HeadS;

	public static boolean isMan;
	static int state;

	private Image imgSkill[];
	private String[] strSkillName; // 技能名字
	Image[] p_GrilHead;
	Image[] p_ManHead;
}
