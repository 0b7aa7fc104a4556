package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {

	private Image imgBox;/* 装备框 */

	public Image[] GameMenu;
	public Image g_menuBg;
	public boolean keyPressed;
	public static int Switch;
	public static Image[] Img_Word = null;
	public static Image[] Img_Baseboard = null;

	static Sprite role;

	public static int gameHeight, gameWidth;
	// 图片的高度, 宽度
	static int soundSet;
	// soundSet 指音效开关的值
	static int state;
	public static Image[] Img_jineng;
	private Image[] equipImg;
	public static int SCREEN_W;
	public static int SCREEN_H;
	public static int vool;
	public static long timer;
	public static boolean TimFact = false;
	static byte[] roleEquipBox;
	public byte[] storeHouseBox;
	/*人物仓库切换判断条件*/
	public static boolean isMan;

	int menuPoint;

	byte[] roleEquipMenu1;
	public static Image[] imgsound;
	static Image redBackImg;

	public void drawPM(Graphics g) {
		// The screen size is refreshed from gameWidth and gameHeight on every frame.
		SCREEN_W = gameWidth;
		SCREEN_H = gameHeight;
		if (!TimFact) {
			timer = System.currentTimeMillis();
			TimFact = true;
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		g.setColor(0x0);
		g.fillRect(0, 0, SCREEN_W, SCREEN_H);
		g.drawImage(redBackImg, 0, 0, 0);
		// Anchor 17 centres this image horizontally on x. The other images use anchor 0, so their
		// x is the left edge.
		g.drawImage(imgsound[2], SCREEN_W / 2 - imgsound[0].getWidth() / 2 - 15,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2 - 20, 17);
		g.drawImage(imgsound[0], SCREEN_W / 2 - imgsound[0].getWidth() / 2 + 15,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2 - 20, 0);

		// Only the leftmost vool * 11 pixels of the filled bar show through this clip, so vool 5
		// reveals 55 px. The clip is reset before the text and arrows are drawn.
		g.setClip(SCREEN_W / 2 - imgsound[0].getWidth() / 2 + 15, SCREEN_H / 2 - imgsound[1].getHeight() / 2 - 20,
				vool * 11, 45);
		g.drawImage(imgsound[1], SCREEN_W / 2 - imgsound[0].getWidth() / 2 + 15,
				SCREEN_H / 2 - imgsound[1].getHeight() / 2 - 20, 0);
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
		renderText1("请触摸左右箭头调整音量大小", SCREEN_W / 2 - 7 * 15, SCREEN_H - 150, 84, 255, 0, 0, 20);
		g.drawImage(imgsound[4], SCREEN_W / 2 + imgsound[0].getWidth() / 2 + 50,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2, 0);
		g.drawImage(imgsound[5], SCREEN_W / 2 - imgsound[0].getWidth() / 2 - 80,
				SCREEN_H / 2 - imgsound[0].getHeight() / 2, 0);
		long timer1 = System.currentTimeMillis();
		// The start time is latched once while TimFact is false. The hint box shows from 5 s to 8
		// s. Clearing TimFact at 8 s makes the next frame restart the clock, so the hint repeats
		// every 8 s.
		if (timer1 - timer >= 5 * 1000) {
			g.setColor(-1);
			g.drawRoundRect(SCREEN_W / 2 - 35, SCREEN_H - 120, 120, 60, 2, 3);
			renderText("请触摸左右箭头", SCREEN_W / 2 - 2 * 15, SCREEN_H - 115, -1, 0, 20);
			renderText("调整音量大小", SCREEN_W / 2 - 2 * 15, SCREEN_H - 85, -1, 0, 20);
			if (timer1 - timer >= 8 * 1000) {
				TimFact = false;
			}
		}
		g.setClip(0, 0, SCREEN_W, SCREEN_H);
	}

	public void draw(Image img, int i, int j, int y, Graphics g) {
		if (img == Img_Word[5]) {
		}

		g.setClip(0, 0, gameWidth, gameHeight);
		// Shows strip i (1-based) of an image cut into j equal horizontal strips, centred across
		// the screen. A 280 px image with j = 7 and i = 6 gives 40 px strips starting at y 200.
		// Shift binds looser than minus, so this is (gameWidth - width) / 2.
		g.drawRegion(img, 0, (img.getHeight() / j) * (i - 1), img.getWidth(), img.getHeight() / j + 0, 0,
				gameWidth - img.getWidth() >> 1, y, 20);
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	public void drawBase(Image img, int x, int y, Graphics g) {
		g.setClip(0, 0, gameWidth, gameHeight);
		// The image is centred on screen, then shifted by x and y.
		g.drawImage(img, (gameWidth - img.getWidth() >> 1) + x, (gameHeight - img.getHeight() >> 1) + y, 20);
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	public void drawDialogue(Graphics g) {
		int i = 0;
		g.setClip(0, 0, gameWidth, gameHeight);
		switch (Switch) {
		case 0: // 游戏菜单框
			// Menu images load lazily on the first draw and are kept for later frames.
			try {
				for (i = 0; i < 5; i++) {
					if (this.GameMenu[i] == null)
						this.GameMenu[i] = Image.createImage("/gamemenu" + i + ".png");
				}
				g.setClip(0, 0, gameWidth, gameHeight);
				if (this.g_menuBg == null)
					this.g_menuBg = Image.createImage("/g_menubg.png");

				// Anchor 3 centres the background on the screen.
				g.drawImage(this.g_menuBg, gameWidth >> 1, gameHeight >> 1, 3);

				g.drawImage(this.GameMenu[0], 154, 158, 0);
				g.drawImage(this.GameMenu[1], 221, 158, 0);
				g.drawImage(this.GameMenu[2], 288, 158, 0);
				g.drawImage(soundSet == 0 ? this.GameMenu[4] : this.GameMenu[3], 221, soundSet == 0 ? 98 : 101, 0);

				if (PressedPoi(154, 158, this.GameMenu[0].getWidth(), this.GameMenu[0].getHeight())) {
					menuPoint = 0;
					// Menu choices map to menuPoint 0, 2 and 3, never 1. keyPressed(-5) then runs
					// them as if the select key had been pressed.
					keyPressed(-5);
				} else if (PressedPoi(221, 158, GameMenu[1].getWidth(), GameMenu[1].getHeight())) {
					menuPoint = 2;
					keyPressed(-5);
				} else if (PressedPoi(288, 158, GameMenu[2].getWidth(), GameMenu[2].getHeight())) {
					menuPoint = 3;
					keyPressed(-5);
				}

				// 点击声音图标切换音效开关
				if (PressedPoi(221, 109, GameMenu[3].getWidth(), GameMenu[3].getHeight())) {
					if (soundSet == 0) {
						soundSet = 1;
					} else if (soundSet == 1) {
						soundSet = 0;
					}
				}

				if (soundSet == 1) {
					System.out.println("m:" + "88");
				} else if (soundSet == 0) {
					stopMusic();
				}
			} catch (Exception e) {
			}
			break;
		case 1:
			// Boards and word sheets are loaded only when their slot is still null. They sit in
			// static arrays, so every dialog shares them.
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[4], 6, 7, (gameHeight >> 1) + 10 - 40, g);
			// Strip 1 of the 4-strip word2 sheet closes nearly every dialog.
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 2:
			if (this.Img_Baseboard[3] == null) {
				this.Img_Baseboard[3] = loadImage("/mybaseboard3.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[3], 0, 0, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 10 - 18, g);
			break;
		case 3:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[4], 2, 7, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 4:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 4, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 5:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[1] == null) {
				this.Img_Word[1] = loadImage("/word1.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[4], 1, 7, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[1], 4, 5, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 6:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 2, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 7:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 3, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 50 - 40, g);
			break;
		case 8:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[3], 3, 8, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[4], 5, 7, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 9:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[3], 1, 8, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[3], 4, 8, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[3], 2, 8, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 10:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[4], 4, 7, (gameHeight >> 1) + 10 - 40 - 15, g);
			draw(this.Img_Word[4], 3, 7, (gameHeight >> 1) + 50 - 40 - 15, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 90 - 40 - 15, g);
			break;
		case 11:
			if (this.Img_Baseboard[4] == null) {
				this.Img_Baseboard[4] = loadImage("/mybaseboard4.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			if (this.Img_Word[4] == null) {
				this.Img_Word[4] = loadImage("/word4.png");
			}
			drawBase(this.Img_Baseboard[4], 0, 0, g);
			draw(this.Img_Word[3], 5, 8, (gameHeight >> 1) + 10 - 60, g);
			draw(this.Img_Word[3], 6, 8, (gameHeight >> 1) + 40 - 60, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 70 - 60, g);
			draw(this.Img_Word[4], 7, 7, (gameHeight >> 1) + 100 - 60, g);
			break;
		case 12:
			if (this.Img_Baseboard[1] == null) {
				this.Img_Baseboard[1] = loadImage("/mybaseboard1.png");
			}
			if (this.Img_Word[3] == null) {
				this.Img_Word[3] = loadImage("/word3.png");
			}
			if (this.Img_Word[1] == null) {
				this.Img_Word[1] = loadImage("/word1.png");
			}
			if (this.Img_Word[5] == null) {
				this.Img_Word[5] = loadImage("/word5.png");
			}
			drawBase(this.Img_Baseboard[1], 0, 0, g);
			draw(this.Img_Word[3], 7, 8, 22, g);
			draw(this.Img_Word[3], 8, 8, 67, g);
			draw(this.Img_Word[5], 1, 3, 112, g);
			draw(this.Img_Word[1], 1, 5, 157, g);
			draw(this.Img_Word[1], 2, 5, 202, g);
			draw(this.Img_Word[1], 3, 5, 247, g);
			draw(this.Img_Word[1], 5, 5, 287, g);
			break;
		case 13:
			if (this.Img_Baseboard[2] == null) {
				this.Img_Baseboard[2] = loadImage("/mybaseboard2.png");
			}
			if (this.Img_Word[2] == null) {
				this.Img_Word[2] = loadImage("/word2.png");
			}
			if (this.Img_Word[5] == null) {
				this.Img_Word[5] = loadImage("/word5.png");
			}
			drawBase(this.Img_Baseboard[2], 0, 0, g);
			draw(this.Img_Word[2], 1, 4, (gameHeight >> 1) + 10 - 40, g);
			draw(this.Img_Word[5], 2, 3, (gameHeight >> 1) + 50 - 40, g);
			break;
		default:
			break;
		}
		g.setClip(0, 0, gameWidth, gameHeight);
	}

	public void drawCycle(Graphics g, int i) {
		g.drawImage(Img_jineng[5], gameWidth - Img_jineng[5].getWidth(),
				(gameHeight - Img_jineng[5].getHeight() >> 1) - Img_jineng[5].getHeight(), 20);
		g.drawImage(Img_jineng[1], 0, gameHeight - Img_jineng[1].getHeight() - 10, 20);
		g.drawImage(Img_jineng[2], gameWidth - Img_jineng[2].getWidth(), gameHeight - Img_jineng[2].getHeight() - 10,
				20);

		// Each nested test adds one more icon: i = 0 draws only icons 5, 1 and 2, and i of 5 or
		// more draws all eight.
		if (i != 0) {
			g.drawImage(Img_jineng[3], gameWidth - Img_jineng[3].getWidth(),
					(gameHeight - Img_jineng[3].getHeight() >> 1) - (Img_jineng[3].getHeight() << 1), 20);
			if (i != 1) {
				g.drawImage(Img_jineng[7], gameWidth - Img_jineng[7].getWidth(), gameHeight - Img_jineng[7].getHeight() >> 1,
						20);
				if (i != 2) {
					g.drawImage(Img_jineng[8], 0, (gameHeight >> 1) - (Img_jineng[8].getHeight() << 1), 20);
					if (i != 3) {
						g.drawImage(Img_jineng[9], 0, (gameHeight >> 1) - Img_jineng[9].getHeight(), 20);
						if (i != 4) {
							g.drawImage(Img_jineng[0], Img_jineng[0].getWidth() + 0,
									(gameHeight - Img_jineng[0].getHeight() >> 1) - Img_jineng[0].getHeight(), 20);
						}
					}
				}
			}
		}
	}

	public void drawSkills(Graphics g) {
		int i = 0;
		if (isMan) {
			// The loop passes every level from 0 up to role.ai, so lower icons are drawn again on
			// each pass. A negative role.ai draws nothing.
			while (i <= this.role.ai) {
				drawCycle(g, i);
				i += 1;
			}
		} else {
			while (i <= this.role.ai) {
				drawCycle(g, i);
				i += 1;
			}
		}
	}

	/**
	 * Fixed layout showing every skill icon at once, offset from the screen edges and the vertical
	 * centre.
	 */
	public void drawFingertips(Graphics g) {
		g.drawImage(Img_jineng[3], gameWidth - Img_jineng[3].getWidth() - 20,
				(gameHeight - Img_jineng[3].getHeight() >> 1) - (Img_jineng[3].getHeight() << 1) + 10 - 4, 20);
		g.drawImage(Img_jineng[5], gameWidth - Img_jineng[5].getWidth() - 60,
				(gameHeight - Img_jineng[5].getHeight() >> 1) - Img_jineng[5].getHeight() - 10, 20);
		g.drawImage(Img_jineng[7], gameWidth - Img_jineng[7].getWidth() - 60,
				(gameHeight - Img_jineng[7].getHeight() >> 1) - 10, 20);
		g.drawImage(Img_jineng[2], gameWidth - Img_jineng[2].getWidth(),
				gameHeight - Img_jineng[2].getHeight() * 3 - 10 - 40 - 5 - 10, 20);
		g.drawImage(Img_jineng[6], gameWidth - Img_jineng[6].getWidth() - 20,
				(gameHeight - Img_jineng[6].getHeight() >> 1) + Img_jineng[6].getHeight() - 20, 20);

		g.drawImage(Img_jineng[0], Img_jineng[0].getWidth() + 0 + 10,
				(gameHeight - Img_jineng[0].getHeight() >> 1) - Img_jineng[0].getHeight() - 3, 20);
		g.drawImage(Img_jineng[1], Img_jineng[1].getWidth() + 0 + 10, (gameHeight - Img_jineng[1].getHeight() >> 1) + 2,
				20);

		g.drawImage(Img_jineng[8], 0, (gameHeight >> 1) - (Img_jineng[8].getHeight() << 1) - 10, 20);
		g.drawImage(Img_jineng[9], 0, (gameHeight >> 1) - Img_jineng[9].getHeight(), 20);
		g.drawImage(Img_jineng[4], 0, gameHeight - (Img_jineng[4].getHeight() + 10) * 3 + 20 + 10, 20);
	}

	/*绘制装备菜单*/
	public void drawEquipmentBox(Graphics g) {
		int changeX = 120;
		int changeY = -40;
		// 复制当前要显示的装备列表(仓库或人物装备)
		if (state == 69 || state == 72) {
			// A fresh copy is taken every frame. States 69 and 72 list the storehouse, and every
			// other state lists the role's equipment.
			roleEquipMenu1 = new byte[storeHouseBox.length];
			for (int i = 0; i < storeHouseBox.length; i++) {
				roleEquipMenu1[i] = storeHouseBox[i];
			}
		} else {
			roleEquipMenu1 = new byte[roleEquipBox.length];
			for (int i = 0; i < roleEquipBox.length; i++) {
				roleEquipMenu1[i] = roleEquipBox[i];
			}
		}
		// 装备栏
		for (int i = 0; i <= 5; i++) {
			for (int j = 0; j <= 5; j++) {
				g.drawImage(imgBox, 10 + imgBox.getWidth() * j + changeX,
						(gameHeight >> 1 >> 1) + 30 + imgBox.getHeight() * i + changeY, 20);
				for (int z = 0; z < equipImg.length; z++) {
					// A cell is filled only when its index falls inside the copied list, the
					// stored byte indexes a non-null entry of equipImg, and some non-null equipImg
					// entry sits at or after that index. Stored values must lie in
					// 0..equipImg.length-1, since a byte above 127 reads as negative and indexes
					// out of range.
					if(i*6+j<roleEquipMenu1.length&&equipImg[z] != null
							&& z >= roleEquipMenu1[(i * 6 + j + 1) - 1]
							&& equipImg[roleEquipMenu1[(i * 6 + j + 1) - 1]] != null) {
						
					// The item is inset 3 px inside its frame cell.
					g.drawImage(equipImg[roleEquipMenu1[(i * 6 + j + 1) - 1]], 10 + 3 + imgBox.getWidth() * j + changeX,
							(gameHeight >> 1 >> 1) + 30 + 3 + imgBox.getHeight() * i + changeY, 20);
					}
				}
			}
		}
	}
}
