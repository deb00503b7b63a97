/*
 * A small projectile with radius 2 and speed 4 that flies straight along its angle. Unlike other
 * objects it does not wrap at the edges but invalidates itself once it leaves the field. isBullet
 * returns true to tell it apart.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;

import com.weltalor.doodlechain.GameManager;
import com.weltalor.doodlechain.R;

public class Bullet extends GameObject {

	public final static int BULLET_RADIUS = 2;
	public Bullet(Context context) {
		super(context);
		
		setSpeed(4);
		setRadius(BULLET_RADIUS);
	}
	
	public Bullet(Context context, int x, int y, float angle)
	{
		// Runs the basic constructor first for speed and radius; the given angle then replaces the
		// random one set by the base class.
		this(context);
		setX(x);
		setY(y);		
		setAngle(angle);
	}

	@Override
	protected void initImages(Resources res) {
		images.add(res.getDrawable(R.drawable.bullet1));
		images.add(res.getDrawable(R.drawable.bullet2));
	}

	@Override
	protected void updatePoint() {
		
				
		// Steps are rounded to whole pixels; for example, at speed 4 and angle π/4 each axis moves
		// 2.83, rounded to 3.
		point.x += Math.round(getSpeed() * Math.cos(getAngle()));
		point.y += Math.round(getSpeed() * Math.sin(getAngle()));
		
		// Bullets leaving the screen are discarded
		if (point.x > GameManager.FIELD_WIDTH || point.x < -mWidth ||
			point.y > GameManager.FIELD_HEIGHT || point.y < -mHeight)
		{
			// Moves the bullet to (-1000,-1000) and marks it disabled.
			invalidateObject();
		}	
		
	}
	
	public boolean isBullet()
	{
		return true;
	}

}
