/*
 * Pop-up with a single action for a placed widget. Tapping remove takes the widget's view off
 * WidgetPageFragment's shared container, deletes the widget's row from LauncherDatabase by the id
 * in the view's tag, and then closes the dialog. Before the dialog is shown, the view must carry
 * an Integer tag under R.string.TAG_WIDGET_ID. The layout is built in code, sized from the given
 * width and from MainLauncher's orientation flag and padding.
 */
package com.lanvatra.forwin10;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RemoveWidgetDialog extends Dialog {
	
	public Context context;
	int width;
	/**
	 * The widget's wrapper view. It is both removed from the page and read for its database id.
	 */
	LinearLayout widgetView;
	String title;
	
	public RemoveWidgetDialog(Context context, int width, String title, LinearLayout widgetView) {
        super(context);
        this.context = context;
        this.width = width;
        this.title = title;
        this.widgetView = widgetView;
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Row height as a fraction of the width. A width of 1080 gives 72 in landscape and 154 in
        // portrait (1080/7, floored).
        int height = 0;
    	if(MainLauncher.isLandscape){
    		height = width/15;
    	}else{
    		height = width/7;
    	}
    	
    	// Window features must be requested before setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	LinearLayout layout = new LinearLayout(context);
    	layout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
    	layout.setOrientation(LinearLayout.VERTICAL);
    	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	
    	GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(0f);
        drawable.setColor(Color.parseColor("#D7D7D7"));
        layout.setBackgroundDrawable(drawable);
    	
    	LinearLayout menuContainer = new LinearLayout(context);
    	menuContainer.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
    	menuContainer.setOrientation(LinearLayout.VERTICAL);
    	layout.addView(menuContainer);
    	
    	TextView divider = new TextView(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.GRAY);
        menuContainer.addView(divider);
        
        TextView removeOption = new TextView(context);
        removeOption.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		removeOption.setText(context.getResources().getString(R.string.removeWidget));
		removeOption.setTextSize(16);
		removeOption.setTypeface(null, Typeface.BOLD);
		removeOption.setTextColor(Color.BLUE);
		removeOption.setPadding(MainLauncher.gridPadding, 0, 0 ,0);
		removeOption.setGravity(Gravity.CENTER);  
		menuContainer.addView(removeOption);
		
		removeOption.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The tag is still readable after the view is removed, because tags stay on the
				// detached view.
				WidgetPageFragment.widgetContainer.removeView(widgetView);
				// The unboxing cast throws NullPointerException if the view has no tag under this
				// key, so that tag is a precondition.
				int id = (Integer)widgetView.getTag(R.string.TAG_WIDGET_ID);
				
				// The database is opened and closed inside this one click, so no connection stays
				// open after it.
				LauncherDatabase db = new LauncherDatabase(RemoveWidgetDialog.this.context);
				db.open();
				db.deleteWidget(id);
				db.close();	
				
				RemoveWidgetDialog.this.dismiss();
			}
		});
		
		// the refresh option is built but never added to the menu
		TextView refreshDivider = new TextView(context);
		refreshDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
		refreshDivider.setBackgroundColor(Color.GRAY);
		
        TextView refreshOption = new TextView(context);
        refreshOption.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
		refreshOption.setText(context.getResources().getString(R.string.refresh));
		refreshOption.setTextSize(16);
		refreshOption.setTypeface(null, Typeface.BOLD);
		refreshOption.setTextColor(Color.BLUE);
		refreshOption.setPadding(MainLauncher.gridPadding, 0, 0 ,0);
		refreshOption.setGravity(Gravity.CENTER);
		refreshOption.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				RemoveWidgetDialog.this.dismiss();
			}
		});
		// Only layout is set as content, holding the first divider and the remove row.
		setContentView(layout);
	}
    
}
