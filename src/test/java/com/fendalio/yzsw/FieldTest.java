package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Play in the field with the swordsman, J8-J10, J30 and J31 in one run (the game keeps its state
 * in statics, so one app start serves them all).
 */
@RunWith(MidpTestRunner.class)
public class FieldTest {
	@After
	public void tearDown() {
		Driver.finish();
	}

	@Test
	public void walkRunFightDrinkChangeMapDieAndRevive() throws Exception {
		Driver d = new Driver(System.out).start();
		newGame(d, true);
		Game g = Game.instance;
		Sprite role = Game.role;
		assertEquals(0, Game.vVariable[2].value);
		assertEquals(4, role.mapx / 16);

		// J8: the right box walks while held and releasing stops; tap, tap, hold runs; below 10 HP
		// the run stays armed but refused (the HUD warns) and the hero walks.
		d.press(RIGHT, PAD_Y);
		d.run(400);
		assertEquals(1, role.t3);
		d.release(RIGHT, PAD_Y);
		int x = role.mapx;
		assertTrue(x >= 5 * 16);
		d.run(300);
		assertEquals(x, role.mapx);
		d.tap(RIGHT, PAD_Y);
		d.tap(RIGHT, PAD_Y);
		d.press(RIGHT, PAD_Y);
		d.run(200);
		assertEquals(2, role.t3);
		d.release(RIGHT, PAD_Y);
		role.hp = 5;
		d.tap(LEFT, PAD_Y);
		d.tap(LEFT, PAD_Y);
		d.press(LEFT, PAD_Y);
		d.run(200);
		assertEquals(1, role.t3);
		assertTrue(g.kDoubleL);
		d.release(LEFT, PAD_Y);

		// J10: with potions held (as the potion seller leaves them), the red box gives 80 HP and
		// the blue one 50 MP, each count going down by one.
		Field red = Game.class.getDeclaredField("roleRedNum"), blue = Game.class.getDeclaredField("roleBlueNum");
		red.setAccessible(true);
		blue.setAccessible(true);
		((int[]) red.get(g))[0] = 2;
		((int[]) blue.get(g))[0] = 2;
		role.mp = 1;
		int hp = role.hp, mp = role.mp;
		d.tap(20, 150);
		assertTrue(role.hp - hp >= 80 && role.hp - hp <= 81);
		assertEquals(1, ((int[]) red.get(g))[0]);
		d.tap(20, 110);
		assertTrue(role.mp - mp >= 50 && role.mp - mp <= 51);
		assertEquals(1, ((int[]) blue.get(g))[0]);

		// J30: walking left onto the trigger at column 1 loads the field (map 10) and its music.
		assertEquals(R.raw.bg0, g.IndexMusic);
		walkOffLeftEdge(d);
		assertEquals(10, Game.vVariable[2].value);
		assertEquals(R.raw.bg3, g.IndexMusic);
		assertEquals(37, role.mapx / 16);

		// J9: the attack box and (once learned) skill 1 hit the nearest enemy; damage numbers
		// show; the kill gives 130 exp and the first level-up.
		role.ai = 1;
		boolean skill = false, number = false;
		long end = System.currentTimeMillis() + 30000;
		while (role.level == 1 && System.currentTimeMillis() < end) {
			Sprite e = meet(d);
			if (Math.abs(e.mapx - role.mapx) <= 24) {
				if (!skill && role.mp >= 8) {
					int m = role.mp;
					d.tap(396, 297);
					// the cast takes 8; a regeneration tick (+1 every 31 frames) may land in the tap
					skill = role.mp == m - 8 || role.mp == m - 7;
				} else {
					d.tap(ATTACK_X, ATTACK_Y);
				}
				number |= e.drawHpTime > 0;
			}
		}
		assertTrue(skill);
		assertTrue(number);
		assertEquals(2, role.level);
		assertEquals(5, role.bonus);
		// A kill drops its loot one time in four: here the game's own drop call stands for that
		// roll, and the hero standing there picks up 20 gold per map number.
		Sprite dead = null;
		for (int i = 1; i < Game.spriteSize; i++) {
			dead = Game.vSprite[i].hp <= 0 ? Game.vSprite[i] : dead;
		}
		Sprite gone = dead;
		until(d, () -> gone.isDead, 2000);
		d.run(200);
		int money = role.money;
		dead.mapx = role.mapx;
		g.sprFightMagic(0, dead);
		until(d, () -> role.money == money + 200, 2000);
		// A dropped gem joins its stack in the bag, though an empty slot lies before it.
		Game.roleEquipBox[0] = 0;
		Game.roleEquipBox[3] = 26;
		Game.RedNum[0] = 2;
		dead.mapx = role.mapx;
		g.sprFightMagic(26, dead);
		until(d, () -> Game.RedNum[0] == 3, 2000);
		assertEquals(0, Game.roleEquipBox[0]);

		// J31: with a revive held (as the paid shop stores it), dying revives in place.
		g.ReLivce = 1;
		g.SaveRelive();
		role.hp = 1;
		until(d, () -> {
			meet(d);
			return g.ReLivce == 0;
		}, 20000);
		assertEquals(role.maxHp, role.hp);
		assertEquals(6, Game.state);
		assertEquals(10, Game.vVariable[2].value);
		// Without one, the death screen (13) leads back to town 0, and from level 5 on it costs 3%
		// of the level's span once: (4420 - 2440) * 3 / 100 = 59.
		role.level = 5;
		role.exp = 3440;
		dieWithoutRevive(d);
		assertEquals(0, Game.vVariable[2].value);
		assertEquals(R.raw.bg0, g.IndexMusic);
		assertEquals(3440 - 59, role.exp);
		// Less than that above the level's start: the hero ends at the start exactly.
		walkOffLeftEdge(d);
		role.exp = 2480;
		dieWithoutRevive(d);
		assertEquals(2440, role.exp);
	}

	private static void walkOffLeftEdge(Driver d) {
		d.press(LEFT, PAD_Y);
		until(d, () -> Game.state != 6, 5000);
		d.release(LEFT, PAD_Y);
		until(d, () -> Game.state == 6, 5000);
	}

	private static void dieWithoutRevive(Driver d) {
		Game.role.hp = 1;
		until(d, () -> {
			if (Game.state == 6) {
				meet(d);
			}
			return Game.state == 13;
		}, 20000);
		d.run(2000);
		until(d, () -> Game.state == 6, 10000);
	}
}
