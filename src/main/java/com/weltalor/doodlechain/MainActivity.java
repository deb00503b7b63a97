/*
 * Game screen: it shows the game view for the level index passed in the "level" extra and turns
 * each press into either leaving the game or placing the actor. When the game view reports the end
 * of the level, it closes itself and opens the result dialog with the level and the status.
 */
package com.weltalor.doodlechain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.weltalor.doodlechain.views.MainGameView;

public class MainActivity extends Activity implements View.OnTouchListener {

	/**
	 * Index of the last level; levels are counted from 0, so this is the 20th, and the dialog uses
	 * it to decide whether a next level exists.
	 */
	public static final int MAX_LEVEL = 19;
	
	public static final int LEVEL_SUCCESS = 0;
	
	public static final int LEVEL_FAIL_GREEN_KILLED = 1;

	public static final int LEVEL_FAIL_FEW_KILLED = 2;
	
	public static final int MENU_ACTIVITY_CODE = 0;

	/**
	 * Bottom-left area where the "Menu" label is drawn; a press there leaves the game, and any
	 * other press goes to the game view.
	 */
	private Rect menuRect = new Rect(0, 283, 80, 319);

	private MainGameView gameView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setGameView();
	}

	private void setGameView() {
		setContentView(R.layout.game);

		View view = findViewById(R.id.game_view);
		view.setOnTouchListener(this);

		Bundle extras = getIntent().getExtras();
		int level = extras.getInt("level");

		gameView = (MainGameView) view;
		gameView.setLevel(level);
		gameView.setActivity(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Main menu button press
			if (menuRect.contains((int) event.getX(), (int) event.getY())) {
				finish();
				result = true;
			} else {
				gameView.addActor((int) event.getX(), (int) event.getY());
				result = true;
			}
		}

		return result;
	}

	public void endLevel(int finishStatus, int level) {
		// The screen finishes first, so the completed level is not left on the back stack beneath
		// the dialog.
		finish();
		Intent intent = new Intent();
		intent.setClass(this, GameDialogActivity.class);
		intent.putExtra("level", level);
		intent.putExtra("finish_reason", finishStatus);
		startActivity(intent);
	}

	/**
	 * Used by the result dialog to replay the current level or start the next one.
	 */
	public static void startLevel(int level, Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("level", level);
		activity.startActivityForResult(intent, MENU_ACTIVITY_CODE);
	}
}
