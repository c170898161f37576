/*
 * Builds the recently used apps panel entirely in code. createPanel builds the rounded container
 * and the header, and wires up the Clear text and the settings icon. It then calls
 * addRecentAppRows to add one row holding app cells from createAppItem, or a no-apps message. Each
 * cell stores its package name as a view tag, which AppItemClickListener reads in order to launch
 * the app through LauncherUtils. The Clear and settings handlers find views by walking up parents
 * and by child index, so they rely on the header being the panel's first child and the app row its
 * second.
 */
package com.lanvatra.forwin10.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.forwin10.LauncherDatabase;
import com.lanvatra.forwin10.LauncherUtils;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.RemoveWidgetDialog;
import com.lanvatra.forwin10.TileInfo;

import java.util.List;

/**
 * Builds the recently used apps panel: a header row (title, Clear, settings icon) followed by one
 * row of up to four app cells. panel holds the root of the last panel built.
 */
public class RecentAppsWidget {

	/**
	 * Overwritten by each createPanel call, so it refers only to the most recently built panel.
	 */
	LinearLayout panel;

	/**
	 * All sizes derive from tileViewSize: with 240, the header and title are 80 tall, the settings
	 * icon is 48 by 48 and the app row is 240 tall.
	 */
	public LinearLayout createPanel(final int tileViewSize,
			final String fontColor, final List<TileInfo> tilesInfo) {

		panel = new LinearLayout(MainLauncher.appContext);
		LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		panelParams.setMargins(10, 10, 10, 10);
		panel.setLayoutParams(panelParams);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);

		// set background
		GradientDrawable panelbackground = new GradientDrawable();
		// A fontColor starting with "#FFF", matched case-sensitively, gets a translucent white
		// fill; any other string, including a lowercase "#fff", gets grey.
		if (fontColor.startsWith("#FFF")) {
			// set background color
			panelbackground.setColor(Color.parseColor("#8CFFFFFF"));
			// The eight radii are x and y pairs for the top-left, top-right, bottom-right and
			// bottom-left corners, here all 20.
			panelbackground.setCornerRadii(new float[] { 20, 20, 20, 20, 20,
					20, 20, 20 });
			// add border
			panelbackground.setStroke(1, Color.parseColor("#99FFFFFF"));
		} else {
			// set background color
			panelbackground.setColor(Color.parseColor("#bdbdbd"));
			panelbackground.setCornerRadii(new float[] { 20, 20, 20, 20, 20,
					20, 20, 20 });
			// add border
			panelbackground.setStroke(1, Color.parseColor("#7e7e7e"));
		}

		// View.setBackground exists only from API 16, so older devices get a drawable resource in
		// place of the GradientDrawable.
		if (android.os.Build.VERSION.SDK_INT < 16) {
			panel.setBackgroundResource(R.drawable.round_corner_fill_white);
		} else {
			panel.setBackground(panelbackground);
		}

		// Creating Layout which contains App Header (Title Text + Clear +
		// Settings)
		final LinearLayout topPanelLayout = new LinearLayout(
				MainLauncher.appContext);
		topPanelLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tileViewSize / 3));
		topPanelLayout.setOrientation(LinearLayout.HORIZONTAL);
		topPanelLayout.setGravity(Gravity.CENTER);
		// Only the title has a weight (2 out of a sum of 2), so it takes the width left over after
		// the Clear text and the settings icon.
		topPanelLayout.setWeightSum(2);
		panel.addView(topPanelLayout);

		panelbackground = new GradientDrawable();
		// set background color

		panelbackground.setColor(Color.parseColor(MainLauncher.prefs
				.getString("HEADER_COLOR", "#0050EF")));
		// Only the top two corners are rounded, so the header meets the rows below with a straight
		// edge.
		panelbackground.setCornerRadii(new float[] { 20, 20, 20, 20, 0, 0, 0, 0 });
		// add border
		panelbackground.setStroke(1, Color.parseColor("#99FFFFFF"));

		if (android.os.Build.VERSION.SDK_INT < 16) {
			topPanelLayout
					.setBackgroundResource(R.drawable.round_corner_fill_white_textbox);
		} else {
			topPanelLayout.setBackground(panelbackground);
		}

		// Creating App title like Live Tile App
		TextView apptitletext = new TextView(MainLauncher.appContext);
		apptitletext.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, tileViewSize / 3, 2));
		apptitletext
				.setText(MainLauncher.appContext.getResources().getString(
						R.string.recentlyUsedApp));
		apptitletext.setPadding(20, 5, 5, 5);
		apptitletext.setGravity(Gravity.LEFT);
		apptitletext.setTextColor(Color.parseColor("#FFFFFFFF"));
		apptitletext.setTextSize(16);
		topPanelLayout.addView(apptitletext);

		// Creating Clear button
		final TextView clearBtn = new TextView(MainLauncher.appContext);
		clearBtn.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, tileViewSize / 3));
		clearBtn.setText(MainLauncher.appContext.getResources().getString(
				R.string.clear));
		clearBtn.setGravity(Gravity.RIGHT);
		clearBtn.setPadding(5, 5, 20, 5);
		clearBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
		clearBtn.setTextSize(16);
		topPanelLayout.addView(clearBtn);

		// Creating settings icon at top right
		ImageView settings = new ImageView(MainLauncher.appContext);
		LinearLayout.LayoutParams settingsParams = new LinearLayout.LayoutParams(
				tileViewSize / 5, tileViewSize / 5);
		settingsParams.setMargins(0, 0, 20, 0);
		settings.setLayoutParams(settingsParams);
		settings.setImageResource(R.drawable.settings);
		topPanelLayout.addView(settings);

		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The icon's parent is the header, and the header's parent is the panel root,
				// which is handed to the dialog.
				LinearLayout panel = (LinearLayout) ((LinearLayout) v
						.getParent()).getParent();

				RemoveWidgetDialog rwDialog = new RemoveWidgetDialog(
						MainLauncher.appContext, MainLauncher.screenWidth,
						"Recent Used App", panel);

				// The dialog is pinned to the bottom of the screen, and dimming behind it is
				// switched off before it is shown.
				Window window = rwDialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				rwDialog.show();

			}
		});

		clearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// From Clear, two parents up is the panel, and child 1 is the app row added by
				// addRecentAppRows; changing the order of the panel's children would break this
				// lookup.
				LinearLayout transparentTile = (LinearLayout) ((LinearLayout) v
						.getParent().getParent()).getChildAt(1);

				// The row is swapped for the empty message on screen first, and the stored recent
				// apps are cleared after, so the panel shows the empty state without being
				// rebuilt.
				transparentTile.removeAllViews();
				transparentTile.setGravity(Gravity.CENTER);
				TextView noRecentApps = new TextView(MainLauncher.appContext);
				noRecentApps.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						tileViewSize / 3));
				noRecentApps.setText(MainLauncher.appContext.getResources()
						.getString(R.string.noRecentApp));
				noRecentApps.setGravity(Gravity.CENTER);
				noRecentApps.setTextColor(Color.parseColor(fontColor));
				noRecentApps.setTextSize(16);
				transparentTile.addView(noRecentApps);

				LauncherDatabase db = new LauncherDatabase(
						MainLauncher.appContext);
				db.open();
				db.clearRecentApps();
				db.close();

			}
		});

		// Must run after the header is added so that the app row becomes child 1 of the panel.
		addRecentAppRows(panel, fontColor, tileViewSize, tilesInfo);

		return panel;
	}

	/**
	 * Add Recently Used App Items (if exists) into parentLayout
	 * */
	private void addRecentAppRows(LinearLayout parentLayout, String fontColor,
			int tileViewSize, List<TileInfo> tilesIfo) {

		// Creating Inner Layout that Allows >>> to align icon and label in
		// horizontal row
		LinearLayout innerRecentAppLayout = new LinearLayout(
				MainLauncher.appContext);
		LinearLayout.LayoutParams innerRecentAppLayout_param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tileViewSize);
		innerRecentAppLayout_param.setMargins(0, 10, 0, 0);
		innerRecentAppLayout.setLayoutParams(innerRecentAppLayout_param);
		innerRecentAppLayout.setOrientation(LinearLayout.HORIZONTAL);
		parentLayout.addView(innerRecentAppLayout);

		// With tiles, only the first four become cells, each tileViewSize square; with none, a
		// centred message is shown instead.
		if (tilesIfo.size() > 0) {

			for (int i = 0; i < tilesIfo.size() && i < 4; i++) {

				// Adding Recent Apps
				innerRecentAppLayout.setGravity(Gravity.LEFT);
				innerRecentAppLayout.addView(createAppItem(
						MainLauncher.appContext, tileViewSize, tileViewSize,
						tilesIfo.get(i).getLabel(), tilesIfo.get(i).getKey(), fontColor));

			}
		} else {
			// Adding No Recently Used App Message, if none of App Exists
			TextView noRecentApps = new TextView(MainLauncher.appContext);
			noRecentApps.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, tileViewSize / 3));
			noRecentApps.setText(MainLauncher.appContext.getResources()
					.getString(R.string.noRecentApp));
			noRecentApps.setGravity(Gravity.CENTER);
			noRecentApps.setTextColor(Color.parseColor(fontColor));
			noRecentApps.setTextSize(16);
			innerRecentAppLayout.setGravity(Gravity.CENTER);
			innerRecentAppLayout.addView(noRecentApps);
		}

	}

	/**
	 * Create App item (represent single cell) with image and label (contains
	 * App info too)
	 * */
	public LinearLayout createAppItem(Context context, int width, int height,
			String label, String packageName, String fontColor) {

		LinearLayout ll = new LinearLayout(context);
		ll.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		// The package name is stored under the R.string.PACKAGE_NAME key so AppItemClickListener
		// can read it back from the clicked cell.
		ll.setTag(R.string.PACKAGE_NAME, packageName);

		LinearLayout normalIconLayout = new LinearLayout(context);
		// The icon area is half the cell in each direction, for example 120 by 120 inside a 240
		// cell.
		normalIconLayout
				.setLayoutParams(new LinearLayout.LayoutParams(width / 2,
						height / 2));
		ll.addView(normalIconLayout);
		normalIconLayout.setBackgroundResource(R.drawable.icon_round_corner);

		ImageView appIcon = LauncherUtils.createTileIcon(context, width / 2,
				height / 2, label, 0, MainLauncher.gridPadding, packageName);

		normalIconLayout.addView(appIcon);

		TextView tv = LauncherUtils.createTileLabel(context, 5, label,
				packageName);

		tv.setPadding(5, 0, 5, 0);

		tv.setTextColor(Color.parseColor(fontColor));
		ll.addView(tv);
		// Each cell gets its own listener instance, which keeps no state of its own.
		ll.setOnClickListener(new AppItemClickListener());
		return ll;
	}

	/**
	 * Click Event on Recently Used App Items (icon + label)
	 * */
	public class AppItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// String.valueOf turns a missing tag into the text "null" instead of throwing; the
			// name is passed to launchTarget in OPEN_FOR_PACKAGE mode, with a null third argument.
			String packageName = String.valueOf(v.getTag(R.string.PACKAGE_NAME));
			LauncherUtils.launchTarget(MainLauncher.appContext,
					MainLauncher.appContext.getPackageManager(), null,
					packageName, "OPEN_FOR_PACKAGE");
		}

	}

}
