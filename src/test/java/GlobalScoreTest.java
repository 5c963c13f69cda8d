/*
 * Tests the global scorecard against a ScoreServer whose address a generated JAD passes in as
 * Score-URL. It seeds and reads the server over plain HTTP and checks what ActionThread and
 * ScoreForm leave on the main screen, with and without the server.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The global scorecard against its stand-in in stubs/, found through Score-URL in a JAD. */
public class GlobalScoreTest {
	private ScoreServer server;
	private Phone phone;
	private String url;

	@Before
	public void start() throws Exception {
		server = ScoreServer.start(0);
		url = "http://localhost:" + server.port() + "/scores";
		Path jad = Paths.get("target", "test.jad");
		Files.write(jad, ("MIDlet-1: Fama, , Fama\nMIDlet-Name: Fama\nScore-URL: " + url + "\n").getBytes());
		// --propertiesjad loads the JAD's properties, so Score-URL resolves to this server.
		phone = new Phone("--propertiesjad", jad.toString()).toMenu();
	}

	@After
	public void stop() {
		phone.stop();
		server.stop();
	}

	/**
	 * Posts body when one is given, since setDoOutput turns the request into a POST, and otherwise
	 * sends a GET; returns the reply text.
	 */
	private String http(String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (body != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private void openScorecard() throws InterruptedException {
		// Four DOWNs from the first item reach Global Scorecard. * starts the load, which ends on
		// screen 20 with rows or on screen 3 when they cannot be read.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(14, GameScreen.screen);
		phone.press(Phone.STAR);
		Phone.waitFor(() -> phone.midlet.display.getCurrent() == phone.midlet.gameScreen
				&& (GameScreen.screen == 20 || GameScreen.screen == 3), "scorecard or menu");
	}

	@Test
	public void scorecardListsBestFirstAndScrolls() throws Exception {
		// # goes back to the menu, and the four UPs below return to the first item.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.POUND);
		assertEquals(3, GameScreen.screen);
		for (int i = 1; i <= 7; i++) {
			http("Player " + i + " " + i * 10);
		}
		phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP);
		openScorecard();
		assertEquals(20, GameScreen.screen);
		String[] rows = phone.midlet.gameScreen.rankLabels;
		// Seven rows, not five: the row count is the larger of the line count and 5.
		assertEquals(7, rows.length);
		assertEquals("1. Player 7 70", rows[0]);
		assertEquals("7. Player 1 10", rows[6]);
		phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
		// Three DOWNs give an offset of only 2, so for seven rows the offset stops at 2.
		assertEquals(2, Phone.get(phone.midlet.gameScreen, "scrollOffset"));
		phone.press(Phone.UP);
		assertEquals(1, Phone.get(phone.midlet.gameScreen, "scrollOffset"));
		phone.press(Phone.STAR);
		assertEquals(3, GameScreen.screen);
	}

	/** Game over, Submit Score, * (Yes), the name, OK. */
	private void submit(String name) throws InterruptedException {
		phone.toBoard(Phone.LEFT).reachHole();
		phone.press(Phone.FIRE, Phone.STAR);
		Phone.waitFor(() -> phone.midlet.display.getCurrent() == phone.midlet.scoreForm, "score form");
		((TextField) Phone.get(phone.midlet.scoreForm, "name")).setString(name);
		// commandAction ignores its command, so null is enough here.
		phone.midlet.scoreForm.commandAction(null, phone.midlet.scoreForm);
		Phone.waitFor(() -> phone.midlet.display.getCurrent() == phone.midlet.gameScreen, "main menu");
		assertEquals(3, GameScreen.screen);
	}

	@Test
	public void submittedScoreAppearsInTheScorecardAndTopScore() throws Exception {
		submit("Ann Lee");
		// Polled, since ScoreForm posts from its own thread after the menu shows; the score is 1,
		// from the game that reachHole ended.
		Phone.waitFor(() -> {
			try {
				return http(null).equals("Ann Lee 1\n");
			} catch (Exception e) {
				return false;
			}
		}, "the submitted score");
		assertArrayEquals(new int[] { 1, 0, 0, 0, 0 }, phone.midlet.records.topScores);
		openScorecard();
		// A single line pads out to five rows with dashes.
		assertArrayEquals(new String[] { "1. Ann Lee 1", "2. -", "3. -", "4. -", "5. -" }, phone.midlet.gameScreen.rankLabels);
	}

	@Test
	public void withoutTheServerBothEndInTheMenus() throws Exception {
		server.stop();
		openScorecard();
		assertEquals(3, GameScreen.screen);
		phone.press(Phone.UP, Phone.UP, Phone.UP, Phone.UP);
		submit("Bo");
		// Gives the failing post thread time to finish. The local top score is kept anyway, since
		// records.add runs before the post.
		Thread.sleep(500);
		assertEquals(3, GameScreen.screen);
		assertEquals(1, phone.midlet.records.topScores[0]);
	}
}
