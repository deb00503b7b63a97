/*
 * Checks the end-of-level dialog. The intent's level and finish reason choose the caption and the
 * first button's text. The buttons stay disabled until a countdown reaches zero, and the first
 * button then starts MainActivity for a result with a level number. Each test opens its own dialog
 * through open, which replaces the shared field.
 */
package com.weltalor.doodlechain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameDialogActivityTest {

	/**
	 * Set by open; every helper reads whichever dialog was opened last.
	 */
	private GameDialogActivity dialog;

	private void open(int level, int status) {
		Intent intent = new Intent().putExtra("level", level).putExtra("finish_reason", status);
		dialog = Robolectric.buildActivity(GameDialogActivity.class, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Lets the countdown thread's messages reach the dialog until its buttons work. */
	private void waitForCountdown() throws InterruptedException {
		Button second = dialog.findViewById(R.id.second_button);
		// The countdown posts to the main looper, which Robolectric holds paused. Idling it every
		// 100 ms delivers the messages; after ten seconds the loop gives up and the assert reports
		// failure.
		for (long deadline = System.currentTimeMillis() + 10000; !second.isEnabled()
				&& System.currentTimeMillis() < deadline; Thread.sleep(100)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(second.isEnabled());
		// Once the countdown ends, the counter reads zero and is hidden.
		assertEquals("0", text(R.id.game_dialog_counter));
		assertEquals(View.GONE, dialog.findViewById(R.id.game_dialog_counter).getVisibility());
	}

	private int levelStartedByFirstButton() {
		dialog.findViewById(R.id.first_button).performClick();
		assertTrue(dialog.isFinishing());
		ShadowActivity.IntentForResult started = shadowOf(dialog).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
		// A default of -1 makes a missing level extra fail the caller's comparison.
		return started.intent.getIntExtra("level", -1);
	}

	@Test
	public void lossCountsDownThenRestartsTheSameLevel() throws Exception {
		open(3, MainActivity.LEVEL_FAIL_GREEN_KILLED);
		assertEquals(dialog.getString(R.string.msg_no_kill_green), text(R.id.game_dialog_caption));
		assertEquals(dialog.getString(R.string.msg_restart), text(R.id.first_button));
		assertFalse(dialog.findViewById(R.id.first_button).isEnabled());
		assertFalse(dialog.findViewById(R.id.second_button).isEnabled());

		waitForCountdown();
		assertTrue(dialog.findViewById(R.id.first_button).isEnabled());
		// A loss restarts the same level: 3 in gives 3 out.
		assertEquals(3, levelStartedByFirstButton());
	}

	@Test
	public void winGoesToNextLevelAndTooFewKillsHasItsCaption() {
		open(5, MainActivity.LEVEL_SUCCESS);
		assertEquals(dialog.getString(R.string.msg_level_completed), text(R.id.game_dialog_caption));
		assertEquals(dialog.getString(R.string.msg_next_level), text(R.id.first_button));
		// A win advances by one: 5 gives 6.
		assertEquals(6, levelStartedByFirstButton());

		// Reopening replaces the dialog, so only the caption of the new one is checked.
		open(4, MainActivity.LEVEL_FAIL_FEW_KILLED);
		assertEquals(dialog.getString(R.string.msg_few_killed), text(R.id.game_dialog_caption));
	}

	@Test
	public void lastLevelWonHidesNextAndSecondButtonCloses() throws Exception {
		open(MainActivity.MAX_LEVEL, MainActivity.LEVEL_SUCCESS);
		assertEquals(dialog.getString(R.string.msg_all_levels_completed), text(R.id.game_dialog_caption));
		waitForCountdown();
		View first = dialog.findViewById(R.id.first_button);
		// After the last level there is no next level, so the first button is both hidden and
		// disabled.
		assertEquals(View.GONE, first.getVisibility());
		assertFalse(first.isEnabled());

		dialog.findViewById(R.id.second_button).performClick();
		assertTrue(dialog.isFinishing());
	}
}
