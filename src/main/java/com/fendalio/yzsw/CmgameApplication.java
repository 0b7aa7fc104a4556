/*
 * Loads the native library megjb when the application is created, printing any Exception.
 */
package com.fendalio.yzsw;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
