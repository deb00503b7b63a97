/*
 * Shows a GameView that uses the menulevels drawable as its background.
 */
package com.weltalor.doodlechain.views;

import android.content.Context;
import android.util.AttributeSet;

import com.weltalor.doodlechain.R;

public class MenuLevelsView extends GameView{

	public MenuLevelsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroungId(R.drawable.menulevels);
		// Focusable so the view can take focus and receive key events.
		this.setFocusable(true);
	}

	

}
