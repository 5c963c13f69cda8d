import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks the player's name after a game. OK puts the score among the top scores when it beats one
 * of them, sends name and score to the global scorecard when submitGlobal, and opens the main
 * menu.
 */
final class ScoreForm extends Form implements CommandListener, Runnable {
	boolean submitGlobal;
	private Fama midlet;
	private TextField name = new TextField("Name", "", 12, TextField.ANY);
	private String entry;

	ScoreForm(Fama midlet) {
		super("Submit Score");
		this.midlet = midlet;
		append(name);
		addCommand(new Command("OK", Command.OK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		midlet.records.add(midlet.game.score);
		if (submitGlobal) {
			entry = name.getString() + " " + midlet.game.score;
			new Thread(this).start();
		}
		midlet.gameScreen.setScreen(3);
		midlet.display.setCurrent(midlet.gameScreen);
	}

	/**
	 * Posts "name score" to the URL in the application property Score-URL.
	 */
	public void run() {
		try {
			HttpConnection connection = (HttpConnection) Connector.open(midlet.getAppProperty("Score-URL"));
			connection.setRequestMethod(HttpConnection.POST);
			OutputStream out = connection.openOutputStream();
			out.write(entry.getBytes("UTF-8"));
			out.close();
			System.out.println("Global scorecard: " + connection.getResponseCode());
			connection.close();
		} catch (Exception e) {
			System.out.println("Global scorecard: " + e);
		}
	}
}
