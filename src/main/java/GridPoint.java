/**
 * A cell of the board, row 0 to 9 and column 0 to 5.
 */
final class GridPoint {
	BarrelGameCanvas canvas;
	int row, col;

	GridPoint(BarrelGameCanvas canvas) {
		this.canvas = canvas;
	}

	final boolean sameAs(GridPoint other) {
		return row == other.row && col == other.col;
	}
}
