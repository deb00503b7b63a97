package com.weltalor.doodlechain.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.weltalor.doodlechain.GameManager;
import com.weltalor.doodlechain.MainActivity;

import java.util.Timer;

public class MainGameView extends SurfaceView implements SurfaceHolder.Callback{
	// Holder of the surface the game is drawn on
	private SurfaceHolder mSurfaceHolder;
	private GameManager mGameManager;
	private MainActivity activity;
	private Timer timer;
	private int level;
	private Context context;
	
	public MainGameView(Context context, AttributeSet attrs) {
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
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Android calls surfaceCreated first, so mGameManager is already set here. Height is
		// passed before width.
		mGameManager.initPositions(height, width);
	}

	/**
	 * Called on the beginning of the game
	 * @param holder
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// A new manager and timer are built on every surface creation, since stop() cancels the
		// timer and a cancelled Timer cannot schedule again.
		mGameManager= new GameManager(mSurfaceHolder, context, this);
		mGameManager.setRunning(true);
		timer =new  Timer();
		// Starts at once and ticks every 20 ms (about 50 per second) on the timer's own thread,
		// not the UI thread.
		timer.schedule(mGameManager, 0 , 20);
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		stop();
		mGameManager.release();
	}
	
	/**
	 * Stops the game by canceling the timer and setting the state as not running
	 */
	private void stop(){
		boolean retry = true;
		mGameManager.setRunning(false);
		while (retry) {
			timer.cancel();
			retry = false;
		}
	}
	
	/**
	 * Get the level of the game
	 * @return level 
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * Set the level of the game
	 * @param level
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Add an actor to the game at the given position
	 * @param x
	 * @param y
	 */
	public void addActor(int x, int y){
		mGameManager.addActor(x, y);
	}

	/**
	 * Stops the game and reports the end of the level to the activity
	 * @param status
	 * @param level
	 */
	public void endLevel(int status, int level) {
		// The timer is cancelled before the activity is told, so no further ticks are scheduled
		// while it handles the end. setActivity must have been called first.
		stop();
		activity.endLevel(status, level);
	}
	
	/**
	 * Set the activity that is notified when the level ends
	 * @param activity
	 */
	public void setActivity(MainActivity activity){
		this.activity=activity;
	}
	
	
}
