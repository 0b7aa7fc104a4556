/*
 * Starts the app through Driver and checks that it settles on the main menu, state 2, under the
 * expected application class, with the billing progress dialog already closed and three sampled
 * pixels of the game's screen bitmap showing the painted menu.
 */
package com.fendalio.yzsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Bitmap;

@RunWith(MidpTestRunner.class)
public class AppStartTest {
	@After
	public void tearDown() {
		// Start replaced the security manager to catch System.exit, so it must be removed after
		// each test.
		Driver.finish();
	}

	@Test
	public void startsOnTheMainMenuPaintedFromItsImages() {
		Driver d = new Driver(System.out).start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertNull("the progress dialog closes once billing init is done", d.dialog());
		assertEquals(2, Game.state);
		Bitmap screen = Game.instance.getScreen();
		assertEquals(0xFF388E3C, screen.getPixel(475 - 140 + 2, 320 - 20 - 44 + 2));
		assertEquals(0xFFB26A00, screen.getPixel(12, 12));
		assertEquals(0xFF1C2C4C, screen.getPixel(240, 100));
	}
}
