import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Shown while an ActionThread prepares the next screen; its callers set state to 2 then.
 */
final class LoadingScreen extends Canvas {
	int state;
	private Fama midlet;

	LoadingScreen(Fama midlet) {
		this.midlet = midlet;
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 320, 240);
		if (state == 2) {
			midlet.textRenderer.setStyle(0);
			midlet.textRenderer.drawString(g, "Loading...", 160, 112, Graphics.HCENTER | Graphics.TOP, 1);
		}
	}
}
