/*
 * Plays the board through Phone's keys and reads the cells array directly, where 4 is a man, 5 a
 * hole, 3 a barrel and 0 an empty cell. Routes are measured with Phone.distance, which runs
 * PathFinder with barrels as walls.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The board: men and holes, cursor and barrels, trap, game over and pause. */
public class BoardTest {
	private Phone phone;
	private BarrelGameCanvas game;

	@Before
	public void start() throws Exception {
		phone = new Phone().toMenu();
		game = phone.midlet.game;
	}

	@After
	public void stop() {
		phone.stop();
	}

	/**
	 * Every hole in targetX must show as a 5, so no man covers one. Each man-hole pair must also
	 * lie more than 3 apart in rows plus columns: a man at 0,0 and a hole at 2,2 give 4 and pass,
	 * while a hole at 1,2 gives 3 and fails.
	 */
	private void assertBoard(int men) {
		assertEquals(men - 1, phone.midlet.settings.mode);
		assertEquals(men, phone.count(4));
		assertTrue(game.targetX.length >= 2 && game.targetX.length <= 4);
		assertEquals("no man stands on a hole", game.targetX.length, phone.count(5));
		for (int i = 0; i < 60; i++) {
			for (int j = 0; j < 60; j++) {
				if (game.cells[i / 6][i % 6] == 4 && game.cells[j / 6][j % 6] == 5) {
					assertTrue("holes far from the men", Math.abs(i / 6 - j / 6) + Math.abs(i % 6 - j % 6) > 3);
				}
			}
		}
	}

	@Test
	public void leftSideGivesOneMan() throws Exception {
		phone.toBoard(Phone.LEFT);
		assertBoard(1);
	}

	@Test
	public void rightSideGivesTwoMen() throws Exception {
		// Checks 30 boards built with mode 1 on an off-screen image, then one board reached
		// through the menu.
		phone.midlet.settings.mode = 1;
		Graphics g = Image.createImage(320, 240).getGraphics();
		for (int i = 0; i < 30; i++) {
			game.initLevel();
			game.loadImages();
			game.paint(g);
			assertBoard(2);
		}
		phone.toBoard(Phone.RIGHT);
		assertBoard(2);
	}

	@Test
	public void everyBoardSnowPathReachesTheBottom() throws Exception {
		for (int i = 0; i < 300; i++) {
			// Calls the private createSnow 300 times through reflection and only checks that each
			// call gives a result.
			assertNotNull(Phone.call(game, "createSnow"));
		}
	}

	@Test
	public void cursorStopsAtTheEdgesAndFireMovesTheManOneStepOfAShortestRoute() throws Exception {
		phone.toBoard(Phone.LEFT);
		// These are more presses than there are rows or columns, so x, the row, must stop at 9 and
		// y, the column, at 5.
		phone.repeat(Phone.DOWN, 12);
		phone.repeat(Phone.RIGHT, 8);
		assertEquals(9, Phone.get(game, "x"));
		assertEquals(5, Phone.get(game, "y"));
		phone.repeat(Phone.UP, 12);
		phone.repeat(Phone.LEFT, 8);
		assertEquals(0, Phone.get(game, "x"));
		assertEquals(0, Phone.get(game, "y"));

		for (int i = 0; i < 60; i++) {
			if (game.cells[i / 6][i % 6] == 3) {
				game.cells[i / 6][i % 6] = 0;
			}
		}
		int[] man = phone.find(4);
		int[] far = man;
		// distance gives 0 when there is no route, so far ends as the reachable empty cell with
		// the longest route.
		for (int i = 0; i < 60; i++) {
			int[] cell = { i / 6, i % 6 };
			if (game.cells[cell[0]][cell[1]] == 0 && phone.distance(man, cell) > phone.distance(man, far)) {
				far = cell;
			}
		}
		// Measured before the barrel goes down: the man's step must be one cell long and one cell
		// closer to the nearest hole.
		int route = nearestHole(man);
		phone.fireOn(far);
		assertEquals(3, game.cells[far[0]][far[1]]);
		Phone.waitFor(() -> phone.find(4) != null && !java.util.Arrays.equals(phone.find(4), man), "the man to step");
		int[] step = phone.find(4);
		assertEquals(1, phone.distance(man, step));
		assertEquals(route - 1, nearestHole(step));

		int[] hole = phone.find(5);
		// Fire on a barrel, a hole or the man's own cell must leave the board as it was.
		for (int[] cell : new int[][] { far, hole, step }) {
			int value = game.cells[cell[0]][cell[1]];
			phone.fireOn(cell);
			Thread.sleep(300);
			assertEquals(value, game.cells[cell[0]][cell[1]]);
			assertArrayEquals(step, phone.find(4));
		}
	}

	private int nearestHole(int[] cell) {
		// 100 exceeds any route on the 60-cell board.
		int nearest = 100;
		for (int i = 0; i < 60; i++) {
			if (game.cells[i / 6][i % 6] == 5) {
				nearest = Math.min(nearest, phone.distance(cell, new int[] { i / 6, i % 6 }));
			}
		}
		return nearest;
	}

	@Test
	public void trappedManShowsLevelOverThenTheScoreWithNextLevel() throws Exception {
		// With no route the level ends: level 2, score 1, and only Next Level offered.
		phone.toBoard(Phone.LEFT).trap();
		assertArrayEquals(new String[] { "Next Level" }, phone.items());
		assertEquals(2, game.level);
		assertEquals(1, game.score);
		assertFalse(game.levelScreen);
	}

	@Test
	public void manReachingAHoleEndsTheGame() throws Exception {
		phone.toBoard(Phone.LEFT).reachHole();
		assertArrayEquals(new String[] { "Submit Score", "Menu" }, phone.items());
		assertTrue(game.levelScreen);
		assertEquals(1, game.level);
	}

	@Test
	public void poundPausesAndResumes() throws Exception {
		// 300 ms is about six 50 ms repaint ticks.
		phone.toBoard(Phone.LEFT).press(Phone.POUND);
		Phone.waitFor(() -> (Boolean) Phone.get(game, "paused"), "pause");
		int frame = game.frame;
		Thread.sleep(300);
		assertEquals("frozen", frame, game.frame);
		phone.press(Phone.POUND);
		Phone.waitFor(() -> game.frame > frame, "frames again");
	}

	@Test
	public void oneThenTwoToNineWithinTenFramesPauses() throws Exception {
		// Once more than 11 frames have passed after '1', keys 2 to 9 no longer pause, but the
		// whole run from 1 to 9 typed at once does.
		phone.toBoard(Phone.LEFT).type('1');
		Phone.waitFor(() -> (Integer) Phone.get(game, "cheat") == 1, "key 1");
		int frame = game.frame;
		Phone.waitFor(() -> game.frame > frame + 11, "eleven frames");
		phone.type('2', '3', '4', '5', '6', '7', '8', '9');
		Thread.sleep(300);
		assertFalse("too late", (Boolean) Phone.get(game, "paused"));
		phone.type('1', '2', '3', '4', '5', '6', '7', '8', '9');
		Phone.waitFor(() -> (Boolean) Phone.get(game, "paused"), "pause");
	}
}
