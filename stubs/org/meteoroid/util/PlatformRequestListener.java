package org.meteoroid.util;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Stand-in for the Meteoroid runtime's listener of MIDlet.platformRequest calls.
 */
public interface PlatformRequestListener {
	boolean platformRequest(String url) throws ConnectionNotFoundException;
}
