package org.meteoroid.core123;

import org.meteoroid.util.AndroidActivityProxy;

/**
 * Stand-in for the Meteoroid runtime's feature plug-ins. This game is configured with none, so
 * their start-up events reach nothing.
 */
public class FeatureManager {
	public static void initFeatures(AndroidActivityProxy activity) {
	}

	public static void onEvent(int event) {
	}

	public static void destoryFeatures() {
	}
}
