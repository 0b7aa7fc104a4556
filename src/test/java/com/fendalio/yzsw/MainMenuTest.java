package com.fendalio.yzsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

/**
 * The main menu's jobs J4-J7 played in one run: the game keeps its state in statics (the MIDlet's
 * game, the run loop's flags), so one app start serves them all, and the two ways out come last.
 */
@RunWith(MidpTestRunner.class)
public class MainMenuTest {
	@After
	public void tearDown() {
		Driver.finish();
	}

	private static boolean playing() {
		return Game.instance.mp.isPlaying();
	}

	private static int pixel(int x, int y) {
		return Game.instance.getScreen().getPixel(x, y);
	}

	@Test
	public void soundHelpAboutOldLoadAndExit() throws Exception {
		Driver d = new Driver(System.out).start();
		d.run(300);

		// J4: the sound icon stops and restarts bg0; the volume screen (right, right, centre) stops
		// it at 0 and starts it above 0, and its left soft key returns.
		assertTrue(playing());
		d.tap(40, 100);
		assertFalse(playing());
		d.tap(40, 100);
		assertTrue(playing());
		d.tap(320, 280);
		d.tap(320, 280);
		d.tap(240, 280);
		assertEquals(103, Game.state);
		d.tap(130, 145);
		assertEquals(0, Game.vol);
		assertFalse(playing());
		d.tap(330, 145);
		assertEquals(15, Game.vol);
		assertTrue(playing());
		d.tap(20, 300);
		assertEquals(2, Game.state);

		// J5: the help icon opens the page images, a tab changes page, a drag scrolls a text tab,
		// and the top-left corner or the right soft key goes back.
		d.tap(40, 40);
		assertEquals(3, Game.state);
		assertEquals(0xFF2F4F4F, pixel(470, 300));
		d.tap(40, 100);
		assertEquals(0xFF4E342E, pixel(470, 300));
		d.tap(40, 140);
		d.press(240, 250);
		d.drag(240, 50);
		d.release(240, 50);
		assertTrue(Game.instance.qyhelp.scroll > 0);
		d.tap(20, 20);
		assertEquals(2, Game.state);
		d.tap(40, 40);
		d.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertEquals(2, Game.state);

		// J6: cursor 4 (from the help entry, right) is state 44, its right soft-key box returns;
		// the options menu's About shows the about text.
		d.tap(320, 280);
		d.tap(240, 280);
		assertEquals(44, Game.state);
		d.tap(450, 300);
		assertEquals(2, Game.state);
		d.menu(MeteoroidActivity.OPTIONMENU_ABOUT);
		assertTrue(d.dialogText().contains(d.activity.getString(R.string.about_tri)));
		d.button(true);

		// Old load screen: cursor 1 (left x3) is state 106; its close box returns to the menu.
		d.tap(150, 280);
		d.tap(150, 280);
		d.tap(150, 280);
		d.tap(240, 280);
		assertEquals(106, Game.state);
		d.tap(340, 60);
		assertEquals(2, Game.state);

		// J7: BACK's exit dialog, Cancel, and the game goes on into the prompt (left, centre);
		// 否 returns, 是 ends the run loop and the activity; then the dialog's OK exits the app.
		d.key(KeyEvent.KEYCODE_BACK);
		assertTrue(d.dialogText().contains(d.activity.getString(R.string.exit_string)));
		d.button(false);
		assertNull(d.dialog());
		d.tap(150, 280);
		d.tap(240, 280);
		assertEquals(100, Game.state);
		d.tap(450, 300);
		assertEquals(2, Game.state);
		d.tap(240, 280);
		d.tap(20, 300);
		assertFalse(Game.threadRu);
		assertTrue(d.activity.isFinishing());
		d.command("menu exit");
		d.command("button positive");
		assertTrue(d.exited);
	}
}
