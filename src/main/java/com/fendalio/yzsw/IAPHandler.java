package com.fendalio.yzsw;

import android.app.Activity;
import android.os.Handler;

/**
 * Carries the billing listener's results to the main thread, where the game and its dialogs are
 * touched.
 */
public class IAPHandler extends Handler {
	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
	}
}
