import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts Fama in MicroEmulator in this JVM as the README's start does (without a
 * window) and presses keys through the emulator's event queue, as a player does.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42, POUND = 35;

	final Fama midlet;
	private final DisplayAccess keys;

	/** Starts the game and waits for the sound prompt; extra arguments go before the class name. */
	Phone(String... arguments) throws Exception {
		String[] all = new String[arguments.length + 6];
		System.arraycopy(arguments, 0, all, 0, arguments.length);
		System.arraycopy(new String[] { "--appclassloader", "system", "--resizableDevice", "320", "240", "Fama" }, 0,
				all, arguments.length, 6);
		Headless.main(all);
		midlet = (Fama) MIDletBridge.getCurrentMIDlet();
		keys = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		waitFor(() -> GameScreen.screen == 1 && midlet.display.getCurrent() == midlet.gameScreen, "sound prompt");
	}

	/** Presses each key and waits a few frames, so paint carries out what it started. */
	void press(int... codes) throws InterruptedException {
		for (int code : codes) {
			repeat(code, 1);
		}
	}

	/** Presses one key a number of times in a row, then waits a few frames. */
	void repeat(int code, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			keys.keyPressed(code);
			keys.keyReleased(code);
		}
		Thread.sleep(150);
	}

	static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(2);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out waiting for " + what);
		}
	}

	/** From the sound prompt: sound off, past the intro, to the main menu. */
	Phone toMenu() throws InterruptedException {
		press(POUND, FIRE);
		waitFor(() -> GameScreen.screen == 3, "main menu");
		return this;
	}

	/** From the main menu's first item: story, side (LEFT or RIGHT), then the board. */
	Phone toBoard(int side) throws InterruptedException {
		press(FIRE, FIRE, side, FIRE);
		waitForBoard();
		return this;
	}

	/** Waits until the board shows and its opening pan is over, so it takes keys. */
	void waitForBoard() throws InterruptedException {
		waitFor(() -> midlet.display.getCurrent() == midlet.game && midlet.game.frame > 30, "board");
	}

	/** Sends all the keys at once, without waiting. */
	void type(int... codes) {
		for (int code : codes) {
			keys.keyPressed(code);
			keys.keyReleased(code);
		}
	}

	/** Moves the board's cursor to a cell with the arrows. */
	void moveCursor(int row, int col) throws InterruptedException {
		int dx = row - (Integer) get(midlet.game, "x");
		int dy = col - (Integer) get(midlet.game, "y");
		repeat(dx > 0 ? DOWN : UP, Math.abs(dx));
		repeat(dy > 0 ? RIGHT : LEFT, Math.abs(dy));
	}

	/** The first cell holding value, from the bottom right: {row, col}, or null. */
	int[] find(int value) {
		for (int i = 59; i >= 0; i--) {
			if (midlet.game.cells[i / 6][i % 6] == value) {
				return new int[] { i / 6, i % 6 };
			}
		}
		return null;
	}

	int count(int value) {
		int n = 0;
		for (int i = 0; i < 60; i++) {
			n += midlet.game.cells[i / 6][i % 6] == value ? 1 : 0;
		}
		return n;
	}

	/** Length of the shortest route between two cells over the board's barrels, 0 when none. */
	int distance(int[] from, int[] to) {
		PathFinder finder = new PathFinder();
		for (int i = 0; i < 60; i++) {
			finder.grid[i / 6][i % 6] = midlet.game.cells[i / 6][i % 6] == 3 ? 1 : 0;
		}
		finder.startRow = from[0];
		finder.startCol = from[1];
		finder.goalRow = to[0];
		finder.goalCol = to[1];
		finder.search();
		return finder.path.length;
	}

	/** Walls the only man in with barrels, then puts a barrel on an empty cell: he has no route. */
	void trap() throws InterruptedException {
		int[] man = find(4);
		for (int i = 0; i < 60; i++) {
			if (distance(man, new int[] { i / 6, i % 6 }) == 1) {
				midlet.game.cells[i / 6][i % 6] = 3;
			}
		}
		fireOn(find(0));
		waitFor(() -> GameScreen.screen == 41 && midlet.display.getCurrent() == midlet.gameScreen, "score screen");
	}

	/** Puts the first man on an empty cell beside a hole, then a barrel elsewhere: he walks in. */
	void reachHole() throws InterruptedException {
		Man man = ((Man[]) get(midlet.game, "men"))[0];
		for (int i = 0; i < 3600; i++) {
			int[] cell = { i / 360, i / 60 % 6 };
			if (midlet.game.cells[cell[0]][cell[1]] == 0 && midlet.game.cells[i % 60 / 6][i % 6] == 5
					&& distance(cell, new int[] { i % 60 / 6, i % 6 }) == 1) {
				midlet.game.cells[man.row][man.col] = 0;
				man.row = cell[0];
				man.col = cell[1];
				midlet.game.cells[man.row][man.col] = 4;
				break;
			}
		}
		fireOn(find(0));
		waitFor(() -> GameScreen.screen == 41 && midlet.display.getCurrent() == midlet.gameScreen, "score screen");
	}

	void fireOn(int[] cell) throws InterruptedException {
		moveCursor(cell[0], cell[1]);
		press(FIRE);
	}

	int selected() {
		return (Integer) get(midlet.gameScreen, "selected");
	}

	String[] items() {
		return (String[]) get(midlet.gameScreen, "items");
	}

	void stop() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

	/** Calls a method without arguments, private ones too, and gives its result. */
	static Object call(Object target, String name) {
		try {
			Method method = target.getClass().getDeclaredMethod(name);
			method.setAccessible(true);
			return method.invoke(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Object get(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
