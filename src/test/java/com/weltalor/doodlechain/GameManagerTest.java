/*
 * Plays a level one tick at a time with known, motionless targets. The view's own timer is shut
 * down, and a fresh GameManager is attached to the same surface, activity and view. Its object
 * list is then replaced through reflection. Each test seeds the shared random source, places
 * actors that start the chain, and ticks until the level opens the dialog. It then checks the
 * finish reason, kill counts and score.
 */
package com.weltalor.doodlechain;

import static com.weltalor.doodlechain.DoodleChainTest.field;
import static com.weltalor.doodlechain.DoodleChainTest.openLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.view.SurfaceHolder;

import com.weltalor.doodlechain.objects.Bullet;
import com.weltalor.doodlechain.objects.DiagonalEnemy;
import com.weltalor.doodlechain.objects.GameObject;
import com.weltalor.doodlechain.objects.GreenFriend;
import com.weltalor.doodlechain.objects.LabelNo;
import com.weltalor.doodlechain.objects.ShieldedEnemy;
import com.weltalor.doodlechain.objects.UsualEnemy;
import com.weltalor.doodlechain.views.MainGameView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Random;

/**
 * The chain's rules on still targets at known places, one tick at a time on the test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private MainActivity activity;

	private GameManager manager;

	private ArrayList<GameObject> objects;

	@Before
	public void seed() {
		// rnd is static and outlives a test, so it is reseeded before each one to make every run
		// identical.
		GameManager.rnd = new Random(1);
	}

	/** Opens the level, stops the view's own timer and keeps only the given still targets. */
	private void startLevel(int level, GameObject... targets) throws Exception {
		activity = openLevel(level);
		MainGameView view = activity.findViewById(R.id.game_view);
		SurfaceHolder holder = view.getHolder();
		// Destroying the surface stops the view's own game loop, so only the test's run() calls
		// advance play.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// Must be running before the first tick; this manager, not the view's, is the one that
		// holds the level.
		manager = new GameManager(holder, activity, view);
		manager.setRunning(true);
		objects = field(manager, "gameObjects");
		// Removes everything the level spawned, leaving only the given targets.
		objects.clear();
		for (GameObject target : targets) {
			// Speed 0 keeps each target at its placed point, so hits depend only on the placement.
			target.setSpeed(0);
			objects.add(target);
		}
	}

	private GameObject at(GameObject object, int x, int y) {
		object.setX(x);
		object.setY(y);
		return object;
	}

	/** Ticks until the level ends and returns the status given to the dialog. */
	private int playToEnd() {
		// At most 500 ticks; a level that never ends then fails on the missing dialog instead of
		// hanging.
		for (int tick = 0; tick < 500 && !activity.isFinishing(); tick++) {
			manager.run();
		}
		Intent dialog = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameDialogActivity.class.getName(), dialog.getComponent().getClassName());
		return dialog.getIntExtra("finish_reason", -1);
	}

	private ArrayList<GameObject> ofKind(Class<?> kind) {
		ArrayList<GameObject> found = new ArrayList<GameObject>();
		for (GameObject object : objects) {
			if (kind.isInstance(object)) {
				found.add(object);
			}
		}
		return found;
	}

	@Test
	public void diagonalEnemyFiresDiagonallyAndKillsCountToSuccess() throws Exception {
		// Level 6 needs one kill. The actor's downward bullet hits the diagonal enemy, whose
		// down-right bullet hits the usual one.
		startLevel(6, at(new DiagonalEnemy(app), 200, 100), at(new UsualEnemy(app), 260, 160));
		// doodleScore is static and carries across tests, so only the change is checked: two kills
		// add 20.
		int score = GameManager.doodleScore;
		manager.addActor(227, 40);
		manager.addActor(100, 250);
		manager.run();
		// One tick after the two actors are added, there are four bullets on the field.
		assertEquals(4, ofKind(Bullet.class).size());

		assertEquals(MainActivity.LEVEL_SUCCESS, playToEnd());
		// Both enemies count although level 6 needs one, so extra kills still give success.
		assertEquals(2, manager.getEnemyKilled());
		assertEquals(score + 20, GameManager.doodleScore);
	}

	@Test
	public void shieldedEnemyLosesShieldWithoutCounting() throws Exception {
		startLevel(8, at(new ShieldedEnemy(app), 200, 100));
		// The actor sits just above the shielded enemy, so its bullet reaches it within the 40
		// ticks.
		manager.addActor(229, 30);
		for (int tick = 0; tick < 40; tick++) {
			manager.run();
		}
		assertEquals(0, ofKind(ShieldedEnemy.class).size());
		assertEquals(1, ofKind(UsualEnemy.class).size());
		// A hit strips the shield by swapping in a usual enemy at the same point, and that swap is
		// not counted as a kill.
		assertEquals(new PointF(200, 100), ofKind(UsualEnemy.class).get(0).getPoint());

		assertEquals(MainActivity.LEVEL_FAIL_FEW_KILLED, playToEnd());
		assertEquals(0, manager.getEnemyKilled());
	}

	@Test
	public void killedFriendFailsLevelEvenWithTargetMet() throws Exception {
		startLevel(6, at(new UsualEnemy(app), 200, 100), at(new GreenFriend(app), 300, 100));
		manager.addActor(227, 40);
		// Ticks only until the friend dies, so the marker can be checked before the level ends.
		while (manager.getGreenKilled() == 0) {
			manager.run();
		}
		ArrayList<GameObject> passive = field(manager, "passiveObjects");
		assertTrue(passive.get(0) instanceof LabelNo);

		assertEquals(MainActivity.LEVEL_FAIL_GREEN_KILLED, playToEnd());
		// The enemy kill meets level 6's target, yet the dead friend decides the result.
		assertEquals(1, manager.getEnemyKilled());
	}
}
