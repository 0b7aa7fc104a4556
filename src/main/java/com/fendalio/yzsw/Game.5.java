package com.fendalio.yzsw;

import android.content.Context;
import android.media.MediaPlayer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MySoundPool;
import javax.microedition.media.Player;

import org.meteoroid.core123.DeviceManager;

public class Game extends Canvas implements Runnable {
	public static String[] TXT_SPR;// spr对应注释
	public static String[] TXT_SPRHIT;// spr对应注释
	static int state;
	public static int gameWidth;
	public static int gameHeight;
	public static boolean standard;
	public static int deviceID;
	public static boolean getmusicboolean;
	public static int getX;
	public static int getY;
	private byte doubleTime;
	private byte doubleIndex;
	private final int[] doubleArrR, doubleArrR1;
	private final int[] doubleArrL, doubleArrL1;
	public boolean keyPressed;
	boolean kSharp, kSTAR, kOK, kUP, kDOWN, kLEFT, kRIGHT, kPRESS;
	boolean kDoubleR, kDoubleL;
	public int keyValue;
	public int pressedKeyCode;
	int menuPoint;
	private Image arrImg;
	QYHelp qyhelp;
	public int PoiX;
	public int PoiY;
	public Player musicPlayer;
	public Player musicPlayer1;
	public int IndexMusic;
	static int time;
	static int spriteSize;
	static Sprite[] vSprite;
	private int variableSize;
	public static ScriptVariable[] vVariable;
	static Image logoImg, anyKeyImg, titleImg;
	static Image[] menuImg;
	static String[] lst_string;
	static int soundSet;
	public static byte[] sprData;
	MySoundPool sound, sound2;
	public MediaPlayer mp;
	public int paint;
	public MyButton[] ButtonChoice;

	static Pack cPack;
	static Pack sPack;

	@Override
	protected void pointerReleased(int x, int y) {
		PoiX = -1;
		PoiY = -1;
		getX = x;
		getY = y;
		keyValue = 0;
		keyPressed = false;
		if (qyhelp != null)
			qyhelp.pointerReleased(x, y);
		switch (state) {
		case 4:
		case 46:
		case 40:
			if (superPointer(gameWidth / 2 - 160, gameWidth / 2 - 100, 15, 15 + 33))// 左
			{
				keyReleased(-3);
				break;
			}
			if (superPointer(gameWidth / 2 + 100, gameWidth / 2 + 160, 15, 15 + 33))// 右
			{
				keyReleased(-4);
				break;
			}
			if (superPointer(0, 56, gameHeight - 40, gameHeight))// 退出
			{
				// On state 4 the exit corner is swallowed, with no key sent.
				if (state != 4)
					keyReleased(-6);
				break;
			}
			if (superPointer(gameWidth - 56, gameWidth, gameHeight - 40, gameHeight))// 菜单
			{
				keyReleased(-7);
			}

			break;
		case 23:
		case 53:
		case 55:
		case 56:
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 40 + 60, 80 + 62)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 43 + 100, 83 + 99)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 46 + 137, 86 + 137)) {
				keyReleased(-5);
			}
			break;
		case 6:
			if (standard) {
				keyPressed = false;
				kOK = false;
				kPRESS = false;
				kSharp = false;
				kSTAR = false;
				kRIGHT = false;
				kLEFT = false;
				kDOWN = false;
				kUP = false;
				// two matching presses in a row count as a double press
				if (doubleArrR[doubleIndex] == pressedKeyCode || doubleArrR1[doubleIndex] == pressedKeyCode) {
					doubleIndex++;
					System.out.println("doubleIndex ==" + doubleIndex);
					if (doubleIndex > 1) {
						kDoubleR = true;
						doubleIndex = 0;
					}
				} else if (doubleArrL[doubleIndex] == pressedKeyCode || doubleArrL1[doubleIndex] == pressedKeyCode) {
					doubleIndex++;
					if (doubleIndex > 1) {
						kDoubleL = true;
						doubleIndex = 0;
					}
				} else
					doubleIndex = 0;
				doubleTime = 0;
				// Clearing the code means a later release without a new press cannot continue the
				// sequence.
				pressedKeyCode = 0;
			}
			break;
		case 102:
		case 103:
			if (superPointer(0, 56, gameHeight - 40, gameHeight)) {
				keyReleased(-6);
			}
			break;
		case 202: {
			for (int i = 0; i < ButtonChoice.length; i++) {
				if (ButtonChoice[i] != null) {
					ButtonChoice[i].PointerReleased(x, y);
				}
			}
		}
			break;
		case 21:
			if (superPointer((gameWidth >> 1) - 60, (gameWidth >> 1) + 60, (gameHeight >> 1) - 40,
					(gameHeight >> 1) + 5)) {
				keyReleased(-6);
				break;
			}
			if (superPointer(gameWidth - 56, gameWidth, gameHeight - 40, gameHeight)) {
				keyReleased(-7);
			}
			break;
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
			if (superPointer(0, 56, gameHeight - 40, gameHeight)) {
				// Every state in this group is excluded here. A tap in the lower-left corner only
				// stops the later hit tests.
				if (state != 78 && state != 79 && state != 80 && state != 35 && state != 37 && state != 32
						&& state != 36 && state != 33 && state != 34 && state != 31)
					keyReleased(-6);
				break;
			}
			if (superPointer(gameWidth - 56, gameWidth, gameHeight - 40, gameHeight))// 菜单
			{
				if (state != 17)
					keyReleased(-7);
				break;
			}
			if (superPointer(gameWidth / 2 - 60 + 40, gameWidth / 2 - 60 + 40 + 40, 38, 38 + 16))// 左
			{
				keyReleased(-3);
				break;
			}
			if (superPointer(gameWidth / 2 + 60 + 65 + 40, gameWidth / 2 + 60 + 65 + 40 + 40, 38, 38 + 16))// 右
			{
				keyReleased(-4);
				break;
			}
			if (superPointer(gameWidth - 60, gameWidth - 20, 82, 126)) {
				keyReleased(-1);
				break;
			}
			if (superPointer(gameWidth - 60, gameWidth - 20, 215, 249)) {
				keyReleased(-2);
			}
			break;
		case 48:
		case 49:
		case 62:
		case 63:
			if (superPointer(0, 56, gameHeight - 40, gameHeight))
				keyReleased(-6);
			break;
		case 51:
			if (superPointer(0, 50, 50, 100)) {
				keyReleased(Canvas.KEY_NUM8);
				break;
			}
			if (superPointer(0, 50, 102, 160)) {
				keyReleased(Canvas.KEY_NUM9);
				break;
			}
			if (superPointer(0, 50, 168, 220)) {
				keyReleased(Canvas.KEY_NUM4);
				break;
			}
			if (superPointer(52, 83, 80, 132)) {
				keyReleased(Canvas.KEY_NUM0);
				break;
			}
			if (superPointer(52, 83, 136, 185)) {
				keyReleased(Canvas.KEY_NUM1);
				break;
			}
			if (superPointer(gameWidth - 120, gameWidth - 68, 82, 121)) {
				keyReleased(Canvas.KEY_NUM5);
				break;
			}
			if (superPointer(gameWidth - 120, gameWidth - 68, 124, 173)) {
				keyReleased(Canvas.KEY_NUM7);
				break;
			}
			if (superPointer(gameWidth - 67, gameWidth - 10, 40, 85)) {
				keyReleased(Canvas.KEY_NUM3);
				break;
			}
			if (superPointer(gameWidth - 67, gameWidth - 10, 167, 215)) {
				keyReleased(Canvas.KEY_NUM6);
				break;
			}
			if (superPointer(gameWidth - 55, gameWidth, 102, 155)) {
				keyReleased(Canvas.KEY_NUM2);
				break;
			}

			break;
		case 54:
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 99, 129)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 130, 159)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 160, 191)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 192, 219)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth - (56), gameWidth, 0, 0 + 40))// 退出
			{
				keyReleased(-7);
			}
			break;
		case 77:
			// With two list entries there are two selectable rows; otherwise a single row at a
			// different height is used.
			if (lst_string.length == 2) {
				if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 120, 158)) {
					keyReleased(-5);
					break;
				} else if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 159, 200)) {
					keyReleased(-5);
					break;
				}
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 143, 175)) {
				keyReleased(-5);
				break;
			}
			break;
		case 96:
			if (superPointer(gameWidth - (56), gameWidth, 0, 0 + 40))// 退出
			{
				keyReleased(-7);
			}
			break;
		case 50:
		case 47:
		case 58:
		case 60:
		case 61:
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 120, 150)) {
				keyReleased(-5);
				break;
			}
			if (superPointer(gameWidth / 2 - 80, gameWidth / 2 + 80, 151, 200)) {
				keyReleased(-5);
				break;
			}
			break;
		case 52:
			if (superPointer(42, 82, 290, 320)) {
				keyReleased(-5);
			} else if (superPointer(gameWidth - 70, gameWidth - 30, 290, 320)) {
				keyReleased(-5);
			}
			break;
		default:
			break;
		}
	}

	public static boolean superPointer(int x1, int x2, int y1, int y2) {
		// Both edges are inclusive. The coordinates are those of the most recent pointer release.
		return getX >= x1 && getX <= x2 && getY >= y1 && getY <= y2;
	}

	public void initMusic() {
		try {
			// Each player is created only once. If creation fails, the second try block catches
			// the failure from setLoopCount.
			if (musicPlayer == null) {
				musicPlayer = Manager.createPlayer(DeviceManager.device.getResourceAsStream("/0.mid"), "audio/midi");
				musicPlayer.realize();
			}

			if (musicPlayer1 == null) {
				musicPlayer1 = Manager.createPlayer(DeviceManager.device.getResourceAsStream("/attack.wav"),
						"audio/x-wav");
				musicPlayer1.realize();
			}
			System.out.println("musicPlayer = " + musicPlayer);
		} catch (Exception e) {
		}
		try {
			// A loop count of -1 repeats the track without end.
			musicPlayer.setLoopCount(-1);
			musicPlayer1.setLoopCount(1);
		} catch (Exception e) {
		}
	}

	public void PlaySoundXiao(int index) {
		if (soundSet == 1) {
			// Clips play only when sound is on. Indexes other than 0 and 1 are ignored.
			if (index == 0) {
				sound.playSound(0, 0, 1, MeteoroidActivity.instance);
			} else if (index == 1) {
				sound2.playSound(0, 0, 1, MeteoroidActivity.instance);
			}
		}
	}

	public void SoundXiaoStop(int index) {
		if (index == 0) {
			sound.stop(R.raw.w_0);
		} else if (index == 1) {
			sound2.stop(R.raw.w_1);
		}
	}

	public void initSoundXiao(int index) {
		sound = new MySoundPool(1);
		sound.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.w_0, 1);
		sound2 = new MySoundPool(1);
		sound2.put(0, MeteoroidActivity.instance.getApplicationContext(), R.raw.w_1, 1);
	}

	public void playSound(Context context, int resid) {
		if (soundSet == 1) {
			// The current MediaPlayer is released before a new one is created, so only one
			// background track plays at a time.
			closeMusic(resid);
			playMidi(context, resid);
		}
	}

	public void initMusic(Context context, int resid) {
		// MediaPlayer.create returns null when the resource cannot be opened. The resulting
		// exception is swallowed by playMidi.
		mp = MediaPlayer.create(context, resid);
		mp.setLooping(true);
	}

	public void playMidi(Context context, int resid) {
		try {
			initMusic(context, resid);
			mp.start();
			IndexMusic = resid;
			System.out.println("播放音乐文件更改为:" + IndexMusic);
		} catch (Exception e) {
		}
	}

	public void playMidi1() {
		try {

			getmusicboolean = true;
			// This creates a fresh player on every call rather than reusing musicPlayer1.
			musicPlayer1 = Manager.createPlayer(DeviceManager.device.getResourceAsStream("/attack.wav"), "audio/x-wav");
			musicPlayer1.realize();

			musicPlayer1.setLoopCount(1);
			musicPlayer1.start();
		} catch (Exception e) {
		}

	}

	public void closeMusic(int i) {
		if (mp != null) {

			mp.release();
		}
	}

	public void stopMusic1() {
		getmusicboolean = false;

	}

	public void stopMusic() {
		mp.stop();
	}

	@Override
	protected void showNotify() {
		if (state != 0) {
			// On returning to the foreground, state 6 is moved to 11 before the music restarts.
			// State 0 only triggers a repaint.
			if (state == 6) {
				state = 11;
			}
			playSound(MeteoroidActivity.instance, R.raw.bg0);
			System.out.println("m:22");
			System.out.println("加载声音文件：" + IndexMusic);
		}
		paint = 1;
	}

	@Override
	protected void hideNotify() {
		closeMusic(0);

		paint = 1;
		// This releases whatever key was held, so it does not stay pressed while the canvas is
		// hidden.
		keyReleased(keyValue);
	}

	public static final byte[] TRANSKEY_MAP1;
	public static final byte[] TRANSKEY_MAP2;

	public int transKey(int keyCode) {
		if (deviceID == 1) {
			// For deviceID 1 the code is made positive before the lookup. An unmatched code
			// therefore comes back positive. TRANSKEY_MAP1 and TRANSKEY_MAP2 are read as parallel
			// arrays.
			keyCode = Math.abs(keyCode);
			for (int i = 0; i < TRANSKEY_MAP1.length; i++) {
				if (keyCode == TRANSKEY_MAP1[i]) {
					return TRANSKEY_MAP2[i];
				}
			}
		}

		// Code -11 is reported as -7, the same key as the menu soft key used by the touch zones.
		return keyCode == -11 ? -7 : keyCode;
	}

	public void addSprData() {
		sprData = sPack.getBytes("/spr.spr");
		// The entry count is read big-endian from the first two bytes. For example, 0x01 then 0x2C
		// gives 256 + 44 = 300 name slots and 300 note slots.
		int infoMax = ((sprData[0] << 8) | (sprData[1] & 0xff));
		TXT_SPR = new String[infoMax];
		TXT_SPRHIT = new String[infoMax];
		loadIniInfo("/spr.spr", infoMax, TXT_SPR, TXT_SPRHIT);
	}

	/**
	 * 将字符串按给定宽度和换行符拆分成多行，返回行数组
	 * Parse text
	 * 
	 * @param text    the string need to Parsered
	 * @param width   the max width of the width
	 * @param font    the font used to paint the text
	 * @param newLine where the '\n' in string can newline
	 */
	private static String[] parseTxt(String text, int width, Font font, char newLine) {
		// Both of these full-width requests are narrowed to half the screen minus 30. With
		// gameWidth 480, a width of 470 or 460 becomes 210.
		if (width == gameWidth - 10 || width == gameWidth - 20) {
			width = (gameWidth >> 1) - 30;
		}
		int offset = 0;
		int maxLength = text.length();
		Vector vector = new Vector();
		int i;
		// check for newlines and too long strings
		while (offset < maxLength) {
			// A newline at the start of a line becomes an empty entry. Consecutive newlines
			// therefore give blank lines.
			if (text.charAt(offset) == newLine) {
				// dont start paragraphs with explicit newline, add an empty
				// string instead
				vector.addElement("");
				offset++;
				continue;
			}
			boolean endFlag = false;
			for (i = 1; offset + i < maxLength; i++) {
				// check for explicit newline
				if (text.charAt(offset + i) == newLine) {
					// add string and move offset
					vector.addElement(text.substring(offset, offset + i));
					offset += i + 1;
					endFlag = true;
					break;
				}

				// This measures i + 1 characters and keeps the first i when they overflow. Because
				// i starts at 1, every line holds at least one character, so the loop always
				// advances, even if a single glyph is wider than width.
				if (font.charsWidth(text.toCharArray(), offset, i + 1) > width) {
					// add string and move offset
					vector.addElement(text.substring(offset, offset + i));
					offset += i;
					endFlag = true;
					break;
				}
			}
			if (!endFlag) {
				// add the remaining text
				vector.addElement(text.substring(offset));
				break;
			}
		}
		// copy strings from vector to array
		String[] txt = new String[vector.size()];
		for (i = 0; i < vector.size(); i++) {
			txt[i] = (String) vector.elementAt(i);
		}
		return txt;
	}

	/**
	 * load the inidata of Rnames & notes from the source file, and copy to the
	 * third and fourth parameter
	 * 
	 * @param iniFile the filename of source file
	 * @param rmax    the max length of the names array & nodes array
	 * @param names   the buffer of names
	 * @param notes   the buffer of names note
	 */
	private void loadIniInfo(String iniFile, int rmax, String[] names, String[] notes) {
		String ainfo = null;
		// The sPack copy of the file is preferred, and cPack is read only when sPack is absent or
		// returns null.
		if (sPack != null) {
			ainfo = sPack.loadString(iniFile);
		}
		if (ainfo == null) {
			ainfo = cPack.loadString(iniFile);
		}

		// Fields end at each '|' and alternate name, note, name, note. So "a|x|b|y|" fills names
		// {a, b} and notes {x, y}. Text after the last '|' is dropped, and more than 2 * rmax
		// fields would overrun the arrays.
		for (int i = 0, getx = 0, endx = 0; i < ainfo.length(); i++) {
			if (ainfo.charAt(i) == '|') {
				if (getx % 2 == 0) {
					names[getx / 2] = new String(ainfo.substring(endx, i));
				} else {
					notes[getx / 2] = new String(ainfo.substring(endx, i));
				}
				getx++;
				endx = i + 1;
			}
		}
	}

	/**
	 * load an image, returns null if it cannot be loaded
	 * 
	 * @param file the image file
	 */
	public static Image loadImage(String file) {
		Image image;
		try {
			image = Image.createImage(file);
		} catch (Exception e) {
			System.out.println("Not find Image " + file);
			image = null;
		}
		return image;
	}

	private void gotoAnyKey() {
		logoImg = null;
		// The logo reference is dropped first so its memory can be reclaimed before the title
		// images load.
		System.gc();
		if (titleImg == null) {
			titleImg = loadImage("/title.png");
		}
		if (anyKeyImg == null) {
			anyKeyImg = loadImage("/anykey.png");
		}
		if (soundSet == 1) {
			playMidi(MeteoroidActivity.instance, R.raw.bg0);
		}
		System.out.println("m:33");
		goto_main();
	}

	public void goto_main() {
		time = 0;
		anyKeyImg = null;
		logoImg = null;
		System.gc();
		menuImg = new Image[6];
		for (int i = 0; i < menuImg.length; i++) {
			menuImg[i] = loadImage("blank.png");
		}
		if (titleImg == null) {
			titleImg = loadImage("/title.png");
		}
		if (arrImg == null) {
			arrImg = loadImage("/arr1.png");
		}

		menuPoint = 0;
		playSound(MeteoroidActivity.instance, R.raw.bg0);
		System.out.println("m:44");
		state = 2;
	}

	public final int isHave(String vName) {
		// Names are compared case-insensitively, and only the first variableSize entries are
		// searched.
		for (int i = 0; i < variableSize; i++)
			if (vVariable[i].name.toLowerCase().toString().compareTo(vName.toLowerCase()) == 0)
				return i;
		return -1;
	}

	public final boolean booleanIfProcess(String express) {
		boolean z = false;
		// "]" means >=, "[" means <=
		String[] opreaList = { "<", "=", ">", "!", "]", "[" };
		int oprea = 0;
		int opPos = -1;
		for (int i = 0; i < opreaList.length; i++) {
			opPos = express.indexOf(opreaList[i]);
			if (opPos >= 0) {
				oprea = i;
				break;
			}
		}
		if (opPos != -1) {
			String vName = express.substring(0, opPos);
			// An undefined left-hand variable reads as -1. The right side is a variable's value if
			// one exists, and is otherwise parsed as a decimal number.
			int sValue = getValue(vName);
			String str = express.substring(opPos + 1, express.length());
			int vValue = getValue(str);
			if (getValue(str) == -1)
				vValue = toInt(str);
			switch (oprea) {
			case 0:
				if (sValue < vValue)
					z = true;
				break;
			case 1:
				if (sValue == vValue)
					z = true;
				break;
			case 2:
				if (sValue > vValue)
					z = true;
				break;
			case 3:
				if (sValue != vValue)
					z = true;
				break;
			case 4:
				if (sValue >= vValue)
					z = true;
				break;
			case 5:
				if (sValue <= vValue)
					z = true;
				break;
			default:
				z = true;
				break;
			}
		}
		return z;
	}

	public final boolean ifProcess(String express) {
		boolean z = true;
		String[] s = { "&&", "||" };
		int pos = -1;
		int op = -1;
		for (int i = 0; i < s.length; i++) {
			pos = express.indexOf(s[i]);
			if (pos >= 0) {
				op = i;
				break;
			}
		}
		if (op >= 0) {
			// This cuts one character before the operator, which expects a space there. "a=1 &&
			// b=2" gives "a=1". Only the first "&&" is split, and it is looked for before "||", so
			// an expression with both splits at the "&&".
			String exp1 = express.substring(0, pos - 1).trim();
			String exp2 = express.substring(pos + 2, express.length()).trim();
			if (op == 0) {
				if (!booleanIfProcess(exp1) || !booleanIfProcess(exp2)) {
					z = false;
				}
			} else if (!booleanIfProcess(exp1) && !booleanIfProcess(exp2)) {
				z = false;
			}
		} else {
			z = booleanIfProcess(express);
		}
		return z;
	}

	public int getDir(String nway) {
		// Unrecognised directions give 3, the same value as "l".
		int rd = 3;
		if (nway.compareTo("u_l") == 0) {
			rd = 1;
		} else if (nway.compareTo("r") == 0) {
			rd = 4;
		} else if (nway.compareTo("l") == 0) {
			rd = 3;
		} else if (nway.compareTo("d_r") == 0) {
			rd = 2;
		}
		return rd;
	}

	/**
	 * 获取对应ID的NPC缓存
	 */
	public Sprite getNpc(int id) {
		Sprite sprite = null;
		// A negative id returns null without searching. Null is also returned when no sprite
		// matches.
		if (id >= 0) {
			for (int i = 0; i < spriteSize; i++) {
				if (vSprite[i].ID == id) {
					return vSprite[i];
				}
			}
		}
		return sprite;
	}

	/**
	 * 获取变量值，找不到时返回-1
	 */
	public final int getValue(String vName) {
		for (int i = 0; i < variableSize; i++) {
			if (vVariable[i].name.toLowerCase().compareTo(vName.toLowerCase()) == 0) {
				return vVariable[i].value;
			}
		}
		return -1;
	}

	/**
	 * parse a decimal integer
	 * 
	 * @return the int value
	 */
	public static int toInt(String Value) {
		// Non-numeric text throws NumberFormatException.
		return Integer.valueOf(Value);
	}

	public final String getStringParam(String CommandStr, int Num) {
		// The first character of the command is dropped. The trailing comma means the last field
		// is terminated like the others.
		String str = new String(CommandStr.substring(1, CommandStr.length()).trim());
		if (str.length() <= 0) {
			return null;
		} else {
			str = str + ",";
			return getField(str, Num, ",");
		}

	}
	/**
	 * get the boolean value of a string parameter,
	 * 
	 * @param CommandStr the command string
	 * @return bool value
	 */
	public final boolean getBooleanParam(String CommandStr, int Num) {
		return getStringParam(CommandStr, Num).toLowerCase().compareTo("true") == 0;
	}

	public final int getIntParam(String CommandStr, int Num) {
		String vn = getStringParam(CommandStr, Num).trim();
		// A defined variable name takes precedence over reading the field as a literal number.
		return isHave(vn) >= 0 ? getValue(vn) : toInt(getStringParam(CommandStr, Num));
	}

	/**
	 * get a field of a separated string,
	 * 
	 * @param str           the string to be processed
	 * @param fieldNo       the number of the field
	 * @param separatorChar the separator between fields
	 * @return string value
	 */
	public static String getField(String str, int fieldNo, String separatorChar) {
		int bi = beginIndexOfField(str, fieldNo, separatorChar);
		int ei = endIndexOfField(str, fieldNo, separatorChar);
		return new String(str.substring(bi, ei));
	}

}
