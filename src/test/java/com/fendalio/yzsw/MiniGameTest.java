package com.fendalio.yzsw;

import static com.fendalio.yzsw.Town.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

/** Town 3's two mini-games: the fingertip challenge (J34) and the dragon race bet (J35). */
@RunWith(MidpTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MiniGameTest {
	/** The ten digit buttons of the fingertip game, 0 to 9. */
	private static final int[][] DIGITS = { { 67, 106 }, { 67, 160 }, { 452, 128 }, { 436, 62 }, { 25, 194 },
			{ 386, 101 }, { 436, 191 }, { 386, 148 }, { 25, 75 }, { 25, 131 } };

	@After
	public void tearDown() {
		Driver.finish();
	}

	@Test
	public void j34TappingTheFallingDragonsDigitsEarnsGoldPaidAtTheEnd() throws Exception {
		Driver d = Town.play();
		Town.go(3);
		int money = Game.role.money;
		assertEquals(50, Town.talk(10));
		tap(240, 135, 51);
		for (int i = 0; Game.state == 51 && i < 400; i++) {
			d.tap(DIGITS[i % 10][0], DIGITS[i % 10][1]);
			if (i == 60) {
				d.shot("j34_fingertip");
			}
		}
		assertEquals(52, Game.state);
		d.shot("j34_paid");
		assertTrue(Game.role.money > money);
		assertEquals(0, (Game.role.money - money) % 10);
		tap(415, 305, 6);
	}

	@Test
	public void j35BetIsRefusedWithoutTheStakeThenTheRaceDecidesTheDoubleExp() throws Exception {
		Driver d = Town.play();
		Town.go(3);
		Game.role.money = 500;
		assertEquals(47, Town.talk(20));
		tap(240, 135, 123);
		tap(114, 256, 124);
		assertEquals(500, Game.role.money);
		tap(391, 95, 6);
		Game.role.money = 1500;
		assertEquals(47, Town.talk(20));
		tap(240, 135, 123);
		d.shot("j35_rules");
		tap(114, 256, 62);
		assertEquals(500, Game.role.money);
		d.tap(26, 28);
		d.shot("j35_pick");
		tap(28, 300, 48);
		InPlay.until(d, () -> Game.state == 49 || Game.state == 63, 20000);
		d.shot("j35_result");
		assertEquals(Game.state == 49 ? 2 : 1, Town.get("betDoubleExp"));
		Town.back(6);
	}
}
