package com.fendalio.yzsw;

import static com.fendalio.yzsw.InPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.KeyEvent;

/**
 * The character pages with the mage, J13-J15 in one run (the game keeps its state in statics, so
 * one app start serves them all).
 */
@RunWith(MidpTestRunner.class)
public class GameMenuTest {
	@After
	public void tearDown() {
		Driver.finish();
	}

	private static int indexOf(int id) {
		for (int i = 0; i < Game.roleEquipBox.length; i++) {
			if (Game.roleEquipBox[i] == id) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void spendPointsEquipUnequipDiscardAndSeeSkills() throws Exception {
		Driver d = new Driver(System.out).start();
		newGame(d, false);
		Game g = Game.instance;
		Sprite role = Game.role;

		// J13: the top-left box opens the attribute page (16); after a level-up (the exp of a first
		// kill) its + buttons spend points: 体 +10 max HP, 智 +1 attack for the mage.
		role.exp = 130;
		assertTrue(g.levelUp(role.level));
		d.tap(25, 25);
		assertEquals(16, Game.state);
		d.tap(267, 222);
		assertEquals(65, role.maxHp);
		d.tap(267, 198);
		assertEquals(11, role.attack);
		assertEquals(3, role.bonus);

		// J14: the goods tab (17): the orb in the first bag cell is equipped from its pop-up, then
		// unequipped from the weapon slot; the armour is discarded.
		d.tap(126, 114);
		assertEquals(17, Game.state);
		assertEquals(0, indexOf(11));
		d.tap(231, 236);
		d.tap(407, 207);
		assertEquals(11, g.roleEquip[0]);
		assertEquals(-1, indexOf(11));
		d.tap(227, 103);
		d.tap(407, 172);
		assertEquals(0, g.roleEquip[0]);
		assertTrue(indexOf(11) >= 0);
		int armour = indexOf(21);
		d.tap(231 + 38 * armour, 236);
		d.tap(407, 179);
		assertEquals(-1, indexOf(21));
		// The last cell of the first page, the left arrow, then the right arrow: the second page.
		d.tap(340, 233);
		d.tap(195, 230);
		d.tap(378, 230);
		assertEquals(4, g.equipBoxLineIndex);
		assertEquals(4, g.equipBoxFocusIndex);
		// The back key leaves the goods tab for play.
		d.key(KeyEvent.KEYCODE_SOFT_RIGHT);
		until(d, () -> Game.state == 6, 2000);
		d.tap(25, 25);

		// J15: the skills tab (127) shows the skills; an icon opens its detail box, which closes;
		// the close box returns to play.
		d.tap(126, 152);
		assertEquals(127, Game.state);
		d.tap(242, 94);
		assertTrue(g.isSkillsNameDraw);
		d.tap(350, 105);
		assertFalse(g.isSkillsNameDraw);
		d.tap(391, 95);
		assertEquals(6, Game.state);
	}
}
