/*
 * A friendly sprite with a four-frame animation that keeps the base movement, drifting at speed 2
 * along a random heading, wrapping at the edges, with a collision radius of 14.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;

import com.weltalor.doodlechain.R;

public class GreenFriend extends GameObject{	
	
	public GreenFriend(Context context) {
		super(context);			
	}
	@Override
	protected void initImages(Resources res) {
		images.add(res.getDrawable(R.drawable.friend_1));
		images.add(res.getDrawable(R.drawable.friend_2));
		images.add(res.getDrawable(R.drawable.friend_3));
		images.add(res.getDrawable(R.drawable.friend_4));
	}
}
