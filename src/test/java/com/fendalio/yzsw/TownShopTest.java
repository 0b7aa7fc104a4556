/*
 * Runs town 0's services through taps and keys: talking, the equipment shop's buying and selling,
 * potions and their upgrade, and skills. Each test then asserts on money, bag counts and
 * Game.state. Each test sets the money or level it needs before talking, so its price checks are
 * plain subtractions.
 */
package com.fendalio.yzsw;

import static com.fendalio.yzsw.Town.count;
import static com.fendalio.yzsw.Town.tap;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

import android.view.KeyEvent;

/** Town 0's services: talking (J11), the equipment shop (J16, J17), potions (J18, J19), skills (J20). */
@RunWith(MidpTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TownShopTest {
	@After
	public void tearDown() {
		Driver.finish();
	}

	@Test
	public void j11TalkOpensTheMenuByAttackBoxOrOkAndLeavingReturnsToPlay() throws Exception {
		Driver d = Town.play();
		assertEquals(58, Town.talk(9));
		// A tap at 333,130 leaves play in state 6. DPAD_CENTER then gives state 58, and SOFT_RIGHT
		// returns to 6.
		tap(333, 130, 6);
		d.key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(58, Game.state);
		d.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertEquals(6, Game.state);
	}

	@Test
	public void j16BuysAWeaponAndArmourAndRefusesAGemItCannotPay() throws Exception {
		Town.play();
		Game.role.money = 2000;
		Town.pickUp(26, 1); // the gem at the shops' first place, ahead of the first free slot
		assertEquals(23, Town.talk(22));
		tap(240, 120, 53);
		tap(240, 120, 22);
		tap(200, 97, 22);
		tap(111, 275, 68);
		// The weapon costs 400, so 2000 becomes 1600. count(1) reaching 2 shows the bag already
		// held one sword.
		assertEquals(1600, Game.role.money);
		assertEquals(2, count(1));
		Town.until(22);
		tap(391, 95, 53);
		tap(240, 166, 24);
		tap(111, 275, 68);
		// The armour costs 1000, so 1600 becomes 600, and a second id 21 is in the bag.
		assertEquals(600, Game.role.money);
		assertEquals(2, count(21));
		Town.until(24);
		tap(391, 95, 53);
		tap(240, 215, 25);
		tap(111, 275, 26);
		// The gem is refused at 600: money is unchanged, and RedNum[0] still holds the one picked
		// up.
		assertEquals(600, Game.role.money);
		assertEquals(1, Game.RedNum[0]);
		Town.until(25);
		Town.back(53);
		Town.back(23);
		Town.back(6);
	}

	@Test
	public void j16ReturnStonesBoughtTwiceStackInTheirOwnCount() throws Exception {
		Town.play();
		Game.role.money = 2000;
		assertEquals(23, Town.talk(22));
		tap(240, 120, 53);
		tap(240, 215, 25);
		tap(200, 189, 25);
		tap(111, 275, 68);
		Town.until(25);
		tap(111, 275, 68);
		Town.until(25);
		// Two stones at 1000 each spend all 2000. Id 34 takes one bag cell, while RedNum[34 - 26],
		// that is RedNum[8], counts 2. RedNum[2], for id 28, stays 0.
		assertEquals(0, Game.role.money);
		assertEquals(1, count(34));
		assertEquals(2, Game.RedNum[34 - 26]);
		assertEquals(0, Game.RedNum[28 - 26]);
		Town.back(53);
		Town.back(23);
		Town.back(6);
	}

	@Test
	public void j17SellsTwoItemsForAThirdOfTheirPrice() throws Exception {
		Town.play();
		int money = Game.role.money, swords = count(1), mail = count(21);
		assertEquals(23, Town.talk(22));
		tap(240, 160, 67);
		tap(187, 196, 67);
		tap(114, 238, 18);
		Town.until(67);
		// A sale pays price / 100 * 33. For example, the 400 sword gives 4 * 33 = 132.
		assertEquals(money + 4 * 33, Game.role.money);
		assertEquals(swords - 1, count(1));
		tap(187, 196, 67);
		tap(114, 238, 18);
		Town.until(67);
		// The 1000 mail adds 10 * 33 = 330 on top of the sword's 132.
		assertEquals(money + 4 * 33 + 10 * 33, Game.role.money);
		assertEquals(mail - 1, count(21));
		tap(391, 95, 23);
		tap(336, 111, 6);
	}

	@Test
	public void j18BuysRedAndBluePotionsAtTwentyEach() throws Exception {
		Driver d = Town.play();
		Game.role.money = 100;
		assertEquals(54, Town.talk(16));
		tap(240, 114, 65);
		d.tap(339, 165);
		d.tap(339, 165);
		tap(114, 238, 65);
		// Two taps on the plus at 339,165, then OK, buy 2 red potions at 20 each, so 100 becomes
		// 60.
		assertEquals(60, Game.role.money);
		assertEquals(2, Town.get("roleRedNum"));
		tap(391, 95, 54);
		tap(240, 145, 66);
		d.tap(339, 165);
		tap(114, 238, 66);
		// One blue potion at 20 takes 60 to 40.
		assertEquals(40, Game.role.money);
		assertEquals(1, Town.get("roleBlueNum"));
		tap(391, 95, 54);
		Town.back(6);
	}

	@Test
	public void j19UpgradesPotionStrengthWhenMoneyAndLevelAllow() throws Exception {
		Town.play();
		Game.role.money = 5000;
		Game.role.level = 10;
		assertEquals(54, Town.talk(16));
		tap(240, 205, 92);
		tap(114, 256, 94);
		assertEquals(1, Game.instance.medecineLev);
		tap(240, 160, 92);
		Game.role.money = 15000;
		tap(114, 256, 93);
		// At 15000 the upgrade to level 2 costs 10000, leaving 5000.
		assertEquals(2, Game.instance.medecineLev);
		assertEquals(5000, Game.role.money);
		tap(240, 160, 92);
		tap(391, 95, 6);
	}

	@Test
	public void j20LearnsTheFirstSkillAndIsRefusedTheSecondBelowLevelTen() throws Exception {
		Driver d = Town.play();
		Game.role.money = 3000;
		Game.role.level = 5;
		assertEquals(58, Town.talk(9));
		tap(240, 135, 39);
		tap(112, 272, 7);
		// The first skill costs 1000, so 3000 becomes 2000 and ai becomes 1.
		assertEquals(1, Game.role.ai);
		assertEquals(2000, Game.role.money);
		Town.until(39);
		d.tap(210, 79);
		tap(112, 272, 99);
		// At level 5 the second skill is refused and ai stays 1.
		assertEquals(1, Game.role.ai);
		Town.until(39);
		tap(400, 255, 6);
	}
}
