/*
 * An enemy sprite with a four-frame animation and the base movement, but with a larger collision
 * radius of 16 instead of 14, so other objects collide with it from farther away.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;

import com.weltalor.doodlechain.R;

public class ShieldedEnemy extends GameObject{

	

	public ShieldedEnemy(Context context) {
		super(context);
		setRadius(16);
	}

	@Override
	protected void initImages(Resources res) {
		images.add(res.getDrawable(R.drawable.enemie2_1));
		images.add(res.getDrawable(R.drawable.enemie2_2));
		images.add(res.getDrawable(R.drawable.enemie2_3));
		images.add(res.getDrawable(R.drawable.enemie2_4));
	}

}
