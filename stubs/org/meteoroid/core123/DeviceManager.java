package org.meteoroid.core123;

import org.meteoroid.plugin.device.MIDPDevice;
import org.meteoroid.util.AndroidActivityProxy;

/**
 * Stand-in for the Meteoroid runtime's device manager: it loads the one MIDP device.
 */
public class DeviceManager {
	public static MIDPDevice device;

	public static void loadDevice(AndroidActivityProxy activity) {
		device = new MIDPDevice(activity.getActivity());
	}
}
