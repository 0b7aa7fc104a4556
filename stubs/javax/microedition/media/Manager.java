package javax.microedition.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.media.MediaPlayer;

/**
 * Stand-in for JSR-135's Manager: a Player over Android's MediaPlayer, fed from a temporary copy of
 * the stream.
 */
public class Manager {
	public static Player createPlayer(InputStream stream, String type) throws IOException {
		final File file = File.createTempFile("player", ".snd");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		for (int n; (n = stream.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		stream.close();
		final MediaPlayer player = new MediaPlayer();
		return new Player() {
			public void realize() throws IOException {
				player.setDataSource(file.getPath());
				player.prepare();
			}

			public void setLoopCount(int count) {
				// Only -1 loops; a count such as 3 plays once here, but three times in JSR-135.
				player.setLooping(count == -1);
			}

			public void start() {
				player.start();
			}
		};
	}
}
