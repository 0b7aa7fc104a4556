package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The mission chain as the game plays it (J12, J36), with the swordsman in one run: mission 1's
 * start flag and marker, a talk step, mission 6's reward, the switch to mission 7 with the gift
 * offer, and mission 2's kill step in map 11.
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

	/** Runs off the map's right edge into the next map. */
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
	public void startTalkRewardOfferAndKill() throws Exception {
		Driver d = new Driver(System.out).start();
		newGame(d, true);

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
		// seller; closing the dialogue returns to play with the "?" moved over to him.
		talk(d, m.stepNpcSays[0]);
		assertEquals(1, m.stepCurrent);
		assertArrayEquals(flags(1), m.emBroilNpc);
		d.tap(390, 95);
		assertEquals(6, Game.state);
		assertTrue(marker(d, 2) != WHY);
		assertEquals(WHY, marker(d, 3));

		// A reward and the switch: mission 6 as a save holds it once the tenth material is taken
		// (the step done, handed to the potion seller), who shows "!" and pays the gem 27, the
		// weapon 4 (property 15), 8000 gold and 20000 exp.
		m = new Mission(6);
		m.stepCurrent = 2;
		m.emBroilNpc = flags(0);
		m.currentNeedMissionGoods[0] = 10;
		Game.currentMission = m;
		d.run(300);
		assertEquals(OH, marker(d, 2));
		int money = Game.role.money, level = Game.role.level;
		talk(d, m.stepNpcSays[7]);
		assertEquals(money + 8000, Game.role.money);
		assertEquals(27, Game.roleEquipBox[2]);
		assertEquals(4, Game.roleEquipBox[3]);
		assertEquals(15, Game.roleEquipBoxProperty[3]);
		assertTrue(Game.role.level > level);

		// J36: closing it starts mission 7 at the same seller and shows the gift offer (120); its OK
		// sends nothing (the game's sendSuc is always false) and leaves the offer up; its close box
		// returns to play.
		d.tap(390, 95);
		assertEquals(120, Game.state);
		assertTrue(String.join("", Game.lst_string).contains("大礼包"));
		assertEquals(7, Game.currentMission.id);
		assertArrayEquals(flags(0), Game.currentMission.emBroilNpc);
		money = Game.role.money;
		d.tap(114, 256);
		assertEquals(120, Game.state);
		assertEquals(money, Game.role.money);
		d.tap(390, 95);
		assertEquals(6, Game.state);
		assertEquals(WHY, marker(d, 2));

		// A kill step: mission 2 after the guard's talk. The crystal of town 2 sends the hero to the
		// first place (map 10), whose right edge leads to map 11; a monster there (resID 14) drops
		// the book one time in two: the goods count and the step are done, and the storehouse
		// keeper (NPC 4) holds the next step. Map 12's right edge leads back to map 11 with new
		// monsters.
		m = new Mission(2);
		m.stepCurrent = 1;
		m.emBroilNpc = flags(4);
		Game.currentMission = m;
		nextTown(d);
		nextTown(d);
		runTo(d, 11);
		d.tap(ATTACK_X, ATTACK_Y);
		assertEquals(55, Game.state);
		d.tap(240, 120);
		d.tap(114, 256);
		until(d, () -> Game.state == 6 && Game.vVariable[2].value == 10, 8000);
		long end = System.currentTimeMillis() + 60000;
		while (m.stepCurrent < 2 && System.currentTimeMillis() < end) {
			if (Game.vVariable[2].value != 11 || enemy() == null) {
				nextTown(d);
			} else if (Math.abs(meet(d).mapx - Game.role.mapx) <= 24) {
				d.tap(ATTACK_X, ATTACK_Y);
			}
		}
		assertEquals(2, m.stepCurrent);
		assertEquals(1, m.currentNeedMissionGoods[0]);
		assertArrayEquals(flags(4), m.emBroilNpc);
		assertEquals(11, Game.vVariable[2].value);
	}
}
