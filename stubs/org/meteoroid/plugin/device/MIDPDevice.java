package org.meteoroid.plugin.device;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

/**
 * Stand-in for the Meteoroid runtime's MIDP device: it serves the MIDlet's resources ("/x" is the
 * asset x) and holds the runtime's flags.
 */
public class MIDPDevice {
	public static boolean is_pb;
	private Context context;

	public MIDPDevice(Context context) {
		this.context = context;
	}

	/**
	 * The whole resource is read at once, so every read of the stream fills the buffer while data
	 * remains. A missing resource throws.
	 */
	public InputStream getResourceAsStream(String name) throws IOException {
		InputStream in = context.getAssets().open(name.startsWith("/") ? name.substring(1) : name);
		try {
			byte[] data = new byte[in.available()];
			int n = 0;
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			return new ByteArrayInputStream(data, 0, n);
		} finally {
			in.close();
		}
	}

	public void onDestroy() {
		context = null;
	}
}
