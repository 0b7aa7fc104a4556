package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J1 with both heroes, and the system menu, pause and return to title (J27, J28) between them, in
 * one run (the game keeps its state in statics, so one app start serves them all).
 */
@RunWith(MidpTestRunner.class)
public class NewGameTest {
	@After
	public void tearDown() {
		Driver.finish();
	}

	private static int pixel(int x, int y) {
		return Game.instance.getScreen().getPixel(x, y);
	}

	@Test
	public void newGameSystemMenuPauseBackToTitleAndNewGameAgain() throws Exception {
		Driver d = new Driver(System.out).start();

		// J1: start button → slot screen (202) → empty slot → hero choice (105) → swordsman →
		// load bar (9) → town 0 with the HUD (6).
		d.tap(400, 278);
		assertEquals(202, Game.state);
		assertEquals(0xFF37474F, pixel(100, 20));
		d.tap(240, 60);
		assertEquals(105, Game.state);
		d.tap(137, 67);
		assertEquals(9, Game.state);
		until(d, () -> Game.state == 6, 8000);
		d.run(200);
		assertTrue(Game.isMan);
		assertEquals(0, Game.vVariable[2].value);
		assertEquals(0xFFC62828, pixel(470, 310));

		// J27: the system-menu box opens state 11; resume returns to play; the sound button
		// toggles; going to the background and back shows the same menu as a pause.
		d.tap(397, 32);
		assertEquals(11, Game.state);
		d.tap(251, 129);
		assertEquals(0, Game.soundSet);
		d.tap(251, 129);
		assertEquals(1, Game.soundSet);
		d.tap(184, 178);
		assertEquals(6, Game.state);
		d.home();
		assertEquals(11, Game.state);
		d.tap(184, 178);
		assertEquals(6, Game.state);

		// J28: main menu (state 20) asks 是/否: 否 goes back to the system menu, 是 to the main menu.
		d.tap(397, 32);
		d.tap(318, 178);
		assertEquals(20, Game.state);
		d.tap(450, 300);
		assertEquals(11, Game.state);
		d.tap(318, 178);
		d.tap(28, 300);
		assertEquals(2, Game.state);
		assertNull(Game.role);

		// J1 again with the mage.
		newGame(d, false);
		assertFalse(Game.isMan);
		assertEquals(55, Game.role.maxHp);
		// A script's number may follow its comma after a space.
		assertEquals(3, Game.instance.getIntParam("@12, 3", 2));
	}
}
