/**
 * Shortest route on the 10 by 6 board, by breadth-first search over the six neighbours the walk
 * code of BarrelGameCanvas draws: the same row at col-1 and col+1, and rows r-1 and r+1 at col and
 * at col-1 from an even row or col+1 from an odd row. Cells with grid 1 (barrels) block.
 */
final class PathFinder {
	int grid[][] = new int[10][6];
	int startRow, startCol, goalRow, goalCol;
	Path path;

	/**
	 * A route: rows and cols from the goal at index 0 back to the first step from the start at
	 * index length-1, unused slots 0; length 0 when there is no route.
	 */
	static final class Path {
		int length;
		int rows[] = new int[60];
		int cols[] = new int[60];
	}

	final void search() {
		path = new Path();
		// previous[cell] is the cell a cell was reached from, -1 while unreached; cell = row * 6 + col
		int previous[] = new int[60];
		for (int i = 0; i < previous.length; i++) {
			previous[i] = -1;
		}
		int queue[] = new int[60];
		int head = 0, tail = 0;
		int start = startRow * 6 + startCol;
		int goal = goalRow * 6 + goalCol;
		previous[start] = start;
		queue[tail++] = start;

		while (head < tail && previous[goal] < 0) {
			int cell = queue[head++];
			int row = cell / 6, col = cell % 6;
			int side = (row % 2 == 0) ? col - 1 : col + 1;
			int rows[] = { row, row, row - 1, row + 1, row - 1, row + 1 };
			int cols[] = { col - 1, col + 1, col, col, side, side };
			for (int i = 0; i < 6; i++) {
				if (rows[i] >= 0 && rows[i] < 10 && cols[i] >= 0 && cols[i] < 6
						&& grid[rows[i]][cols[i]] != 1 && previous[rows[i] * 6 + cols[i]] < 0) {
					previous[rows[i] * 6 + cols[i]] = cell;
					queue[tail++] = rows[i] * 6 + cols[i];
				}
			}
		}

		if (previous[goal] >= 0) {
			for (int cell = goal; cell != start; cell = previous[cell]) {
				path.rows[path.length] = cell / 6;
				path.cols[path.length] = cell % 6;
				path.length++;
			}
		}
	}
}
