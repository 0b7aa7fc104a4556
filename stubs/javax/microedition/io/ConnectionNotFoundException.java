package javax.microedition.io;

import java.io.IOException;

/**
 * Stand-in for MIDP's ConnectionNotFoundException: a connection target that cannot be reached.
 */
public class ConnectionNotFoundException extends IOException {
	public ConnectionNotFoundException(String s) {
		super(s);
	}
}
