package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The mission chain as the game plays it (J12), with the swordsman in one run: mission 1's start
 * flag and marker, a talk step, its reward and the switch to mission 2, whose first talk step
 * follows.
 */
@RunWith(MidpTestRunner.class)
public class MissionChainTest {
	static final int WHY = 0xFFF9A825, OH = 0xFF43A047;

	@After
	public void tearDown() {
		Driver.finish();
	}

	/** Runs (tap, tap, hold) until the hero stands at tile column col. */
	static void runTo(Driver d, int col) {
		boolean right = col > Game.role.mapx / 16;
		int x = right ? RIGHT : LEFT;
		d.tap(x, PAD_Y);
		d.tap(x, PAD_Y);
		d.press(x, PAD_Y);
		until(d, () -> right ? Game.role.mapx / 16 >= col : Game.role.mapx / 16 <= col, 15000);
		d.release(x, PAD_Y);
		d.run(100);
	}

	/** Runs off the town's right edge into the next town. */
	static void nextTown(Driver d) {
		int map = Game.vVariable[2].value;
		d.tap(RIGHT, PAD_Y);
		d.tap(RIGHT, PAD_Y);
		d.press(RIGHT, PAD_Y);
		until(d, () -> Game.vVariable[2].value != map, 15000);
		d.release(RIGHT, PAD_Y);
		until(d, () -> Game.state == 6, 5000);
	}

	/** The colour at the top left of the marker cell over NPC resID (WHY "?", OH "!"). */
	static int marker(Driver d, int resID) {
		d.run(100);
		for (int i = 1; i < Game.spriteSize; i++) {
			Sprite s = Game.vSprite[i];
			if (s.resID == resID) {
				return Game.instance.getScreen().getPixel(Game.x + s.mapx + 3, Game.y + s.mapy - 24);
			}
		}
		return 0;
	}

	/** Talks to the NPC the hero stands at: the mission dialogue (86) shows that NPC's line. */
	static void talk(Driver d, String line) {
		d.tap(ATTACK_X, ATTACK_Y);
		assertEquals(86, Game.state);
		assertEquals(line, String.join("", Game.missionStr));
	}

	static boolean[] flags(int k) {
		boolean[] f = new boolean[10];
		f[k] = true;
		return f;
	}

	@Test
	public void startTalkRewardAndNextMission() throws Exception {
		Driver d = new Driver(System.out).start();
		newGame(d, true);
		Game g = Game.instance;

		// Start: a new game holds mission 1, nine talks long, its step at the potion seller (NPC
		// 0), who shows "?".
		Mission m = Game.currentMission;
		assertEquals(1, m.id);
		assertEquals(0, m.stepCurrent);
		assertEquals(9, m.stepNeed);
		assertArrayEquals(flags(0), m.emBroilNpc);
		runTo(d, 16);
		assertEquals(WHY, marker(d, 2));

		// A talk step: the potion seller's line, one step counted, the flag handed to the weapon
		// seller; closing the dialogue returns to play and his own menu opens no more.
		talk(d, m.stepNpcSays[0]);
		assertEquals(1, m.stepCurrent);
		assertArrayEquals(flags(1), m.emBroilNpc);
		d.tap(390, 95);
		assertEquals(6, Game.state);
		assertTrue(marker(d, 2) != WHY);
		assertEquals(WHY, marker(d, 3));

		// The reward: with the eight talks between counted (as a save at that step holds them),
		// the guard in town 4 shows "!" and pays the lucky gem and 1000 gold.
		for (int i = 0; i < 4; i++) {
			nextTown(d);
		}
		m.stepCurrent = 9;
		m.emBroilNpc = flags(9);
		runTo(d, 8);
		assertEquals(OH, marker(d, 11));
		int money = Game.role.money;
		talk(d, m.stepNpcSays[9]);
		assertTrue(m.isComplete);
		assertEquals(money + 1000, Game.role.money);
		assertEquals(28, Game.roleEquipBox[2]);

		// Closing it starts mission 2 at the same guard ("?"); his talk sends the hero for the
		// book and back to the storehouse keeper (NPC 4).
		d.tap(390, 95);
		assertEquals(6, Game.state);
		m = Game.currentMission;
		assertEquals(2, m.id);
		assertArrayEquals(flags(9), m.emBroilNpc);
		assertEquals(WHY, marker(d, 11));
		talk(d, m.stepNpcSays[9]);
		assertEquals(1, m.stepCurrent);
		assertArrayEquals(flags(4), m.emBroilNpc);
		d.tap(390, 95);
		assertEquals(2, Game.currentMission.id);
	}
}
