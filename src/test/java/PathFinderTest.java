/*
 * Checks PathFinder's neighbour rule, the order of a found route and the empty path it gives when
 * there is no route.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The shortest-route rules the men walk by. */
public class PathFinderTest {
	private final PathFinder finder = new PathFinder();

	private int search(int startRow, int startCol, int goalRow, int goalCol) {
		finder.startRow = startRow;
		finder.startCol = startCol;
		finder.goalRow = goalRow;
		finder.goalCol = goalCol;
		finder.search();
		return finder.path.length;
	}

	/**
	 * A route of length 1 marks a neighbour, listed in cell order. From 2,2, an even row, the side
	 * cells are 1,1 and 3,1; from 3,2 they are 2,3 and 4,3.
	 */
	private void assertNeighbours(int row, int col, String expected) {
		StringBuilder found = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			if (search(row, col, i / 6, i % 6) == 1) {
				found.append(" ").append(i / 6).append(",").append(i % 6);
			}
		}
		assertEquals(expected, found.toString().trim());
	}

	@Test
	public void evenRowsReachColumnMinusOneOddRowsColumnPlusOne() {
		assertNeighbours(2, 2, "1,1 1,2 2,1 2,3 3,1 3,2");
		assertNeighbours(3, 2, "2,2 2,3 3,1 3,3 4,2 4,3");
		assertNeighbours(0, 0, "0,1 1,0");
	}

	@Test
	public void routeGoesAroundBarrelsFromGoalBackToFirstStep() {
		finder.grid[0][1] = 1;
		// The barrel forces the route 0,0 to 1,0 to 1,1 to 0,2, stored goal first as 0,2, 1,1,
		// 1,0.
		assertEquals(3, search(0, 0, 0, 2));
		assertEquals("goal first", 2, finder.path.cols[0]);
		assertEquals("first step last", 1, finder.path.rows[2]);
		assertEquals(0, finder.path.cols[2]);
		assertEquals("unused slots 0", 0, finder.path.rows[3] + finder.path.cols[3]);
	}

	@Test
	public void noRouteGivesAFreshEmptyPath() {
		assertEquals(2, search(5, 0, 5, 2));
		// These walls are all six neighbours of 5,2. A slot 0 holding 0 shows a new path rather
		// than the old route's goal.
		finder.grid[4][2] = finder.grid[4][3] = finder.grid[5][1] = finder.grid[5][3] = finder.grid[6][2] = finder.grid[6][3] = 1;
		assertEquals(0, search(5, 0, 5, 2));
		assertEquals(0, finder.path.rows[0] + finder.path.cols[0]);
	}
}
