package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

/**
 * A continued mage gets her potions back (J2); deleting one of two saved slots keeps the other's
 * stored flag (J3). One app run: the second test goes on from the first one's save in slot 0.
 */
@RunWith(MidpTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveSlotsTest {
	private static Driver d;

	@After
	public void tearDown() {
		Driver.finish();
	}

	private static int[] potions(String field) throws ReflectiveOperationException {
		java.lang.reflect.Field f = Game.class.getDeclaredField(field);
		f.setAccessible(true);
		return (int[]) f.get(Game.instance);
	}

	@Test
	public void j2MagesPotionsComeBackOnContinue() throws Exception {
		d = new Driver(System.out).start();
		newGame(d, false);
		potions("roleRedNum")[1] = 3;
		potions("roleBlueNum")[1] = 2;
		Game.instance.DataSave();
		toSlots(d);
		d.tap(240, 60);
		until(d, () -> Game.state == 6, 8000);
		assertArrayEquals(new int[] { 0, 3 }, potions("roleRedNum"));
		assertArrayEquals(new int[] { 0, 2 }, potions("roleBlueNum"));
	}

	@Test
	public void j3DeletingOneSlotKeepsTheOtherSlotsFlag() throws Exception {
		Game g = Game.instance;
		g.repaint();
		d.run(100);
		// a second saved slot: slot 1, a new game with the swordsman
		toSlots(d);
		d.tap(240, 162);
		d.tap(137, 67);
		until(d, () -> Game.state == 6, 8000);
		g.DataSave();
		// slot 0's close box, OK in both dialogs
		toSlots(d);
		closeBox(d, "是否删除此存档", true);
		answer(d, "确认删除存档", true);
		until(d, () -> !g.isSaveR[0], 2000);
		// what the next start reads
		Arrays.fill(g.isSaveR, false);
		g.DataLoadIsSave();
		assertArrayEquals(new boolean[] { false, true, false }, g.isSaveR);
	}
}
