package javax.microedition.lcdui;

import org.meteoroid.core123.JavaApplicationManager;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for MIDP's Canvas: a 480x320 screen image that paint draws into, shown scaled on an
 * Android view. Paint, touches and keys are all delivered on the main thread, one at a time.
 */
public abstract class Canvas {
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	static final int WIDTH = 480;
	static final int HEIGHT = 320;

	private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Graphics graphics = new Graphics(screen);
	private final Handler main = new Handler(Looper.getMainLooper());
	private View view;
	/** Paints run so far; guarded by paintTask. */
	private int painted;

	private final Runnable paintTask = new Runnable() {
		public void run() {
			try {
				paint(graphics);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			if (view != null) {
				view.invalidate();
			}
			synchronized (this) {
				painted++;
				notifyAll();
			}
		}
	};

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	public void setFullScreenMode(boolean mode) {
	}

	/**
	 * Every call leads to one paint on the main thread: called on the main thread it paints there;
	 * from another thread it returns once a paint has run on the main thread after the call.
	 */
	public final void repaint() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			paintTask.run();
			return;
		}
		synchronized (paintTask) {
			int done = painted + 1;
			main.post(paintTask);
			while (painted < done) {
				try {
					paintTask.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/**
	 * The screen image as last painted.
	 */
	public Bitmap getScreen() {
		return screen;
	}

	View getView() {
		if (view == null) {
			view = new ScreenView();
		}
		return view;
	}

	/**
	 * MIDP key codes of the Android keys; 0 for a key the canvas leaves to the activity.
	 */
	static int midpKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return 42;
		case KeyEvent.KEYCODE_POUND:
			return 35;
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
		}
		return 0;
	}

	private class ScreenView extends View {
		private final Rect source = new Rect(0, 0, WIDTH, HEIGHT);
		private final Rect target = new Rect();

		ScreenView() {
			super(JavaApplicationManager.getInstance().getActivity().getActivity());
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		protected void onDraw(android.graphics.Canvas canvas) {
			target.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(screen, source, target, null);
		}

		public boolean onTouchEvent(MotionEvent event) {
			int x = getWidth() > 0 ? (int) (event.getX() * WIDTH / getWidth()) : (int) event.getX();
			int y = getHeight() > 0 ? (int) (event.getY() * HEIGHT / getHeight()) : (int) event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				pointerDragged(x, y);
				break;
			case MotionEvent.ACTION_UP:
				pointerReleased(x, y);
				break;
			}
			return true;
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int key = midpKey(keyCode);
			if (key == 0) {
				return super.onKeyDown(keyCode, event);
			}
			keyPressed(key);
			return true;
		}

		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int key = midpKey(keyCode);
			if (key == 0) {
				return super.onKeyUp(keyCode, event);
			}
			keyReleased(key);
			return true;
		}
	}
}
