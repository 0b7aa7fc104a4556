package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

import org.meteoroid.core123.JavaApplicationManager;

/**
 * Stand-in for MIDP's Display: it puts the current canvas's view on the activity's screen.
 */
public class Display {
	private static Display display;
	private Canvas current;

	public static Display getDisplay(MIDlet midlet) {
		if (display == null) {
			display = new Display();
		}
		return display;
	}

	public void setCurrent(Canvas canvas) {
		current = canvas;
		JavaApplicationManager.getInstance().getActivity().changeContentView(canvas.getView());
		canvas.showNotify();
	}

	public void showNotify() {
		if (current != null) {
			current.showNotify();
		}
	}
}
