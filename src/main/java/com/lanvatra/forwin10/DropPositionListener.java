/*
 * Drag listener that snaps a dropped view onto a grid. On drop, it subtracts half the view's size
 * and the header and padding offsets from the drop point, then floors the result to whole cells
 * that are iconSize wide and tileGap tall. The dragged view must be passed as the drag's local
 * state.
 */
package com.lanvatra.forwin10;

import android.view.DragEvent;
import android.view.View;

public class DropPositionListener implements View.OnDragListener {
	@Override
	public boolean onDrag(View v, DragEvent event) {		
		int action = event.getAction();
		View view = (View) event.getLocalState();
        switch (action) {
             case DragEvent.ACTION_DROP:
            	 // snap the dropped view to the grid cell under the drop point
            	 if(MainLauncher.isLandscape){
            		    // Integer division floors to a column. For example, drop x 500, view width
            		    // 200, padding 20 and iconSize 100 give (500-100-10)/100 = 3, so X = 300.
            		    int targetX = (int) (event.getX() - view.getLayoutParams().width / 2 - MainLauncher.gridPadding / 2) / MainLauncher.iconSize;
            	        int targetY = (int) (event.getY() - view.getLayoutParams().height / 2 - MainLauncher.headerHeight - (MainLauncher.gridPadding + MainLauncher.gridPadding / 2)) / MainLauncher.tileGap;
            	        int X = targetX * MainLauncher.iconSize;   
            	        int Y = targetY * MainLauncher.tileGap;
            	        
            	        view.setX(X);
              			view.setY(Y);
              			view.setVisibility(View.VISIBLE);
            	 }else{
            		 // Portrait uses a fifth of the padding as its offset, where landscape uses
            		 // half.
            		 int targetX = (int) ((event.getX() - view.getLayoutParams().width / 2  - MainLauncher.gridPadding / 5) / MainLauncher.iconSize);
              		 int targetY = (int) (event.getY() - view.getLayoutParams().height / 2 - MainLauncher.headerHeight - MainLauncher.gridPadding / 5) / MainLauncher.tileGap;
              		 int X = targetX * MainLauncher.iconSize;   
              		 int Y = targetY * MainLauncher.tileGap ;  
              		 
              		 view.setX(X);
              		 view.setY(Y);
              		 view.setVisibility(View.VISIBLE);
            	 }
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the later events, the drop among them.
        return true;
    }
}
