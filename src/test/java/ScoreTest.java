/*
 * Checks the top-score table by driving a Phone started at the main menu with key presses, then
 * reading GameScreen.screen, the midlet's current displayable and Records.topScores. Each test
 * gets a fresh Phone in start and stops it in stop, and records is the midlet's own Records, so
 * scores added here are the ones the screens show.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Top scores: the Top Score screen, the score form after a game, and the record store. */
public class ScoreTest {
	private Phone phone;
	private Records records;

	@Before
	public void start() throws Exception {
		phone = new Phone().toMenu();
		records = phone.midlet.records;
	}

	@After
	public void stop() {
		phone.stop();
	}

	@Test
	public void topScoreShowsTheFiveBestBestFirst() throws Exception {
		records.add(5);
		records.add(30);
		records.add(10);
		// Three DOWN presses and FIRE open the Top Score screen, 13; scoreValues holds a "Score"
		// header and five values, with unused slots reading "0".
		phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(13, GameScreen.screen);
		assertArrayEquals(new String[] { "Score", "30", "10", "5", "0", "0" }, (String[]) Phone.get(phone.midlet.gameScreen, "scoreValues"));
		phone.press(Phone.STAR);
		assertEquals(3, GameScreen.screen);
	}

	/** Game over, Submit Score: the submit prompt, where # is No. */
	private void gameOverThenNo() throws InterruptedException {
		// Reaching the hole ends the game with a score of 1, as the tests below check.
		phone.toBoard(Phone.LEFT).reachHole();
		phone.press(Phone.FIRE);
		assertEquals(40, GameScreen.screen);
		phone.press(Phone.POUND);
	}

	@Test
	public void aScoreThatBeatsOneIsAskedForAndKept() throws Exception {
		gameOverThenNo();
		// A score of 1 beats the empty slots' 0, so the score form is shown; commandAction with a
		// null command submits it.
		Phone.waitFor(() -> phone.midlet.display.getCurrent() == phone.midlet.scoreForm, "score form");
		phone.midlet.scoreForm.commandAction(null, phone.midlet.scoreForm);
		Phone.waitFor(() -> phone.midlet.display.getCurrent() == phone.midlet.gameScreen, "main menu");
		assertEquals(3, GameScreen.screen);
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0 }, records.topScores);
	}

	@Test
	public void aScoreEqualToTheLowestBeatsNoneAndGoesBackToTheMenu() throws Exception {
		// Five 1s fill the table, so a final score of 1 only ties the lowest and the form is
		// skipped.
		for (int i = 0; i < 5; i++) {
			records.add(1);
		}
		gameOverThenNo();
		assertEquals(1, phone.midlet.game.score);
		assertEquals(3, GameScreen.screen);
		assertSame(phone.midlet.gameScreen, phone.midlet.display.getCurrent());
		assertArrayEquals(new int[] { 1, 1, 1, 1, 1 }, records.topScores);
	}

	@Test
	public void scoresKeepTheirOrderBestFirstAndAreReadBack() {
		for (int score : new int[] { 10, 30, 20, 40, 50 }) {
			records.add(score);
		}
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, records.topScores);
		// 25 goes between 30 and 20, and 10, now sixth, drops off.
		records.add(25);
		assertArrayEquals(new int[] { 50, 40, 30, 25, 20 }, records.topScores);
		// A new Records reads back from the store what add wrote.
		assertArrayEquals("read back", records.topScores, new Records().topScores);
	}

	@Test
	public void topScoresSurviveARestart() throws Exception {
		phone.stop();
		// With "--rms file" the store outlives phone.stop(), so the second Phone must load the
		// same table.
		phone = new Phone("--rms", "file");
		// Adding 7 above the current best puts the new score first, whatever earlier runs left in
		// the file.
		phone.midlet.records.add(phone.midlet.records.topScores[0] + 7);
		int[] kept = phone.midlet.records.topScores.clone();
		phone.stop();
		phone = new Phone("--rms", "file");
		assertArrayEquals(kept, phone.midlet.records.topScores);
	}
}
