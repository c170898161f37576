/*
 * Builds a tile page from the static list MainLauncher.pageTwoApps with a denser grid than the
 * other tile fragment. The portrait top row can mix SMALLSQUARE tiles, halfRowHeight high and
 * halfTileWidth wide, with full-size ones, and landscape uses three rows. Each builder places
 * views with setX and setY in one RelativeLayout, stores each view on its entry with setSlot, and
 * registers this fragment for taps and long presses. The handlers find the entry by comparing the
 * tapped view with those slots. They then write the index, the tag "frompagetwo" and a
 * skipTileLabel flag chosen by index and orientation into static AppPrefs fields before opening
 * the app or the TileOptionsDialog.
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
import android.widget.RelativeLayout;

/**
 * One instance is the click and long-click listener for every tile it builds, so the handlers must
 * work out which tile fired from the view alone.
 */
public class TilePageTwoFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * The page number goes into a bundle under key "val", and the bundle is handed to f.setArguments(...).
     */
    static TilePageTwoFragment newInstance(int pageNumber) {
        TilePageTwoFragment f = new TilePageTwoFragment();
        Bundle args = new Bundle();
        args.putInt("val", pageNumber);
        f.setArguments(args);
        return f;
    }

    /**
     * Static and separate from the other tile fragment's field; it is reassigned to the host
     * activity on each onCreateView and shared by all instances of this class.
     */
    static Context appContext;

    /**
     * Holds the bundle onCreate received, which is null on a first creation.
     */
    Bundle savedState;

    int pageIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // With no arguments, the page index falls back to 1.
        pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        appContext = getActivity();

        RelativeLayout pageLayout = new RelativeLayout(appContext);

        // Full width and fixed at MainLauncher.pagerHeight; tiles are placed inside it by absolute
        // offsets rather than by layout rules.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MainLauncher.pagerHeight);
        pageLayout.setLayoutParams(rp);

        pageLayout.setBackgroundColor(Color.TRANSPARENT);

        // Orientation is read once per view creation, and the two grids need different numbers of
        // entries.
        if (MainLauncher.isLandscape) {
            addLandscapeTiles(pageLayout);
        } else {
            addPortraitTiles(pageLayout);
        }

        return pageLayout;
    }

    /**
     * Portrait grid of four rows: entries 0-4 at y 0, 5-6 at one rowHeight, 7-8 at two and 9-11 at
     * three, so pageTwoApps needs at least 12 entries. Only the top row accepts SMALLSQUARE, and
     * each tile starts where the previous one in its row ended.
     */
    private void addPortraitTiles(RelativeLayout layout) {

        RelativeLayout r2 = null;

        // Left inset by integer division: gridPadding 40 gives 5.
        int xPos = MainLauncher.gridPadding / 8;
        // yPos stays 0 for the whole top row; the lower small tiles add halfRowHeight to it.
        int yPos = 0;

        for (int i = 0; i < 5; i++) {

            if (MainLauncher.pageTwoApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(0);

                // Advancing by the width just placed lets the next tile in the row start at this
                // tile's right edge.
                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(0);

                xPos += MainLauncher.doubleTileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("SMALLSQUARE")) {

                // Building any SMALLSQUARE tile sets AppPrefs.skipTileLabel to true as a side effect of
                // layout, before any tap happens.
                AppPrefs.skipTileLabel = true;
                // A small tile is halfRowHeight high and halfTileWidth wide, and takes textGap
                // where full tiles take smallGap * 3.
                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.halfRowHeight,
                        MainLauncher.halfTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.textGap);

                // small tiles: the first ones go along the top half of the row, the last two below them
                if (i < 3) {
                    // Small tiles before entry 3 follow the running xPos and advance it by
                    // halfTileWidth.
                    r2.setX(xPos);
                    r2.setY(yPos);

                    xPos += MainLauncher.halfTileWidth;
                } else if (i == 3) {
                    // Entries 3 and 4 take fixed spots instead of following xPos. With gridPadding
                    // 40, doubleTileWidth 200, halfTileWidth 50 and halfRowHeight 75, a RACTANGLE
                    // at entry 0 sits at x 5, small entries 1 and 2 at (205, 0) and (255, 0), and
                    // entries 3 and 4 at (205, 75) and (255, 75), forming a two-by-two block to
                    // the right of the rectangle.
                    r2.setX(MainLauncher.gridPadding / 8 + MainLauncher.doubleTileWidth);
                    r2.setY(yPos + MainLauncher.halfRowHeight);
                } else if (i == 4) {
                    // One halfTileWidth to the right of entry 3.
                    r2.setX(MainLauncher.gridPadding / 8 + MainLauncher.doubleTileWidth
                            + MainLauncher.halfTileWidth);
                    r2.setY(yPos + MainLauncher.halfRowHeight);
                }
            }

            // Listeners and slot are set for every shape, so the handlers match a small tile just
            // as they match a full one.
            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageTwoApps.get(i).setSlot(r2);
        }

        // Second row: xPos returns to the inset and y drops one rowHeight, so with rowHeight 150
        // the rows sit at y 0, 150, 300 and 450.
        xPos = MainLauncher.gridPadding / 8;
        yPos = MainLauncher.rowHeight;

        for (int i = 5; i < 7; i++) {

            if (MainLauncher.pageTwoApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            // In portrait the animated tile is entry 6, the second tile of the second row;
            // landscape animates entry 3.
            if (i == 6) {
                LauncherUtils.startRotateAnimation(r2);
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageTwoApps.get(i).setSlot(r2);
        }

        // Third row, two rowHeights down.
        xPos = MainLauncher.gridPadding / 8;
        yPos += MainLauncher.rowHeight;

        for (int i = 7; i < 9; i++) {

            if (MainLauncher.pageTwoApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageTwoApps.get(i).setSlot(r2);
        }

        // Fourth row, three rowHeights down, holding three entries.
        xPos = MainLauncher.gridPadding / 8;
        yPos += MainLauncher.rowHeight;

        for (int i = 9; i < 12; i++) {

            if (MainLauncher.pageTwoApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageTwoApps.get(i).setSlot(r2);
        }
    }

    /**
     * Landscape grid of three rows starting at x 0 with no inset: entries 0-4 at y 0, 5-10 at one
     * rowHeight and 11-15 at two, so pageTwoApps needs at least 16 entries. Only SQUARE and
     * RACTANGLE shapes are built here.
     */
    private void addLandscapeTiles(RelativeLayout layout) {

        RelativeLayout r2 = null;

        int xPos = 0;
        int yPos = 0;

        for (int i = 0; i < 5; i++) {

            if (MainLauncher.pageTwoApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            if (i == 3) {
                LauncherUtils.startRotateAnimation(r2);
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageTwoApps.get(i).setSlot(r2);
        }

        // Second landscape row, holding six entries.
        yPos = MainLauncher.rowHeight;
        xPos = 0;

        for (int i = 5; i < 11; i++) {

            if (MainLauncher.pageTwoApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            // The listeners are set in the other order here, which changes nothing, since both are
            // in place before the view is added.
            r2.setOnClickListener(this);
            r2.setOnLongClickListener(this);
            layout.addView(r2);

            MainLauncher.pageTwoApps.get(i).setSlot(r2);
        }

        // Third landscape row, entries 11-15.
        yPos += MainLauncher.rowHeight;
        xPos = 0;

        for (int i = 11; i < 16; i++) {

            if (MainLauncher.pageTwoApps.get(i).getTag().equals("SQUARE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.tileWidth;

            } else if (MainLauncher.pageTwoApps.get(i).getTag().equals("RACTANGLE")) {

                r2 = LauncherUtils.createTileLayout(appContext, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding,
                        MainLauncher.pageTwoApps.get(i).getColor(),
                        MainLauncher.pageTwoApps.get(i).getLabel(),
                        MainLauncher.pageTwoApps.get(i).getKey(),
                        MainLauncher.smallGap * 3);

                r2.setX(xPos);
                r2.setY(yPos);

                xPos += MainLauncher.doubleTileWidth;
            }

            r2.setOnLongClickListener(this);
            r2.setOnClickListener(this);
            layout.addView(r2);

            MainLauncher.pageTwoApps.get(i).setSlot(r2);
        }
    }

    /**
     * Scans pageTwoApps in order and compares the tapped view with each stored slot by reference;
     * only the first match is handled, and then the loop stops.
     */
    @Override
    public void onClick(View v) {

        for (int i = 0; i < MainLauncher.pageTwoApps.size(); i++) {

            if (v == MainLauncher.pageTwoApps.get(i).getSlot()) {

                // The index and source tag are written before the launch.
                AppPrefs.pendingIndex = i;
                AppPrefs.tileSource = "frompagetwo";

                // Only entries 1-4 can leave skipTileLabel true, and only in portrait. Every other
                // entry, and every landscape tap, sets it to false. Both branches then animate and
                // open the app the same way.
                if (i > 0 && i < 5) {
                    // For example, a portrait tap on entry 3, one of the small tiles in the
                    // two-by-two block, leaves skipTileLabel true, while a tap on entry 0 or entry
                    // 5 sets it false.
                    if (MainLauncher.isLandscape) {
                        AppPrefs.skipTileLabel = false;
                    } else {
                        AppPrefs.skipTileLabel = true;
                    }

                    // Loaded on each tap and played on the tapped tile while the entry's key is
                    // opened.
                    Animation clickAnimation = AnimationUtils.loadAnimation(appContext, R.anim.image_click);
                    v.startAnimation(clickAnimation);

                    LauncherUtils.openAppOrChooser(appContext, MainLauncher.pageTwoApps.get(i).getKey());
                } else {
                    AppPrefs.skipTileLabel = false;

                    Animation clickAnimation = AnimationUtils.loadAnimation(appContext, R.anim.image_click);
                    v.startAnimation(clickAnimation);

                    LauncherUtils.openAppOrChooser(appContext, MainLauncher.pageTwoApps.get(i).getKey());
                }

                break;
            }
        }
    }

    /**
     * Records the index, source tag and skipTileLabel as onClick does, then opens the options
     * dialog from the name, package and color tags on the view; String.valueOf turns a missing tag
     * into the text "null".
     */
    @Override
    public boolean onLongClick(View v) {

        for (int i = 0; i < MainLauncher.pageTwoApps.size(); i++) {

            if (v == MainLauncher.pageTwoApps.get(i).getSlot()) {

                AppPrefs.pendingIndex = i;
                AppPrefs.tileSource = "frompagetwo";

                // skipTileLabel follows the same rule as onClick: true only for entries 1-4 in
                // portrait.
                if (i > 0 && i < 5) {
                    if (MainLauncher.isLandscape) {
                        AppPrefs.skipTileLabel = false;
                    } else {
                        AppPrefs.skipTileLabel = true;
                    }
                } else {
                    AppPrefs.skipTileLabel = false;
                }

                // The new dialog replaces any earlier reference in the static
                // MainLauncher.tileOptionsDialog field.
                MainLauncher.tileOptionsDialog = new TileOptionsDialog(appContext, MainLauncher.screenWidth,
                        String.valueOf(v.getTag(R.string.APP_NAME)),
                        String.valueOf(v.getTag(R.string.PACKAGE_NAME)),
                        String.valueOf(v.getTag(R.string.TILE_COLOR)));
                Window window = MainLauncher.tileOptionsDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Docked at the bottom with FLAG_DIM_BEHIND cleared, so the page behind stays
                // undimmed; the attributes are applied before show.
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
