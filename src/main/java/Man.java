import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A man on the board: his cell, the next step toward his nearest hole, and his sprites (frames 0
 * to 2 standing, 3 to 6 walking).
 */
final class Man {
	BarrelGameCanvas canvas;
	int row, col, nextRow, nextCol, direction, moved, trapped;
	int distances[];
	PathFinder finder;
	Image frontFrames[], backFrames[], winFrames[];

	// Pixels per walk frame for directions 0 to 5: a quarter of the step to the neighbouring cell
	// in the cell layout of initLevel, taken between even and odd rows: 29,14 along a row (0, 1),
	// 35 to 38,3 to 5 to the next row's cell further on (2, 5), 6 to 9,17 to 19 to the other (3, 4).
	int stepX[] = { 7, 7, 9, 2, 2, 9 };
	int stepY[] = { 3, 3, 1, 4, 4, 1 };

	Man(BarrelGameCanvas canvas) {
		this.canvas = canvas;
	}

	final void draw(Graphics g, int x, int y) {
		ImageUtil.drawImage(g, frontFrames[canvas.frame % 3], x, y, Graphics.TOP | Graphics.LEFT);
	}

	static void drawTransformed(Graphics g, Image img, int x, int y, int anchor, int transform) {
		if (img != null) {
			g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
		}
	}
}
