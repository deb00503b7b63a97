/*
 * Runs a real level with the view's own game thread and touch handling. A seeded random source
 * keeps spawning repeatable. One touch starts the chain, and the test waits for the level to end
 * by itself and open the dialog.
 */
package com.weltalor.doodlechain;

import static com.weltalor.doodlechain.DoodleChainTest.field;
import static com.weltalor.doodlechain.DoodleChainTest.openLevel;
import static com.weltalor.doodlechain.DoodleChainTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.weltalor.doodlechain.views.MainGameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	private MainGameView view;

	@Before
	public void startLevelThree() {
		// Seed 7 fixes the level's random layout, so the kill count is the same on every run.
		GameManager.rnd = new Random(7);
		activity = openLevel(3);
		view = activity.findViewById(R.id.game_view);
	}

	@Test
	public void touchStartsChainAndLevelEndOpensDialog() throws Exception {
		// Read before touching, so the kill count checked later comes from this level's manager.
		GameManager manager = field(view, "mGameManager");
		touch(view, MotionEvent.ACTION_DOWN, 240, 160);

		Intent dialog = null;
		// Play runs on its own thread here, so the test polls every 50 ms for up to thirty seconds
		// for the dialog.
		for (long deadline = System.currentTimeMillis() + 30000; dialog == null
				&& System.currentTimeMillis() < deadline; Thread.sleep(50)) {
			dialog = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(dialog);
		assertTrue(activity.isFinishing());
		assertEquals(GameDialogActivity.class.getName(), dialog.getComponent().getClassName());
		assertEquals(3, dialog.getIntExtra("level", -1));
		assertTrue(manager.getEnemyKilled() > 0);
		// The test treats 15 kills as level 3's target. Fewer gives the too-few-kills status, and
		// 15 or more gives success.
		int expected = manager.getEnemyKilled() >= 15 ? MainActivity.LEVEL_SUCCESS
				: MainActivity.LEVEL_FAIL_FEW_KILLED;
		assertEquals(expected, dialog.getIntExtra("finish_reason", -1));
	}

	@Test
	public void menuCornerLeavesTheLevel() {
		// A press at the bottom-left corner leaves the level at once.
		touch(view, MotionEvent.ACTION_DOWN, 20, 300);
		assertTrue(activity.isFinishing());
	}
}
