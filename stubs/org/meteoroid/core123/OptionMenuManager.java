package org.meteoroid.core123;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for the Meteoroid runtime's option menu: the items About and Exit, sent to the
 * activity's showAbout and showExit.
 */
public class OptionMenuManager {
	public static final int OPTIONMENU_ABOUT = 64160;
	public static final int OPTIONMENU_EXIT = 64161;

	public static boolean isEmpty() {
		return false;
	}

	public static void onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(0, OPTIONMENU_ABOUT, 0, "关于");
		menu.add(0, OPTIONMENU_EXIT, 1, "退出");
	}

	public static boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == OPTIONMENU_ABOUT) {
			JavaApplicationManager.getInstance().getActivity().showAbout();
		} else if (item.getItemId() == OPTIONMENU_EXIT) {
			JavaApplicationManager.getInstance().getActivity().showExit();
		} else {
			return false;
		}
		return true;
	}

	public static void recycle() {
	}
}
