/*
 * Base class for moving, animated sprites. It holds a top-left position, speed, heading, the
 * frames that subclasses add, a collision radius around the image center, and a disabled flag.
 * Each update moves the point, picks the current frame and sets its bounds, so update must run
 * before draw for the image to be placed. Static helpers test whether two objects' circles overlap
 * while they are approaching, and bounce them by swapping the velocity parts that lie along the
 * line between their centers.
 */
package com.weltalor.doodlechain.objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.weltalor.doodlechain.GameManager;

import java.util.ArrayList;

public abstract class  GameObject 
{
	public final int DIR_LEFT = -1;
	public final int DIR_RIGHT = 1;
	public final int DIR_NONE = 0;
	
	/**
	 * Each frame is shown for two consecutive updates.
	 */
	public static final int ANIMATION_COEFF = 2;
	
	
	private double speed = 2;
	private int radius = 14;
	private int curIndex = 0;
	
	private boolean disabled = false;
	
	protected PointF point = new PointF(0,0);
	
	protected ArrayList<Drawable> images;
	private Drawable curImage;
	
	protected int mWidth;
	protected int mHeight;
	
	private double angle;
	
	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	protected abstract void initImages(Resources res);
	
	
	public GameObject(Context context)
	{
		Resources res = context.getResources();
		
		images = new ArrayList<Drawable>();
		
		// Called from the superclass constructor, before subclass field initializers run, so
		// overrides may only fill images; they must add at least one frame or images.get(0)
		// throws.
		initImages(res);

		curImage = images.get(0);
		
		// Size comes from the first frame and is used for every frame, for bounds, wrapping and
		// the center.
		mWidth = curImage.getIntrinsicWidth();
		mHeight = curImage.getIntrinsicHeight();
		
		angle = getRandomAngle();
		
	}
	
	/**
	 * Moves one step along the heading, then wraps: passing the right edge resets x to 0, and
	 * moving a full width past the left edge puts x at FIELD_WIDTH; y wraps the same way.
	 */
	protected void updatePoint()
	{
		point.x += speed * Math.cos(angle);
		point.y += speed * Math.sin(angle);
		
		// Wrap around the screen edges
		if (point.x > GameManager.FIELD_WIDTH){
			point.x = 0;
		}
		if (point.x < -mWidth){
			point.x = GameManager.FIELD_WIDTH;
		}
		if (point.y > GameManager.FIELD_HEIGHT){
			point.y = 0;
		}
		if (point.y < -mHeight){
			point.y = GameManager.FIELD_HEIGHT;
		}
		
	}
	
	public void draw(Canvas canvas)
	{
		
		curImage.draw(canvas);
	
	}
	
	 
	public void update()
	{
		
		updatePoint();
		
		// With four frames, curIndex runs 0..7 and selects frames 0,0,1,1,2,2,3,3, then resets to
		// 0 after reaching 8.
		curImage = images.get(curIndex++/ANIMATION_COEFF);
		
		if (curIndex >= images.size() * ANIMATION_COEFF){
			curIndex = 0;
		}
		
		curImage.setBounds((int)point.x,(int)point.y,(int)(point.x+mWidth),(int)(point.y+mHeight));
	
	
	}


	public void setX(int x) {
		this.point.x = x;
	}
	public void setY(int y) {
		this.point.y = y;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}		
	
	private float getRandomAngle()
	{
		return (float) (2 * GameManager.rnd.nextFloat() * Math.PI);
	}

	public static boolean isIntersects(GameObject first, GameObject second) 
	{
		int r1 = first.getRadius();
		int r2 = second.getRadius();
		
		PointF f1 = first.getCenter();
		PointF f2 = second.getCenter();
		
		// Squared distance between centers avoids a square root; for example, two radius-14
		// objects 27 apart give 729 < 784 and count as touching.
		double d2 = square(f2.x-f1.x) + square(f2.y-f1.y);
		boolean result;
		
		if (d2 < square(r1 + r2))
		{
			// Only count as intersecting if the objects are not already moving apart
			f1.x += first.getSpeed() * Math.cos(first.getAngle());
			// getCenter returns new points, so these trial moves one step ahead do not change
			// either object.
			f1.y += first.getSpeed() * Math.sin(first.getAngle());
			
			f2.x += second.getSpeed() * Math.cos(second.getAngle());
			f2.y += second.getSpeed() * Math.sin(second.getAngle());
			
			double dNew = square(f2.x-f1.x) + square(f2.y-f1.y);
			
			// Overlapping objects only count as intersecting if their distance does not grow on
			// the next step, so a pair that has just bounced apart is not bounced again.
			result = !(dNew > d2);	

		}  
		else
		{
			result = false;
		}
		
		return result;
	}	
	
	public static void elasticCollision(GameObject a, GameObject b)
	{
		float v1x = (float)(a.getSpeed() * Math.cos(a.getAngle()));
		float v1y = (float)(a.getSpeed() * Math.sin(a.getAngle()));
		
		float v2x = (float)(b.getSpeed() * Math.cos(b.getAngle()));
		float v2y = (float)(b.getSpeed() * Math.sin(b.getAngle()));
		
		PointF af = a.getCenter();
		PointF bf = b.getCenter();
		
		// vector connecting objects
		float xx = bf.x-af.x;
		float xy = bf.y-af.y;
		
		// perpendicular vector
		float yx = -xy;
		float yy = xx;
		
		PointF p1x = getProjection(v1x,v1y,xx,xy);
		PointF p1y = getProjection(v1x,v1y,yx,yy);
		PointF p2x = getProjection(v2x,v2y,xx,xy);
		PointF p2y = getProjection(v2x,v2y,yx,yy);
		
		// For equal masses the parts along the line are exchanged: each object keeps its own
		// perpendicular part and takes the other's parallel part.
		PointF v1 = new PointF(p2x.x + p1y.x, p2x.y + p1y.y);
		PointF v2 = new PointF(p1x.x + p2y.x, p1x.y + p2y.y);
		
		float len1 = v1.length();
		float len2 = v2.length();
		
		double angle1 = getAngleFromPoint(v1);
		double angle2 = getAngleFromPoint(v2);
		
		
		// Speed is kept at 1 or more so an object does not come to rest after a head-on exchange.
		len1 = len1 > 1 ? len1 : 1;
		a.setSpeed(len1);
		a.setAngle(angle1);
		
		len2 = len2 > 1 ? len2 : 1;
		b.setSpeed(len2);
		b.setAngle(angle2);
		
	}
	
	public static double getAngleFromPoint(PointF p)
	{
		double angle;
		
		// atan returns an angle in (-π/2, π/2); the two corrections map it into [0, 2π). For
		// example, (1,-1) gives -π/4, which becomes 3π/4 and then 7π/4.
		angle = Math.atan(p.y/p.x);
		
		if (angle < 0){
			angle += Math.PI;
		}
		
		if (p.y < 0 || (p.y == 0 && p.x < 0)){
			angle += Math.PI;
		}
		
		return angle;
	}
	
	public static float scalarProduct(float ax, float ay, float bx, float by)
	{
		return ax*bx + ay*by;
	}
	
	public static PointF getProjection(float ax, float ay, float bx, float by)
	{	
		
		// Projects a onto b as (a·b / |b|²)·b.
		float l2 = square(bx) + square(by);
	    float bc = scalarProduct(ax,ay,bx,by);
	    float a2x = bc*bx / l2;
	    float a2y = bc*by / l2;
		
	    return new PointF(a2x,a2y);
	}
		
	
	public static float square(float x){
		return x*x;
	}

	public PointF getPoint(){
		return point;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getWidth() {
		return mWidth;
	}
	
	public PointF getCenter(){
		
		float x = getPoint().x + getWidth()/2;
		float y = getPoint().y + getHeight()/2;
		
		return new PointF(x,y);
	}

	public double getAngle() {
		return angle;
	}
	
	public void setAngle(double angle) {
		this.angle = angle;
	}
	
	/**
	 * Moves the object far off the field and marks it disabled.
	 */
	public void invalidateObject(){
		setX(-1000);
		setY(-1000);
		setDisabled(true);
	}

	public boolean isDisabled() {
		return disabled;
	}

	private void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	
	public boolean isBullet(){
		return false;
	}

	/**
	 * Keeps the given PointF itself, so later movement also changes the caller's point.
	 */
	public void setPoint(PointF point) {
		this.point = point;
	}
	
	
		
}
