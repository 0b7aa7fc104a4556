/*
 * Drives the app under Robolectric. start turns System.exit into AppExit, builds the activity and
 * idles the paused main looper. From then on, run advances the looper in step with real time, so
 * the game thread and the work it posts to the main thread interleave as on a device. Touches and
 * keys are dispatched to the content view or activity, each followed by a short run. command
 * parses one line, dispatches it, catches the app's exit and prints the resulting state, dialog
 * and any new toast.
 */
package com.fendalio.yzsw;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.security.Permission;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The host's part under Robolectric: starts the app as Android does and feeds it user input, one
 * command a line (see the README). System.exit from the app is reported as the app's exit.
 */
public class Driver {
	/** Thrown in place of System.exit, so that the app's exit ends the run and not the JVM. */
	public static class AppExit extends SecurityException {
		AppExit(int status) {
			super("app exited with status " + status);
		}
	}

	public ActivityController<MeteoroidActivity> controller;
	public MeteoroidActivity activity;
	public boolean exited;
	private final PrintStream out;
	private String lastToast, shotToast;

	public Driver(PrintStream out) {
		this.out = out;
	}

	/** Puts System.exit back, so that the test JVM can end. */
	public static void finish() {
		System.setSecurityManager(null);
	}

	public Driver start() {
		// Every media source reports a duration of 3600000 ms and no preparation delay, so the
		// app's music can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		System.setSecurityManager(new SecurityManager() {
			// Left empty so every other permission check passes; only checkExit throws.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new AppExit(status);
			}
		});
		// setup takes the activity through creation to resumed and visible.
		controller = Robolectric.buildActivity(MeteoroidActivity.class).setup();
		activity = controller.get();
		// Gives startup work posted to the main thread, such as closing the progress dialog, time
		// to run before the first command.
		run(500);
		return this;
	}

	/** Lets the game thread and the main thread run for ms of real time. */
	public void run(long ms) {
		// Each pass advances the looper clock by exactly the real time elapsed, so delayed posts
		// come due on time; run(60) makes about 30 passes of 2 ms. An interrupt ends the run
		// early.
		long last = System.nanoTime(), end = last + ms * 1000000;
		do {
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				return;
			}
			long now = System.nanoTime();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
			last = now;
		} while (last < end);
	}

	public View screen() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void touch(int action, int x, int y) {
		View v = screen();
		// Commands use 480x320 coordinates scaled to the view, e.g. a 960-wide view gives sx = 2
		// and x 240 becomes 480; a view not yet laid out (size 0) keeps them unscaled.
		float sx = v.getWidth() > 0 ? v.getWidth() / 480f : 1, sy = v.getHeight() > 0 ? v.getHeight() / 320f : 1;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x * sx, y * sy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		// The pause lets the game thread pick up the event before the next one arrives.
		run(60);
	}

	public void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void drag(int x, int y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	public void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(int x, int y) {
		// Press and release each already run 60 ms, so a tap takes about 240 ms in all.
		press(x, y);
		run(60);
		release(x, y);
		run(60);
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		run(100);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(100);
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog counts only while it shows; once dismissed this gives null.
		return d != null && d.isShowing() ? d : null;
	}

	/**
	 * Precondition: an AlertDialog is showing.
	 */
	public void button(boolean positive) {
		((AlertDialog) dialog()).getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		run(100);
	}

	public void menu(int itemId) {
		// A fresh menu is filled by the activity's own prepare step, then the item is selected by
		// id as a user pick would.
		RoboMenu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		activity.onOptionsItemSelected(menu.findItem(itemId));
		run(100);
	}

	/** The app goes to the background (Home) and is brought back (its launcher icon). */
	public void home() {
		// The same lifecycle order as leaving with Home and returning from the launcher icon.
		controller.pause().stop();
		run(200);
		controller.restart().resume();
		run(200);
	}

	public void shot(String name) throws IOException {
		File f = new File("target/play/" + name + ".png");
		f.getParentFile().mkdirs();
		// A mutable copy takes the overlay, leaving the game's screen bitmap untouched.
		Bitmap b = Game.instance.getScreen().copy(Bitmap.Config.ARGB_8888, true);
		// A dialog or a toast is a window of its own: its text is laid over the bottom of the shot.
		String over = dialogText() != null ? dialogText() : shotToast;
		if (over != null) {
			android.graphics.Canvas c = new android.graphics.Canvas(b);
			Paint p = new Paint();
			p.setColor(0xC0000000);
			// A 40-pixel band across the bottom of the 480x320 shot.
			c.drawRect(0, 280, 480, 320, p);
			p.setColor(0xFFFFFFFF);
			p.setTextSize(16);
			p.setTypeface(activity.mFace);
			c.drawText(over, 8, 306, p);
		}
		FileOutputStream o = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}

	/** The text of the dialog showing, if any. */
	public String dialogText() {
		Dialog d = dialog();
		// A progress dialog is reported as "progress", an AlertDialog by its visible texts joined
		// with " | ", any other dialog as "dialog".
		if (d instanceof ProgressDialog) {
			return "progress";
		}
		if (d instanceof AlertDialog) {
			StringBuilder s = new StringBuilder();
			collect(d.getWindow().getDecorView(), s);
			return s.toString().trim();
		}
		return d == null ? null : "dialog";
	}

	private static void collect(View v, StringBuilder s) {
		// Depth-first; a TextView, buttons included, is never descended into, and visibility is
		// checked on the TextView alone, not its parents.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
			s.append(((TextView) v).getText()).append(" | ");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), s);
			}
		}
	}

	/** Runs one command line and reports it. */
	public void command(String line) throws IOException {
		// A blank line gives an empty a[0], which falls to the default and returns without a
		// report, as do lines starting with "#".
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
			case "tap":
				tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				break;
			case "press":
				press(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				break;
			case "drag":
				drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				break;
			case "release":
				release(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
				break;
			case "key":
				// Takes a number or a key name, e.g. "key BACK" gives KEYCODE_BACK.
				key(a[1].matches("\\d+") ? Integer.parseInt(a[1]) : KeyEvent.keyCodeFromString("KEYCODE_" + a[1]));
				break;
			case "back":
				key(KeyEvent.KEYCODE_BACK);
				break;
			case "button":
				button(a[1].equals("positive"));
				break;
			case "menu":
				// "about" picks About; any other word picks Exit.
				menu(a[1].equals("about") ? MeteoroidActivity.OPTIONMENU_ABOUT : MeteoroidActivity.OPTIONMENU_EXIT);
				break;
			case "home":
				home();
				break;
			case "wait":
				run(Long.parseLong(a[1]));
				break;
			case "shot":
				shot(a[1]);
				break;
			default:
				if (!a[0].isEmpty() && !a[0].startsWith("#")) {
					throw new IllegalArgumentException("unknown command: " + line);
				}
				return;
			}
		} catch (AppExit e) {
			exited = true;
		}
		// A toast is reported only when its text differs from the last one seen, so a toast with
		// the same text as the previous one goes unreported.
		String toast = ShadowToast.getTextOfLatestToast();
		out.println(line.trim() + "  -> state " + Game.state + (exited ? "  [app exited]" : "")
				+ (activity.isFinishing() ? "  [activity finished]" : "")
				+ (dialogText() != null ? "  [dialog: " + dialogText() + "]" : "")
				+ (toast != null && !toast.equals(lastToast) ? "  [toast: " + toast + "]" : ""));
		// A new toast is kept for shots; shot and wait keep it, any other command clears it.
		if (toast != null && !toast.equals(lastToast)) {
			shotToast = toast;
		} else if (!a[0].equals("shot") && !a[0].equals("wait")) {
			shotToast = null;
		}
		lastToast = toast;
	}
}
