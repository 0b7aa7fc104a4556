/*
 * Drives town 1's storehouse and smith and town 2's teleport crystal through taps, then checks
 * game fields: bag counts, the storehouse and smith slots, Game.state and the player's money.
 * JUnit runs the tests in name order. Each test starts with its own Town.play, and Driver.finish
 * in tearDown follows it.
 */
package com.fendalio.yzsw;

import static com.fendalio.yzsw.Town.count;
import static com.fendalio.yzsw.Town.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

/** The storehouse (J21) and the smith (J22) of town 1, the teleport crystal (J24) of town 2. */
@RunWith(MidpTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TownServiceTest {
	@After
	public void tearDown() {
		// JUnit runs this after every test, including one whose assertion failed.
		Driver.finish();
	}

	@Test
	public void j21StoresTwoItemsAndWithdrawsOne() throws Exception {
		Town.play();
		Town.go(1);
		assertEquals(56, Town.talk(17));
		tap(240, 120, 57);
		tap(187, 196, 57);
		tap(114, 238, 71);
		Town.until(57);
		tap(225, 196, 57);
		tap(114, 238, 71);
		Town.until(57);
		// Both stored items leave the bag, so ids 1 and 21 together count 0, and the box keeps the
		// order they were tapped in: id 1 in slot 0, then 21.
		assertEquals(0, count(1) + count(21));
		assertEquals(1, Game.instance.storeHouseBox[0]);
		assertEquals(21, Game.instance.storeHouseBox[1]);
		tap(391, 95, 56);
		tap(240, 166, 69);
		tap(187, 196, 69);
		tap(114, 238, 72);
		Town.until(69);
		// Withdrawing the first box slot gives one id 1 back to the bag and empties slot 0 to 0.
		assertEquals(1, count(1));
		assertEquals(0, Game.instance.storeHouseBox[0]);
		tap(391, 95, 56);
		Town.back(6);
	}

	@Test
	public void j22ForgesTheSwordWithTwoGemsAndTakesItOut() throws Exception {
		Driver d = Town.play();
		Town.go(1);
		Town.pickUp(26, 2);
		assertEquals(61, Town.talk(10));
		tap(240, 135, 81);
		tap(187, 196, 81);
		tap(114, 238, 81);
		tap(187, 196, 81);
		tap(114, 238, 81);
		// The two OK taps place item 1 in smith slot 0 and gem 26 in slot 1. Of the two gems
		// picked up, one stays in RedNum[0], the count kept for id 26.
		assertEquals(1, Game.instance.roleSmith[0]);
		assertEquals(26, Game.instance.roleSmith[1]);
		assertEquals(1, Game.RedNum[0]);
		// The loop runs with gem 1, then gem 0. The first pass forges with the gem already placed.
		// The second pass first moves the remaining gem in, with a cell tap and OK.
		for (int gem = 1; gem >= 0; gem--) {
			if (gem == 0) {
				tap(187, 196, 81);
				tap(114, 238, 81);
			}
			tap(168, 85, 81);
			// The level is read just before the OK tap, so the next assertion sees only this
			// forge's change.
			int level = Game.instance.roleSmithLevel[0];
			d.tap(114, 238);
			assertTrue(Game.state == 37 || Game.state == 36);
			// The forge ends in state 37 or 36. The level rises by one only in 37, and the gem
			// slot is emptied either way.
			assertEquals(level + (Game.state == 37 ? 1 : 0), Game.instance.roleSmithLevel[0]);
			assertEquals(0, Game.instance.roleSmith[1]);
			Town.until(81);
		}
		// Both forges together used up the two gems.
		assertEquals(0, count(26));
		d.tap(368, 238);
		// The tap at 368,238 takes the sword out, clearing slot 0 and putting one id 1 back in the
		// bag.
		assertEquals(0, Game.instance.roleSmith[0]);
		assertEquals(1, count(1));
		Town.back(6);
	}

	/** On the smith screen: the bag cell holding id (the first page), then OK moves it in. */
	private static void smithTakes(int id) {
		int i = 0;
		// The scan starts at cell 0 and has no bound. An id missing from the bag runs off the
		// array's end and throws.
		while (Game.roleEquipBox[i] != id) {
			i++;
		}
		// Cells are 38 apart, starting at x 187. For example, cell 2 is tapped at 187 + 76 = 263.
		tap(187 + 38 * i, 196, 81);
		tap(114, 238, 81);
	}

	@Test
	public void j22TheDevilCrystalJoinsBloodOnTheSword() throws Exception {
		Driver d = Town.play();
		Town.go(1);
		int sword = 0;
		while (Game.roleEquipBox[sword] != 1) {
			sword++;
		}
		// The sword starts with property 12. After a successful forge with the crystal, the
		// smith's property reads 19.
		Game.roleEquipBoxProperty[sword] = 12;
		Town.pickUp(31, 20);
		assertEquals(61, Town.talk(10));
		tap(240, 135, 81);
		smithTakes(1);
		// a forge succeeds or fails by chance (4 in 10), and takes the crystal either way
		for (int n = 0; n < 20 && Game.state != 37; n++) {
			Town.until(81);
			smithTakes(31);
			tap(168, 85, 81);
			d.tap(114, 238);
		}
		// This fails only if all 20 forges missed.
		assertEquals(37, Game.state);
		assertEquals(19, Game.instance.roleSmithProperty[0]);
		Town.until(81);
		d.tap(368, 238);
		Town.back(6);
	}

	@Test
	public void j24TeleportIsRefusedWithoutMoreThanItsPriceThenLoadsTheSecondPlacesPack() throws Exception {
		Driver d = Town.play();
		Town.go(2);
		Game.role.money = 2000;
		assertEquals(55, Town.talk(11));
		tap(240, 120, 97);
		tap(114, 256, 98);
		// With 2000 the teleport is refused and no money is taken.
		assertEquals(2000, Game.role.money);
		tap(114, 256, 97);
		d.tap(347, 161);
		Game.role.money = 5000;
		d.tap(114, 256);
		InPlay.until(d, () -> Game.state == 6, 8000);
		d.run(200);
		d.shot("j24_arrived");
		assertEquals("寂寞废墟", Game.instance.sceneName);
		assertEquals(14, Game.vVariable[2].value);
		// At 5000 the trip costs 4000, leaving 1000.
		assertEquals(1000, Game.role.money);
	}
}
