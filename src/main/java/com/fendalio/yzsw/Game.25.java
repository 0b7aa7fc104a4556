package com.fendalio.yzsw;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the map view, the equipment and storehouse grids and the paid shop. The static state
 * value decides which overlay is drawn over the map and how taps are read.
 */
public class Game extends Canvas
        implements Runnable {

    static final Font font;

    public static int gameWidth;
    public static int gameHeight;

    static Sprite role;

    static int x, y;
    static int time;
    static int state;

    static int spriteSize;
    static Sprite[] vSprite;

    private byte adoMax;
    static Adorn[] vAdorn;

    static int parSize;

    static ParticleGroup[] vPar;
    public static int Switch;

    public static ScriptVariable[] vVariable;

    public static boolean isMan;

    static String[] lst_string;

    static Image numberImg;

    static byte[] roleEquipBox;

    /**
     * Counts for item ids 26 to 34, stored at id minus 26. Id 30 uses RedNum[4].
     */
    static byte[] RedNum = new byte[9];

    Image GameShop; //商店背景图
    public int polvaue = 0;
    
	public Image[] Img_ShopText;
	
	public boolean isSuccess = false;
	public boolean isDrawText = false;//外边提示是否显示
	public String DrawShopText; //外边提示信息
	public int isDrawTextTime = 0;
	public int DrawSuccessTime = 0;
	public int ReLivce = 0;
	Image ShopChoice;//选中图案
	
	public int goodsIndex=0;
	public int equipBoxLineIndex;
	public int equipFocusIndex;
	public int equipBoxFocusIndex;
	byte[] roleEquip;
	byte[] roleEquipMenu;
	public byte[] storeHouseBox;
	Image w_kuang, M_kuang, menu_bg, m_close, n_true;
	Image[] goods_jiantou;

    private Image[] equipImg;

	boolean kUP, kDOWN, kLEFT, kRIGHT, kOK, kPRESS, kSTAR, kSharp;

	public boolean keyPressed;

	private String strRelive;

	public int list_scrolly;

	final Font smallFont;

	public static Image[] Img_Word;

	public static Image Img_Baseboard[];

	public static Image Img_StateEQM;
	public static Image Img_StateBG;    //状态界面;

	public boolean isActive;

	public boolean is_overtime = false;

	public Image img_num;

	public boolean BuySucessMan = false;//男武将
	public boolean BuySucessWoMan = false;//女武将

	public Image BuySuccess,OverBuy;//购买成功，购买完毕

	/**
	 * Any exception ends this frame's store drawing without propagating, so a missing image or bad
	 * index only cuts the frame short.
	 */
	public void DrawStore(Graphics g)
	{
		try
		{
			g.setClip(0, 0, gameWidth, gameHeight);
			if (menu_bg == null)
				menu_bg = Image.createImage("/menuBg.png");
			for (int i = 0; i < 2; i++)
				if (goods_jiantou[i] == null)
					goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
			if (w_kuang == null)
				w_kuang = Image.createImage("/w_kuang.png");
			if (M_kuang == null)
				M_kuang = Image.createImage("/m_kuang.png");
			if (n_true == null)
				n_true = Image.createImage("/gou.png");
			g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(goods_jiantou[0], 90, 180, 0);
			for (int i = 0; i < 4; i++)
				g.drawImage(w_kuang, (goods_jiantou[0].getWidth() + 141 + 2)
						+ ((w_kuang.getWidth() + 2) * i), 178, 0);
			// The highlight frame covers one of the four box slots. Its column is (equipFocusIndex
			// - 2) % 4, so focus 7 lands in column 1.
			if (equipFocusIndex > 1) {
				g.drawImage(M_kuang,
						(goods_jiantou[0].getWidth() + 141 + 2)
								+ ((w_kuang.getWidth() + 2) * ((equipFocusIndex - 2) % 4)),
						178, 0);
			}
			g.drawImage(goods_jiantou[1],
					(goods_jiantou[0].getWidth() + 185 + 2)
							+ ((w_kuang.getWidth() + 2) * 4) + 2, 180, 0);
			// Slots 0 and 1 show worn items from roleEquip. Slots 2 to 5 show the current
			// four-item page of roleEquipMenu in the row at y 181.
			int[] WuPinX = { 232, 280, 172, 210, 247, 284 };
			int[] WuPinY = { 150, 120, 181, 181, 181, 181 };
			byte[] tempDeal = roleEquip;
			for (int i = 0; i < 6; i++) {
				g.setClip(0, 0, gameWidth, gameHeight);
				if ((i < 2 && tempDeal[i] >= 1)
						|| (i >= 2 && roleEquipMenu[i - 2] >= 1)) {
					int id = 0;
					if (i < 2 && tempDeal[i] >= 1) {
						id = tempDeal[i];
					} else
						id = roleEquipMenu[i - 2];
					if (i > 1) {
						if (equipImg[id] != null)
							g.drawImage(equipImg[id], WuPinX[i], WuPinY[i], 0);
						// Only ids 26 to 34 carry a count. Other ids would fall outside RedNum's
						// nine entries.
						if (id >= 26 && id <= 34)
							if (i > 1 && RedNum[id - 26] > 0) {
								Game.drawNumber(g, RedNum[id - 26] + "",
										numberImg, WuPinX[i] + 20,
										WuPinY[i] + 20);
								g.setClip(0, 0, gameWidth, gameHeight);
							}
					}
				}
				if (i > 1) {
					// The tap area is 36x36, starting 3 pixels above and left of the slot. With
					// goodsIndex 8 and slot 3, the box index is 9 and equipFocusIndex is 11.
					if (PressedPoi(WuPinX[i] - 3, WuPinY[i] - 3, 36, 36)) {
						equipFocusIndex = goodsIndex + i;
						equipBoxFocusIndex = i - 2 + goodsIndex;

						// States 57, 70, 71, 67 and 18 describe the role's bag; 69, 72 and 73
						// describe the storehouse.
						if (state == 57 || state == 71 || state == 70) {
							changeString(roleEquipBox, equipBoxFocusIndex);
						} else if (state == 69 || state == 72 || state == 73) {
							changeString(storeHouseBox, equipBoxFocusIndex);
						} else if (state == 67 || state == 18) {
							changeString(roleEquipBox, equipBoxFocusIndex);
						}
					}
				}
				if (equipFocusIndex < 2) {
					if (i == equipFocusIndex)
						g.setClip(0, 0, gameWidth, gameHeight);
				} else {
					if (i == equipBoxFocusIndex - equipBoxLineIndex + 2)
						g.setClip(0, 0, gameWidth, gameHeight);
				}
			}

			// Paging is only enabled in states 67, 57 and 69. Every step is four items, one row.
			if (state == 67 || state == 57 || state == 69) {
				// left arrow: previous row
				if (PressedPoi(90, 177, 43, 39)) {
					if (equipBoxFocusIndex > 0)
						equipBoxFocusIndex -= 4;

					// Focus 2 minus 4 gives -2, which is clamped to 0.
					if (equipBoxFocusIndex < 0)
						equipBoxFocusIndex = 0;

					if (equipBoxFocusIndex < equipBoxLineIndex) {
						equipBoxLineIndex -= 4;
						if (equipBoxLineIndex < 0)
							equipBoxLineIndex = 0;
					}

					if (goodsIndex > 0)
						goodsIndex -= 4;
					else
						goodsIndex = 0;
					if (state == 57)
					    reFreshRoleEquipBox(equipBoxLineIndex);
					else if (state == 69)
					    reFreshRoleStoreHouseBox(equipBoxLineIndex);
					else if (state == 67)
					    reFreshRoleEquipBox(equipBoxLineIndex);

					if (state == 57 || state == 71 || state == 70) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					} else if (state == 69 || state == 72 || state == 73) {
						changeString(storeHouseBox, equipBoxFocusIndex);
					} else if (state == 67 || state == 18) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					}
				// right arrow: next row
				} else if (PressedPoi(349, 177, 43, 39)) {
					// Focus stops at 34 and the first visible row at 32. Focus 31 plus 4 gives 35,
					// which becomes 34.
					if (equipBoxFocusIndex < 34) {
						equipBoxFocusIndex += 4;
						if (equipBoxFocusIndex > 34)
							equipBoxFocusIndex = 34;
					}

					// The visible row only advances once focus leaves the four slots that start at
					// equipBoxLineIndex.
					if (equipBoxFocusIndex - equipBoxLineIndex >= 4) {
						equipBoxLineIndex += 4;
						if (equipBoxLineIndex > 32)
							equipBoxLineIndex = 32;
					}

					if (goodsIndex < 32)
						goodsIndex += 4;
					else
						goodsIndex = 32;
					if (state == 57)
					    reFreshRoleEquipBox(equipBoxLineIndex);
					else if (state == 69)
					    reFreshRoleStoreHouseBox(equipBoxLineIndex);
					else if (state == 67)
					    reFreshRoleEquipBox(equipBoxLineIndex);

					if (state == 57 || state == 71 || state == 70) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					} else if (state == 69 || state == 72 || state == 73) {
						changeString(storeHouseBox, equipBoxFocusIndex);
					} else if (state == 67 || state == 18) {
						changeString(roleEquipBox, equipBoxFocusIndex);
					}
				}
			}
			// The detail text and large item picture are hidden in states 71, 72 and 18.
			if (state != 71 && state != 72 && state != 18) {
				drawEquipString(g, 246, 72);
				// The focused item is looked up in the current page by focus modulo 4. Ids of 0 or
				// below draw no picture.
				if (equipImg[roleEquipMenu[equipBoxFocusIndex % 4]] != null) {
					if(roleEquipMenu[equipBoxFocusIndex % 4] > 0)
					g.drawImage(equipImg[roleEquipMenu[equipBoxFocusIndex % 4]],
							180, 82, 0);
				}
			}
			g.setClip(0, 0, gameWidth, gameHeight);
			g.drawImage(m_close, 361, 65, 0);
			g.drawImage(n_true, 84, 268, Graphics.LEFT | Graphics.BOTTOM);

			// confirm
			if (PressedPoi(84, 208, 60, 60)) {
				// The tap is passed through keyPressed so it is handled exactly like key code -5.
				keyPressed(-5);
			}
			// close
			if (PressedPoi(361, 65, 60, 60)) {
				keyPressed(-7);
			}
		}catch (Exception e) {
			}
	}

	public void DrawFramBg(Graphics g, boolean Right)
	{
		try {
			if (menu_bg == null)
					menu_bg = Image.createImage("/menuBg.png");
			if (m_close == null)
					m_close = Image.createImage("/m_close.png");
			if (n_true == null)
					n_true = Image.createImage("/gou.png");
			for (int i = 0; i < 2; i++)
					if (goods_jiantou[i] == null)
							goods_jiantou[i] = Image.createImage("/goods_jiantou" + i + ".png");
			g.drawImage(menu_bg, gameWidth >> 1, gameHeight >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(m_close, 361, 65, 0);
			// All key flags are cleared after closing so none of them is acted on by the screen
			// that follows.
			if (PressedPoi(361, 65, 60, 60)) {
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
			if (Right) {
				g.drawImage(n_true, 84, 268, Graphics.LEFT | Graphics.BOTTOM);
				if (PressedPoi(84, 226, 60, 60)) {
					keyPressed(-5);
				}
			}
		} catch (Exception e) {
		}
	}

	public boolean isfirst;

	public long start_time;

	public long end_time;

	public int shiw_time;

	public void DrawGame(Graphics g)
	{
	   // The clock starts on the first drawn frame.
	   if(isfirst){
			start_time = System.currentTimeMillis();
			System.out.println("m1:" + start_time);
		    isfirst = false;
		}
		// When not active, running for shiw_time ms or more saves once and sets is_overtime. From
		// the next frame on, the state is forced to 300.
		if (!isActive) {
			if (is_overtime)
				state = 300;
			else {
				end_time = System.currentTimeMillis();
				if (end_time - start_time >= shiw_time) {
					is_overtime = true;
					DataSave();
				}
			}
		}

		// The menu drops its references to board and word images 1 onward so their memory can be
		// reclaimed. Index 0 is kept.
		if (state == 6) {
			if (Img_Baseboard[1] != null) {
				Img_Baseboard[1] = null;
			}
			if (Img_Baseboard[2] != null) {
				Img_Baseboard[2] = null;
			}
			if (Img_Baseboard[3] != null) {
				Img_Baseboard[3] = null;
			}
			if (Img_Baseboard[4] != null) {
				Img_Baseboard[4] = null;
			}

			if (Img_Word[1] != null) {
				Img_Word[1] = null;
			}
			if (Img_Word[2] != null) {
				Img_Word[2] = null;
			}
			if (Img_Word[3] != null) {
				Img_Word[3] = null;
			}
			if (Img_Word[4] != null) {
				Img_Word[4] = null;
			}
			if (Img_Word[5] != null) {
				Img_Word[5] = null;
			}
		}

		rebuildBgimg();

		drawBgImg(g);

		for (int i = 0; i < adoMax; i++) {
			if (isAdornAtScreen(vAdorn[i])) {
				vAdorn[i].draw(g, x, y);
			}
		}

		for (int i = 0; i < parSize; i++) {
			if (vPar[i] != null) {
				vPar[i].paint(g, x, y);
			}
		}

		int[] spdata = new int[spriteSize];
		int[] sp_y_data = new int[spriteSize];
		int showMax = 0;

		// Collects the on-screen sprites with their bottom edge (mapy + height) as the depth key.
		for (int i = 0; i < sp_y_data.length; i++) {
			if (isSpriteAtScreen(vSprite[i])) {
				sp_y_data[showMax] = vSprite[i].mapy + vSprite[i].height;
				spdata[showMax] = i;
				showMax++;
			}
		}

		// Sorts by bottom edge so lower sprites are drawn later and overlap higher ones. When
		// vVariable[2] is 5 or more, array order is used instead. Both arrays are swapped together
		// so keys stay paired with sprite indices.
		if (vVariable[2].value < 5) {
			for (int i = 0; i < showMax; i++) {
				for (int j = i + 1; j < showMax; j++) {
					if (sp_y_data[i] > sp_y_data[j]) {
						int iTemp = sp_y_data[i];
						sp_y_data[i] = sp_y_data[j];
						sp_y_data[j] = iTemp;

						iTemp = spdata[i];
						spdata[i] = spdata[j];
						spdata[j] = iTemp;
					}
				}
			}
		}

		for (int i = 0; i < showMax; i++) {
			vSprite[spdata[i]].draw(g, x, y);
		}
		drawHp(g);

		g.setClip(0, 0, gameWidth, gameHeight);
		g.setFont(font);
		g.setColor(0x000000);

		if (state == 15 || state == 127) {
			if (Img_StateBG == null)
				Img_StateBG = loadImage("/statebackground.png");
			if (Img_StateEQM == null)
				Img_StateEQM = loadImage("/tanchuzhuangtai.png");

			g.setClip(0, 0, gameWidth, gameHeight);
			g.drawImage(Img_StateBG, (gameWidth - Img_StateBG.getWidth()) >> 1,
					(gameHeight >> 1) - 55, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Img_StateEQM, (gameWidth - Img_StateEQM.getWidth()) >> 1,
					(gameHeight >> 1) - 25, Graphics.TOP | Graphics.LEFT);
			g.setClip(0, 0, gameWidth, gameHeight);
			g.setClip(0, 0, gameWidth, gameHeight);
			DrawGameMenu(g);
		} else if (state == 11 || state == 104) {
			g.setClip(0, 0, gameWidth, gameHeight);
			Switch = 0;
			drawDialogue(g); // 对话框
		} else if (state == 13) {
			// 死亡后经行清屏 并显示复活界面
			if (time < 50) {
				time++;

				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0x000000);
				g.fillRect(0, 0, gameWidth, time);
				g.fillRect(0, gameHeight - time, gameWidth, time);
			} else if (time < 90) {
				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0x000000);
				g.fillRect(0, 0, gameWidth, 50);
				g.fillRect(0, gameHeight - 50, gameWidth, 50);

				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0xffffff);
				g.setFont(font);
				try {
					if (MyText.DemoTiShi == null)
						MyText.DemoTiShi = Image.createImage("/DemoTiShi.png");
				} catch (Exception e) {
				}
				g.drawImage(MyText.DemoTiShi, gameWidth >> 1, gameHeight >> 1,
						Graphics.HCENTER | Graphics.VCENTER);
				g.setFont(MyText.MyFont, MeteoroidActivity.instance.mFace);
				g.setColor(250, 240, 9);
				g.drawString("战斗意外，受伤严重", gameWidth >> 1, gameHeight >> 1,
						Graphics.HCENTER | Graphics.VCENTER);
			} else if (time < 120) {
				g.setClip(0, 0, gameWidth, gameHeight);
				g.setColor(0x000000);
				g.fillRect(0, 0, gameWidth, gameHeight);
				lst_string = parseTxt(strRelive, gameWidth - 10, smallFont,
						'\n');
				list_scrolly = 2;
				role.hp = 1;
				state = 42;
			}
		} else if (state != 30) {
			for (int i = 0; i < spriteSize; i++) {
				vSprite[i].updateDraw();
			}
		}
	    
		drawClip(g,1,1);
	
		if (state == 6) {
			drawMenu(g,"菜单","状态",false);
		}
			 
	}

	public void DrawGameShop(Graphics g)
	{
		 try {
			 
        	 if(BuySuccess == null)
        		 BuySuccess = Image.createImage("/BuySuccess.png");
        	 
        	 if(OverBuy == null)
        		 OverBuy = Image.createImage("/OverBuy.png");
        	 
        	 if(GameShop == null)
        		 GameShop = Image.createImage("/GameShop.png");
        	 
        	 g.drawImage(GameShop, 0, 0, 0);
        	 
        	 if(ShopChoice == null)
        		 ShopChoice = Image.createImage("/ShopChoice.png");
		
         for(int i=0; i<7; i++){
        	 if(Img_ShopText[i] == null)
        		 Img_ShopText[i] = Image.createImage("/w_"+i+".png");
         }
             
 		 // The top-left corners of the seven shop tiles. A tap selects the tile for highlight and
 		 // caption.
 		 int[][] choiceXY = {{20, 107}, {129, 107}, {246, 107}, {358, 107}, {80, 171}, {191, 171}, {301, 171}};
		    
		 for(int i=0; i<7; i++){
			 if(PressedPoi(choiceXY[i][0],choiceXY[i][1],ShopChoice.getWidth(), ShopChoice.getHeight())){
				 polvaue = i;
			 }
		 }

		 g.drawImage(ShopChoice, choiceXY[polvaue][0],choiceXY[polvaue][1], 0);
		
		 // Buy buttons are 55x28. A press also selects that tile and then requests the fee code
		 // for it.
		 int[][] ChoiceBuyXY  = {{72, 133}, {181, 133}, {297, 133}, {410, 133}, {133, 198}, {244, 198}, {353, 198} };
		
		    for(int i=0; i<7; i++){
		     if(PressedPoi(ChoiceBuyXY[i][0],ChoiceBuyXY[i][1], 55, 28)){
				 polvaue = i;

		    switch(polvaue){
		    
             case 6:
		    	 ARPGMIDlet.instance.checkFee(3);
                break;
             case 5:
		    	 ARPGMIDlet.instance.checkFee(2);
               break;
             case 4:
		    	 ARPGMIDlet.instance.checkFee(4);
               break;
             // Requested only while the current character's purchase flag is unset. A bought tile
             // shows OverBuy instead.
             case 3:       // only once per character
            	 if(isMan){
                     if(!BuySucessMan)
                      ARPGMIDlet.instance.checkFee(7);
            	 }
            	 else{
                     if(!BuySucessWoMan)
                      ARPGMIDlet.instance.checkFee(7);            		 
            	 }
                break;
             case 2:
		    	 ARPGMIDlet.instance.checkFee(6);
                break;
             case 1:
		    	 ARPGMIDlet.instance.checkFee(1);
                break;
             case 0:
		    	 ARPGMIDlet.instance.checkFee(5);
                break;
                
             default:
            	break;
            	 
             }
		    
		     }
		    }

            try {
            	if (img_num == null)
                    img_num = Image.createImage("/m_shuzi.png");
			} catch (Exception e) {

			}
            
		    drawNumberMenu(g,ReLivce+"", img_num, 119, 206,1);
		 	
			if(isMan){
				if(BuySucessMan)
			    g.drawImage(OverBuy, 368, 123, 0);	
			}
			else{
				if(BuySucessWoMan)
				 g.drawImage(OverBuy, 368, 123, 0);		
			}
			
			if(isSuccess)
			{
		    	// The banner stays for 30 frames. On the 31st call the counter resets and nothing
		    	// is drawn.
		    	if(DrawSuccessTime<30)
		    	{
		    		DrawSuccessTime++;
			    	g.drawImage(BuySuccess, gameWidth >> 1, gameHeight>>1, Graphics.HCENTER | Graphics.VCENTER);	
		        }
		    	else
		    	{
		    		DrawSuccessTime = 0;
		    		isSuccess = false; 
		    	}
			}
        	 
			 if(isDrawText)
			 {
				 if(isDrawTextTime<30)
				 {
					 isDrawTextTime++;
					//外边提示图片
					 if(MyText.DemoTiShi == null)
						 MyText.DemoTiShi = Image.createImage("/DemoTiShi.png");
					 g.drawImage(MyText.DemoTiShi, gameWidth >> 1, gameHeight>>1, Graphics.HCENTER | Graphics.VCENTER);
					 g.setFont(MyText.MyFont, MeteoroidActivity.instance.mFace);
					 g.setColor(250, 240, 9);
					 g.drawString(DrawShopText, gameWidth >> 1, gameHeight>>1, Graphics.HCENTER | Graphics.VCENTER);
				 }
		    	else
		    	{
		    		isDrawTextTime = 0;
		    		isDrawText = false; 
		    	}
				 
			 }
			 
             g.drawImage(Img_ShopText[polvaue], gameWidth>>1, 250, Graphics.TOP | Graphics.HCENTER);
       	 
             if(PressedPoi(421, 267, 49, 49))
             {
            	 state = 6;  // back to the game menu
             }
         } catch (Exception e) {
         }
	}
		

}
