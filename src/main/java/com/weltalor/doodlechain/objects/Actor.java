/*
 * A sprite with a four-frame animation that stays in place: updatePoint does nothing, so update
 * only cycles frames and sets the image bounds at whatever position was assigned.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;

import com.weltalor.doodlechain.R;

public class Actor extends GameObject{

	
	public Actor(Context context) {
		super(context);
	}

	// The actor does not move on its own
	protected void updatePoint() {
	}

	@Override
	protected void initImages(Resources res) {
			
		images.add(res.getDrawable(R.drawable.actor1));
		images.add(res.getDrawable(R.drawable.actor2));
		images.add(res.getDrawable(R.drawable.actor3));
		images.add(res.getDrawable(R.drawable.actor4));
	}

}
