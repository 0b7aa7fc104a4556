package com.fendalio.yzsw;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 程序游戏类
 */
public class Game extends Canvas implements Runnable {

	public Image bgImg = null;
	public int mapNum;
	public Image bgBufferImg;
	public int keyValue;
	public boolean keyPressed;
	public static int gameWidth;
	public static int gameHeight;

	public Graphics bgg;
	int mapReadPoint;

	public Graphics bfg;
	byte[][] mapbData;
	byte[][] mapfData;
	String[] scriptFile;
	int[] scriptFileOff;

	int cellWidth;
	int width;
	int cellHeight;

	int height;
	public static int currentHitNpcID;
	static int parSize;
	static ParticleGroup[] vPar;

	static Image[] loadImg;
	Image mapTile;
	int npcMax;
	static Adorn[] vAdorn;
	private byte adoMax;
	static int adoSize;

	public Image[] help;
	public Image[] img_help;

	String mapImageFile;
	static Image redBackImg;
	int showCellW;

	int showCellH;

	public static boolean TimFact = false;

	static int x;

	static int y;

	public boolean isFirstCreate;

	static Sprite[] vSprite;

	static int spriteSize;

	static Pack sPack;
	static Sprite role;


	static Random random = new Random();
	public final int getShowCellW() {
		// One extra column is drawn unless the map exactly fills the screen at offset x.
		return width * cellWidth + x == gameWidth ? showCellW : showCellW + 1;
	}

	public final int getShowCellH() {
		return height * cellHeight + y == gameHeight ? showCellH : showCellH + 1;
	}

	Image HelpMap;
	public int [][] indexXY;
	public String [] str_help;
	public int [] menuSize;
	QYHelp qyhelp;

	public static int random(int type, int m, int n) {
		int r = 0;
		if (n <= 0) {
			return 0;
		}
		// The unsigned shift makes R non-negative, so type 0 gives m to n-1 and type 1 gives
		// -(n-1) to -m; m=2, n=5 gives 2..4 or -4..-2. When n equals m the modulo throws
		// ArithmeticException.
		int R = random.nextInt() >>> 1;
		switch (type) {
		case 0:
			r = R % (n - m) + m;
			break;
		case 1:
			r = -R % (n - m) - m;
			break;
		case 2:
			r = random.nextInt();
			r = r < 0 ? r % (n - m) - m : r % (n - m) + m;
			break;
		case 3:
			r = random.nextInt() < 0 ? random.nextInt() % (n - m) - m
					: random.nextInt() % (n - m) + m;
			break;
		}


		return r;
	}


	public void script_loadPack(String pak_name)
    {
		freeSpriteImages();
        freeMapTiles();
		sPack = new Pack(pak_name);
	}
	public boolean script_loadMap(String mapFile,String imageFile){
		if(mapFile.equals("/0.map")||mapFile.equals("/1.map")||mapFile.equals("/2.map")||mapFile.equals("/3.map")||mapFile.equals("/4.map")){
			this.playSound(MeteoroidActivity.instance, R.raw.bg0);
			System.out.println("m:55");
		}else{
			this.playSound(MeteoroidActivity.instance, R.raw.bg3);
		}
		y = 0;
		x = 0;
		isFirstCreate = true;
		freeSpriteImages();
		freeMapTiles();
		System.gc();
		npcMax = 0;
		currentHitNpcID = 0;
		// The role survives map changes and is re-added to the sprite list on each load.
		if(role == null){
			role = new Sprite(0,0);
			role.type = 1;
			vSprite[spriteSize++] = role;
			role.init();
			role.t3 = 0;
		}else{
			vSprite[spriteSize++] = role;
		}
		mapReadPoint = 0;
		loadMapTiles(imageFile);
		byte[] mapData = sPack.getBytes(mapFile);
		// The header is four single bytes: width and height in cells, then cell width and height
		// in pixels.
		width = mapData[mapReadPoint++];

		height = mapData[mapReadPoint++];
		System.out.println("height ="+height);
		cellWidth = mapData[mapReadPoint++];
		cellHeight = mapData[mapReadPoint++];
		mapbData = new byte[width][height];
		mapfData = new byte[width][height];
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				// Cells are stored row by row, each as a back-layer byte then a front-layer byte,
				// but the arrays are indexed [column][row].
				mapbData[j][i] = mapData[mapReadPoint++];
				mapfData[j][i] = mapData[mapReadPoint++];
			}
		}
		int num = mapData[mapReadPoint++];
		scriptFile = new String[num];
		scriptFileOff = new int[num];
		for (int i = 0; i < num; i++) {
			// Offsets are two bytes, high byte first: bytes 0x01, 0x2C give 300.
			int offset = (mapData[mapReadPoint++] << 8) | (mapData[mapReadPoint++]) & 0xFF;
			int size = mapData[mapReadPoint++];
			scriptFileOff[i] = offset;
			// The name length is one byte, and the text is decoded with the platform default
			// charset.
			scriptFile[i] = new String(mapData, mapReadPoint, size);
			mapReadPoint += size;
		}

		mapImageFile = imageFile;

		if(gameWidth/cellWidth==0)
			showCellW = gameWidth / cellWidth;
		else
			showCellW = gameWidth / cellWidth + 1;
		// With gameHeight 320 and 16-pixel cells, 267/16 = 16, so 17 rows are shown.
		if((gameHeight - 53)/cellHeight==0)
			showCellH = (gameHeight - 53) / cellHeight;
		else
			showCellH = (gameHeight - 53) / cellHeight + 1;


		if (bgImg == null ) {
			// The shift by 4 means 16 pixels per cell. These buffers are created only once, so
			// their size comes from the first map loaded.
			bgImg = Image.createImage((showCellW + 1) << 4, (showCellH + 1) << 4);
		}
		if (bgBufferImg == null) {
			bgBufferImg = Image.createImage((showCellW + 1) << 4, cellHeight);
		}
		bgg = bgImg.getGraphics();
		bfg = bgBufferImg.getGraphics();
		// A 128x64 sheet with 16-pixel cells holds 8 * 4 = 32 tiles.
		mapNum = (mapTile.getWidth() / cellWidth) * (mapTile.getHeight() / cellHeight);
		return true;
	}
	static int state;
	public int loadTime;
	public static int scriptState;
	private void returnTown(int index) {
		freeSpriteImages();
        freeMapTiles();
	    loadImg = new Image[1];
		for(int i = 0;i < loadImg.length; i++){
			loadImg[i] = loadImage("/load" + i + ".png");
		}
		loadTime = 0;
	    scriptState = 3;
	    script_loadPack("/" + index);
	    loadCommandList(sPack, "/1.s");
	}

	public void freeMapTiles(){
		for(int i = 0;i < parSize; i++){
			vPar[i] =null;
		}
		for(int i = 0; i< vAdorn.length;i++){
			vAdorn[i] = null;
		}
		adoSize =0;
		adoMax =0;
		parSize =0;
		mapTile = null;
		System.gc();
	}
	public void loadMapTiles(String imageFile) {
		mapTile = loadImage(imageFile);
	}

	/**
	 * The digit keys 2, 4, 6, 8 and 5 share the codes of the direction and fire keys. Any other
	 * key also yields -1.
	 */
	public int keyValue(int keyCode) {
		int value = -1;
		switch (keyCode) {
		case -7:
			value = -7;
			return value;
		case -6:
		case -5:
		case 53:
			value = -5;
			return value;
		case -4:
		case 54:
			value = -4;
			return value;
		case -3:
		case 52:
			value = -3;
			return value;
		case -2:
		case 56:
			value = -2;
			return value;
		case -1:
		case 50:
			value = -1;
			return value;
		default:
			value = -1;
			return value;
		}
	}

	@Override
	public void keyPressed(int key) {
		if(state == 2){
			if (key == -7) {
				MeteoroidActivity.instance.showExit();
			}
		}
		else if(state == 6)
		{
			if(key == -7){
				state = 11;
			}

		}
		TimFact = false;
		// In state 5, a key press only returns to the main menu and is not recorded.
		if(state == 5){
			goto_main();
		}else{
		keyPressed = true;
		keyValue = transKey(key);
		}
	}
	 public  void HelpMap(Graphics g){
		  String []strMenu={"操作方法","游戏菜单","人物背景","技能介绍","合成说明","属性说明","游戏存档"};
		  try {
			  for(int i = 0; i < help.length; i++){
					if(help[i] == null){
					    // Each index is repeated four times in the name: i=2 loads
					    // "/help2222.png".
					    help[i] = Image.createImage("/help" + i + i + i + i + ".png");
					}

			  }
			  if(img_help==null){
			  	img_help=new Image[13];
			  // Entries 0-8 come from help0_*, and 9-12 come from help1_0 to help1_3.
			  for(int j=0;j<9;j++){
					  img_help[j]=Image.createImage("/help0_"+j+".png");
					  if(j<4){
						  img_help[j+9]=Image.createImage("/help1_"+j+".png");
					  }
			  }

			  }
			  if(qyhelp==null){
				  qyhelp=new QYHelp(true, Game.gameWidth,Game.gameHeight,strMenu,help,str_help,img_help,indexXY,menuSize,25);
			  }
			  if(redBackImg==null){
				  redBackImg = loadImage("/red.png");
			  }
			    g.drawImage(redBackImg,0,0,0);
				qyhelp.drawHelp(g);

				// the top-left corner acts as the right soft key
				if(PressedPoi(0, 0,40, 40)){
					 keyPressed(-7);
				}
		  }
		  catch (Exception e) {
		  }
	  }
}
