/*
 * Builds a small untitled pop-up in code for one installed app. A header row shows the app's icon
 * and name, and below it two tappable rows sit between grey lines. The first row passes the
 * package to the system uninstall screen and sets the app-reload flag. The second row opens the
 * system app-details page. Sizes come from the width passed in and from shared MainLauncher values
 * (orientation flag, grid padding), so those values must be set before the dialog is shown.
 */
package com.lanvatra.forwin10;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppActionDialog extends Dialog {
	
	public Context context;
	/**
	 * Dialog width in pixels; the icon size and the action-row height are derived from it.
	 */
	int width;
	String label;
	/**
	 * Used three ways: to look up the icon, to look up the installed label, and as the package:
	 * URI in both intents.
	 */
	String packageName;
	
	public AppActionDialog(Context context, int width, String label, String packageName) {
        super(context);
        this.context = context;
        this.width = width;
        this.label = label;
        this.packageName = packageName;
    }
 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Icon and row size as a fraction of the width. A width of 1080 gives 72 in landscape
        // (1080/15) and 135 in portrait (1080/8).
        int size = 0;
    	if(MainLauncher.isLandscape){
    		size = width/15;
    	}else{
    		size = width/8;
    	}
    	
    	// Must run before setContentView, because window features can't be requested once content
    	// is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	LinearLayout layout = new LinearLayout(context);
    	layout.setLayoutParams(new LinearLayout.LayoutParams(width, 200));
    	layout.setOrientation(LinearLayout.VERTICAL);
    	// A transparent window background lets only the grey drawable below show, in place of the
    	// default dialog frame.
    	getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    	
    	GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(0f);
        drawable.setColor(Color.parseColor("#D7D7D7"));
        layout.setBackgroundDrawable(drawable);
    	
    	LinearLayout menuContainer = new LinearLayout(context);
    	menuContainer.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
    	menuContainer.setPadding(MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding);
    	layout.addView(menuContainer);
    	
    	ImageView icon = new ImageView(context);
        icon.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        LauncherUtils.setTileIcon(context, icon, packageName);
        icon.setBackgroundResource(R.drawable.icon_round_corner);
        icon.setPadding(MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding);
        menuContainer.addView(icon);
        
        TextView titleLabel = new TextView(context);
        titleLabel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        
        // Starts as the caller's label. If the package is installed, its system label replaces it;
        // if it is not found, the caller's label stays.
        String title = label;
    	try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
			title = context.getPackageManager().getApplicationLabel(ai).toString();
		} catch (PackageManager.NameNotFoundException e) {
			title = label;
			e.printStackTrace();
		}
    	
		titleLabel.setText(title);
		titleLabel.setTextSize(15);
		titleLabel.setTypeface(null, Typeface.BOLD);
		titleLabel.setTextColor(Color.BLACK);
		titleLabel.setPadding(MainLauncher.gridPadding, 0, 0 ,0);
		titleLabel.setGravity(Gravity.CENTER_VERTICAL);
		menuContainer.addView(titleLabel);
		
		LinearLayout actionmenuContainer = new LinearLayout(context);
		actionmenuContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		actionmenuContainer.setOrientation(LinearLayout.VERTICAL);
    	layout.addView(actionmenuContainer);
		
    	TextView firstDivider = new TextView(context);
        firstDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        firstDivider.setBackgroundColor(Color.GRAY);
        actionmenuContainer.addView(firstDivider);
    	
        TextView uninstallLabel = new TextView(context);
        uninstallLabel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, size));
		uninstallLabel.setText(context.getResources().getString(R.string.uninstall));
		uninstallLabel.setTextSize(15);
		uninstallLabel.setTypeface(null, Typeface.BOLD);
		uninstallLabel.setTextColor(Color.BLUE);
		uninstallLabel.setPadding(MainLauncher.gridPadding, 0, 0 ,0);
		uninstallLabel.setGravity(Gravity.CENTER);
		actionmenuContainer.addView(uninstallLabel);
		
		uninstallLabel.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// ACTION_DELETE with a package: URI asks the system to uninstall this app. The
				// reload flag is raised at once, before the user confirms or cancels the
				// uninstall.
				Uri packageUri = Uri.parse("package:"+packageName);
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
				context.startActivity(uninstallIntent);
				AppPrefs.reloadAllApps = true;
				AppActionDialog.this.dismiss();
			}
		});
        
        TextView secondDivider = new TextView(context);
        secondDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        secondDivider.setBackgroundColor(Color.GRAY);
        actionmenuContainer.addView(secondDivider);
        
		TextView appInfoLabel = new TextView(context);
		appInfoLabel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, size));
		appInfoLabel.setText(context.getResources().getString(R.string.appinfo));
		appInfoLabel.setTextSize(15);
		appInfoLabel.setTypeface(null, Typeface.BOLD);
		appInfoLabel.setTextColor(Color.BLUE);
		appInfoLabel.setPadding(MainLauncher.gridPadding, 0, 0 ,0);
		appInfoLabel.setGravity(Gravity.CENTER);
		actionmenuContainer.addView(appInfoLabel);
		appInfoLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openAppSettings();	
			}
		});	
		setContentView(layout);
	}
	
	/**
	 * Opens the system app-details settings screen for packageName. Unlike the uninstall row, this
	 * does not dismiss the dialog.
	 */
	private void openAppSettings(){
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
	    intent.addCategory(Intent.CATEGORY_DEFAULT);
	    intent.setData(Uri.parse("package:" + packageName));
	    context.startActivity(intent); 
	}
}
