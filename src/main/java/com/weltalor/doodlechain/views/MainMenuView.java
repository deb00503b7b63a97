package com.weltalor.doodlechain.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.weltalor.doodlechain.MenuAnimationManager;

import java.util.Timer;

public class MainMenuView extends SurfaceView implements
		SurfaceHolder.Callback {
	// Holder of the surface the animation is drawn on
	private SurfaceHolder mSurfaceHolder;
	private MenuAnimationManager menuAnimationManager;
	private Timer timer;
	private Context context;

	public MainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		this.context=context;

	}

	/**
	 * Called after a change was done to the canvas
	 * @param width of the canvas
	 * @param height of the canvas
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Runs after surfaceCreated, so the manager exists. Height comes before width.
		menuAnimationManager.initPositions(height, width);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Rebuilt on each creation because surfaceDestroyed cancels the previous timer, which
		// cannot be reused.
		menuAnimationManager = new MenuAnimationManager(mSurfaceHolder, context);
		timer =new  Timer();
		// Ticks every 20 ms, starting immediately.
		timer.schedule(menuAnimationManager, 0 , 20);
		menuAnimationManager.setRunning(true);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		menuAnimationManager.setRunning(false);
		while (retry) {
			timer.cancel();
			retry = false;
		}
	}
}
