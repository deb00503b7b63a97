/*
 * Checks the level-select grid. A press on a cell starts MainActivity for a result with that
 * cell's level, and a press at the menu corner closes the screen. A result of zero from the game
 * also closes it. JUnit builds a new test instance per test, so every test gets a fresh activity
 * from the field initialisers.
 */
package com.weltalor.doodlechain;

import static com.weltalor.doodlechain.DoodleChainTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuLevelsActivityTest {

	private final Activity activity = Robolectric.buildActivity(MenuLevelsActivity.class).setup().get();

	private final View grid = activity.findViewById(R.id.menulevels);

	private int levelStartedBy(int x, int y) {
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
		// The request code lets the grid tell the game's result apart in onActivityResult.
		assertEquals(MainActivity.MENU_ACTIVITY_CODE, started.requestCode);
		return started.intent.getIntExtra("level", -1);
	}

	@Test
	public void gridPressStartsThatLevel() {
		// Cells are numbered from 0 at the top left: (39, 62) is level 0, (120, 110) is 6 and
		// (423, 241) is 19.
		assertEquals(0, levelStartedBy(39, 62));
		assertEquals(6, levelStartedBy(120, 110));
		assertEquals(19, levelStartedBy(423, 241));
	}

	@Test
	public void menuCornerReturnsAndOtherPressesDoNothing() {
		// A press off the grid and a release over a cell both start nothing; only a press on a
		// cell counts.
		touch(grid, MotionEvent.ACTION_DOWN, 450, 30);
		touch(grid, MotionEvent.ACTION_UP, 120, 110);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		touch(grid, MotionEvent.ACTION_DOWN, 10, 300);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void gameEndingWithResultZeroClosesLevelSelect() {
		touch(grid, MotionEvent.ACTION_DOWN, 120, 110);
		// RESULT_CANCELED is 0, and getting it back from the game finishes level select as well.
		shadowOf(activity).receiveResult(
				shadowOf(activity).peekNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());
	}
}
