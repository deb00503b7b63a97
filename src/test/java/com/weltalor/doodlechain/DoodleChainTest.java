/*
 * Drives the app end to end through Robolectric and plays the platform's part: it starts the
 * launcher, creates surfaces, and delivers finger events. The static helpers are shared with the
 * other test classes. Any test that needs a running level goes through openLevel. Reflection
 * through field reads private state such as animation lists.
 */
package com.weltalor.doodlechain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.weltalor.doodlechain.objects.GameObject;
import com.weltalor.doodlechain.views.HelpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoodleChainTest {

	/** Starts the launcher activity that the manifest declares, as Android does. */
	static Activity startLauncher() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.weltalor.doodlechain");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0);
		// Exactly one launcher must be declared, or the test could start the wrong activity.
		assertEquals(1, found.size());
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		// setup() runs create, start and resume, so the menu is laid out before the test touches
		// it.
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** The host's part: Android creates the view's surface and calls its holder callbacks. */
	static void createSurface(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Iterates a copy so a callback that registers or removes callbacks while it runs cannot
		// disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			// The reported surface size equals the playing field, so drawing and touch coordinates
			// share one scale.
			callback.surfaceChanged(holder, 0, GameManager.FIELD_WIDTH, GameManager.FIELD_HEIGHT);
		}
	}

	/**
	 * Opens a level as MainActivity.startLevel asks and does the host's part: Android knows the
	 * pop sound's length and creates the game's surface.
	 */
	static MainActivity openLevel(int level) {
		// MediaInfo takes a duration and a preparation delay, so the sound lasts 120 ms and is
		// ready at once; without a provider, preparing the player fails.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120, 0));
		Intent intent = new Intent().putExtra("level", level);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		createSurface(activity.findViewById(R.id.game_view));
		return activity;
	}

	/** A finger event at (x, y) as Android delivers it to the view. */
	static void touch(View view, int action, int x, int y) {
		// The arguments are down time, event time, action, x, y and meta state; the event carries
		// no pointer history.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	@Test
	public void startShowsAnimatedMainMenu() throws Exception {
		Activity activity = startLauncher();
		assertEquals(DoodleChain.class, activity.getClass());
		SurfaceView menu = activity.findViewById(R.id.main_menu);
		assertNotNull(menu);

		createSurface(menu);
		ArrayList<GameObject> objects = field(field(menu, "menuAnimationManager"), "gameObjects");
		// The menu animation holds eight objects once its surface exists.
		assertEquals(8, objects.size());
		PointF before = new PointF(objects.get(0).getPoint().x, objects.get(0).getPoint().y);
		// Nothing in the test moves the objects, so a changed point after 200 ms shows the menu
		// animates without outside calls.
		Thread.sleep(200);
		assertNotEquals(before, objects.get(0).getPoint());
	}

	@Test
	public void menuButtonsOpenLevelsAndHelpAndQuit() throws Exception {
		Activity activity = startLauncher();
		ShadowActivity shadow = shadowOf(activity);
		View menu = activity.findViewById(R.id.main_menu);

		// A drag that starts off the buttons and ends over the first one starts nothing. Only
		// where the press begins counts.
		touch(menu, MotionEvent.ACTION_DOWN, 100, 100);
		touch(menu, MotionEvent.ACTION_MOVE, 400, 90);
		touch(menu, MotionEvent.ACTION_UP, 400, 90);
		assertNull(shadow.getNextStartedActivity());

		// Button rows by y: 90 opens level select, 140 opens help, 270 quits.
		touch(menu, MotionEvent.ACTION_DOWN, 400, 90);
		assertEquals(MenuLevelsActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		touch(menu, MotionEvent.ACTION_DOWN, 400, 140);
		assertEquals(HelpActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		// Opening help must leave the menu alive; only the quit row finishes it.
		assertFalse(activity.isFinishing());
		touch(menu, MotionEvent.ACTION_DOWN, 400, 270);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpShowsItsPictureAndBackReturns() throws Exception {
		Activity menu = startLauncher();
		touch(menu.findViewById(R.id.main_menu), MotionEvent.ACTION_DOWN, 400, 140);
		Intent open = shadowOf(menu).getNextStartedActivity();
		// Builds help from the very intent the menu fired, which proves that intent resolves.
		Activity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();

		View content = help.findViewById(android.R.id.content);
		// The layout's root view is the first child of the content frame.
		View helpView = ((ViewGroup) content).getChildAt(0);
		assertEquals(HelpView.class, helpView.getClass());
		assertEquals(R.drawable.help, shadowOf(helpView.getBackground()).getCreatedFromResId());

		help.onBackPressed();
		assertTrue(help.isFinishing());
	}
}
