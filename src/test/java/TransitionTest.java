/*
 * Checks the screen changes that pass through the loading screen, driving a Phone that starts at
 * the main menu in each test. Reference checks on game.cells tell a kept board (assertSame) from a
 * newly built one (assertNotSame), and level, score and exitRequested show whether the game state
 * was reset. Private image fields of the game screen are read through Phone.get to see when they
 * are released and loaded again.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Screen changes through the loading screen: new game, next level, in-game menu, game over. */
public class TransitionTest {
	private Phone phone;
	private Fama midlet;

	@Before
	public void start() throws Exception {
		phone = new Phone().toMenu();
		midlet = phone.midlet;
	}

	@After
	public void stop() {
		phone.stop();
	}

	private void toInGameMenu() throws InterruptedException {
		phone.press(Phone.STAR);
		// Both conditions are awaited, so later key presses reach the in-game menu and not the
		// board.
		Phone.waitFor(() -> GameScreen.screen == 4 && midlet.display.getCurrent() == midlet.gameScreen, "in-game menu");
	}

	@Test
	public void startGameGoesThroughStoryAndSideAndTheLoadingScreenToLevelOne() throws Exception {
		phone.press(Phone.FIRE);
		// FIRE on Start Game leads to screen 100, then FIRE again to 200, where RIGHT picks a
		// side.
		assertEquals(100, GameScreen.screen);
		phone.press(Phone.FIRE);
		assertEquals(200, GameScreen.screen);
		phone.press(Phone.RIGHT);
		phone.type(Phone.FIRE);
		Phone.waitFor(() -> midlet.display.getCurrent() == midlet.loadingScreen, "loading screen");
		phone.waitForBoard();
		assertEquals(1, midlet.game.level);
		assertEquals(0, midlet.game.score);
		assertEquals(2, phone.count(4));
	}

	@Test
	public void nextLevelBuildsANewBoardAndKeepsTheScore() throws Exception {
		// Trapping wins level 1 with score 1; the old cells reference lets assertNotSame prove
		// that level 2 has a new board.
		phone.toBoard(Phone.LEFT).trap();
		int[][] cells = midlet.game.cells;
		phone.press(Phone.FIRE);
		phone.waitForBoard();
		assertEquals(2, midlet.game.level);
		assertEquals(1, midlet.game.score);
		assertNotSame(cells, midlet.game.cells);
		assertEquals(1, phone.count(4));
	}

	@Test
	public void inGameMenuContinuesTheBoardOrStartsANewGame() throws Exception {
		phone.toBoard(Phone.LEFT).trap();
		phone.press(Phone.FIRE);
		phone.waitForBoard();
		int[][] cells = midlet.game.cells;
		toInGameMenu();
		assertArrayEquals(new String[] { "Continue Game", "New Game", "Main menu", "Exit" }, phone.items());
		phone.press(Phone.FIRE);
		phone.waitForBoard();
		// Continue Game reuses the same cells array and stays on level 2.
		assertSame(cells, midlet.game.cells);
		assertEquals(2, midlet.game.level);

		toInGameMenu();
		// DOWN moves to New Game, which resets level to 1 and score to 0.
		phone.press(Phone.DOWN, Phone.FIRE);
		phone.waitForBoard();
		assertEquals(1, midlet.game.level);
		assertEquals(0, midlet.game.score);
		assertNotSame(cells, midlet.game.cells);
	}

	@Test
	public void mainMenuOffersContinueGameWithTheSideKept() throws Exception {
		phone.toBoard(Phone.LEFT);
		int[][] cells = midlet.game.cells;
		toInGameMenu();
		// Two DOWN presses reach Main menu, which then offers Continue Game as its first item.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		Phone.waitFor(() -> GameScreen.screen == 3, "main menu");
		assertEquals("Continue Game", phone.items()[0]);
		phone.press(Phone.FIRE, Phone.FIRE, Phone.RIGHT);
		// After the RIGHT press sideChoice still reads 0, so continuing keeps the side first
		// picked with LEFT.
		assertEquals(0, midlet.gameScreen.sideChoice);
		phone.press(Phone.FIRE);
		phone.waitForBoard();
		assertSame(cells, midlet.game.cells);
		assertFalse(midlet.game.exitRequested);
	}

	@Test
	public void inGameExitEndsTheMidlet() throws Exception {
		phone.toBoard(Phone.LEFT);
		toInGameMenu();
		// UP from the first item, Continue Game, lands on Exit, the last one.
		phone.press(Phone.UP, Phone.FIRE);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, "the MIDlet to end");
	}

	@Test
	public void menuAfterGameOverStartsAgainFromLevelOne() throws Exception {
		phone.toBoard(Phone.LEFT).trap();
		phone.press(Phone.FIRE);
		phone.waitForBoard();
		phone.reachHole();
		// After game over the main menu again starts with Start Game, and a new game begins at
		// level 1 with score 0.
		phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(3, GameScreen.screen);
		assertEquals("Start Game", phone.items()[0]);
		phone.toBoard(Phone.LEFT);
		assertEquals(1, midlet.game.level);
		assertEquals(0, midlet.game.score);
	}

	@Test
	public void menuImagesAreFreedWhileTheBoardShowsAndBackForTheMenus() throws Exception {
		phone.toBoard(Phone.LEFT);
		// Null fields mean the menu images are released while the board is shown.
		assertNull(Phone.get(midlet.gameScreen, "buttonOn"));
		assertNull(Phone.get(midlet.gameScreen, "digitImages"));
		toInGameMenu();
		assertNotNull(Phone.get(midlet.gameScreen, "buttonOn"));
		phone.press(Phone.FIRE);
		phone.waitForBoard();
		phone.trap();
		// After a won level the digit images are loaded again.
		assertNotNull(Phone.get(midlet.gameScreen, "digitImages"));
	}
}
