/*
 * Shows the level picker and handles touches on fixed pixel rectangles. A press in the menu area
 * closes the screen, and a press in the level area maps to one cell of a 5-column, 4-row grid
 * whose index goes to MainActivity.startLevel. When a started activity returns canceled with the
 * menu request code, this screen closes as well.
 */
package com.weltalor.doodlechain;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class MenuLevelsActivity extends Activity implements View.OnTouchListener
{
	private Rect menuRect,levelsRect;
		
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.menulevels);  
	    
	    menuRect = new Rect(0,264,115,319);
	    levelsRect = new Rect(39,62,424,242);
	    
	    View view = findViewById(R.id.menulevels);
	    view.setOnTouchListener(this);  
	    
	    
	}

	@Override
	public boolean onTouch(View v,  MotionEvent event) 
	{
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			if(menuRect.contains((int)event.getX(),(int)event.getY()))
			{
				finish();
				return true;
			}
			if(levelsRect.contains((int)event.getX(),(int)event.getY()))
			{
				// Levels are laid out as a 5x4 grid
				int i = ((int)event.getY()-levelsRect.top)/(levelsRect.height()/4);
				int j = ((int)event.getX()-levelsRect.left)/(levelsRect.width()/5);
				// Rect.contains excludes the right and bottom edges, so row stays within 0..3 and
				// column within 0..4, giving levels 0..19.
				MainActivity.startLevel(5*i+j,this);			
				
				return true;
			}
		}
		
		// Other actions and presses outside both areas are not consumed.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
		if ((requestCode == MainActivity.MENU_ACTIVITY_CODE) && (resultCode == RESULT_CANCELED))
		{
			finish();			
		}
	}
}
