package javax.microedition.lcdui;

import java.io.IOException;
import java.io.InputStream;

import org.meteoroid.core123.DeviceManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for MIDP's Image over an Android bitmap: PNG resources and bytes, and mutable images
 * that can be drawn into.
 */
public class Image {
	final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = DeviceManager.device.getResourceAsStream(name);
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		if (b == null) {
			throw new IOException("not an image: " + name);
		}
		return new Image(b);
	}

	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
		if (b == null) {
			throw new IllegalArgumentException("not an image");
		}
		return new Image(b);
	}

	/**
	 * A mutable image starts white, as in MIDP.
	 */
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFFFFFFFF);
		return new Image(b);
	}

	public Graphics getGraphics() {
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
