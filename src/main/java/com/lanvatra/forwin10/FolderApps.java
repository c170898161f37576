/*
 * Shows the apps in MainLauncher.folderApps as a grid of tiles, three per row, inside a panel
 * coloured from the shared preferences. onCreate picks a light or dark look, sizes the panel and
 * the grid area, then calls loadTiles. loadTiles places each tile and records it on its entry with
 * setSlot. The click handlers find the touched entry by comparing the view with those recorded
 * slots. onResume clears and rebuilds the grid, keeping it in step with the list.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FolderApps extends Activity implements View.OnClickListener,
		View.OnLongClickListener {

	TextView titleText;
	ImageView addIcon;
	RelativeLayout folderLayout;
	Context context;
	int iconPadding;
	int tileSize;
	TextView headerText;

	public static Activity activeInstance;

	/**
	 * onResume reads this again, so onCreate must set it; it is either the launcher's object or
	 * this activity's own handle on the same named file.
	 */
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.folder_apps);
		activeInstance = this;
		titleText = (TextView) this.findViewById(R.id.tvFolder);
		addIcon = (ImageView) this.findViewById(R.id.imageView3);
		folderLayout = (RelativeLayout) findViewById(R.id.mainFolderLayout);

		String backgroundColor = null;
		if (MainLauncher.prefs == null) {

			prefs = this.getSharedPreferences("com.lanvatra.forwin10",
					Context.MODE_PRIVATE);
			backgroundColor = prefs.getString("BACKGROUND", "#FFFFFFFF");

		} else {

			prefs = MainLauncher.prefs;
			backgroundColor = MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF");

		}

		// Only values starting "#FFF" take the light look; "#FF000000" fails the test and gets
		// white text on a fixed black background instead of its own colour.
		if (backgroundColor.startsWith("#FFF")) {
			titleText.setTextColor(Color.BLACK);
			addIcon.setImageResource(R.drawable.add_black);
			folderLayout.setBackgroundColor(Color.parseColor(backgroundColor));

		} else {
			titleText.setTextColor(Color.WHITE);
			addIcon.setImageResource(R.drawable.add);
			folderLayout.setBackgroundColor(Color.parseColor("#000000"));

		}

		addIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// context is assigned later in onCreate, but clicks only arrive after onCreate has
				// returned, so it is set by then.
				Intent folderIntent = new Intent(context,
						FolderAllAppListClass.class);
				startActivity(folderIntent);

			}
		});

		headerText = (TextView) this.findViewById(R.id.folderHeaderTV);
		String headerColor = prefs.getString("HEADER_COLOR", "#FF0050EF");

		headerText.setBackgroundColor(Color.parseColor(headerColor));

		context = this;

		if (MainLauncher.isLandscape) {

			// Integer division. With tileWidth 100, landscape gives 120 and portrait 80. With
			// smallGap 12, iconPadding is 39 in landscape and 28 in portrait.
			tileSize = MainLauncher.tileWidth + MainLauncher.tileWidth / 5;
			iconPadding = 3 * MainLauncher.smallGap + MainLauncher.smallGap / 4;

		} else {

			tileSize = MainLauncher.tileWidth - MainLauncher.tileWidth / 5;
			iconPadding = 2 * MainLauncher.smallGap + MainLauncher.smallGap / 3;

		}

		// The width fits three tiles plus half the grid padding: tileSize 120 and gridPadding 20
		// give 370.
		FrameLayout.LayoutParams folderParams = new FrameLayout.LayoutParams(tileSize * 3
				+ MainLauncher.gridPadding / 2, FrameLayout.LayoutParams.WRAP_CONTENT);

		folderLayout.setLayoutParams(folderParams);

		int size = MainLauncher.folderApps.size();
		int fullRows = size / 3;

		// The height is the row count rounded up: 7 apps make 2 full rows plus a remainder, so 3
		// rows, which is 360 with tileSize 120; an empty list gives 0.
		if (((size) % 3) == 0) {

			contentHeight = fullRows * tileSize;

		} else {

			contentHeight = (fullRows + 1) * tileSize;

		}

		appLayout = (RelativeLayout) findViewById(R.id.mainFolderAppLayout);

		LinearLayout.LayoutParams roundedParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, contentHeight);
		roundedParam.setMargins(MainLauncher.gridPadding / 4, 0, 0, 0);

		appLayout.setLayoutParams(roundedParam);
		loadTiles(headerColor);

	}

	RelativeLayout tileView;

	RelativeLayout appLayout;
	int contentHeight = 0;

	/**
	 * Walks the list in steps of three, resetting x at the start of each row and moving y down one
	 * tile after it: with tileSize 120, index 4 lands at x 120, y 120. The inner test skips the
	 * empty places of a short last row.
	 */
	private void loadTiles(String headerColor) {

		int x = 0;
		int y = 0;

		// lay the tiles out in rows of three
		for (int l = 0; l < MainLauncher.folderApps.size(); l += 3) {

			x = 0;
			for (int m = l; m < (l + 3); m++) {

				if (m < MainLauncher.folderApps.size()) {
					if (MainLauncher.folderApps.get(m).getTag()
							.equals("SQUARE")) {

						tileView = LauncherUtils.createTileLayout(context,
								tileSize, tileSize, MainLauncher.gridPadding,
								MainLauncher.folderApps.get(m).getColor(),
								MainLauncher.folderApps.get(m).getLabel(),
								MainLauncher.folderApps.get(m).getKey(),
								iconPadding);

					} else if (MainLauncher.folderApps.get(m).getTag()
							.equals("RACTANGLE")) {

						tileView = LauncherUtils.createTileLayout(context,
								tileSize, tileSize, MainLauncher.gridPadding,
								MainLauncher.folderApps.get(m).getColor(),
								MainLauncher.folderApps.get(m).getLabel(),
								MainLauncher.folderApps.get(m).getKey(),
								iconPadding);

					}

					tileView.setX(x);
					tileView.setY(y);
					x += tileSize;
					tileView.setOnClickListener(this);
					tileView.setOnLongClickListener(this);
					// The click handlers match entries by the identity of this view.
					MainLauncher.folderApps.get(m).setSlot(tileView);
					appLayout.addView(tileView);

				}

			}

			y += tileSize;

		}

		// With no entries nothing is added to the grid and the no-apps message is shown.
		if (MainLauncher.folderApps.size() == 0) {

			TextView emptyText = (TextView) this.findViewById(R.id.noAppTv);
			emptyText.setVisibility(View.VISIBLE);

		}

		TextView footerBar = (TextView) this
				.findViewById(R.id.folderFooterTV);

		footerBar.setBackgroundColor(Color.parseColor(headerColor));

	}

	@Override
	public void onClick(View v) {

		// Stops at the first entry whose slot is v, recording its index and a source marker in
		// AppPrefs before opening the app.
		for (int i = 0; i < MainLauncher.folderApps.size(); i++) {

			if (v == MainLauncher.folderApps.get(i).getSlot()) {

				AppPrefs.pendingIndex = i;

				AppPrefs.tileSource = "fromfolderapp";
				LauncherUtils.openAppOrChooser(context, MainLauncher.folderApps.get(i).getKey());

				break;

			}

		}

	}

	@Override
	public boolean onLongClick(View v) {

		// The dialog's name, package and colour come from tags on the tapped view, not from the
		// list entry.
		for (int i = 0; i < MainLauncher.folderApps.size(); i++) {

			if (v == MainLauncher.folderApps.get(i).getSlot()) {

				AppPrefs.pendingIndex = i;

				AppPrefs.tileSource = "fromfolderapp";

				MainLauncher.tileOptionsDialog = new TileOptionsDialog(
						context, MainLauncher.screenWidth, String.valueOf(v
								.getTag(R.string.APP_NAME)), String.valueOf(v
								.getTag(R.string.PACKAGE_NAME)),
						String.valueOf(v
								.getTag(R.string.TILE_COLOR)));

				Window window = MainLauncher.tileOptionsDialog.getWindow();

				WindowManager.LayoutParams wlp = window.getAttributes();

				wlp.gravity = Gravity.BOTTOM;
				// Clearing the dim flag keeps the grid behind the bottom-placed dialog undimmed.
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				MainLauncher.tileOptionsDialog.show();

			}

		}

		// Returning true consumes the long press, so the same touch does not also fire onClick.
		return true;

	}

	@Override
	protected void onResume() {
		super.onResume();

		String headerColor = prefs.getString("HEADER_COLOR", "#FF0050EF");
		// The first resume follows onCreate's own loadTiles, so without clearing, the grid would
		// be drawn twice.
		appLayout.removeAllViews();
		loadTiles(headerColor);

	}
}
