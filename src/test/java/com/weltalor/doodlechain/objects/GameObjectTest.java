/*
 * Unit checks of object physics and of the spatial grid, with usual enemies placed by hand.
 * Collision counts only when objects overlap and approach. A bounce trades the velocity parts
 * along the line between centres. The grid files each object by its cell and clamps points off the
 * top-left edge.
 */
package com.weltalor.doodlechain.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.weltalor.doodlechain.GameCells;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameObjectTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private GameObject enemy(int x, int y, double angle, double speed) {
		GameObject enemy = new UsualEnemy(app);
		enemy.setX(x);
		enemy.setY(y);
		enemy.setAngle(angle);
		enemy.setSpeed(speed);
		return enemy;
	}

	@Test
	public void overlappingObjectsCollideOnlyWhileApproaching() {
		GameObject left = enemy(100, 100, 0, 2);
		// Centres 20 apart moving toward each other overlap and approach, so they collide.
		assertTrue(GameObject.isIntersects(left, enemy(120, 100, Math.PI, 2)));
		// Overlapping but drifting apart, because the right one is faster, gives no collision.
		assertFalse(GameObject.isIntersects(left, enemy(120, 100, 0, 4)));
		// At 30 apart they no longer overlap, even while approaching.
		assertFalse(GameObject.isIntersects(left, enemy(130, 100, Math.PI, 2)));
	}

	@Test
	public void bounceSwapsMotionAlongCentresAndKeepsTheRest() {
		// a moves by (2, 2), b stands still to its right: a keeps only (0, 2), b takes (2, 0).
		GameObject a = enemy(100, 100, Math.PI / 4, 2 * Math.sqrt(2));
		// b sits 28 to the right of a, so the line of centres is horizontal.
		GameObject b = enemy(128, 100, 0, 0);
		GameObject.elasticCollision(a, b);
		assertEquals(Math.PI / 2, a.getAngle(), 1e-6);
		assertEquals(2, a.getSpeed(), 1e-6);
		assertEquals(0, b.getAngle(), 1e-6);
		assertEquals(2, b.getSpeed(), 1e-6);
	}

	@Test
	public void gridFilesObjectsByCellAndClampsTheTopLeftEdge() {
		GameCells cells = new GameCells(80);
		// Empties the grid before filing, so every cell starts with no objects.
		cells.clear();
		GameObject inside = enemy(170, 90, 0, 2);
		GameObject offLeft = enemy(-20, 10, 0, 2);
		GameObject corner = enemy(480, 320, 0, 2);
		cells.addObject(inside);
		cells.addObject(offLeft);
		cells.addObject(corner);

		// With 80-pixel cells a 480 by 320 field gives indices 0 to 6 across and 0 to 4 down;
		// 480/80 = 6 is itself a valid index.
		assertEquals(6, cells.getMaxX());
		assertEquals(4, cells.getMaxY());
		// (170, 90) files under (170/80, 90/80) = (2, 1); (-20, 10) is clamped into (0, 0).
		assertEquals(inside, cells.getCell(2, 1).get(0));
		assertEquals(offLeft, cells.getCell(0, 0).get(0));
		assertEquals(corner, cells.getCell(6, 4).get(0));
		// The neighbour lookup takes in diagonal cells, so (1, 0) reaches (2, 1) and (5, 3)
		// reaches (6, 4).
		assertEquals(inside, cells.getCellsWithNeighbours(1, 0).get(0));
		assertEquals(corner, cells.getCellsWithNeighbours(5, 3).get(0));
	}
}
