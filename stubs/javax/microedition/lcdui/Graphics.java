package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * Stand-in for MIDP's Graphics, drawing with android.graphics: MIDP anchors, an absolute clip
 * under the translation, and colours whose top byte is ignored.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final int base;
	private int tx, ty;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	Graphics(Bitmap bitmap) {
		canvas = new android.graphics.Canvas(bitmap);
		base = canvas.save();
		paint.setColor(0xFF000000);
	}

	public void setColor(int rgb) {
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int r, int g, int b) {
		setColor((r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF);
	}

	public int getColor() {
		return paint.getColor() & 0xFFFFFF;
	}

	public void setFont(Font font) {
		// A null font is ignored here and the current one is kept; MIDP's setFont(null) selects
		// the default font.
		if (font != null) {
			this.font = font;
		}
	}

	/**
	 * Text is drawn and measured with the typeface; either argument may be null.
	 */
	public void setFont(Font font, Typeface face) {
		setFont(font);
		if (face != null) {
			this.font.setTypeface(face);
		}
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x + tx, y + ty, x + tx + w, y + ty + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + tx + 0.5f, y1 + ty + 0.5f, x2 + tx + 0.5f, y2 + ty + 0.5f, paint);
	}

	public void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRoundRect(new RectF(x + tx + 0.5f, y + ty + 0.5f, x + tx + w + 0.5f, y + ty + h + 0.5f),
				arcWidth / 2f, arcHeight / 2f, paint);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		// BASELINE is taken as TOP here; MIDP's drawImage rejects it with
		// IllegalArgumentException.
		canvas.drawBitmap(img.bitmap, anchorX(x, img.getWidth(), anchor) + tx,
				anchorY(y, img.getHeight(), anchor) + ty, null);
	}

	/**
	 * transform is a MIDP Sprite transform: 0 none, 1 mirror+180, 2 mirror, 3 180, 4 mirror+270,
	 * 5 90, 6 270, 7 mirror+90 (clockwise).
	 */
	public void drawRegion(Image img, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst,
			int anchor) {
		Matrix m = new Matrix();
		m.setTranslate(-xSrc, -ySrc);
		if (transform == 1 || transform == 2 || transform == 4 || transform == 7) {
			m.postScale(-1, 1, w / 2f, 0);
		}
		// A transform outside 0 to 7 throws ArrayIndexOutOfBoundsException here, where MIDP throws
		// IllegalArgumentException.
		m.postRotate(new int[] { 0, 180, 0, 180, 270, 90, 270, 90 }[transform], 0, 0);
		RectF r = new RectF(xSrc, ySrc, xSrc + w, ySrc + h);
		m.mapRect(r);
		int dw = Math.round(r.width()), dh = Math.round(r.height());
		int dx = anchorX(xDst, dw, anchor) + tx, dy = anchorY(yDst, dh, anchor) + ty;
		m.postTranslate(dx - r.left, dy - r.top);
		canvas.save();
		canvas.clipRect(dx, dy, dx + dw, dy + dh);
		canvas.drawBitmap(img.bitmap, m, null);
		canvas.restore();
	}

	/**
	 * VCENTER is taken for text too.
	 */
	public void drawString(String str, int x, int y, int anchor) {
		Paint p = font.paint;
		p.setColor(paint.getColor());
		Paint.FontMetrics fm = p.getFontMetrics();
		float top = (anchor & BOTTOM) != 0 ? y - fm.descent
				: (anchor & VCENTER) != 0 ? y - (fm.ascent + fm.descent) / 2
				: (anchor & BASELINE) != 0 ? y : y - fm.ascent;
		canvas.drawText(str, anchorX(x, font.stringWidth(str), anchor) + tx, top + ty, p);
	}

	private static int anchorX(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
