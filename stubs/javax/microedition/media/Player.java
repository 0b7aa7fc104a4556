package javax.microedition.media;

import java.io.IOException;

/**
 * Stand-in for JSR-135's Player: plays one sound.
 */
public interface Player {
	void realize() throws IOException;

	void setLoopCount(int count);

	void start();
}
