package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Stand-in for MIDP's Font: a text size, measured with the typeface the text is drawn in.
 */
public class Font {
	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The game asks only for the small system font.
	 */
	public static Font getFont(int face, int style, int size) {
		Font font = new Font();
		font.paint.setTextSize(18);
		return font;
	}

	void setTypeface(Typeface face) {
		paint.setTypeface(face);
	}

	public int charWidth(char ch) {
		return (int) paint.measureText(String.valueOf(ch));
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return (int) paint.measureText(ch, offset, length);
	}

	public int stringWidth(String str) {
		return (int) paint.measureText(str);
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}
}
