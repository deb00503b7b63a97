/*
 * Activity whose only work is to inflate the help layout; Back keeps the platform default.
 */
package com.weltalor.doodlechain;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the help screen; Back returns to the menu.
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);
	}
}
