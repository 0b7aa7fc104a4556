package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The paid shop (J32) and the trial gate (J33) in one run: the billing stand-in answers not paid
 * until this test's own call switches it to paid.
 */
@RunWith(MidpTestRunner.class)
public class PaidShopTest {
	@After
	public void tearDown() {
		Purchase.setPaidForTest(false);
		Driver.finish();
	}

	private static int savedMoney() {
		return MeteoroidActivity.instance.getSharedPreferences("new_save_0", 0).getInt("money", -1);
	}

	@Test
	public void shopOrdersAndTheTrialGate() throws Exception {
		Driver d = new Driver(System.out).start();
		newGame(d, true);
		Game g = Game.instance;
		int money = Game.role.money;

		// J32, not paid: the role box opens the shop; a buy starts an order that is not paid, so
		// the game stays as it was and the player is told; the exit box returns to play.
		d.tap(450, 30);
		assertEquals(200, Game.state);
		d.shot("shop");
		d.tap(99, 147);
		until(d, () -> ShadowToast.getTextOfLatestToast() != null, 2000);
		assertEquals("购买未成功，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(money, Game.role.money);
		d.tap(445, 291);
		assertEquals(6, Game.state);

		// Paid, by this test's own switch: the same buy applies the offer and saves it.
		Purchase.setPaidForTest(true);
		d.tap(450, 30);
		d.tap(99, 147);
		until(d, () -> Game.role.money == money + 20000, 2000);
		assertEquals(money + 20000, savedMoney());
		d.tap(445, 291);
		Purchase.setPaidForTest(false);

		// J33: three minutes of play (the clock set back here) bring the activation screen, which
		// takes no other input; its OK box orders activation, not paid keeps the gate.
		g.start_time -= 180000;
		until(d, () -> Game.state == 300, 2000);
		d.run(200);
		d.shot("activation");
		d.tap(37, 290);
		d.tap(240, 100);
		assertEquals(300, Game.state);
		d.tap(240, 298);
		d.run(500);
		assertEquals(300, Game.state);
		assertFalse(g.isActive);

		// Paid: the game is active, play goes on, and a loaded save keeps it active.
		Purchase.setPaidForTest(true);
		d.tap(240, 298);
		until(d, () -> Game.state == 6, 2000);
		assertTrue(g.isActive);
		g.isActive = false;
		g.DataLoad(0);
		assertTrue(g.isActive);

		// The activation screen's top-right box leads to the main menu; a new game there (slot 1,
		// the mage) starts a new hero, not the swordsman with his money.
		g.isActive = false;
		Sprite hero = Game.role;
		until(d, () -> Game.state == 300, 2000);
		d.tap(440, 40);
		assertEquals(2, Game.state);
		d.tap(400, 278);
		d.tap(240, 162);
		d.tap(348, 67);
		until(d, () -> Game.state == 6 || Game.state == 300, 8000);
		assertNotSame(hero, Game.role);
		assertEquals(money, Game.role.money);
	}
}
