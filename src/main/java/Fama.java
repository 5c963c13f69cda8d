import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the host starts. The first startApp shows the logo screen, builds the screens and
 * helpers while its loading bar fills, then opens the sound prompt. A thread repaints the current
 * Canvas at a steady rate, since all animation and screen logic runs in paint.
 */
public final class Fama extends MIDlet implements Runnable {
	/** Set to 2 by GameScreen when a game is started. */
	static int mode;

	Display display;
	GameScreen gameScreen;
	BarrelGameCanvas game;
	LoadingScreen loadingScreen;
	TextRenderer textRenderer;
	Settings settings;
	Volume volume;
	Records records;
	ScoreForm scoreForm;
	ActionThread actionThread;

	private boolean running;

	protected void startApp() {
		if (display == null) {
			display = Display.getDisplay(this);
			gameScreen = new GameScreen(this);
			gameScreen.setFullScreenMode(true);
			display.setCurrent(gameScreen);
			running = true;
			new Thread(this).start();
			waitUntilShown(gameScreen);

			textRenderer = new TextRenderer();
			settings = new Settings();
			volume = new Volume();
			loaded(1);
			records = new Records();
			loaded(2);
			game = new BarrelGameCanvas(this);
			game.setFullScreenMode(true);
			loaded(3);
			loadingScreen = new LoadingScreen(this);
			loadingScreen.setFullScreenMode(true);
			scoreForm = new ScoreForm(this);
			loaded(4);
			gameScreen.setScreen(1);
		}
	}

	/**
	 * Waits until the host has made the displayable current.
	 */
	final void waitUntilShown(Displayable displayable) {
		while (!displayable.isShown()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Fills the loading bar to the part of the start-up that is done, out of four steps, and waits
	 * until it is painted.
	 */
	private void loaded(int steps) {
		gameScreen.progress = gameScreen.barMaxWidth * steps / 4;
		gameScreen.repaint();
		gameScreen.serviceRepaints();
	}

	public void run() {
		while (running) {
			Displayable current = display.getCurrent();
			if (current instanceof Canvas) {
				((Canvas) current).repaint();
				((Canvas) current).serviceRepaints();
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void pauseApp() {
		gameScreen.playMusic(false);
	}

	protected void destroyApp(boolean unconditional) {
		running = false;
		gameScreen.playMusic(false);
	}
}
