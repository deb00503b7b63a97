/*
 * Animates the menu backdrop as a TimerTask: each run, while enabled, locks the surface canvas,
 * advances eight sprites (two each of four kinds) and paints the background and then the sprites
 * before posting the canvas. initPositions stretches the background over the playing field and
 * scatters the sprites at random positions, so it should run before frames are shown. setRunning
 * switches the drawing on or off without cancelling the timer. Sprite updates and drawing both run
 * inside a lock on the surface holder.
 */
package com.weltalor.doodlechain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;

import com.weltalor.doodlechain.objects.DiagonalEnemy;
import com.weltalor.doodlechain.objects.GameObject;
import com.weltalor.doodlechain.objects.GreenFriend;
import com.weltalor.doodlechain.objects.ShieldedEnemy;
import com.weltalor.doodlechain.objects.UsualEnemy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

public class MenuAnimationManager extends TimerTask
{
	// Game surface
	private SurfaceHolder mSurfaceHolder;
	
	// Game objects
	private ArrayList<GameObject> gameObjects;
	
	
	
	// Game running state
	private boolean mRunning;
	
	// Background drawable
	private Drawable mBackground;
	
	
	public  MenuAnimationManager(SurfaceHolder surfaceHolder, Context context) 
	{
				
		mSurfaceHolder = surfaceHolder;
		// Starts disabled, so scheduled runs draw nothing until setRunning(true) is called.
		mRunning = false;
		
		gameObjects = new ArrayList<GameObject>();		
		
		gameObjects.add(new UsualEnemy(context));
		gameObjects.add(new UsualEnemy(context));
		gameObjects.add(new ShieldedEnemy(context));
		gameObjects.add(new ShieldedEnemy(context));
		gameObjects.add(new DiagonalEnemy(context));
		gameObjects.add(new DiagonalEnemy(context));
		gameObjects.add(new GreenFriend(context));
		gameObjects.add(new GreenFriend(context));
		
		
		mBackground = context.getResources().getDrawable(R.drawable.menu);
		
		

	}

	@Override
	public void run() {
		if (mRunning) 
		{
			Canvas c = null;
			try 
			{
				// lockCanvas returns null when the surface is not available; the null check in the
				// finally block then skips posting.
				c = mSurfaceHolder.lockCanvas();
				
				synchronized (mSurfaceHolder) 
				{	
					// Objects move before drawing, so each posted frame shows the new positions.
					updateObjects();
					refreshCanvas(c);
				}
			}
			catch (Exception e) {}
			finally {
				// Do this in a finally so that if an exception is thrown during the above, we don't
				// leave the Surface in an inconsistent state
				if (c != null) {
					mSurfaceHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}
	
	/**
	 * The background is drawn first so it covers the previous frame and the sprites appear on top
	 * of it.
	 */
	private void refreshCanvas(Canvas c)
	{
		// Draw background image
		mBackground.draw(c);
		
		// Draw all objects
		Iterator<GameObject> i = gameObjects.iterator();
		
		while (i.hasNext())
		{
			GameObject go = i.next();
			go.draw(c);
		}
	}
	
	
	private void updateObjects()
	{
		Iterator<GameObject> i = gameObjects.iterator();
		
		// Update all objects
		while (i.hasNext())
		{
			GameObject go = i.next();
			go.update();
		}
		
	}
	
	public void initPositions(int screenHeight, int screenWidth){
		
		mBackground.setBounds(0, 0, GameManager.FIELD_WIDTH, GameManager.FIELD_HEIGHT);
		
		Iterator<GameObject> i = gameObjects.iterator();
		
		while (i.hasNext())
		{
			GameObject go = i.next();
						
			// Gives x a random value in [0, FIELD_WIDTH) and y a random value in [0,
			// FIELD_HEIGHT), so sprites can start anywhere on the field.
			go.setX(GameManager.rnd.nextInt(GameManager.FIELD_WIDTH));
			go.setY(GameManager.rnd.nextInt(GameManager.FIELD_HEIGHT));
		}
	}
	
	public void setRunning(boolean running){
		
		mRunning = running;
	}
}
