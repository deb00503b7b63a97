/*
 * An enemy sprite with a four-frame animation that keeps every base behaviour: speed 2, a random
 * heading, wrapping at the field edges and a collision radius of 14.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;

import com.weltalor.doodlechain.R;

public class UsualEnemy extends GameObject {


	public UsualEnemy(Context context) {
		super(context);				
	}

	@Override
	protected void initImages(Resources res) {
		images.add(res.getDrawable(R.drawable.enemie1_1));
		images.add(res.getDrawable(R.drawable.enemie1_2));
		images.add(res.getDrawable(R.drawable.enemie1_3));
		images.add(res.getDrawable(R.drawable.enemie1_4));
	}
	
	
}
