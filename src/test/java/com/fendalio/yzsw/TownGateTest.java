package com.fendalio.yzsw;

import static com.fendalio.yzsw.Town.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;

import android.view.KeyEvent;

/** Town 4: mission 9's reward (J12), the stat reset (J23) and the Death Domain keeper (J29). */
@RunWith(MidpTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TownGateTest {
	@After
	public void tearDown() {
		Driver.finish();
	}

	/** Whether the wash screen's 需要花費 line is drawn red (money below the price). */
	private static boolean priceRed() {
		return InPlay.shows(0xFFFF0000, 150, 191, 330, 214);
	}

	@Test
	public void j12Mission9RewardsTheWeaponThatMission10AsksFor() throws Exception {
		Driver d = Town.play();
		Town.go(4);
		Mission m = new Mission(9); // the third guardian beaten: the wash keeper holds the reward
		m.stepCurrent = 5;
		m.emBroilNpc[9] = false;
		m.emBroilNpc[8] = true;
		m.currentNeedMissionGoods[0] = 3;
		Game.currentMission = m;
		Town.standAt(15);
		d.tap(InPlay.ATTACK_X, InPlay.ATTACK_Y);
		assertEquals(86, Game.state);
		assertEquals(1, Town.count(10)); // the swordsman's id that isHasBestEquip looks for
		int i = 0;
		while (Game.roleEquipBox[i] != 10) {
			i++;
		}
		assertEquals(21, Game.roleEquipBoxProperty[i]);
		tap(Town.CLOSE_X, Town.CLOSE_Y, 6);
	}

	@Test
	public void j23WashReturnsTheSpentPointsOnlyForItsPrice() throws Exception {
		Driver d = Town.play();
		Town.go(4);
		Game.role.power = 2; // three points spent on the character page
		Game.role.hpInful = 1;
		Game.role.bonus = 2;
		Game.role.money = 5000;
		assertEquals(60, Town.talk(15));
		tap(240, 135, 74);
		d.run(100);
		assertTrue(priceRed());
		tap(114, 256, 75);
		assertEquals(2, Game.role.power);
		Town.until(74);
		Game.role.money = 5200; // the price shown is the price charged
		d.run(100);
		assertFalse(priceRed());
		tap(114, 256, 76);
		assertEquals(5, Game.role.bonus);
		assertEquals(0, Game.role.power + Game.role.hpInful);
		assertEquals(0, Game.role.money);
		Town.until(74);
		tap(391, 95, 60);
		Town.back(6);
	}

	@Test
	public void j29DeathDomainOpensFromMission8AtLevelTwentyOnly() throws Exception {
		Driver d = Town.play();
		Town.go(4);
		Game.currentMission = new Mission(8);
		assertEquals(77, Town.talk(8));
		d.key(KeyEvent.KEYCODE_DPAD_DOWN);
		d.key(KeyEvent.KEYCODE_DPAD_CENTER);
		Town.until(122);
		tap(391, 95, 6);
		Game.role.level = 20;
		assertEquals(77, Town.talk(8));
		d.key(KeyEvent.KEYCODE_DPAD_CENTER); // the cursor is back on the first entry, the mission's
		Town.until(86);
		tap(Town.CLOSE_X, Town.CLOSE_Y, 6);
		assertEquals(77, Town.talk(8));
		d.tap(240, 180);
		InPlay.until(d, () -> Game.state == 6, 8000);
		d.run(200);
		d.shot("j29_arrived");
		assertEquals(26, Game.vVariable[2].value);
	}
}
