package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.content.SharedPreferences;

/**
 * J25 crystal save, J26 quick save, J2 continue and J3 delete in one run (the game keeps its state
 * in statics, so one app start serves them all; "a new run of the app" is stood in for by going
 * back to the title).
 */
@RunWith(MidpTestRunner.class)
public class SavesTest {
	private static final int HEAD = 0xFF1565C0, EMPTY = 0xFF37474F;

	@After
	public void tearDown() {
		Driver.finish();
	}

	private static SharedPreferences prefs(String name) {
		return MeteoroidActivity.instance.getSharedPreferences(name, 0);
	}

	private static int pixel(int x, int y) {
		return Game.instance.getScreen().getPixel(x, y);
	}

	@Test
	public void crystalSaveQuickSaveContinueAndDelete() throws Exception {
		Driver d = Town.play();
		Game g = Game.instance;
		Sprite role = Game.role;
		role.money = 6000;
		role.exp = 130;
		assertTrue(g.levelUp(role.level));
		Game.roleEquipBox[2] = 28;
		Game.currentMission.stepCurrent = 4;
		byte[] bag = Game.roleEquipBox.clone();

		// J25: town 2's crystal (55), row 保存游戏, saves the slot for free; the popup (96) closes
		// back to the menu.
		Town.go(2);
		assertEquals(55, Town.talk(11));
		assertFalse(prefs("new_saveR").contains("isSaveR0"));
		d.tap(240, 160);
		assertEquals(96, Game.state);
		assertTrue(prefs("new_saveR").getBoolean("isSaveR0", false));
		assertEquals(6000, prefs("new_save_0").getInt("money", 0));
		d.tap(240, 160);
		assertEquals(55, Game.state);
		d.tap(336, 111);
		assertEquals(6, Game.state);

		// J26: the HUD's save button asks (128); 否 returns to play unsaved, 是 pays 5000 and saves.
		d.tap(445, 98);
		assertEquals(128, Game.state);
		d.tap(298, 202);
		assertEquals(6, Game.state);
		assertEquals(6000, role.money);
		assertEquals(6000, prefs("new_save_0").getInt("money", 0));
		d.tap(445, 98);
		d.tap(182, 202);
		assertEquals(6, Game.state);
		assertEquals(1000, role.money);
		assertEquals(1000, prefs("new_save_0").getInt("money", 0));

		// J2: back at the title, the slot shows the hero's head and level; tapping it continues
		// the save (9 → 6) with its money, level, bag and mission.
		toSlots(d);
		assertEquals(HEAD, pixel(120, 40));
		assertEquals(2, g.DataLoadLevel(0));
		d.tap(240, 60);
		assertEquals(9, Game.state);
		until(d, () -> Game.state == 6, 8000);
		d.run(200);
		assertEquals(1000, Game.role.money);
		assertEquals(2, Game.role.level);
		assertArrayEquals(bag, Game.roleEquipBox);
		assertEquals(1, Game.currentMission.id);
		assertEquals(4, Game.currentMission.stepCurrent);

		// J3: the close box asks twice; Cancel at either step keeps the slot, OK on both empties it.
		toSlots(d);
		closeBox(d, "是否删除此存档", false);
		closeBox(d, "是否删除此存档", true);
		answer(d, "确认删除存档", false);
		until(d, () -> d.dialog() == null, 2000);
		assertTrue(Game.instance.isSaveR[0]);
		assertEquals(1000, prefs("new_save_0").getInt("money", 0));
		closeBox(d, "是否删除此存档", true);
		answer(d, "确认删除存档", true);
		d.run(200);
		assertFalse(Game.instance.isSaveR[0]);
		assertTrue(prefs("new_save_0").getAll().isEmpty());
		assertTrue(prefs("new_saveR").getAll().isEmpty());
		assertEquals(EMPTY, pixel(120, 40));
	}
}
