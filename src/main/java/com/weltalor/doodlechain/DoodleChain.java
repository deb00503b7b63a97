/*
 * Main menu screen: it shows the main layout and maps each press on the menu view to one of three
 * fixed rectangles, which open the level menu, open the help screen or close the menu.
 */
package com.weltalor.doodlechain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class DoodleChain extends Activity implements View.OnTouchListener {

	/**
	 * Hit areas are in view coordinates; for example, a press at (400, 90) falls inside this
	 * rectangle (x 374 to 479, y 67 to 111) and opens the level menu.
	 */
	private Rect menuLevelsRect = new Rect(374, 67, 479, 111);

	private Rect helpRect = new Rect(374, 120, 479, 158);

	private Rect quitRect = new Rect(374, 250, 479, 288);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		View view = findViewById(R.id.main_menu);
		view.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		// Only the press itself starts an action. The three rectangles don't overlap, so the
		// else-if chain picks at most one, and a press outside all of them returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Main menu button press
			// Play level
			if (menuLevelsRect.contains((int) event.getX(), (int) event.getY())) {
				Intent intent = new Intent();
				intent.setClass(this, MenuLevelsActivity.class);
				startActivity(intent);
				result = true;
			}

			// Help
			else if (helpRect.contains((int) event.getX(), (int) event.getY())) {
				Intent intent = new Intent();
				intent.setClass(this, HelpActivity.class);
				startActivity(intent);
				result = true;
			}

			// Quit
			else if (quitRect.contains((int) event.getX(), (int) event.getY())) {
				finish();
				result = true;
			}
		}

		return result;
	}
}
