package com.fendalio.yzsw;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {

	public static int gameHeight, gameWidth;

	int cellWidth, cellHeight, width;

	static int state;

	private int reliveTime;

	static final Font font;

	static Pack sPack;

	static Sprite role;

	// 系统消息
	static String systemInfo = "";

	int currentScriptCellID;

	int currentNpcID;

	public static boolean isMan;

	public Image imgHPBg;

	private Image imgHP, imgMP;

	public Image[] imgHead;

	boolean kDoubleL, kDoubleR;

	/* 转场后的加载画面图片 */
	static Image[] loadImg;

	public int loadTime;

	public static int scriptState;

	String[] scriptFile;

	int[] scriptFileOff;

	Random god;

	private Image[] TouchMap;
	public void freeMenu() {
		switch (state) {

		default:
			return;

		}
	}

	public void drawSceneName(Graphics g) {
		
	}

	private void drawHp(Graphics g) {
		g.setClip(0, 0, gameWidth, gameHeight);
		g.translate(-30, 34);
		try {if (imgHPBg == null)
			imgHPBg = Image.createImage("/back.png");
		} catch (Exception e) {
		}
		g.translate(30, -34);
		g.setClip(0, 0, gameWidth, gameHeight);
		g.drawImage(TouchMap[0], 0, gameHeight, Graphics.BOTTOM | Graphics.LEFT);
		/**方向控制按键**/
		DrawTouch(g);
		/**头像**/
		try {
			if (imgHead[0] == null)
				imgHead[0] = Image.createImage("/h0.png");
			if (imgHead[1] == null)
				imgHead[1] = Image.createImage("/h1.png");
			if (isMan)
				g.drawImage(imgHead[0], 11, 7, 0);
			else
				g.drawImage(imgHead[1], 11, 7, 0);
		} catch (Exception e) {
		}
		g.drawImage(imgHPBg, 61, 22, Graphics.TOP);
		// The bar is 113 pixels wide at full HP, so 50 of 100 shows 56. maxHp must not be zero.
		g.setClip(61, 22, role.hp * 113 / role.maxHp, 16);
		g.drawImage(imgHP, 62, 22, 0);
		g.setClip(0, 0, gameWidth, gameHeight);
		g.drawImage(imgHPBg, 62, 35, Graphics.TOP);
		g.setClip(61, 35, role.mp * 113 / role.maxMp, 16);
		g.drawImage(imgMP, 62, 35, 0);
		g.setClip(0, 0, gameWidth, gameHeight);
		g.setColor(0xfbf806);
		if ((kDoubleL || kDoubleR) && role.hp < 10) {
			g.setFont(font);
			g.drawString("体力太弱，你现在还不能跑", (gameWidth >> 1), gameHeight - 70, 0x11);
		} else {
			g.setFont(font);
			g.drawString(systemInfo, (gameWidth >> 1), gameHeight - 60, 0x11);
		}
	}

	private void gotoLoading(int scene) {

		state = 42;

		loadImg = new Image[1];

		for (int i = 0; i < loadImg.length; i++) {
			if (loadImg[i] == null) {
				loadImg[i] = Game.loadImage("/load" + i + ".png");
			}
		}

		loadTime = 0;

		loadCommandList(sPack, "/" + scriptFile[scene]);

		scriptState = 3;

	}

	public int isHaveScript(int id) {
		int i;
		for (i = 0; i < scriptFileOff.length; i++) {
			if (id == scriptFileOff[i] && scriptFile[i] != null) {
				return i;
			}
		}
		return -1;
	}

	public void roleMove(int way) {

		role.setDir(way);

		currentNpcID = -1;

		// 角色脚下所在的格子编号
		int cellId = (role.mapy + role.footY + role.footHeight / 2)
				/ cellHeight * width + (role.mapx + 3) / cellWidth;

		int s_id = isHaveScript(cellId);

		// The scene change fires only in script state 5, on entering a new cell, and when the role
		// faces outward: facing negative left of column 10, or positive right of it.
		if (s_id != -1
				&& currentScriptCellID != cellId
				&& scriptState == 5
				&& (((role.mapx / cellWidth < 10) && role.face < 0) || ((role.mapx
						/ cellWidth > 10) && role.face > 0))) {
			System.out.println("跳转");
			gotoLoading(s_id);
		}

		currentScriptCellID = cellId;

		int oldDir = role.currentDir;

		role.setKeyDir(role.currentDir);

		if (spriteCanMove(role)) {
			roleMoveWay(role.currentDir);
		}

		role.setDir(oldDir);
	}

	private void roleHurtedBy(Sprite spr) {
		// Hits are ignored while reliveTime is positive.
		if (reliveTime <= 0) {
			int hurt = (spr.attack - role.defend);
			if (hurt <= 0) {
					// The unsigned shift keeps the value non-negative, so a hit that defence fully
					// absorbs still deals 0, 1 or 2 damage at random.
					hurt = (((god.nextInt()) >>> 1) % 3);
			}
			role.hp -= hurt;
			role.damage = hurt;
			role.drawHpTime = 20;
			if (role.hp > 0) {
				if (role.t3 != 9) {
					role.isCol = true;
					role.changeState(9);
				}
				role.isCol = true;
			} else {
				// Death state is entered once; HP is clamped to zero only then.
				if (role.t3 != 11) {
					role.isCol = true;
					role.changeState(11);
					role.hp = 0;
				}
			}
		}
	}

}
