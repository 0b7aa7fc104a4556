package com.fendalio.yzsw;
import android.content.SharedPreferences;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

public class Game extends Canvas implements Runnable {
	static int state;

	public int SaveIndex;
	public boolean isSaveR[];
	public boolean isActive;
	public boolean is_overtime;
	public static Mission currentMission;
	static byte[] RedNum = new byte[9];

	public boolean		isExitGame;
	static int		x,y;
	static Pack		cPack;
	public static int	currentHitNpcID;
	public static boolean isMan;
	public static Image	imgGoldBox;
	public static Image	imgStar;
	public static Image  imgWhy,imgOh;
	public boolean BuySucessMan;
	public boolean BuySucessWoMan;
	public int[] IndexLevel;
	int menuPoint;
	public String SaveName;

	static String[] lst_string;
	static Image npc0Img;
	static Image npc1Img;
	static Image npc2Img;
	static Image npc3Img;
	static Image npc4Img;
	static Image npc5Img;
	static Image npc6Img;
	static Image npc7Img;
	static Image npc8Img;
	static Image numberImg;
	static Sprite role;
	static byte[] roleEquipBox;
	static byte[] roleEquipBoxLevel;
	static byte[] roleEquipBoxProperty;
	static Pack sPack;
	public static int scriptState;
	static byte spriteImageMax;
	static int spriteSize;
	static Sprite[] vSprite;
	static byte spriteMax;
	static String[] spriteImageName;
	static Image[] spriteImages;
	public static ScriptVariable[] vVariable;
	private int commandSize;
	private int delayTime;
	private Image imgBlueBox;
	private Image imgHP;
	private Image imgLeft;
	private Image imgMP;
	boolean kLOCK;
	private int variablePoint;
	private int variableSize;
	private Image[] TouchMap;
	byte[] roleEquip;
	byte[] roleEquipProperty;
	byte[] roleEquipLevel;
	byte[] roleEquipMenu;
	public byte[] storeHouseBox;
	public byte[] storeHouseBoxProperty;
	byte[] storeHouseBoxLevel;
	public int interval;

	/**
	 * Reads one slot's saved level; if the key is absent the in-memory IndexLevel[n] is kept and
	 * returned.
	 */
	public int DataLoadLevel(int n) {
		String saveid = "new_save_" + n;
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences(saveid, 0);
		IndexLevel[n] = sharedata.getInt("IndexLevel" + n, IndexLevel[n]);
		return IndexLevel[n];
	}
	/**
	 * Marks the slot used in the shared "new_saveR" file first, then writes the full state to
	 * "new_save_" plus the slot index.
	 */
	public void DataSave() {
		isSaveR[SaveIndex] = true;
		String SAVE_NAME0 = "new_save" + "R";
		SharedPreferences.Editor sharedata1 = MeteoroidActivity.instance
				.getSharedPreferences(SAVE_NAME0, 0).edit();
		sharedata1.putBoolean("isSaveR" + SaveIndex, isSaveR[SaveIndex]);
		sharedata1.commit();
		
		String saveid = "new_save_" + SaveIndex;
		SharedPreferences.Editor sharedata = MeteoroidActivity.instance
				.getSharedPreferences(saveid, 0).edit();
		sharedata.putBoolean("sex", isMan);
		// The name stored is the file's own name, which LoadName compares against.
		sharedata.putString("name", saveid);
		sharedata.putInt("money", role.money);
		IndexLevel[SaveIndex] = role.level;
		sharedata.putInt("IndexLevel" + SaveIndex, IndexLevel[SaveIndex]);
		sharedata.putInt("level", role.level);
		sharedata.putInt("exp", role.exp);
		sharedata.putInt("hp", role.hp);
		sharedata.putInt("maxHp", role.maxHp);
		sharedata.putInt("mp", role.mp);
		sharedata.putInt("maxMp", role.maxMp);

		sharedata.putInt("attack", role.attack);
		sharedata.putInt("defend", role.defend);
		sharedata.putInt("power", role.power);
		sharedata.putInt("smart", role.smart);
		sharedata.putInt("allegent", role.allegent);

		sharedata.putInt("mpInful", role.mpInful);
		sharedata.putInt("hpInful", role.hpInful);

		sharedata.putInt("ai", role.ai);
		sharedata.putInt("bonus", role.bonus);

		sharedata.putInt("medecineLev", medecineLev);
		sharedata.putInt("roleRedNum", roleRedNum[isMan ? 0 : 1]);
		sharedata.putInt("roleBlueNum", roleBlueNum[isMan ? 0 : 1]);

		sharedata.putInt("id", currentMission.id);
		sharedata.putInt("stepNeed", currentMission.stepNeed);
		sharedata.putInt("stepCurrent", currentMission.stepCurrent);

		
		sharedata.putBoolean("is_overtime", is_overtime);
		sharedata.putBoolean("isActive", isActive);
		
		
		
		for (int i = 0; i < currentMission.emBroilNpc.length; i++) {
			sharedata.putBoolean("emBroilNpc" + i, currentMission.emBroilNpc[i]);
		}
		sharedata.putInt("currentNeedMissionGoods",
				currentMission.currentNeedMissionGoods[0]);

		sharedata.putBoolean("BuySucessMan", BuySucessMan);
		sharedata.putBoolean("BuySucessWoMan", BuySucessWoMan);

		// The property and level loops use roleEquip.length, so all three role equipment arrays
		// must stay the same length (2 from startGame).
		for (int i = 0; i < roleEquip.length; i++) {

			sharedata.putInt("roleEquip" + i, roleEquip[i]);
		}
		for (int i = 0; i < roleEquip.length; i++) {

			sharedata.putInt("roleEquipProperty" + i, roleEquipProperty[i]);
		}
		for (int i = 0; i < roleEquip.length; i++) {

			sharedata.putInt("roleEquipLevel" + i, roleEquipLevel[i]);
		}

		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("roleEquipBox" + i, roleEquipBox[i]);
		}
		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("roleEquipBoxProperty" + i,
					roleEquipBoxProperty[i]);
		}
		for (int i = 0; i < roleEquipBox.length; i++) {

			sharedata.putInt("roleEquipBoxLevel" + i, roleEquipBoxLevel[i]);
		}

		// Storehouse loops use roleEquipBox.length, so the storehouse arrays must stay as long as
		// roleEquipBox (36 each).
		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("storeHouseBox" + i, storeHouseBox[i]);
		}
		for (int i = 0; i < roleEquipBox.length; i++) {

			sharedata.putInt("storeHouseBoxProperty" + i,
					storeHouseBoxProperty[i]);

		}
		for (int i = 0; i < roleEquipBox.length; i++) {
			sharedata.putInt("storeHouseBoxLevel" + i, storeHouseBoxLevel[i]);
		}

		for (int i = 0; i < RedNum.length; i++) {
			sharedata.putInt("RedNum" + i, RedNum[i]);
		}

		sharedata.commit();
	}

	/**
	 * True only if a file with this name holds a "name" equal to it, which DataSave writes for
	 * each slot it saves.
	 */
	public boolean LoadName(String name) {
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences(name, 0);

		SaveName = sharedata.getString("name", null);
		if (SaveName != null && SaveName.equals(name)) {
			return true;
		}
		return false;
	}

	/**
	 * Each read defaults to the current value, so a missing key leaves that field unchanged;
	 * is_overtime alone falls back to false.
	 */
	public void DataLoad(int n) {
		String saveid = "new_save_" + n;
		SharedPreferences sharedata = MeteoroidActivity.instance
				.getSharedPreferences(saveid, 0);
		is_overtime = sharedata.getBoolean("is_overtime", false);
		isActive = sharedata.getBoolean("isActive", isActive);
		
		isMan = sharedata.getBoolean("sex", isMan);
		role.money = sharedata.getInt("money", role.money);
		System.out.println("read role.money = "+role.money);
		role.level = sharedata.getInt("level", role.level);
		System.out.println("read role.level = "+role.level);
		role.exp = sharedata.getInt("exp", role.exp);
		role.hp = sharedata.getInt("hp", role.hp);
		role.maxHp = sharedata.getInt("maxHp", role.maxHp);
		role.mp = sharedata.getInt("mp", role.mp);
		role.maxMp = sharedata.getInt("maxMp", role.maxMp);

		role.attack = sharedata.getInt("attack", role.attack);
		role.defend = sharedata.getInt("defend", role.defend);
		role.power = sharedata.getInt("power", role.power);
		role.smart = sharedata.getInt("smart", role.smart);
		role.allegent = sharedata.getInt("allegent", role.allegent);

		role.mpInful = sharedata.getInt("mpInful", role.mpInful);
		role.hpInful = sharedata.getInt("hpInful", role.hpInful);

		role.ai = sharedata.getInt("ai", role.ai);
		role.bonus = sharedata.getInt("bonus", role.bonus);

		// Values are stored as ints and cast back to byte, so anything outside -128 to 127 wraps.
		medecineLev = (byte) sharedata.getInt("medecineLev", medecineLev);
		roleRedNum[menuPoint == 0 ? 0 : 1] = sharedata
				.getInt("roleRedNum", roleRedNum[menuPoint == 0 ? 0 : 1]);
		roleBlueNum[menuPoint == 0 ? 0 : 1] = sharedata
				.getInt("roleBlueNum", roleBlueNum[menuPoint == 0 ? 0 : 1]);

		currentMission.id = (byte) sharedata.getInt("id", currentMission.id);
		byte tempid = currentMission.id; 
		// A fresh Mission is built from the saved id before the step fields are restored, since
		// the constructor would overwrite them; missing step keys fall back to the new mission's
		// values.
		currentMission = new Mission(tempid);
		
		currentMission.stepNeed = (byte) sharedata.getInt("stepNeed",
				currentMission.stepNeed);
		currentMission.stepCurrent = (byte) sharedata.getInt("stepCurrent",
				currentMission.stepCurrent);

		// The flag count comes from the rebuilt Mission, so it has to match the count saved for
		// that id.
		for (int i = 0; i < currentMission.emBroilNpc.length; i++) {
			currentMission.emBroilNpc[i] = sharedata.getBoolean("emBroilNpc" + i,
					currentMission.emBroilNpc[i]);
		}

		currentMission.currentNeedMissionGoods[0] = (byte) sharedata.getInt("currentNeedMissionGoods",
				currentMission.currentNeedMissionGoods[0]);

		for (int i = 0; i < roleEquip.length; i++) {
			roleEquip[i] = (byte) sharedata.getInt("roleEquip" + i, roleEquip[i]);
		}
		for (int i = 0; i < roleEquipProperty.length; i++) {

			roleEquipProperty[i] = (byte) sharedata.getInt("roleEquipProperty" + i,
					roleEquipProperty[i]);
		}
		for (int i = 0; i < roleEquipLevel.length; i++) {

			roleEquipLevel[i] = (byte) sharedata.getInt("roleEquipLevel" + i,
					roleEquipLevel[i]);
		}

		for (int i = 0; i < roleEquipBox.length; i++) {
			roleEquipBox[i] = (byte) sharedata.getInt("roleEquipBox" + i,
					roleEquipBox[i]);
		}
		for (int i = 0; i < roleEquipBoxProperty.length; i++) {

			roleEquipBoxProperty[i] = (byte) sharedata.getInt("roleEquipBoxProperty"
					+ i, roleEquipBoxProperty[i]);
		}
		for (int i = 0; i < roleEquipBoxLevel.length; i++) {

			roleEquipBoxLevel[i] = (byte) sharedata.getInt("roleEquipBoxLevel" + i,
					roleEquipBoxLevel[i]);
		}

		for (int i = 0; i < storeHouseBox.length; i++) {
			storeHouseBox[i] = (byte) sharedata.getInt("storeHouseBox" + i,
					storeHouseBox[i]);

		}
		for (int i = 0; i < storeHouseBoxProperty.length; i++) {

			storeHouseBoxProperty[i] = (byte) sharedata.getInt(
					"storeHouseBoxProperty" + i, storeHouseBoxProperty[i]);

		}
		for (int i = 0; i < storeHouseBoxLevel.length; i++) {

			storeHouseBoxLevel[i] = (byte) sharedata.getInt("storeHouseBoxLevel"
					+ i, storeHouseBoxLevel[i]);
		}

		for (int i = 0; i < RedNum.length; i++) {
			RedNum[i] = (byte) sharedata.getInt("RedNum" + i, RedNum[i]);
		}

	}
	static Image[] loadImg;


	private void freeSelCharactor() {
	}

	private Image imgSelBack;
	private Image imgSelArr;
	private Image imgSelFont;
	private Image[] imgSkill;

	private Image imgBox;

	/**
	 * Same loading as buildSelCharactor; the two differ only in the state they leave behind (106
	 * here, 105 there).
	 */
	private void buildSelRMS() {

		imgSelBack = loadImage("/selback.png");
		imgSelArr = loadImage("/selarr.png");
		imgSelFont = loadImage("/selfont.png");
		imgBox = loadImage("/box.png");
		// Eleven skill icons: jn0 to jn4 fill slots 0 to 4 and jnm0 to jnm5 fill slots 5 to 10.
		imgSkill = new Image[11];
		int i = 0;
		for (; i < 5; i++) {
			imgSkill[i] = loadImage("/jn" + i + ".png");
		}
		for (; i < imgSkill.length; i++) {
			imgSkill[i] = loadImage("/jnm" + (i - 5) + ".png");
		}
		animBetDragon = new Animation[2];
		animBetDragon[0] = new Animation();
		// If the animation data fails to load, the trace is printed and the Animation is kept as
		// constructed.
		try {
			animBetDragon[0].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/m.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		animBetDragon[1] = new Animation();
		try {
			animBetDragon[1].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/w.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		imgBetDragon = new Image[2];

		imgBetDragon[0] = loadImage("/man.png");
		imgBetDragon[1] = loadImage("/women.png");
		state = 106;
	}

	private Animation[] animBetDragon;
	private Image[] imgBetDragon;

	private void buildSelCharactor() {
		imgSelBack = loadImage("/selback.png");
		imgSelArr = loadImage("/selarr.png");
		imgSelFont = loadImage("/selfont.png");
		imgBox = loadImage("/box.png");
		imgSkill = new Image[11];
		int i = 0;
		for (; i < 5; i++) {
			imgSkill[i] = loadImage("/jn" + i + ".png");
		}
		for (; i < imgSkill.length; i++) {
			imgSkill[i] = loadImage("/jnm" + (i - 5) + ".png");
		}
		animBetDragon = new Animation[2];
		animBetDragon[0] = new Animation();
		try {
			animBetDragon[0].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/m.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		animBetDragon[1] = new Animation();
		try {
			animBetDragon[1].loadAnimation(new DataInputStream(
					DeviceManager.device.getResourceAsStream("/w.dat")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		imgBetDragon = new Image[2];

		imgBetDragon[0] = loadImage("/man.png");
		imgBetDragon[1] = loadImage("/women.png");
		state = 105;

	}


	byte medecineLev;
	private int[] roleRedNum;
	private int[] roleBlueNum;






	byte[] skillArray;

	
	private int[] skillDelayTime0;
	boolean[] skillCanRelease ;
	byte[] skillPointToShotCut ;
	/**
	 * The arrays must already be sized by isMan, because the second branch writes index 5 and
	 * needs length 6.
	 */
	private void setDefaultShotCut() {
		if(isMan){
			skillPointToShotCut[0] = 2;
			skillPointToShotCut[1] = 1;
			skillPointToShotCut[2] = 3;
			skillPointToShotCut[3] = 4;
			skillPointToShotCut[4] = 5;
			skillArray[0] = 3;
			skillArray[1] = 4;
			skillArray[2] = 5;
			skillArray[3] = 6;
			skillArray[4] = 7;
		}else{
			skillPointToShotCut[0] = 2;
			skillPointToShotCut[1] = 1;
			skillPointToShotCut[2] = 3;
			skillPointToShotCut[3] = 4;
			skillPointToShotCut[4] = 5;
			skillPointToShotCut[5] = 0;
			skillArray[0] = 3;
			skillArray[1] = 4;
			skillArray[2] = 5;
			skillArray[3] = 6;
			skillArray[4] = 7;
			skillArray[5] = 8;
		}
	
		
	}
	private void startGame(byte stage) {
		medecineLev = 1;
		roleRedNum = new int[2];
		roleBlueNum = new int[2];
		skillCanRelease = new boolean[isMan ? 5 : 6];
		skillDelayTime0 = new int[isMan ? 5 : 6];
		skillPointToShotCut = new byte[isMan ? 5 : 6];
		skillArray = new byte[isMan ? 5 : 6];
		// Must run after the four skill arrays are allocated just above.
		setDefaultShotCut();
		
		for (int i = 0; i < skillCanRelease.length; i++) {
			skillCanRelease[i] = true;
			skillDelayTime0[i] = 16;
		}
		imgSkill = new Image[isMan ? 5 : 6];
		for (int i = 0; i < imgSkill.length; i++) {
			// This replaces the 11-entry selection icon array with 5 "/jnN" or 6 "/jnmN" icons for
			// the chosen character.
			imgSkill[i] = loadImage("/jn" + (isMan ? "" : "m") + i + ".png");
		}
		interval = 40;
		currentHitNpcID = 0;
		imgGoldBox = loadImage("/gold.png");
		imgStar = loadImage("/star.png");
		imgBox = loadImage("/box.png");
		imgLeft = loadImage("/left.png");
		TouchMap[0] = loadImage("/TouchMap.png");
		TouchMap[1] = loadImage("/TouchMap1.png");

		imgBlueIcon = loadImage("/35.png");
		imgBlueBox = loadImage("/70.png");
		imgHP = loadImage("/hp.png");
		imgMP = loadImage("/mp.png");

		
		delayTime=0;
		if (numberImg == null) {
			numberImg = loadImage("/number.png");
		}
		removeAllCommands();
		scriptState = 5;
		variablePoint = 0;
		variableSize = 0;
		vVariable = new ScriptVariable[4];
		loadImg = new Image[1];
		for (int i = 0; i < loadImg.length; i++) {
			loadImg[i] = loadImage("/load" + i + ".png");
		}
		imgWhy = loadImage("/why");
		imgOh = loadImage("/oh" );
		script_loadStart("");
		isExitGame=false;
		lst_string=null;
		sPack = new Pack("/m.pak");
		addSprData();
		// The sprite pack is only needed while addSprData runs, so it is freed right after.
		sPack.free();
		cPack = new Pack("/co");
		x = y = 0;

		currentMission = new Mission(
                (byte) 1);
		roleEquip = new byte[2];
		roleEquipProperty = new byte[2];
		roleEquipLevel = new byte[2];

		roleEquipBox = new byte[36];
		roleEquipBoxProperty = new byte[36];
		roleEquipBoxLevel = new byte[36];

		roleEquipMenu = new byte[4];
		storeHouseBox = new byte[36];
		storeHouseBoxProperty = new byte[36];
		storeHouseBoxLevel = new byte[36];
		if (isMan) {
			roleEquipBox[0] = 1;
		} else {
			roleEquipBox[0] = 11;
		}
		roleEquipBox[1] = 21;
		// role survives freeSpriteImages, so a second start reuses it and only re-adds it to
		// vSprite.
		if (role == null) {
			role = new Sprite(isMan ? 0 : 1, 0);
			role.type = 1;
			vSprite[spriteSize++] = role;
			role.init();
			role.t3 = 0;
		} else {
			vSprite[spriteSize++] = role;
		}

		loadCommandList(cPack, "/var.s");
		// var.s runs to completion here, before a start script is loaded, so its values are the
		// defaults.
		for (int i = 0; i < commandSize; i++) {
			runScript();
		}

		// For stage 1 the save is loaded after var.s and after all equipment arrays exist, so
		// saved values override script defaults. Any other stage loads no start script.
		if (stage == 0) {
			loadCommandList(cPack, "/start.s");
		} else if (stage == 1) {
			DataLoad(SaveIndex);
			loadCommandList(cPack, "/start1.s");
		}

		kLOCK=false;
	}
	public void freeFireImages() {
		System.gc();
	}
	/**
	 * Empties the sprite list and the image cache; the cache arrays are reallocated at spriteMax
	 * entries.
	 */
	public static void freeSpriteImages() {
		for (int i = 0; i < spriteSize; i++) {
			vSprite[i]=null;
		}
		if (npc0Img != null) {
			npc0Img=null;
		}
		if (npc1Img != null) {
			npc1Img=null;
		}
		if (npc2Img != null) {
			npc2Img=null;
		}
		if (npc3Img != null) {
			npc3Img=null;
		}
		if (npc4Img != null) {
			npc4Img=null;
		}
		if (npc5Img != null) {
			npc5Img=null;
		}
		if (npc6Img != null) {
			npc6Img=null;
		}
		if (npc7Img != null) {
			npc7Img=null;
		}
		if (npc8Img != null) {
			npc8Img=null;
		}
		spriteSize = 0;
		spriteImageName=null;
		spriteImages=null;
		System.gc();
		spriteImageName = new String[spriteMax];
		spriteImages = new Image[spriteMax];
		spriteImageMax = 0;

	}

	/**
	 * Returns the cached image for fileName, loading it into the cache on a miss. Nothing checks
	 * bounds, so spriteImageMax must stay below spriteMax.
	 */
	public static Image loadSpriteImage(Pack pk, String fileName) {
		int foundData = -1;
		int i = 0;
		for (; i < spriteImageMax; i++) {
			if (fileName.compareTo(spriteImageName[i]) == 0) {
				foundData = i;
				break;
			}
		}
		if (foundData == -1) {
			int findPos = -1;
			// A slot freed by freeRoleImages is reused before the table grows; if several are
			// free, the last one wins.
			for (i = 0; i < spriteImageMax; i++) {
				if (spriteImageName[i] == "")
					findPos = i;
			}
			int spritePoint = spriteImageMax;
			if (findPos != -1)
				spritePoint = findPos;
			spriteImageName[spritePoint] = fileName;
			// The pack is used only when it is given and contains the name; otherwise the image
			// comes from resources.
			if (pk == null || pk.getIndex(fileName) < 0)
				spriteImages[spritePoint] = loadImage(fileName);
			else
				spriteImages[spritePoint] = pk.loadImage(fileName);
			// When appending, spritePoint equals the old spriteImageMax, so both returns give the
			// same slot.
			if (findPos == -1) {
				spriteImageMax++;
				return spriteImages[spriteImageMax - 1];
			}
			return spriteImages[spritePoint];
		}
		return spriteImages[foundData];
	}

	/**
	 * Frees the named image and its "f" variant, for example "/r0.png" and "/r0f.png". fileName
	 * must be at least 4 characters. spriteImageMax is not reduced; freed slots are only marked
	 * for reuse.
	 */
	public void freeRoleImages(String fileName) {

		for (int i = 0; i < spriteImageMax; i++) {
			if (fileName.compareTo(spriteImageName[i]) == 0
					|| (fileName.substring(0, fileName.length() - 4) + "f.png")
							.compareTo(spriteImageName[i]) == 0) {

				spriteImageName[i] = "";
				spriteImages[i]=null;
			}
		}

	}

	private Image imgBlueIcon;
	
}
