/*
 * Builds the tile actions popup and the transparency sub-dialog it can open. onCreate sets the
 * icon size and the height of every menu row from dialogWidth. It then fills a header with the
 * tile's icon and resolved label, and adds a footer of rows with 2-pixel gray separators;
 * AppPrefs.tileSource decides which rows are attached. Bind app and tile color start other
 * activities, and app info opens the system details screen for the package from
 * LauncherUtils.resolveSettingsPackage. Remove from folder edits MainLauncher.folderApps, rebuilds
 * the folder grid and saves it. The transparency row opens an AlertDialog whose seek bar rewrites
 * only the alpha of initialColor; OK applies the result to the pending tile and closes both
 * dialogs.
 */
package com.lanvatra.forwin10;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup of actions for one tile: a header with the app's icon and label, then menu rows for bind
 * app, tile color, transparency, app info and remove from folder. The rows shown depend on
 * AppPrefs.tileSource, compared here with caller strings such as "fromfooter", "fromfolder" and
 * "fromfolderapp".
 */
public class TileOptionsDialog extends Dialog {

	/**
	 * Used to build every view and to start the activities that the menu rows open.
	 */
	public Context context;
	int dialogWidth;
	/**
	 * initialColor never changes. newColor stays null until the seek bar moves, and the OK handler
	 * uses that null to skip applying a color.
	 */
	String label, packageName, initialColor, newColor;
	/**
	 * divider is reassigned to a new TextView for every separator. A View can have only one
	 * parent, so each separator needs its own instance.
	 */
	TextView transparencyItem, divider;
	/**
	 * alphaSeekBar, alphaPanel and colorPreview are rebuilt on every showTransparencyDialog call.
	 */
	SeekBar alphaSeekBar;
	LinearLayout alphaPanel, colorPreview;
	List<RelativeLayout> rowViews;
	
	/**
	 * The second argument becomes dialogWidth and sets the width of the dialog and all its rows.
	 * defaultColor must be "#AARRGGBB", because showTransparencyDialog cuts it at fixed offsets.
	 */
	public TileOptionsDialog(Context ctx, int dialogWidth, String label, String packageName, String defaultColor) {
		super(ctx);
		this.context = ctx;
		this.dialogWidth = dialogWidth;
		this.label = label;
		this.packageName = packageName;
		this.initialColor = defaultColor;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int iconSize;
		// Truncating division. A dialogWidth of 800 gives 53 in landscape and 100 in portrait. The
		// same value is the height of each menu row.
		if(MainLauncher.isLandscape) {
			iconSize = dialogWidth/15;
		}else {
			iconSize = dialogWidth/8;
		}
		
		rowViews = new ArrayList<>();
		
		// Must run before setContentView, or Android rejects the window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        
        LinearLayout parentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(dialogWidth, 200);
        parentLayout.setLayoutParams(plp);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        
        // Clearing the window background leaves only the square gray shape of parentLayout as the
        // panel.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); 

        GradientDrawable shape = new GradientDrawable ();
        shape.setCornerRadius(0);
        shape.setColor(Color.parseColor("#D7D7D7"));
        parentLayout.setBackgroundDrawable(shape);
        
        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(lp);
        headerLayout.setPadding(MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding);
        parentLayout.addView(headerLayout);
        
        ImageView logoImage = new ImageView(context);
        RelativeLayout.LayoutParams lip = new RelativeLayout.LayoutParams(iconSize, iconSize); 
        logoImage.setLayoutParams(lip);
        logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        logoImage.setBackgroundResource(R.drawable.icon_round_corner);
        logoImage.setPadding(MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding);
        headerLayout.addView(logoImage); 
        // Fills the icon from packageName, and resolveLabel picks the text shown beside it.
        LauncherUtils.setTileIcon(context, logoImage, packageName);
        
        TextView labelInView = new TextView(context);
		labelInView.setText(LauncherUtils.resolveLabel(context, packageName, label));
		RelativeLayout.LayoutParams labelParam1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		labelInView.setLayoutParams(labelParam1);
		labelInView.setTextSize(15);
		labelInView.setTypeface(null, Typeface.BOLD);
        labelInView.setTextColor(Color.BLACK);
        labelInView.setPadding(MainLauncher.gridPadding, 0, 0, 0);
        labelInView.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.addView(labelInView); 
        
        LinearLayout footerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        footerLayout.setLayoutParams(flp);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.addView(footerLayout);
        
        // The empty branch leaves out this separator for "fromfolder" and "fromphototile". The
        // same test hides the bind app and app info rows.
        if((AppPrefs.tileSource.equals("fromfolder") || AppPrefs.tileSource.equals("fromphototile"))) {
        	
        }else {
        divider = new TextView(context); 
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(dp);
        divider.setBackgroundColor(Color.GRAY);
        footerLayout.addView(divider);
        }
        
        TextView bindappitem = new TextView(context);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
        bindappitem.setLayoutParams(cp);
        bindappitem.setText(context.getResources().getString(R.string.bindapp));
        bindappitem.setTextSize(15);
        bindappitem.setTypeface(null, Typeface.BOLD);
        bindappitem.setTextColor(Color.BLUE);
        bindappitem.setPadding(MainLauncher.gridPadding, 0, 0, 0);
        bindappitem.setGravity(Gravity.CENTER);
        if((AppPrefs.tileSource.equals("fromfolder") || AppPrefs.tileSource.equals("fromphototile"))) {
        	
        }else {
        footerLayout.addView(bindappitem); 
        }
        // The listener is set even when the row is not added. It can only fire once the row is on
        // screen.
        bindappitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the bind activity without dismissing this popup.
				context.startActivity(new Intent(context, BindAppDialog.class));
			}
           
       });
        
        if(AppPrefs.tileSource.equals("fromfolder") && AppPrefs.tileSource.equals("fromphototile")
        		&& AppPrefs.tileSource.equals("fromfooter")) {
        	
        }else {
        divider = new TextView(context); 
        LinearLayout.LayoutParams dp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(dp1);
        divider.setBackgroundColor(Color.GRAY);
        footerLayout.addView(divider);
        }
        
        TextView changeTileColorItem = new TextView(context);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
        changeTileColorItem.setLayoutParams(rp);
        changeTileColorItem.setText(context.getResources().getString(R.string.changetilecolor));
        changeTileColorItem.setTextSize(15);
        changeTileColorItem.setTypeface(null, Typeface.BOLD);
        changeTileColorItem.setTextColor(Color.BLUE);
        changeTileColorItem.setPadding(MainLauncher.gridPadding, 0, 0, 0);
        changeTileColorItem.setGravity(Gravity.CENTER);
        // "fromfooter" hides the tile color and transparency rows and their separators. A footer
        // tile shows only bind app and app info.
        if((AppPrefs.tileSource.equals("fromfooter"))) {
        	
        }else {
        footerLayout.addView(changeTileColorItem); 
        }
        changeTileColorItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Starts the color activity, and this popup stays open.
				context.startActivity(new Intent(context, ChangeTileColorActivity.class));
			}
           
       });
        
        divider = new TextView(context); 
        LinearLayout.LayoutParams dp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(dp2);
        divider.setBackgroundColor(Color.GRAY);
        if((AppPrefs.tileSource.equals("fromfooter"))) {
        	
        }else {
        footerLayout.addView(divider);
        }

        transparencyItem = new TextView(context);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
        transparencyItem.setLayoutParams(tp);
        transparencyItem.setText(context.getResources().getString(R.string.changetiletransp));
        transparencyItem.setTextSize(15);
        transparencyItem.setTypeface(null, Typeface.BOLD);
        transparencyItem.setTextColor(Color.BLUE);
        transparencyItem.setPadding(MainLauncher.gridPadding, 0, 0, 0);
        transparencyItem.setGravity(Gravity.CENTER);
        if((AppPrefs.tileSource.equals("fromfooter"))) {
        	
        }else {
        footerLayout.addView(transparencyItem); 
        }
        transparencyItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens a separate AlertDialog on top of this one, and its buttons close both.
				showTransparencyDialog();
			}
           
       });
        
        divider = new TextView(context);
        LinearLayout.LayoutParams dp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(dp3);
        divider.setBackgroundColor(Color.GRAY);
        if((AppPrefs.tileSource.equals("fromfooter"))) {
        	
        }else {
        footerLayout.addView(divider);
        }
        
        TextView appInfoItem = new TextView(context);
        RelativeLayout.LayoutParams ap = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
        appInfoItem.setLayoutParams(ap);
        appInfoItem.setText(context.getResources().getString(R.string.appinfo));
        appInfoItem.setTextSize(15);
        appInfoItem.setTypeface(null, Typeface.BOLD);
        appInfoItem.setTextColor(Color.BLUE);
        appInfoItem.setPadding(MainLauncher.gridPadding, 0, 0, 0);
        appInfoItem.setGravity(Gravity.CENTER);
        if((AppPrefs.tileSource.equals("fromfolder") || AppPrefs.tileSource.equals("fromphototile"))) {
        	
        }else {
        footerLayout.addView(appInfoItem); 
        }
        appInfoItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The package is resolved first, so the settings screen may be for a different
				// package than packageName.
				openAppDetails(LauncherUtils.resolveSettingsPackage(context, packageName));
			}
          
      });
        
        // Only a tile opened from inside a folder gets the extra separator and the remove row.
        if(AppPrefs.tileSource.equals("fromfolderapp")) {
        	 TextView folderDivider = new TextView(context); 
             LinearLayout.LayoutParams dp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
             folderDivider.setLayoutParams(dp4);
             folderDivider.setBackgroundColor(Color.GRAY);
             footerLayout.addView(folderDivider);
             
             TextView removeFromFolder = new TextView(context);
             RelativeLayout.LayoutParams ap1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
             removeFromFolder.setLayoutParams(ap1);
             removeFromFolder.setText(context.getResources().getString(R.string.removeFromFolder));
             removeFromFolder.setTextSize(15);
             removeFromFolder.setTypeface(null, Typeface.BOLD);
             removeFromFolder.setTextColor(Color.BLUE);
             removeFromFolder.setPadding(MainLauncher.gridPadding, 0, 0, 0);
             removeFromFolder.setGravity(Gravity.CENTER);
             if((AppPrefs.tileSource.equals("fromfolder"))) {
             	
             }else {
             footerLayout.addView(removeFromFolder); 
             }
             removeFromFolder.setOnClickListener(new View.OnClickListener() {

     			@Override
     			public void onClick(View view) {
     				removeFromFolder();
     			}
   	   });
          }

        setContentView(parentLayout);
		
	}
	
	/**
	 * Order matters here. The entry is removed from folderApps first, so the rebuilt grid and the
	 * saved rows both leave it out. Then the slot of pageOneApps index 8 is cleared and refilled
	 * with a new grid in that tile's color. After that the list is written under "fromfolderapp",
	 * and finally the active FolderApps instance is recreated.
	 */
	private void removeFromFolder() {
		MainLauncher.folderApps.remove(AppPrefs.pendingIndex);
		MainLauncher.pageOneApps.get(8).getSlot().removeAllViews();
		MainLauncher.pageOneApps.get(8).getSlot().addView(AppTileGrid.buildTileGrid(context, MainLauncher.rowHeight, MainLauncher.tileWidth, MainLauncher.pageOneApps.get(8).getColor()));
		LauncherDatabase db = new LauncherDatabase(context);
		// The database is opened just for this save and closed right after.
		db.open();
		db.savePageTiles(MainLauncher.folderApps, "fromfolderapp");
		db.close();
		FolderApps.activeInstance.recreate();
		this.dismiss();
	}

	/**
	 * Uses the "package:" URI form that ACTION_APPLICATION_DETAILS_SETTINGS needs to pick the app.
	 */
	private void openAppDetails(String pkg) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + pkg));
        context.startActivity(intent);
    }
	
	/**
	 * The panel is half as wide in landscape. A dialogWidth of 800 there gives w = 400, a header
	 * 40 high and a preview strip 80 high.
	 */
	public void showTransparencyDialog() {
	        AlertDialog.Builder alert = new AlertDialog.Builder(context);
	        int w = dialogWidth;
	        if(MainLauncher.isLandscape) {
	        	w = dialogWidth/2;
	        }
	        alphaPanel = new LinearLayout(context);
	        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
	        alphaPanel.setLayoutParams(alp);
	        alphaPanel.setOrientation(LinearLayout.VERTICAL);
	        alphaPanel.setGravity(Gravity.CENTER);
	        alphaPanel.setPadding(MainLauncher.gridPadding*2, MainLauncher.gridPadding*2, MainLauncher.gridPadding*2, MainLauncher.gridPadding*2);
	        
	        TextView headerLabel = new TextView(context);
	        LinearLayout.LayoutParams headerLp1 = new LinearLayout.LayoutParams(w, w/10);
	        headerLabel.setLayoutParams(headerLp1);
	        headerLabel.setText(context.getResources().getString(R.string.transparency));
	        headerLabel.setTextSize(15);
	        headerLabel.setGravity(Gravity.CENTER);
	        headerLabel.setTextColor(Color.BLACK);
	        headerLabel.setBackgroundColor(Color.TRANSPARENT);
	        headerLabel.setPadding(0, 0, 0, 25);
	        alphaPanel.addView(headerLabel);
	        
	        TextView divider1 = new TextView(context);
	        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(w, 2);
	        dp.setMargins(0, 0, 0, 20);
	        divider1.setLayoutParams(dp);
	        divider1.setBackgroundColor(Color.BLACK);
	        headerLabel.setGravity(Gravity.CENTER);
	        alphaPanel.addView(divider1);
	       
	        colorPreview = new LinearLayout(context);  
	        LinearLayout.LayoutParams  cLp = new LinearLayout.LayoutParams(w, w/5);
	        colorPreview.setLayoutParams(cLp);
	        // The preview TextView fills this box and is painted with a color that may be
	        // translucent, so this background shows through it in proportion to the alpha.
	        colorPreview.setBackgroundResource(R.drawable.transparency1);
	        alphaPanel.addView(colorPreview);
	        
	        final TextView preview = new TextView(context);  
	        LinearLayout.LayoutParams  cLp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	        preview.setLayoutParams(cLp1);
	        preview.setBackgroundColor(Color.parseColor(initialColor));
	        colorPreview.addView(preview);
	        
	        // Relies on the "#AARRGGBB" form. For "#801BA1E2" the alpha characters are "80", and
	        // the conversion to a percent is done by LauncherUtils.hexAlphaToPercent.
	        int alphaPercent = LauncherUtils.hexAlphaToPercent(initialColor.substring(1, 3));
	        alphaSeekBar = new SeekBar(context);
	        LinearLayout.LayoutParams sb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        alphaSeekBar.setLayoutParams(sb);
	        // The 0 to 100 range matches the percent scale that LauncherUtils converts to and
	        // from.
	        alphaSeekBar.setMax(100);
	        alphaSeekBar.setProgress(alphaPercent);
	        alphaSeekBar.setPadding(MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding);
	        alphaPanel.addView(alphaSeekBar);
	        
	        alert.setView(alphaPanel);
	        
	        // The listener is attached after setProgress, so the initial position fires nothing
	        // and newColor stays null until the user drags.
	        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	            int sCurrentValue = 0;

	            @Override
	            public void onStartTrackingTouch(SeekBar seekBar) {
	            }

	            @Override
	            public void onStopTrackingTouch(SeekBar seekBar) {
	            	// Caches the latest color under COLOR_SHADOW whenever a drag ends, even if the
	            	// dialog is later cancelled.
	            	AppPrefs.cache.put("COLOR_SHADOW", newColor);
	            }

	            @Override
	            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	            	sCurrentValue = progress;
					// Swaps only the alpha. For initialColor "#FF1BA1E2", substring(3) keeps
					// "1BA1E2", and the new alpha characters are put in front of it.
					newColor = "#" + LauncherUtils.percentToHexAlpha(sCurrentValue) + initialColor.substring(3);
					preview.setBackgroundColor(Color.parseColor(newColor));
	            }
	        });
	        
	        alert.setPositiveButton(context.getResources().getString(R.string.setok), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	// Pressing OK without moving the seek bar leaves the tile's color as it was.
	            	if(newColor != null) {
	            	 LauncherUtils.applyColorToPendingTile(newColor, context);
	            	}
	                dialog.dismiss();
	                // Closes this popup as well, so the user returns straight to the launcher.
	                TileOptionsDialog.this.dismiss();
	            }
	        });

	        alert.setNegativeButton(context.getResources().getString(R.string.setcancel), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int whichButton) {
	            	  // Cancel never applies newColor and also closes the options popup.
	            	  dialog.dismiss();
	            	  TileOptionsDialog.this.dismiss();
	            }
	        });

	        alert.show();
	   }
}
