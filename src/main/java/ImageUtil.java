import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image loading and drawing shared by the screens. A missing image loads as null and is skipped
 * when drawn.
 */
final class ImageUtil {
	static boolean soundOn;
	/** The colour clear fills the screen with, set by clearScreen. */
	static int state;

	static Image load(String name) {
		try {
			return Image.createImage(name);
		} catch (IOException e) {
			System.out.println("No image " + name);
			return null;
		}
	}

	static Image loadImage(String name) {
		return load(name);
	}

	static void drawImage(Graphics g, Image img, int x, int y, int anchor) {
		if (img != null) {
			g.drawImage(img, x, y, anchor);
		}
	}

	/**
	 * Draws value as count digit images spacing pixels apart, zero-padded on the left.
	 */
	static void drawNumber(Graphics g, Image digits[], int x, int y, int anchor, int spacing,
			int value, int count) {
		for (int i = count - 1; i >= 0; i--) {
			drawImage(g, digits[value % 10], x + i * spacing, y, anchor);
			value /= 10;
		}
	}

	static void clear(Graphics g) {
		g.setColor(state);
		g.fillRect(0, 0, 320, 240);
	}

	static void drawBackground(Graphics g) {
		g.setColor(0x10305A);
		g.fillRect(0, 0, 320, 240);
	}

	static void clearScreen(int colour) {
		state = colour;
	}
}
