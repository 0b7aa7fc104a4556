package javax.microedition.midlet;

import org.meteoroid.core123.JavaApplicationManager;

/**
 * Stand-in for MIDP's MIDlet: the runtime calls its life-cycle methods, and notifyDestroyed ends
 * the application.
 */
public abstract class MIDlet {
	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	public final void notifyDestroyed() {
		JavaApplicationManager.getInstance().notifyDestroyed();
	}
}
