/*
 * Shows a modal color picker and applies the tapped color to one launcher setting. onCreate sizes
 * the tiles from MainLauncher.screenWidth and builds a gray panel holding a black header and a
 * scrollable grid of 30 tiles from getColors. For the "frombackground" source it can also add a
 * system-wallpaper row. Each tile stores its color string as a view tag and sends clicks to
 * onClick. onClick saves that color in MainLauncher.prefs under BACKGROUND, FOOTER_COLOR or
 * HEADER_COLOR, depending on source, repaints the matching MainLauncher views and then dismisses.
 * applyTheme restyles WidgetPageFragment views from the saved prefs, but only while the pager is
 * on page 0.
 */
package com.lanvatra.forwin10;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {

	/**
	 * Used for every view built here and for the wallpaper and resource lookups.
	 */
	public Context context;
	/**
	 * Pixel sizes that onCreate computes from the screen width before it builds any view.
	 */
	int panelWidth, tileSize, tileInnerSize, padding;
	/**
	 * Holds the tiles in grid order. onClick finds the tapped view by reference in this list, so a
	 * view that is not in it is ignored.
	 */
	List<RelativeLayout> colorTiles;
	/**
	 * source is compared with "frombackground", "fromfooter" and "fromheader". Any other value
	 * leaves the tiles inert, and the dialog stays open when one is tapped.
	 */
	String tag, label, source;
	/**
	 * Holds 30 "#AARRGGBB" strings, and entry i lands at row i/6, column i%6 of the grid.
	 */
	List<String> colors;
	
	public ColorPickerDialog(Context ctx, int panelWidth, String tag, String label, String source) {
		super(ctx);
		this.context = ctx;
		this.panelWidth = panelWidth;
		this.tag = tag;
		this.label = label;
		this.source = source;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Integer division truncates. A landscape screenWidth of 1920 gives tileSize 137 and
		// padding 19. A portrait width of 1080 gives tileSize 154 and padding 21.
		if(MainLauncher.isLandscape) {
			tileSize = MainLauncher.screenWidth/14;
            tileInnerSize = tileSize - MainLauncher.gridPadding;
            padding = MainLauncher.screenWidth/100;
		} else {
			tileSize = MainLauncher.screenWidth/7;
            tileInnerSize = tileSize - MainLauncher.gridPadding;
            padding = MainLauncher.screenWidth/50;
		}
		
		colorTiles = new LinkedList<>(); 
		
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.setLayoutParams(plp);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        
        // The transparent window background leaves only the gray GradientDrawable of parentLayout
        // visible as the panel.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
        GradientDrawable shape = new GradientDrawable ();
        shape.setColor(Color.parseColor("#D7D7D7"));
        parentLayout.setBackgroundDrawable(shape);
        
        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding, padding, padding, 0);
        headerLayout.setLayoutParams(lp);
        headerLayout.setBackgroundColor(Color.BLACK);
        headerLayout.setGravity(Gravity.CENTER);
        parentLayout.addView(headerLayout);
        
        TextView headerLabel = new TextView(context); 
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLabel.setLayoutParams(headerLp);
        headerLabel.setText(context.getResources().getString(R.string.selectcolorsetting));
        headerLabel.setTextSize(15);
        headerLabel.setTextColor(Color.WHITE);
        headerLabel.setGravity(Gravity.CENTER);
        headerLabel.setPadding(7, 7, 7, 7);
        headerLayout.addView(headerLabel);
        
        // A ScrollView takes a single child, so all rows and the wallpaper option go into
        // colorGrid. This lets the grid scroll when it is taller than the screen.
        ScrollView scroller = new ScrollView(context);
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sp.setMargins(padding/2, padding/2, padding/2, padding/2);
        scroller.setLayoutParams(sp);
        parentLayout.addView(scroller);
        
        LinearLayout colorGrid = new LinearLayout(context);
        LinearLayout.LayoutParams gp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        colorGrid.setLayoutParams(gp);
        colorGrid.setOrientation(LinearLayout.VERTICAL);
        colorGrid.setGravity(Gravity.CENTER);
        
        scroller.addView(colorGrid);    
        
        // The nested loops read indexes 0 to 29, so the list needs at least 30 entries, or get
        // throws IndexOutOfBoundsException.
        colors = getColors();
        int index = 0;
        // 5 rows of 6 color tiles
        for(int row = 0; row < 5; row++) {
        	LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(rp);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            colorGrid.addView(rowLayout);
            for(int col = 0; col < 6; col++) {	
        		RelativeLayout tile = new RelativeLayout(context);
        		RelativeLayout.LayoutParams trp = new RelativeLayout.LayoutParams(tileSize, tileSize);
        		tile.setLayoutParams(trp);	           	
        		// Each tile gets its own drawable, because each one has a different fill color.
        		shape = new GradientDrawable ();
        		shape.setStroke(padding, 0);
        		shape.setColor(Color.parseColor(colors.get(index)));
        		tile.setBackgroundDrawable(shape);
        		tile.setGravity(Gravity.CENTER);
        		// The color string rides on the view, so onClick reads it back with getTag instead
        		// of mapping the tile to an index.
        		tile.setTag(R.string.color, colors.get(index));
        		colorTiles.add(tile);
        		rowLayout.addView(tile);
        		tile.setOnClickListener(this);
        		index++;
        	}
        }
        
        // The divider and the wallpaper row are added only for the background source and only on
        // API 16 or later. That level is where the click handler's View.setBackground call exists.
        if(source.equals("frombackground")) {
        LinearLayout divider = new LinearLayout(context);
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dp.setMargins(padding/2, padding/2, padding/2, padding/2);
        divider.setLayoutParams(dp);
        divider.setBackgroundColor(Color.BLACK);
        divider.setGravity(Gravity.CENTER);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        colorGrid.addView(divider);
        TextView wallpaperLink = new TextView(context);
        LinearLayout.LayoutParams wallpaperLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        wallpaperLp.setMargins(5, 5, 5, 5);
        wallpaperLink.setLayoutParams(wallpaperLp);
        wallpaperLink.setText("Use system wallpaper");
        wallpaperLink.setTextColor(Color.WHITE);
        wallpaperLink.setPadding(7, 7, 7, 7);
        wallpaperLink.setTextSize(15);
        wallpaperLink.setBackgroundColor(Color.BLACK);
        wallpaperLink.setGravity(Gravity.CENTER);
        colorGrid.addView(wallpaperLink);
        wallpaperLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        			WallpaperManager wallpaperManager;
        		    Drawable wallpaperDrawable;        		
        		    wallpaperManager = WallpaperManager.getInstance(context);
        		    // Sets the current system wallpaper as the launcher background.
        		    wallpaperDrawable = wallpaperManager.getDrawable();
        		    MainLauncher.mainBackgroundLayout.setBackground(wallpaperDrawable);
        		    LauncherUtils.updateAllTiles(context, "#99");
        		    // "SYSTEM_WALLPAPER" does not start with "#", which keeps it apart from the
        		    // color values that onClick checks with startsWith("#").
        		    MainLauncher.prefs.edit().putString("BACKGROUND", "SYSTEM_WALLPAPER").apply();
        		    dismiss();
        		 }
			}
           
       });
        }
        }

        setContentView(parentLayout);
		
	}
	
	/**
	 * Builds a new list on each call: 30 strings, all with alpha FF. Their order sets each color's
	 * grid position.
	 */
	private List<String> getColors() {
        List<String> colorsList;
        colorsList = new ArrayList<>();
        colorsList.add("#FF0050EF"); colorsList.add("#FF33FFD4"); colorsList.add("#FFCCCCCC"); colorsList.add("#FF404040");
        colorsList.add("#FFE51400"); colorsList.add("#FFF472D0"); colorsList.add("#FFD80073"); colorsList.add("#FF60A917");
        colorsList.add("#FF008A00"); colorsList.add("#FF00ABA9"); colorsList.add("#FFA4C400"); colorsList.add("#FFAA00FF");
        colorsList.add("#FF1BA1E2"); colorsList.add("#FF6A00FF"); colorsList.add("#FFA20025"); colorsList.add("#FF647687");
        colorsList.add("#FFE3C800"); colorsList.add("#FFFA6800"); colorsList.add("#FFE3C800"); colorsList.add("#FF76608A");
        colorsList.add("#FF87794E"); colorsList.add("#FF6D8764"); colorsList.add("#FF825A2C"); colorsList.add("#FFF0A30A");
        colorsList.add("#FF808080"); colorsList.add("#FF000000"); colorsList.add("#FFFFFFFF"); colorsList.add("#FF04422E");
        colorsList.add("#FF000080"); colorsList.add("#FF420420");
        return colorsList;     
    }

	@Override
	public void onClick(View view) {
		// Stops at no match. If the view is not a tile, nothing is saved or dismissed.
		for(int i = 0; i < colorTiles.size(); i++) {
			if(view == colorTiles.get(i)) {
				if(source.equals("frombackground")) {
					// The write comes first, and apply updates the in-memory prefs at once. So the
					// reads below see the color that was just picked.
					MainLauncher.prefs.edit().putString("BACKGROUND", String.valueOf(view.getTag(R.string.color))).apply();
					MainLauncher.mainBackgroundLayout.setBackgroundColor(Color.parseColor(String.valueOf(view.getTag(R.string.color))));
					LauncherUtils.updateAllTiles(MainLauncher.appContext, "#FF");
					if(MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF").startsWith("#")) {
						// Only pure white gets a black page indicator. A light gray such as
						// "#FFCCCCCC" still gets white.
						if(MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF").equals("#FFFFFFFF")) {
							MainLauncher.pageIndicator.setStrokeColor(Color.parseColor("#000000"));
							MainLauncher.pageIndicator.setFillColor(Color.parseColor("#000000"));
						}else { 
							MainLauncher.pageIndicator.setStrokeColor(Color.parseColor("#FFFFFF"));
							MainLauncher.pageIndicator.setFillColor(Color.parseColor("#FFFFFF"));
						}
					}
					// WidgetPageFragment labels are restyled only while page 0 is the current page.
					if(MainLauncher.pager.getCurrentItem() == 0) {
						// A prefix test, not a brightness test. "#FFFFFFFF" and "#FFF0A30A" both
						// match and get black labels, while "#FFE3C800" gets white.
						if(String.valueOf(view.getTag(R.string.color)).startsWith("#FFF")) {
							WidgetPageFragment.dayOfWeekLabel.setTextColor(Color.parseColor("#000000"));
							WidgetPageFragment.dateLabel.setTextColor(Color.parseColor("#000000"));
						}else {
							WidgetPageFragment.dayOfWeekLabel.setTextColor(Color.parseColor("#FFFFFF"));
							WidgetPageFragment.dateLabel.setTextColor(Color.parseColor("#FFFFFF"));
						}
						// applyTheme repeats the page-0 check itself, so it is also guarded when
						// called from the header branch.
						applyTheme(view);
					}
					this.dismiss();
				}
				// The three source checks compare with different literals, so at most one branch
				// runs for a tap.
				if(source.equals("fromfooter")) {
					MainLauncher.prefs.edit().putString("FOOTER_COLOR", String.valueOf(view.getTag(R.string.color))).apply();
					MainLauncher.bottomBarLayout.setBackgroundColor(Color.parseColor(String.valueOf(view.getTag(R.string.color))));
					this.dismiss();
				}
				if(source.equals("fromheader")) {
					MainLauncher.prefs.edit().putString("HEADER_COLOR", String.valueOf(view.getTag(R.string.color))).apply();
					MainLauncher.headerLayout.setBackgroundColor(Color.parseColor(String.valueOf(view.getTag(R.string.color))));
					// Every setting tile gets a new drawable. It is filled with the picked color
					// and has a transparent stroke MainLauncher.settingMargin wide.
					for(int j = 0; j < MainLauncher.settingTiles.size(); j++) {
						GradientDrawable border1 = new GradientDrawable ();
				        border1.setStroke(MainLauncher.settingMargin, 0);
				        border1.setColor(Color.parseColor(String.valueOf(view.getTag(R.string.color))));
						MainLauncher.settingTiles.get(j).setBackgroundDrawable(border1);
					}
					// Runs after HEADER_COLOR is saved, so the widget title strips that applyTheme
					// paints use the new header color.
					applyTheme(view);
					this.dismiss();
				}
			}
		}
	}

	/**
	 * Each pref falls back to the tapped color. Suppose the background path picks "#FF008A00" and
	 * no HEADER_COLOR was ever saved: the widget header strips then also become "#FF008A00".
	 */
	private void applyTheme(View view) {
		if(MainLauncher.pager.getCurrentItem() == 0) {
			String background, headerColor;
			headerColor = MainLauncher.prefs.getString("HEADER_COLOR", String.valueOf(view.getTag(R.string.color)));
			background = MainLauncher.prefs.getString("BACKGROUND", String.valueOf(view.getTag(R.string.color)));
			// Uses the same "#FFF" prefix rule as onClick. A background of "SYSTEM_WALLPAPER"
			// fails it and gets the dark style.
			if(background.startsWith("#FFF")) {
				WidgetPageFragment.editContainer.setBackgroundResource(R.drawable.round_corner);
				WidgetPageFragment.editLabel.setTextColor(Color.parseColor("#000000"));
				WidgetPageFragment.addWidgetLabel.setTextColor(Color.parseColor("#000000"));
			}else {
				WidgetPageFragment.editContainer.setBackgroundResource(R.drawable.round_corner_black);
				WidgetPageFragment.editLabel.setTextColor(Color.parseColor("#FFFFFF"));
				WidgetPageFragment.addWidgetLabel.setTextColor(Color.parseColor("#FFFFFF"));
			}
			for(int i = 0; i < WidgetPageFragment.widgetContainer.getChildCount(); i++ ) {		
				// String.valueOf(null) yields "null", so a child without a TAG_WIDGET_ID tag is
				// skipped by the check below.
				String widgetId = String.valueOf(WidgetPageFragment.widgetContainer.getChildAt(i).getTag(R.string.TAG_WIDGET_ID));
				if(WidgetPageFragment.widgetContainer.getChildAt(i) != null) {
				 if(!"null".equals(widgetId)) {	
					 GradientDrawable border2 = new GradientDrawable ();
					 // The radii are four x/y pairs for the top-left, top-right, bottom-right and
					 // bottom-left corners. All 20 means every corner is rounded.
					 int[] radiiArray = new int[]{20,20,20,20,20,20,20,20} ;
					 if(background.startsWith("#FFF")) { 
						    border2.setColor(Color.parseColor("#bdbdbd")); 
						    border2.setCornerRadii(new float[]{radiiArray[0], radiiArray[1], radiiArray[2], radiiArray[3], radiiArray[4], radiiArray[5], radiiArray[6], radiiArray[7]});
						    border2.setStroke(1, Color.parseColor("#99FFFFFF"));
						   }else { 
						    border2.setColor(Color.parseColor("#8CFFFFFF")); 
						    border2.setCornerRadii(new float[]{radiiArray[0], radiiArray[1], radiiArray[2], radiiArray[3], radiiArray[4], radiiArray[5], radiiArray[6], radiiArray[7]});
						    border2.setStroke(1, Color.parseColor("#7e7e7e"));
						   }
					 // View.setBackground needs API 16, so older devices get a fixed drawable
					 // resource instead of the computed one.
					 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						 WidgetPageFragment.widgetContainer.getChildAt(i).setBackground(border2);
					 }else {
						 WidgetPageFragment.widgetContainer.getChildAt(i).setBackgroundResource(R.drawable.round_corner_fill_white);
					 }
					 GradientDrawable border = new GradientDrawable ();
					 // Only the first two pairs are nonzero. The widget's first child therefore
					 // has rounded top corners and square bottom corners, matching the card's
					 // rounded top.
					 int[] radiiArray1 = new int[]{20,20,20,20,0,0,0,0} ;
					 border.setColor(Color.parseColor(headerColor)); 
					 border.setCornerRadii(new float[]{radiiArray1[0], radiiArray1[1], radiiArray1[2], radiiArray1[3], radiiArray1[4], radiiArray1[5], radiiArray1[6], radiiArray1[7]});
					 border.setStroke(1, Color.parseColor("#99FFFFFF"));
					 // The cast expects each tagged widget child to be a LinearLayout whose first
					 // child is its title strip.
					 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					 ((LinearLayout) WidgetPageFragment.widgetContainer.getChildAt(i)).getChildAt(0).setBackground(border);
					 }else {
					 ((LinearLayout) WidgetPageFragment.widgetContainer.getChildAt(i)).getChildAt(0).setBackgroundResource(R.drawable.round_corner_fill_white_textbox);
					 }
				 }
				}
			}
		}
	}
	
}
