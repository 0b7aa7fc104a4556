package org.meteoroid.core123;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

import android.content.Context;

/**
 * Stand-in for the Meteoroid runtime's application manager: it launches the MIDlet that the
 * manifest's MIDlet-1 entry names and carries the activity's pause, resume and exit to it.
 */
public class JavaApplicationManager {
	private static JavaApplicationManager instance;
	private AndroidActivityProxy activity;
	private PlatformRequestListener platformRequestListener;
	private MIDlet midlet;
	private boolean paused;

	public static JavaApplicationManager getInstance() {
		if (instance == null) {
			instance = new JavaApplicationManager();
		}
		return instance;
	}

	public void setMeteoroidActivity(AndroidActivityProxy activity) {
		this.activity = activity;
	}

	public AndroidActivityProxy getActivity() {
		return activity;
	}

	public void setPlatformRequestListener(PlatformRequestListener listener) {
		platformRequestListener = listener;
	}

	public void initRMS(Context context) {
		RecordStore.setDirectory(context.getFilesDir());
	}

	public MIDlet getCurrentMIDlet() {
		return midlet;
	}

	/**
	 * MIDlet-1 is "name, icon, class", as a MIDlet suite declares it.
	 */
	public void requestMIDletLauncher() {
		String entry = activity.getManifestMetaValue("MIDlet-1");
		try {
			midlet = (MIDlet) Class.forName(entry.substring(entry.lastIndexOf(',') + 1).trim()).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot launch MIDlet-1: " + entry, e);
		}
		paused = false;
		midlet.startApp();
	}

	public void notifyPaused() {
		if (midlet != null && !paused) {
			paused = true;
			midlet.pauseApp();
		}
	}

	public void notifyResumed() {
		if (midlet != null && paused) {
			paused = false;
			midlet.startApp();
			Display.getDisplay(midlet).showNotify();
		}
	}

	public void notifyDestroyed() {
		if (midlet != null) {
			midlet = null;
			activity.getActivity().finish();
		}
	}
}
