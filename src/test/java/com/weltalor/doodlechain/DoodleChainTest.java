package com.weltalor.doodlechain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.PointF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.weltalor.doodlechain.objects.GameObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		assertEquals(1, found.size());
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	/** The host's part: Android creates the view's surface and calls its holder callbacks. */
	static void createSurface(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, GameManager.FIELD_WIDTH, GameManager.FIELD_HEIGHT);
		}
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
		assertEquals(8, objects.size());
		PointF before = new PointF(objects.get(0).getPoint().x, objects.get(0).getPoint().y);
		Thread.sleep(200);
		assertNotEquals(before, objects.get(0).getPoint());
	}
}
