import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text with the MIDP system font in one of two styles: 0 plain white, 1 orange.
 */
final class TextRenderer {
	private final int colours[] = { 0xFFFFFF, 0xFF8000 };
	private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int colour = colours[0];

	final void setStyle(int style) {
		colour = colours[style];
	}

	/**
	 * Skips null text, as ImageUtil skips null images. Every caller passes size 1, the one size the
	 * system font is drawn in here.
	 */
	final void drawString(Graphics g, String text, int x, int y, int anchor, int size) {
		if (text != null) {
			g.setFont(font);
			g.setColor(colour);
			g.drawString(text, x, y, anchor);
		}
	}
}
