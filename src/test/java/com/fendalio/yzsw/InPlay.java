package com.fendalio.yzsw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

/** Steps the in-play tests share: a new game through the menus, waiting for the game, walking. */
final class InPlay {
	static final int LEFT = 37, RIGHT = 112, PAD_Y = 290, ATTACK_X = 450, ATTACK_Y = 300;

	/** Main menu start button, empty slot 0, then the swordsman (left) or mage (right) portrait. */
	static void newGame(Driver d, boolean man) {
		d.tap(400, 278);
		d.tap(240, 60);
		d.tap(man ? 137 : 348, 67);
		until(d, () -> Game.state == 6, 8000);
		d.run(200);
	}

	/** System menu → main menu → 是, then the slot screen. */
	static void toSlots(Driver d) {
		d.tap(397, 32);
		d.tap(318, 178);
		d.tap(28, 300);
		assertEquals(2, Game.state);
		d.tap(400, 278);
		assertEquals(202, Game.state);
	}

	/** Slot 0's close box, then the dialog that asks (its text), answered OK or Cancel. */
	static void closeBox(Driver d, String asks, boolean ok) {
		until(d, () -> d.dialog() == null, 2000);
		d.tap(409, 51);
		until(d, () -> d.dialog() != null, 2000);
		assertTrue(d.dialogText().startsWith(asks));
		d.button(ok);
	}

	static void answer(Driver d, String asks, boolean ok) {
		until(d, () -> d.dialog() != null && d.dialogText().startsWith(asks), 2000);
		d.button(ok);
	}

	/** Whether the screen shows colour anywhere in x0..x1, y0..y1 (exclusive ends). */
	static boolean shows(int colour, int x0, int y0, int x1, int y1) {
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				if (Game.instance.getScreen().getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	static void until(Driver d, BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			d.run(40);
		}
		assertTrue("the game got there in " + ms + " ms", done.getAsBoolean());
	}

	static void walk(Driver d, boolean right, long ms) {
		d.press(right ? RIGHT : LEFT, PAD_Y);
		d.run(ms);
		d.release(right ? RIGHT : LEFT, PAD_Y);
	}

	/** The live enemy nearest the hero, or null. */
	static Sprite enemy() {
		Sprite best = null;
		for (int i = 1; i < Game.spriteSize; i++) {
			Sprite s = Game.vSprite[i];
			if (s.resID >= 12 && !s.isDead && s.hp > 0
					&& (best == null || Math.abs(s.mapx - Game.role.mapx) < Math.abs(best.mapx - Game.role.mapx))) {
				best = s;
			}
		}
		return best;
	}

	/** Walks up to the nearest enemy and turns to face it. */
	static Sprite meet(Driver d) {
		Sprite e = enemy();
		int dx = e.mapx - Game.role.mapx;
		if (Math.abs(dx) > 24) {
			walk(d, dx > 0, 80);
		} else if ((dx > 0) != (Game.role.face > 0)) {
			d.tap(dx > 0 ? RIGHT : LEFT, PAD_Y);
		}
		return e;
	}
}
