/*
 * An enemy sprite with a four-frame animation that keeps the base movement: straight along a
 * random starting heading at speed 2, wrapping at the field edges, with a collision radius of 14.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;

import com.weltalor.doodlechain.R;

public class DiagonalEnemy extends GameObject{

	public DiagonalEnemy(Context context) {
		super(context);				
	}
	
	@Override
	protected void initImages(Resources res) {
		images.add(res.getDrawable(R.drawable.enemie3_1));
		images.add(res.getDrawable(R.drawable.enemie3_2));
		images.add(res.getDrawable(R.drawable.enemie3_3));
		images.add(res.getDrawable(R.drawable.enemie3_4));
	}
	
	
}
