import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Displayable;

/**
 * Does the loading work for a screen change once the loading screen shows, then makes the next
 * screen current. Codes: 22 new game, 23 continue the game left, -100 next level, 4 back to
 * GameScreen.screen (set by the caller), 20 the global scorecard.
 */
final class ActionThread extends Thread {
	private Fama midlet;
	private int code;

	ActionThread(Fama midlet, int code) {
		this.midlet = midlet;
		this.code = code;
	}

	public void run() {
		// The caller shows the loading screen after starting this thread; the next screen is made
		// current only after it, so the loading screen cannot cover it.
		midlet.waitUntilShown(midlet.loadingScreen);

		Displayable next = midlet.gameScreen;
		switch (code) {
		case 22:
			midlet.settings.mode = midlet.gameScreen.sideChoice;
			midlet.game.resetGame();
		case -100:
			midlet.game.initLevel();
			midlet.game.loadImages();
		case 23:
			midlet.game.exitRequested = false;
			midlet.gameScreen.unloadImages();
			next = midlet.game;
			break;
		case 4:
			midlet.gameScreen.loadImages();
			midlet.gameScreen.setScreen(GameScreen.screen);
			break;
		case 20:
			String rows[] = fetchScores();
			if (rows == null) {
				midlet.gameScreen.setScreen(3);
			} else {
				midlet.gameScreen.title = "Rank  Name  Score";
				midlet.gameScreen.rankLabels = rows;
				midlet.gameScreen.setScreen(20);
			}
			break;
		}
		midlet.display.setCurrent(next);
		midlet.loadingScreen.state = 0;
	}

	/**
	 * Reads the global scorecard from the URL in the application property Score-URL: one
	 * "name score" line a player, best first. Gives at least five ranked rows, or null when the
	 * scorecard cannot be read.
	 */
	private String[] fetchScores() {
		try {
			HttpConnection connection = (HttpConnection) Connector.open(midlet.getAppProperty("Score-URL"));
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int c;
			while ((c = in.read()) != -1) {
				bytes.write(c);
			}
			in.close();
			connection.close();

			String text = new String(bytes.toByteArray(), "UTF-8");
			Vector lines = new Vector();
			int start = 0;
			for (int end = text.indexOf('\n'); end >= 0; end = text.indexOf('\n', start)) {
				lines.addElement(text.substring(start, end));
				start = end + 1;
			}
			String rows[] = new String[Math.max(lines.size(), 5)];
			for (int i = 0; i < rows.length; i++) {
				rows[i] = (i + 1) + ". " + (i < lines.size() ? lines.elementAt(i) : "-");
			}
			return rows;
		} catch (Exception e) {
			System.out.println("Global scorecard: " + e);
			return null;
		}
	}
}
