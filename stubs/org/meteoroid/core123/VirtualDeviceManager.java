package org.meteoroid.core123;

import org.meteoroid.util.AndroidActivityProxy;

/**
 * Stand-in for the Meteoroid runtime's virtual device (an on-screen keypad). The game takes its
 * input by touch on a full-screen canvas, so this device shows nothing.
 */
public class VirtualDeviceManager {
	public static VirtualDeviceManager virtualDevice;

	public static void loadVirtualDevice(AndroidActivityProxy activity) {
		virtualDevice = new VirtualDeviceManager();
	}

	public void onDestroy() {
		virtualDevice = null;
	}
}
