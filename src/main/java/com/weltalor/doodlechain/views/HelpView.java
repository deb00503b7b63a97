/*
 * Shows a GameView whose background is set to the help drawable when the view is inflated from a
 * layout.
 */
package com.weltalor.doodlechain.views;

import android.content.Context;
import android.util.AttributeSet;

import com.weltalor.doodlechain.R;

public class HelpView extends GameView{

	public HelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroungId(R.drawable.help);
	}

}
