/*
 * View that draws nothing itself and shows whichever drawable resource it is given as its
 * background.
 */
package com.weltalor.doodlechain.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A static screen whose whole content is one drawable shown as its background.
 */
public class GameView extends View {

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The id must name a drawable resource; each call replaces the previous picture.
	 */
	public void setBackgroungId(int id) {
		setBackgroundResource(id);
	}
}
