package com.fendalio.yzsw;

/**
 * Steps the town-service tests share. The game keeps its state in statics, so one app start serves
 * every test of a class: the first test starts a new game (the swordsman) and the others go on
 * from where the last one left the hero.
 */
final class Town {
	static final int CLOSE_X = 390, CLOSE_Y = 94;
	private static Driver d;

	/**
	 * The running game, in play. Between two tests Robolectric empties the main looper, and with it
	 * the paint the game thread waits for: a paint is run here instead.
	 */
	static Driver play() {
		if (d == null) {
			d = new Driver(System.out).start();
			InPlay.newGame(d, true);
		} else {
			Game.instance.repaint();
			d.run(100);
		}
		return d;
	}

	/** Walks through the map edges from town to town, up to town n (0-4). */
	static void go(int n) {
		while (Game.vVariable[2].value != n) {
			int from = Game.vVariable[2].value;
			boolean right = from < n;
			d.press(right ? InPlay.RIGHT : InPlay.LEFT, InPlay.PAD_Y);
			InPlay.until(d, () -> Game.vVariable[2].value != from, 15000);
			d.release(right ? InPlay.RIGHT : InPlay.LEFT, InPlay.PAD_Y);
			InPlay.until(d, () -> Game.state == 6, 8000);
		}
	}

	/** Walks until the hero stands in map column col (the column roleClick reads). */
	static void standAt(int col) {
		boolean right = Game.role.mapx / 16 < col;
		if (Game.role.mapx / 16 == col) {
			return;
		}
		// the attack that talking queued plays first, and a step pressed during it is lost
		InPlay.until(d, () -> Game.role.t3 == 0, 2000);
		d.press(right ? InPlay.RIGHT : InPlay.LEFT, InPlay.PAD_Y);
		InPlay.until(d, () -> right ? Game.role.mapx / 16 >= col : Game.role.mapx / 16 <= col, 8000);
		d.release(right ? InPlay.RIGHT : InPlay.LEFT, InPlay.PAD_Y);
		d.run(100);
	}

	/**
	 * Talks to the NPC the hero stands at (the attack box) and returns the menu state. A mission
	 * step waiting there is read and closed first, as a player would.
	 */
	static int talk(int col) {
		standAt(col);
		d.tap(InPlay.ATTACK_X, InPlay.ATTACK_Y);
		d.run(100);
		if (Game.state == 86) {
			d.tap(CLOSE_X, CLOSE_Y);
			InPlay.until(d, () -> Game.state == 6, 2000);
			d.tap(InPlay.ATTACK_X, InPlay.ATTACK_Y);
			d.run(100);
		}
		return Game.state;
	}

	/** Taps and waits until the game is in state s. */
	static void tap(int x, int y, int s) {
		d.tap(x, y);
		InPlay.until(d, () -> Game.state == s, 3000);
	}

	/** The right soft key (back), then the game is in state s. */
	static void back(int s) {
		d.key(android.view.KeyEvent.KEYCODE_SOFT_RIGHT);
		until(s);
	}

	/** Lets the game run until it is in state s (a message closing by itself, for one). */
	static void until(int s) {
		InPlay.until(d, () -> Game.state == s, 3000);
	}

	/** How many of item id the bag holds (a gem stack counts once). */
	static int count(int id) {
		int n = 0;
		for (byte b : Game.roleEquipBox) {
			n += b == id ? 1 : 0;
		}
		return n;
	}

	/** n gems of id (26-34) in the first free bag slot, as picking up a monster's drop leaves them. */
	static void pickUp(int id, int n) {
		int i = 0;
		while (Game.roleEquipBox[i] != 0) {
			i++;
		}
		Game.roleEquipBox[i] = (byte) id;
		Game.RedNum[id - 26] = (byte) n;
	}

	/** A number the game keeps private: a byte field, or the swordsman's entry of an int[] field. */
	static int get(String field) throws ReflectiveOperationException {
		java.lang.reflect.Field f = Game.class.getDeclaredField(field);
		f.setAccessible(true);
		Object v = f.get(Game.instance);
		return v instanceof int[] ? ((int[]) v)[0] : ((Number) v).intValue();
	}
}
