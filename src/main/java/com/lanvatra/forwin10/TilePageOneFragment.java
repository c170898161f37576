/*
 * Lays out the tiles of one launcher page from the static list MainLauncher.pageThreeApps. Every
 * size and the orientation flag come from static MainLauncher fields, so that list and those sizes
 * must be set before onCreateView runs. onCreateView picks a four-row portrait builder or a
 * one-row landscape builder. Each builder positions tile views with setX and setY inside a single
 * RelativeLayout and registers this fragment as their click and long-click listener. The handlers
 * write the tapped index and the tag "frompagethree" into static AppPrefs fields; a tap then
 * animates the tile and opens the entry's key, and a long press shows a TileOptionsDialog at the
 * bottom of the screen.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Builds the third tile page (pager position 3) as one RelativeLayout whose tiles are placed by absolute x and y.
 * Each tile is stored back on its MainLauncher.pageThreeApps entry, and taps and long presses are
 * matched to that entry by view identity.
 */
public class TilePageOneFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The page number goes into the arguments bundle under key "val", and onCreate reads it back
     * into pageIndex; arguments set this way survive when the system recreates the fragment.
     */
    static TilePageOneFragment newInstance(int pageNumber) {
        TilePageOneFragment f = new TilePageOneFragment();
        Bundle args = new Bundle();
        args.putInt("val", pageNumber);
        f.setArguments(args);
        return f;
    }

    /**
     * Static, and reassigned to the host activity on each onCreateView, so every instance shares
     * whichever activity built a view most recently; the builders and both handlers create views,
     * animations and dialogs with it.
     */
    public static Context appContext;

    int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page index comes from key "val" of the bundle getArguments() returns, and is 1 when it returns
        // null.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Only delegates to the superclass, so no tile state is saved here; after recreation the
     * layout is built again from MainLauncher's list.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        appContext = getActivity();

        RelativeLayout pageLayout = new RelativeLayout(appContext);

        // Full width, with the height fixed at MainLauncher.pagerHeight; the tiles are not
        // measured into this box but placed inside it by absolute offsets.
        LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainLauncher.pagerHeight);
        pageLayout.setLayoutParams(rp);

        // Transparent, so whatever lies behind the page shows in the gaps between tiles.
        pageLayout.setBackgroundColor(Color.TRANSPARENT);

        // The orientation flag is read once per view creation, so the other grid appears only when
        // a new view is created.
        if (MainLauncher.isLandscape) {
            addLandscapeTiles(pageLayout);
        } else {
            addPortraitTiles(pageLayout);
        }

        return pageLayout;
   }

    /**
     * Portrait grid. Row 0 holds entries 0-2, and rows 1-3 hold the pairs 3-4, 5-6 and 7-8, so
     * pageThreeApps needs at least 9 entries or get() throws IndexOutOfBoundsException. A shape
     * other than exactly "SQUARE" or "RACTANGLE" leaves r2 null on entry 0, and the listener call
     * then throws.
     */
    private void addPortraitTiles(RelativeLayout layout) {

        // Holds the tile built in the current iteration and is reused by all four row loops.
        RelativeLayout r2 = null;

        // Left inset in pixels by integer division: gridPadding 40 gives 5, and gridPadding 20
        // gives 2, with the remainder dropped.
        int xPos = MainLauncher.gridPadding / 8;

        // Row 0 sits at y 0. With gridPadding 40, tileWidth 100, doubleTileWidth 200 and shapes
        // SQUARE, RACTANGLE, SQUARE, the tiles land at x 5, 105 and 305.
        for (int i = 0; i < 3; i++) {

            if (MainLauncher.pageThreeApps.get(i).getTag().equals("SQUARE")) {

                // A square tile is one rowHeight high and tileWidth wide; its color, label and key
                // come from the entry.
                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(0);

                // Advancing by the width just placed makes the next tile start at this tile's
                // right edge, with no extra gap added here.
                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageThreeApps.get(i).getTag().equals("RACTANGLE")) {

                // A rectangle tile keeps the row height but takes doubleTileWidth.
                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(0);

                xPos += MainLauncher.doubleTileWidth;
            }

            // In portrait, only the third tile of the top row, entry 2, gets the rotate animation;
            // landscape animates entry 1 instead.
            if (i == 2) {
                LauncherUtils.startRotateAnimation(r2);
            }
            // Both listeners are this fragment, so one pair of handlers serves every tile on the
            // page.
            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            // The slot must be set for every tile, because the handlers find the entry by
            // comparing the tapped view with these stored slots; a tile with no slot would match
            // nothing.
            MainLauncher.pageThreeApps.get(i).setSlot(r2);
        }

        // Each new row restarts at the same left inset and moves down one rowHeight: with
        // rowHeight 150, the four rows sit at y 0, 150, 300 and 450.
        xPos = MainLauncher.gridPadding / 8;
        int yPos = MainLauncher.rowHeight;

        for (int i = 3; i < 5; i++) {

            if (MainLauncher.pageThreeApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageThreeApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageThreeApps.get(i).setSlot(r2);
        }

        xPos = MainLauncher.gridPadding / 8;
        // Third row, one more rowHeight down.
        yPos += MainLauncher.rowHeight;

        for (int i = 5; i < 7; i++) {

            if (MainLauncher.pageThreeApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageThreeApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageThreeApps.get(i).setSlot(r2);
        }

        xPos = MainLauncher.gridPadding / 8;
        // Fourth and last portrait row.
        yPos += MainLauncher.rowHeight;

        for (int i = 7; i < 9; i++) {

            if (MainLauncher.pageThreeApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageThreeApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageThreeApps.get(i).setSlot(r2);
        }
    }

    /**
     * Landscape uses one row of entries 0-2 at y 0, starting at x 0 with no gridPadding / 8 inset,
     * so pageThreeApps needs at least three entries; entries from index 3 on get no view, and this
     * method does not update their slots.
     */
    private void addLandscapeTiles(RelativeLayout layout) {

        RelativeLayout r2 = null;

        int xPos = 0;
        int yPos = 0;

        for (int i = 0; i < 3; i++) {

            if (MainLauncher.pageThreeApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageThreeApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageThreeApps.get(i).getColor(),
                        MainLauncher.pageThreeApps.get(i).getLabel(),
                        MainLauncher.pageThreeApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            // Landscape animates the middle tile of its single row.
            if (i == 1) {
                LauncherUtils.startRotateAnimation(r2);
            }
            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageThreeApps.get(i).setSlot(r2);
        }
    }

    /**
     * Scans pageThreeApps in order, comparing the tapped view with each stored slot by reference;
     * the first match is handled and the loop stops, and a view matching no slot leaves AppPrefs
     * unchanged and opens nothing.
     */
    @Override
    public void onClick(View v) {

        for (int i = 0; i < MainLauncher.pageThreeApps.size(); i++) {

            if (v == MainLauncher.pageThreeApps.get(i).getSlot()) {

                // The tapped index and a source tag go into static AppPrefs fields before the
                // launch. skipTileLabel is always false for this page.
                AppPrefs.pendingIndex = i;
                AppPrefs.tileSource = "frompagethree";
                AppPrefs.skipTileLabel = false;

                // The click animation is loaded on each tap and plays on the tapped tile while the
                // app is opened with the entry's key.
                Animation clickAnimation = AnimationUtils.loadAnimation(appContext, R.anim.image_click);
                v.startAnimation(clickAnimation);

                LauncherUtils.openAppOrChooser(appContext, MainLauncher.pageThreeApps.get(i).getKey());

                break;
            }
        }
    }

    /**
     * Records the same index and tag as onClick, then builds the options dialog from the name,
     * package and color tags held on the view under R.string keys; String.valueOf turns a missing
     * tag into the text "null".
     */
    @Override
    public boolean onLongClick(View v) {

        for (int i = 0; i < MainLauncher.pageThreeApps.size(); i++) {

            if (v == MainLauncher.pageThreeApps.get(i).getSlot()) {

                AppPrefs.pendingIndex = i;
                AppPrefs.tileSource = "frompagethree";
                AppPrefs.skipTileLabel = false;

                // The new dialog replaces any earlier one in the static
                // MainLauncher.tileOptionsDialog field.
                MainLauncher.tileOptionsDialog = new TileOptionsDialog(appContext, MainLauncher.screenWidth,
                        String.valueOf(v.getTag(R.string.APP_NAME)),
                        String.valueOf(v.getTag(R.string.PACKAGE_NAME)),
                        String.valueOf(v.getTag(R.string.TILE_COLOR)));
                Window window = MainLauncher.tileOptionsDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // The window is anchored to the bottom edge and FLAG_DIM_BEHIND is cleared, so the
                // tiles behind it stay undimmed; the attributes are applied before show.
                wlp.gravity = Gravity.BOTTOM;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);

                MainLauncher.tileOptionsDialog.show();
            }
        }

        // Returning true consumes the long press, so no tap follows it.
        return true;
    }
}
