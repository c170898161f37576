/*
 * Builds one launcher page of tiles as views placed at absolute x/y positions inside a
 * RelativeLayout, using sizes and the pageOneApps list kept as statics on MainLauncher.
 * onCreateView reads MainLauncher.isLandscape and picks one of two layouts. addTiles lays out
 * entries 0 to 12 in four rows, and addWideTiles lays out entries 0 to 15 in three rows. Each pass
 * chooses a tile kind from the entry's tag string, positions the tile from a running horizontal
 * offset, registers this fragment as its click and long-click listener, and stores the view back
 * into the entry with setSlot. onClick and onLongClick find the touched view by identity among
 * those slots, record the matching index and a source string in AppPrefs, and then open an app,
 * the FolderApps screen or a TileOptionsDialog. AppPrefs.skipTileLabel is shared state: it is
 * raised before half-size tiles are built and around clicks, and createTile clears it when it
 * suppresses a label.
 */
package com.lanvatra.forwin10;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The fragment is the single click and long-click listener for every tile it builds, so both
 * handlers tell tiles apart only by comparing the received view with each entry's stored slot.
 */
public class TileFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Filled in onCreate from the "val" argument that newInstance stores. It is 1 when the
     * fragment has no arguments.
     */
    int tileIndex;
    Bundle savedState;
    /**
     * Set in onCreateView from MainLauncher.appContext rather than from the host activity. The
     * tile-building methods use it, so they depend on onCreateView having run first.
     */
    Context context;

    int index = 0;

    /**
     * Passing the value through setArguments instead of a constructor lets it come back when the
     * system recreates the fragment, because Android keeps fragment arguments across recreation.
     */
    static TileFragment newInstance(int i) {
        TileFragment tileFragment = new TileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("val", i);
        tileFragment.setArguments(bundle);
        return tileFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The incoming bundle is kept before the superclass call.
        this.savedState = bundle;
        super.onCreate(bundle);
        // If there are no arguments, for example when the fragment was created with new
        // TileFragment() rather than newInstance, the index falls back to 1.
        this.tileIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // All views below are created with the application context taken from the static
        // MainLauncher field.
        this.context = MainLauncher.appContext;

        RelativeLayout mainView = new RelativeLayout(this.context);
        // Height is fixed to pagerHeight, which is the space the row
        // offsets below are laid out in.
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, MainLauncher.pagerHeight));

        // The orientation flag is read once, when the view is created. The portrait layout reads
        // pageOneApps indices 0 to 12 and the landscape layout reads 0 to 15, so the list must
        // hold at least that many entries before get(i) is reached.
        if (MainLauncher.isLandscape) {
            addWideTiles(mainView);
        } else {
            addTiles(mainView);
        }

        return mainView;
    }

    /**
     * Lays out four rows by fixed index ranges: entries 0 to 2 at y = 0, 3 to 7 at rowHeight, 8
     * and 9 at 2 * rowHeight, and 10 to 12 at 3 * rowHeight. Each row restarts x at gridPadding /
     * 8 and advances it by the width of each tile placed. Example: with gridPadding 24, tileWidth
     * 200 and doubleTileWidth 400, a SQUARE goes at x 3, a RACTANGLE after it at 203, and the next
     * tile at 603.
     */
    private void addTiles(RelativeLayout mainLayout) {
        int leftMargin = MainLauncher.gridPadding / 8;
        int secondRowTop = 0;
        // Declared once for all four loops. The listener, setSlot and addView calls at the end
        // of each pass act on whatever value it holds then.
        RelativeLayout tileLayout = null;
        for (int i = 0; i < 3; i++) {
            // Tags are matched by exact string equality, so a tag with different spelling or case
            // matches none of the branches.
            if (MainLauncher.pageOneApps.get(i).getTag().equals("SQUARE")) {

                // A square tile is tileWidth by rowHeight. The last argument, smallGap * 3, is the
                // same spacing value that createTile passes to createTileIcon.
                tileLayout = LauncherUtils.createTileLayout(this.context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftMargin);
                tileLayout.setY(0);

                leftMargin += MainLauncher.tileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("RACTANGLE")) {

                tileLayout = LauncherUtils.createTileLayout(this.context, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftMargin);
                tileLayout.setY(0);
                leftMargin += MainLauncher.doubleTileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("PEOPLE")) {

                // Before API 11 the people tile is replaced by a plain tile from createTile. From
                // API 23, contacts access is a runtime permission, so the people tile is built
                // only when both the read and the write permission are granted. Between 11 and 22
                // those permissions are granted at install time, so the tile is built directly.
                if (Build.VERSION.SDK_INT >= 11) {

                    if (Build.VERSION.SDK_INT >= 23) {

                        // getActivity() must be non-null here, so this branch relies on the
                        // fragment being attached while the view is being created.
                        int readPer = getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS);
                        int writePer = getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS);
                        if (readPer == PackageManager.PERMISSION_GRANTED
                                && writePer == PackageManager.PERMISSION_GRANTED) {
                            tileLayout = PeopleTileBuilder.createPeopleTile(context, MainLauncher.gridPadding, MainLauncher.tileWidth, MainLauncher.rowHeight,
                                    true);

                            // A null people tile is replaced by the plain tile from createTile,
                            // which is built and tagged from the same entry.
                            if (tileLayout != null) {
                                // The people tile comes transparent; it gets the entry's color.
                                GradientDrawable border = new GradientDrawable();
                                border.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
                                // Color.parseColor throws IllegalArgumentException for a color
                                // string it cannot parse, so every entry's color must be a valid
                                // color string. The same recipe is used for the folder tiles and
                                // for createTile.
                                border.setColor(Color.parseColor(MainLauncher.pageOneApps.get(i).getColor()));
                                tileLayout.setBackgroundDrawable(border);
                                // onLongClick later reads this view's APP_NAME, PACKAGE_NAME and
                                // TILE_COLOR tags to fill the options dialog. The people tile
                                // receives them from the entry's label, key and color.
                                LauncherUtils.setTileTags(MainLauncher.pageOneApps.get(i).getLabel(),
                                        MainLauncher.pageOneApps.get(i).getKey(), tileLayout, MainLauncher.pageOneApps.get(i).getColor());
                            } else {
                                tileLayout = createTile(i);
                            }
                        } else {
                            tileLayout = createTile(i);
                        }

                        // Unlike every other tile kind in this loop, a PEOPLE tile does not
                        // advance leftMargin.
                        tileLayout.setX(leftMargin);
                        tileLayout.setY(0);

                    } else {

                        tileLayout = PeopleTileBuilder.createPeopleTile(context, MainLauncher.gridPadding, MainLauncher.tileWidth, MainLauncher.rowHeight,
                                true);

                        LauncherUtils.setTileTags(MainLauncher.pageOneApps.get(i).getLabel(),
                                MainLauncher.pageOneApps.get(i).getKey(), tileLayout, MainLauncher.pageOneApps.get(i).getColor());

                        tileLayout.setX(leftMargin);
                        tileLayout.setY(0);
                    }

                } else {

                    tileLayout = createTile(i);

                    tileLayout.setX(leftMargin);
                    tileLayout.setY(0);
                }
            }

            // Every tile gets the same two listeners. The handlers can identify the tile only
            // because the next lines store it as the entry's slot.
            tileLayout.setOnClickListener(this);
            tileLayout.setOnLongClickListener(this);

            // Each rebuild replaces the entry's slot. onClick compares views by reference, so only
            // the views from the latest onCreateView can match an entry.
            MainLauncher.pageOneApps.get(i).setSlot(tileLayout);
            mainLayout.addView(tileLayout);

        }
        // Row two starts again at the left inset, one rowHeight down.
        leftMargin = MainLauncher.gridPadding / 8;
        secondRowTop += MainLauncher.rowHeight;
        for (int i = 3; i < 8; i++) {
            if (MainLauncher.pageOneApps.get(i).getTag().equals("SQUARE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftMargin);
                tileLayout.setY(secondRowTop);
                leftMargin += MainLauncher.tileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("RACTANGLE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftMargin);
                tileLayout.setY(secondRowTop);
                leftMargin += MainLauncher.doubleTileWidth;

            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("SMALLSQUARE")) {

                // The shared flag is raised just before the half-size tile is built. Half-size
                // tiles also pass textGap instead of smallGap * 3 and use halfRowHeight by
                // halfTileWidth.
                AppPrefs.skipTileLabel = true;

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.halfRowHeight,
                        MainLauncher.halfTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.textGap);

                // Half-size tiles form a two-by-two block. Indices below 6 go in the upper half of
                // row two at the running offset. Indices 6 and 7 go in the lower half at fixed x
                // positions after one double-width tile. Example: with gridPadding 24,
                // doubleTileWidth 400, halfTileWidth 100, rowHeight 200 and halfRowHeight 100,
                // entry 6 lands at (403, 300) and entry 7 at (503, 300).
                if (i < 6) {
                    tileLayout.setX(leftMargin);
                    tileLayout.setY(secondRowTop);
                    leftMargin += MainLauncher.halfTileWidth;
                } else if (i == 6) {
                    // These fixed positions do not use or advance leftMargin.
                    tileLayout.setX(MainLauncher.doubleTileWidth + MainLauncher.gridPadding / 8);
                    tileLayout.setY(MainLauncher.rowHeight + MainLauncher.halfRowHeight);
                } else if (i == 7) {
                    tileLayout.setX(MainLauncher.doubleTileWidth + MainLauncher.gridPadding / 8 + MainLauncher.halfTileWidth);
                    tileLayout.setY(MainLauncher.rowHeight + MainLauncher.halfRowHeight);
                }
            }

            tileLayout.setOnLongClickListener(this);
            tileLayout.setOnClickListener(this);

            MainLauncher.pageOneApps.get(i).setSlot(tileLayout);
            mainLayout.addView(tileLayout);
        }

        leftMargin = MainLauncher.gridPadding / 8;
        secondRowTop = MainLauncher.rowHeight * 2;
        // Row three holds entries 8 and 9, and a FOLDER tag is accepted only in this row of the
        // portrait layout.
        for (int i = 8; i < 10; i++) {
            if (MainLauncher.pageOneApps.get(i).getTag().equals("SQUARE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftMargin);
                tileLayout.setY(secondRowTop);
                leftMargin += MainLauncher.tileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("RACTANGLE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftMargin);
                tileLayout.setY(secondRowTop);
                leftMargin += MainLauncher.doubleTileWidth;

            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("FOLDER")) {

                // A folder tile is assembled here rather than by LauncherUtils. It is a tileWidth
                // by rowHeight layout holding the grid that AppTileGrid builds in the entry's
                // color.
                tileLayout = new RelativeLayout(this.context);
                tileLayout.setLayoutParams(new RelativeLayout.LayoutParams(MainLauncher.tileWidth, MainLauncher.rowHeight));
                tileLayout.addView(AppTileGrid.buildTileGrid(this.context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.pageOneApps.get(i).getColor()));

                GradientDrawable border = new GradientDrawable();
                border.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
                border.setColor(Color.parseColor(MainLauncher.pageOneApps.get(i).getColor()));
                tileLayout.setBackgroundDrawable(border);

                tileLayout.setX(leftMargin);
                tileLayout.setY(secondRowTop);

                leftMargin += MainLauncher.tileWidth;

                // Folder tiles get the fixed name "Folder" and key "com.folder" as tags instead of
                // the entry's label and key, and onLongClick passes those strings to the options
                // dialog.
                LauncherUtils.setTileTags("Folder", "com.folder", tileLayout, MainLauncher.pageOneApps.get(i).getColor());
            }

            tileLayout.setOnLongClickListener(this);
            tileLayout.setOnClickListener(this);
            // Here the view is added before setSlot, the reverse of the first loop. Both calls
            // finish before any click can arrive, so the order has no effect on the handlers.
            mainLayout.addView(tileLayout);
            MainLauncher.pageOneApps.get(i).setSlot(tileLayout);
        }

        leftMargin = MainLauncher.gridPadding / 8;
        secondRowTop = MainLauncher.rowHeight * 3;
        // Row four holds entries 10 to 12 and accepts only square and rectangle tags.
        for (int i = 10; i < 13; i++) {
            if (MainLauncher.pageOneApps.get(i).getTag().equals("SQUARE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);
                tileLayout.setX(leftMargin);
                tileLayout.setY(secondRowTop);
                leftMargin += MainLauncher.tileWidth;

            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("RACTANGLE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);
                tileLayout.setX(leftMargin);
                tileLayout.setY(secondRowTop);
                leftMargin += MainLauncher.doubleTileWidth;
            }

            // In portrait, only entry 12 gets the rotate animation. onLongClick gives this index
            // the "fromphototile" source.
            if (i == 12) {
                LauncherUtils.startRotateAnimation(tileLayout);
            }

            tileLayout.setOnLongClickListener(this);
            tileLayout.setOnClickListener(this);
            mainLayout.addView(tileLayout);
            MainLauncher.pageOneApps.get(i).setSlot(tileLayout);
        }
    }

    /**
     * Builds a plain app tile for entry tileIndex. It has a tile-colored background, a
     * rowHeight-square icon as child 0 and a label as child 1 unless the label is suppressed, the
     * order updateTileView relies on. Its tags carry the name, the resolved package and the color.
     */
    private RelativeLayout createTile(int tileIndex) {

        final RelativeLayout tileLayout = new RelativeLayout(this.context);
        // The plain tile is tileWidth by rowHeight whatever the entry's tag, so it fills the space
        // of a square tile.
        tileLayout.setLayoutParams(new RelativeLayout.LayoutParams(MainLauncher.tileWidth, MainLauncher.rowHeight));

        final GradientDrawable border = new GradientDrawable();
        border.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
        border.setColor(Color.parseColor(MainLauncher.pageOneApps.get(tileIndex).getColor()));
        tileLayout.setBackgroundDrawable(border);

        tileLayout.setGravity(Gravity.CENTER);

        String packageName = MainLauncher.pageOneApps.get(tileIndex).getKey();
        final String appName = MainLauncher.pageOneApps.get(tileIndex).getLabel();
        // alternative packages may be listed separated by '|'; the last installed one is used
        String[] appIds = packageName.split("\\|");


            // Each installed alternative overwrites packageName, so the last installed one wins.
            // Example: a key "a.b|c.d" with only a.b installed resolves to a.b, with both
            // installed to c.d, and with neither installed it stays the whole string "a.b|c.d". A
            // key without '|' is used unchanged.
            if(appIds.length > 1){

                for(int i = 0; i< appIds.length; i++){
                    if (LauncherUtils.isPackageInstalled(appIds[i], context)){
                        packageName = appIds[i];
                    }
                }

                // The icon is rowHeight square and is added first, making it child 0.
                tileLayout.addView(LauncherUtils.createTileIcon(context, MainLauncher.rowHeight,
                        MainLauncher.rowHeight, appName, MainLauncher.gridPadding, MainLauncher.smallGap * 3,
                        packageName));
            }else{
                tileLayout.addView(LauncherUtils.createTileIcon(context, MainLauncher.rowHeight,
                        MainLauncher.rowHeight, appName, MainLauncher.gridPadding, MainLauncher.smallGap * 3,
                        packageName));
            }

        // a pending small-tile flag suppresses the label once
        if (AppPrefs.skipTileLabel) {
            // Clearing the flag here makes the suppression apply to this one tile only. Later
            // tiles get their labels again unless the flag is raised anew.
            AppPrefs.skipTileLabel = false;
        } else {
            tileLayout.addView(LauncherUtils.createTileLabel(context, MainLauncher.gridPadding, appName,
                    packageName));
        }

        // The tags carry the resolved package rather than the raw key, so the options dialog sees
        // a single package name.
        LauncherUtils.setTileTags(appName, packageName, tileLayout, MainLauncher.pageOneApps.get(tileIndex).getColor());

        return tileLayout;
    }

    /**
     * Landscape layout: three rows of entries 0 to 4, 5 to 9 and 10 to 15 at y = 0, rowHeight and
     * 2 * rowHeight. It has no half-size tiles, and FOLDER is accepted only in the middle row.
     */
    private void addWideTiles(RelativeLayout mainLayout) {
        int tileTop = 0;
        // leftTop is the horizontal offset. It starts at 0, not at the gridPadding / 8 inset used
        // in portrait.
        int leftTop = tileTop;
        RelativeLayout tileLayout = null;

        for (int i = 0; i < 5; i++) {
            if (MainLauncher.pageOneApps.get(i).getTag().equals("SQUARE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftTop);
                tileLayout.setY(tileTop);

                leftTop += MainLauncher.tileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("RACTANGLE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftTop);
                tileLayout.setY(tileTop);

                leftTop += MainLauncher.doubleTileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("PEOPLE")) {

                // The API-level and permission rules are the same as in portrait. Here every
                // PEOPLE outcome advances leftTop by tileWidth, so later tiles in the row shift
                // right.
                if (Build.VERSION.SDK_INT >= 11) {

                    if (Build.VERSION.SDK_INT >= 23) {

                        int readPer = getActivity().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS);
                        int writePer = getActivity().checkCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS);
                        if (readPer == PackageManager.PERMISSION_GRANTED
                                && writePer == PackageManager.PERMISSION_GRANTED) {
                            // In the permission-granted case the people tile is given the entry's
                            // color as its background, as in portrait.
                            tileLayout = PeopleTileBuilder.createPeopleTile(context, MainLauncher.gridPadding, MainLauncher.tileWidth, MainLauncher.rowHeight,
                                    true);
                            // The people tile comes transparent; it gets the entry's color.
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
                            gradientDrawable.setColor(Color.parseColor(MainLauncher.pageOneApps.get(i).getColor()));
                            tileLayout.setBackgroundDrawable(gradientDrawable);

                            LauncherUtils.setTileTags(MainLauncher.pageOneApps.get(i).getLabel(),
                                    MainLauncher.pageOneApps.get(i).getKey(), tileLayout, MainLauncher.pageOneApps.get(i).getColor());

                        } else {
                            tileLayout = createTile(i);
                        }

                        tileLayout.setX(leftTop);
                        tileLayout.setY(tileTop);
                        leftTop += MainLauncher.tileWidth;

                    } else {

                        tileLayout = PeopleTileBuilder.createPeopleTile(context, MainLauncher.gridPadding, MainLauncher.tileWidth, MainLauncher.rowHeight,
                                true);

                        // Below API 23, a null people tile falls back to the plain tile from
                        // createTile.
                        if (tileLayout != null) {
                            LauncherUtils.setTileTags(MainLauncher.pageOneApps.get(i).getLabel(),
                                    MainLauncher.pageOneApps.get(i).getKey(), tileLayout, MainLauncher.pageOneApps.get(i).getColor());
                        } else {
                            tileLayout = createTile(i);
                        }

                        tileLayout.setX(leftTop);
                        tileLayout.setY(tileTop);

                        leftTop += MainLauncher.tileWidth;
                    }

                } else {
                    tileLayout = createTile(i);

                    tileLayout.setX(leftTop);
                    tileLayout.setY(tileTop);

                    leftTop += MainLauncher.tileWidth;
                }
            }

            tileLayout.setOnLongClickListener(this);
            tileLayout.setOnClickListener(this);

            mainLayout.addView(tileLayout);
            MainLauncher.pageOneApps.get(i).setSlot(tileLayout);
        }

        // The next row starts at x 0 one rowHeight lower.
        tileTop += MainLauncher.rowHeight;
        leftTop = 0;

        for (int i = 5; i < 10; i++) {
            if (MainLauncher.pageOneApps.get(i).getTag().equals("SQUARE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftTop);
                tileLayout.setY(tileTop);

                leftTop += MainLauncher.tileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("RACTANGLE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftTop);
                tileLayout.setY(tileTop);

                leftTop += MainLauncher.doubleTileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("FOLDER")) {

                // Unlike portrait, the landscape folder grid is filled from
                // MainLauncher.folderApps by createFolderGrid, and it is sized tileWidth by
                // rowHeight.
                tileLayout = new RelativeLayout(this.context);
                tileLayout.setLayoutParams(new RelativeLayout.LayoutParams(MainLauncher.tileWidth, MainLauncher.rowHeight));
                // Landscape folders use this class's createFolderGrid, a grid of folderApps icons,
                // rather than AppTileGrid.
                tileLayout.addView(createFolderGrid(this.context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.pageOneApps.get(i).getColor()));

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
                gradientDrawable.setColor(Color.parseColor(MainLauncher.pageOneApps.get(i).getColor()));
                tileLayout.setBackgroundDrawable(gradientDrawable);

                tileLayout.setX(leftTop);
                tileLayout.setY(tileTop);

                leftTop += MainLauncher.tileWidth;

                LauncherUtils.setTileTags("Folder", "com.folder", tileLayout, MainLauncher.pageOneApps.get(i).getColor());
            }

            // In landscape the rotate animation goes on entry 6, not 12.
            if (i == 6) {
                LauncherUtils.startRotateAnimation(tileLayout);
            }

            tileLayout.setOnLongClickListener(this);
            tileLayout.setOnClickListener(this);

            mainLayout.addView(tileLayout);
            MainLauncher.pageOneApps.get(i).setSlot(tileLayout);
        }

        tileTop += MainLauncher.rowHeight;
        leftTop = 0;

        // The last row reads six entries, 10 to 15, which is why landscape needs three more list
        // entries than portrait.
        for (int i = 10; i < 16; i++) {
            if (MainLauncher.pageOneApps.get(i).getTag().equals("SQUARE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.tileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftTop);
                tileLayout.setY(tileTop);

                leftTop += MainLauncher.tileWidth;
            } else if (MainLauncher.pageOneApps.get(i).getTag().equals("RACTANGLE")) {

                tileLayout = LauncherUtils.createTileLayout(context, MainLauncher.rowHeight,
                        MainLauncher.doubleTileWidth, MainLauncher.gridPadding, MainLauncher.pageOneApps.get(i).getColor(),
                        MainLauncher.pageOneApps.get(i).getLabel(), MainLauncher.pageOneApps.get(i).getKey(), MainLauncher.smallGap * 3);

                tileLayout.setX(leftTop);
                tileLayout.setY(tileTop);

                leftTop += MainLauncher.doubleTileWidth;
            }

            tileLayout.setOnLongClickListener(this);
            tileLayout.setOnClickListener(this);
            mainLayout.addView(tileLayout);
            MainLauncher.pageOneApps.get(i).setSlot(tileLayout);
        }
    }

    @Override
    public void onClick(View tileLayout) {
        // This is a linear search by reference identity over every entry's slot. It stops at the
        // first match, and a view matching no slot does nothing.
        int i = 0;

        while (i < MainLauncher.pageOneApps.size()) {
            if (tileLayout == MainLauncher.pageOneApps.get(i).getSlot()) {

                // The index is recorded in shared AppPrefs state, and the label flag is reset,
                // before anything is launched.
                AppPrefs.pendingIndex = i;
                AppPrefs.skipTileLabel = false;

                // Fixed indices decide the action: entry 8 opens the FolderApps activity with the
                // "fromfolder" source, and entry 2 opens its app with the "frompeople" source. All
                // other indices open their app with the "frompageone" source.
                if (i == 8) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.image_click);
                    tileLayout.startAnimation(animation);
                    AppPrefs.tileSource = "fromfolder";
                    Intent intent = new Intent(this.context, FolderApps.class);
                    startActivity(intent);
                } else if (i == 2) {
                    tileLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
                    AppPrefs.tileSource = "frompeople";
                    // The entry's stored key is passed, not the package that createTile resolved
                    // into the tile's tags.
                    LauncherUtils.openAppOrChooser(this.context, MainLauncher.pageOneApps.get(i).getKey());
                } else {
                    // Indices 4 to 7 can hold small squares in portrait, so skipTileLabel is raised
                    // only for those indices and only in portrait.
                    if (i > 3 && i < 8) {
                        // In landscape the flag is cleared even for indices 4 to 7, matching the
                        // landscape layout, which builds no half-size tiles.
                        if (MainLauncher.isLandscape) {
                            AppPrefs.skipTileLabel = false;
                        } else {
                            AppPrefs.skipTileLabel = true;
                        }
                        tileLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
                        AppPrefs.tileSource = "frompageone";
                        LauncherUtils.openAppOrChooser(this.context, MainLauncher.pageOneApps.get(i).getKey());
                    } else {
                        tileLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_click));
                        AppPrefs.tileSource = "frompageone";
                        LauncherUtils.openAppOrChooser(this.context, MainLauncher.pageOneApps.get(i).getKey());
                    }
                }
                // Leaving the loop after the first match means only one action runs per tap.
                break;
            } else {
                i++;
            }
        }
    }

    /**
     * Unlike onClick, this loop has no break, so every entry is compared. Returning true consumes
     * the long press, so no tap follows it.
     */
    @Override
    public boolean onLongClick(View longPressTile) {
        int i = 0;
        while (i < MainLauncher.pageOneApps.size()) {
            // Every matching entry creates and shows a new dialog and replaces
            // MainLauncher.tileOptionsDialog. With distinct slots this happens once per long
            // press.
            if (longPressTile == MainLauncher.pageOneApps.get(i).getSlot()) {
                AppPrefs.pendingIndex = i;
                // The source mapping matches onClick, plus entry 12, which is marked
                // "fromphototile".
                if (i == 8) {
                    AppPrefs.tileSource = "fromfolder";
                }else if (i == 2) {
                    AppPrefs.tileSource = "frompeople";
                }else if (i == 12) {
                    AppPrefs.tileSource = "fromphototile";
                } else {
                    AppPrefs.tileSource = "frompageone";
                }

                // These are the same label-flag rules as onClick. Every index outside 4 to 7
                // clears the flag.
                if (i > 3 && i < 8) {
                    if (MainLauncher.isLandscape) {
                        AppPrefs.skipTileLabel = false;
                    } else {
                        AppPrefs.skipTileLabel = true;
                    }
                } else {
                    AppPrefs.skipTileLabel = false;
                }

                // String.valueOf turns a missing tag into the text "null", so a tile without tags
                // still opens the dialog, but with that text as its values.
                MainLauncher.tileOptionsDialog = new TileOptionsDialog(this.context, MainLauncher.screenWidth,

                        String.valueOf(longPressTile.getTag(R.string.APP_NAME)),
                        String.valueOf(longPressTile.getTag(R.string.PACKAGE_NAME)),
                        String.valueOf(longPressTile.getTag(R.string.TILE_COLOR)));

                Window window = MainLauncher.tileOptionsDialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                // The dialog window is anchored to the bottom of the screen.
                wlp.gravity = Gravity.BOTTOM;
                // Clearing FLAG_DIM_BEHIND keeps the tile page behind the dialog from being
                // darkened.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                MainLauncher.tileOptionsDialog.show();
            }
            i++;
        }
        return true;
    }

    /**
     * Builds a 3x3 icon grid from MainLauncher.folderApps, tileWidth by tileHeight. Cells
     * past the end of the list stay blank.
     */
    public static RelativeLayout createFolderGrid(Context context, int tileHeight, int tileWidth, String folderColor) {
        RelativeLayout mainView = new RelativeLayout(context);
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(tileWidth, tileHeight));

        // The outer vertical container has the full tile size and centers the inner holder. The
        // holder is inset as the next comment describes.
        LinearLayout peopleFolder = new LinearLayout(context);
        peopleFolder.setLayoutParams(new LinearLayout.LayoutParams(tileWidth, tileHeight));
        peopleFolder.setOrientation(LinearLayout.VERTICAL);
        peopleFolder.setGravity(Gravity.CENTER);
        peopleFolder.setBackgroundColor(Color.TRANSPARENT);
        mainView.addView(peopleFolder);

        LinearLayout contactHolder = new LinearLayout(context);
        // The inner area is gridPadding / 2 smaller each way, and its height is 4 px smaller
        // again. Example: tileWidth 240, tileHeight 240 and gridPadding 24 give 228 x 224.
        contactHolder.setLayoutParams(new LinearLayout.LayoutParams((tileWidth - (MainLauncher.gridPadding / 2)), (tileHeight - (MainLauncher.gridPadding / 2)) - 4));
        contactHolder.setOrientation(LinearLayout.VERTICAL);
        contactHolder.setGravity(Gravity.CENTER);
        peopleFolder.addView(contactHolder);

        LinearLayout rowOne = new LinearLayout(context);
        // Each row is one third of the inset height. Example: tileHeight 240 and gridPadding 24
        // give (240 - 12) / 3 = 76 px, and the same arithmetic on width gives 76 px cells.
        rowOne.setLayoutParams(new LinearLayout.LayoutParams((tileWidth - (MainLauncher.gridPadding / 2)), (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
        rowOne.setGravity(Gravity.CENTER);
        rowOne.setOrientation(LinearLayout.HORIZONTAL);
        contactHolder.addView(rowOne);
        // Row one shows folderApps 0 to 2, row two 3 to 5 and row three 6 to 8, in reading order.
        for (int i = 0; i <= 2; i++) {
            LinearLayout imageHolder = new LinearLayout(context);

            imageHolder.setLayoutParams(
                    new LinearLayout.LayoutParams((tileWidth - (MainLauncher.gridPadding / 2)) / 3, (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
            imageHolder.setOrientation(LinearLayout.HORIZONTAL);
            imageHolder.setGravity(Gravity.CENTER);
            ImageView contactImage = new ImageView(context);
            // Each image is 4 px narrower than its cell, leaving room for the 2 px divider. With
            // the 76 px cells above, the image is 72 px wide.
            contactImage.setLayoutParams(new LinearLayout.LayoutParams(((tileWidth - (MainLauncher.gridPadding / 2)) / 3) - 4, (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
            // The icon padding is 10 px on every side in landscape and 18 px in portrait, so icons
            // look larger in landscape.
            if (MainLauncher.isLandscape) {
                contactImage.setPadding(10, 10, 10, 10);
            } else {
                contactImage.setPadding(18, 18, 18, 18);
            }
            // Cells at or past the end of folderApps keep an empty ImageView. A list with fewer
            // than nine apps therefore leaves trailing blank cells.
            if (i < MainLauncher.folderApps.size()) {
                LauncherUtils.setTileIcon(context, contactImage, MainLauncher.folderApps.get(i).getKey());
            }
            imageHolder.addView(contactImage);
            TextView imageDivider = new TextView(context);
            // A 2 px white divider follows only the first two cells of each
            // row, so the last cell has none.
            imageDivider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            imageDivider.setBackgroundColor(Color.WHITE);
            if (i <= 1) {
                imageHolder.addView(imageDivider);
            }
            rowOne.addView(imageHolder);
        }

        // A 2 px white line across the full holder width separates rows one and two.
        TextView informationDivider = new TextView(context);
        informationDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        informationDivider.setBackgroundColor(Color.WHITE);
        contactHolder.addView(informationDivider);

        LinearLayout rowTwo = new LinearLayout(context);
        rowTwo.setLayoutParams(new LinearLayout.LayoutParams((tileWidth - (MainLauncher.gridPadding / 2)), (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
        rowTwo.setOrientation(LinearLayout.HORIZONTAL);
        rowTwo.setGravity(Gravity.CENTER);
        contactHolder.addView(rowTwo);
        for (int i = 3; i <= 5; i++) {
            LinearLayout secondRowImageHolder = new LinearLayout(context);

            secondRowImageHolder.setLayoutParams(
                    new LinearLayout.LayoutParams((tileWidth - (MainLauncher.gridPadding / 2)) / 3, (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
            secondRowImageHolder.setOrientation(LinearLayout.HORIZONTAL);
            secondRowImageHolder.setBackgroundColor(Color.TRANSPARENT);
            secondRowImageHolder.setGravity(Gravity.CENTER);
            ImageView contactImage = new ImageView(context);
            contactImage.setLayoutParams(new LinearLayout.LayoutParams(((tileWidth - (MainLauncher.gridPadding / 2)) / 3) - 4, (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
            if (MainLauncher.isLandscape) {
                contactImage.setPadding(10, 10, 10, 10);
            } else {
                contactImage.setPadding(18, 18, 18, 18);
            }
            if (i < MainLauncher.folderApps.size()) {
                LauncherUtils.setTileIcon(context, contactImage, MainLauncher.folderApps.get(i).getKey());
            }
            secondRowImageHolder.addView(contactImage);
            TextView imageDivider2 = new TextView(context);
            imageDivider2.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            imageDivider2.setBackgroundColor(Color.WHITE);
            // Cells 3 and 4 get a right divider and cell 5 does not, the same pattern as the first
            // row.
            if (i <= 4) {
                secondRowImageHolder.addView(imageDivider2);
            }
            rowTwo.addView(secondRowImageHolder);
        }

        // A second full-width 2 px white line separates rows two and three.
        TextView informationDivider2 = new TextView(context);
        informationDivider2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        informationDivider2.setBackgroundColor(Color.WHITE);
        contactHolder.addView(informationDivider2);

        LinearLayout rowThree = new LinearLayout(context);
        rowThree.setLayoutParams(new LinearLayout.LayoutParams((tileWidth - (MainLauncher.gridPadding / 2)), (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
        rowThree.setOrientation(LinearLayout.HORIZONTAL);
        rowThree.setGravity(Gravity.CENTER);
        contactHolder.addView(rowThree);
        for (int i = 6; i <= 8; i++) {
            LinearLayout thirdRowImageHolder = new LinearLayout(context);

            thirdRowImageHolder.setLayoutParams(
                    new LinearLayout.LayoutParams((tileWidth - (MainLauncher.gridPadding / 2)) / 3, (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
            thirdRowImageHolder.setOrientation(LinearLayout.HORIZONTAL);
            thirdRowImageHolder.setGravity(Gravity.CENTER);
            ImageView contactImage = new ImageView(context);
            contactImage.setLayoutParams(new LinearLayout.LayoutParams(((tileWidth - (MainLauncher.gridPadding / 2)) / 3) - 4, (tileHeight - (MainLauncher.gridPadding / 2)) / 3));
            if (MainLauncher.isLandscape) {
                contactImage.setPadding(10, 10, 10, 10);
            } else {
                contactImage.setPadding(18, 18, 18, 18);
            }
            if (i < MainLauncher.folderApps.size()) {
                LauncherUtils.setTileIcon(context, contactImage, MainLauncher.folderApps.get(i).getKey());
            }
            thirdRowImageHolder.addView(contactImage);
            TextView imageDivider3 = new TextView(context);
            imageDivider3.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            imageDivider3.setBackgroundColor(Color.WHITE);
            // Cells 6 and 7 get a right divider and cell 8 does not.
            if (i <= 7) {
                thirdRowImageHolder.addView(imageDivider3);
            }
            rowThree.addView(thirdRowImageHolder);
        }

        // The returned layout has no background of its own. The calling tile supplies the folder
        // color through its GradientDrawable, and folderColor is not applied here.
        return mainView;
    }
}
