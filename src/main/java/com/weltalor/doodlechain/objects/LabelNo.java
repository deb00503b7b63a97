/*
 * Shows a red "No!" popup that starts at a given point and drifts toward lower x and y at 0.5 per
 * update. It grows and fades over 50 updates and then invalidates itself. It draws text instead of
 * an image, so its single frame only supplies the size the base class needs.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.weltalor.doodlechain.R;

public class LabelNo extends GameObject{

	private int textSize = 18;
	private int maxFrames = 50;
	private int counter;
	private Paint paint; 
	
	public LabelNo(Context context, PointF p) {
		super(context);
		// Drifts up and to the left
		setAngle(5 * Math.PI / 4);
		setSpeed(0.5);
		setPoint(p);
		counter = 0;
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);
		
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/arialbd.ttf"));
		
		paint.setTextSize(textSize);
		
	}

	@Override
	protected void initImages(Resources res) {
		
		images.add(res.getDrawable(R.drawable.bullet1));
	}
	
	protected void updatePoint() {
		
		// Unlike the base movement, there is no wrapping, since the label disappears after a fixed
		// number of updates.
		point.x += (float) (getSpeed() * Math.cos(getAngle()));
		point.y += (float) (getSpeed() * Math.sin(getAngle()));		
		
	}
	
	@Override
	public void update(){
		
		updatePoint();
		counter++;
		// Grow and fade out, then disappear after maxFrames
		if (counter > maxFrames){
			invalidateObject();
		}
		else{
			// Example: at counter 30 the size is 18+20 = 38 and the alpha is 255-153 = 102; at 50
			// the alpha reaches 0.
			paint.setTextSize(textSize + (int)(counter/1.5));
			paint.setAlpha(255-counter*255/maxFrames);
		}
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		
		// drawText treats y as the baseline, so the text sits above the stored point.
		canvas.drawText("No!", getPoint().x, getPoint().y, paint);
		
	}
	
	public int getCounter() {
		return counter;
	}
}
