package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The mission shown in the HUD's mission box (129) and the game menu's task tab (10), and a save
 * that keeps the mission's step, flags and goods for the loaded game (J12), in one run.
 */
@RunWith(MidpTestRunner.class)
public class MissionPanelTest {
	@After
	public void tearDown() {
		Driver.finish();
	}

	@Test
	public void missionBoxTaskTabAndSavedStep() throws Exception {
		Driver d = new Driver(System.out).start();
		newGame(d, true);
		Game g = Game.instance;

		// The HUD's mission box: mission 1's tips, no goods line; the close box returns to play.
		d.tap(445, 144);
		assertEquals(129, Game.state);
		assertEquals(Game.currentMission.strTips, String.join("", Game.lst_string));
		d.tap(390, 95);
		assertEquals(6, Game.state);

		// Mission 2 with the book taken (as the kill in map 11 leaves it): the goods line counts
		// it, in yellow since the step is done.
		Mission m = new Mission(2);
		m.stepCurrent = 2;
		m.currentNeedMissionGoods[0] = 1;
		m.emBroilNpc[9] = false;
		m.emBroilNpc[4] = true;
		Game.currentMission = m;
		d.tap(445, 144);
		assertEquals(m.strTips + "魔法书：1/1", String.join("", Game.lst_string));
		d.run(100);
		assertTrue(shows(0xFFF8E408, 160, 100, 320, 290));
		d.tap(390, 95);

		// The game menu's task tab shows the same mission.
		d.tap(25, 25);
		d.tap(126, 190);
		assertEquals(10, Game.state);
		assertEquals(m.strTips + "魔法书：1/1", String.join("", Game.lst_string));
		d.tap(390, 95);
		assertEquals(6, Game.state);

		// A save (the crystal's own call) keeps the step, the flags and the goods; back at the
		// title, loading the slot goes on from there.
		g.DataSave();
		toSlots(d);
		d.tap(240, 60);
		until(d, () -> Game.state == 6, 8000);
		m = Game.currentMission;
		assertEquals(2, m.id);
		assertEquals(2, m.stepCurrent);
		assertEquals(1, m.currentNeedMissionGoods[0]);
		boolean[] flags = new boolean[10];
		flags[4] = true;
		assertArrayEquals(flags, m.emBroilNpc);
		d.tap(445, 144);
		assertEquals(129, Game.state);
		assertEquals(m.strTips + "魔法书：1/1", String.join("", Game.lst_string));
	}
}
