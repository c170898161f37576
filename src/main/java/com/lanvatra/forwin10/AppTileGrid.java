/*
 * Builds a fixed 3 by 3 grid of app icons as a view tree, filling cells in row order from
 * MainLauncher.folderApps. The single static method places a transparent outer layout inside a
 * RelativeLayout root, then an inner column shrunk by half of MainLauncher.gridPadding. Three
 * horizontal rows go into that column, with 2 px white lines between rows and after the first two
 * cells of each row. Cell sizes come from integer division of the inner size by three, and icon
 * padding depends on MainLauncher.isLandscape, so both statics must be set before a call.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppTileGrid {

    /**
     * Returns a new root sized width by height, and the caller attaches it. folderApps entries 0
     * to 8 fill the cells; a cell whose index is past the list's end, or every cell when the list
     * is null, stays an empty icon view.
     */
    public static RelativeLayout buildTileGrid(Context context, int height, int width, String color) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayout.setLayoutParams(relativeParams);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        relativeLayout.addView(linearLayout);
        linearLayout = new LinearLayout(context);
        // Inner column: half of gridPadding comes off each dimension, and 4 more off the height;
        // with width 300, height 300 and gridPadding 20 it is 290 by 286.
        linearParams = new LinearLayout.LayoutParams(width - (MainLauncher.gridPadding / 2), height - (MainLauncher.gridPadding / 2) - 4);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        ((LinearLayout) relativeLayout.getChildAt(0)).addView(linearLayout);
        LinearLayout tilesLayouts = new LinearLayout(context);
        // Each row is one third of the padded height, rounded down: 290 / 3 = 96 in the example
        // above.
        LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(width - (MainLauncher.gridPadding / 2), (height - (MainLauncher.gridPadding / 2)) / 3);
        tilesLayouts.setLayoutParams(tileParams);
        tilesLayouts.setGravity(Gravity.CENTER);
        tilesLayouts.setOrientation(LinearLayout.HORIZONTAL);
        ((LinearLayout) ((LinearLayout) relativeLayout.getChildAt(0)).getChildAt(0)).addView(tilesLayouts);

        // Row one holds list indices 0, 1 and 2; the loop variable is both the column and the list
        // index.
        for (int j = 0; j <= 2; j++) {
            LinearLayout tileSubLayout = new LinearLayout(context);
            tileParams = new LinearLayout.LayoutParams(((width - (MainLauncher.gridPadding / 2)) / 3), ((height - (MainLauncher.gridPadding / 2)) / 3));
            tileSubLayout.setLayoutParams(tileParams);
            tileSubLayout.setOrientation(LinearLayout.HORIZONTAL);
            tileSubLayout.setGravity(Gravity.CENTER);

            ImageView appICon = new ImageView(context);
            // The icon is 4 px narrower than its cell so the 2 px divider that follows fits inside
            // the cell: 96 - 4 = 92 in the example.
            tileParams = new LinearLayout.LayoutParams(((width - (MainLauncher.gridPadding / 2)) / 3) - 4, (height - (MainLauncher.gridPadding / 2)) / 3);
            appICon.setLayoutParams(tileParams);
            // Landscape uses smaller padding, leaving a larger icon inside the same cell.
            if (MainLauncher.isLandscape) {
                appICon.setPadding(10, 10, 10, 10);
            } else {
                appICon.setPadding(18, 18, 18, 18);
            }
            // Both checks guard the list read: a null or short list leaves the icon unset instead
            // of throwing.
            if (MainLauncher.folderApps != null) {
                if (j < MainLauncher.folderApps.size()) {
                    LauncherUtils.setTileIcon(context, appICon, MainLauncher.folderApps.get(j).getKey());
                }
            }
            tileSubLayout.addView(appICon);
            TextView divider = new TextView(context);
            // A 2 px wide line the full height of the cell.
            divider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            divider.setBackgroundColor(Color.WHITE);
            // Only the first two cells get a right-hand line, so the lines separate columns and
            // none follows the last column.
            if (((j) <= 1)) {
                tileSubLayout.addView(divider);
            }
            tilesLayouts.addView(tileSubLayout);
        }

        // Horizontal line between rows one and two, spanning the inner column's width.
        TextView divider = new TextView(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.WHITE);
        ((LinearLayout) ((LinearLayout) relativeLayout.getChildAt(0)).getChildAt(0)).addView(divider);

        // Second row, built like the first; it is added after the divider so the column stacks
        // row, line, row.
        tilesLayouts = new LinearLayout(context);
        tileParams = new LinearLayout.LayoutParams(width - (MainLauncher.gridPadding / 2), (height - (MainLauncher.gridPadding / 2)) / 3);
        tilesLayouts.setLayoutParams(tileParams);
        tilesLayouts.setOrientation(LinearLayout.HORIZONTAL);
        tilesLayouts.setGravity(Gravity.CENTER);
        ((LinearLayout) ((LinearLayout) relativeLayout.getChildAt(0)).getChildAt(0)).addView(tilesLayouts);

        // Indices 3 to 5 continue the row-major order, so a list position maps to row index / 3
        // and column index % 3.
        for (int k = 3; k <= 5; k++) {
            LinearLayout tileSubLayout = new LinearLayout(context);
            tileParams = new LinearLayout.LayoutParams(((width - (MainLauncher.gridPadding / 2)) / 3), ((height - (MainLauncher.gridPadding / 2)) / 3));
            tileSubLayout.setLayoutParams(tileParams);
            tileSubLayout.setOrientation(LinearLayout.HORIZONTAL);
            tileSubLayout.setBackgroundColor(Color.TRANSPARENT);
            tileSubLayout.setGravity(Gravity.CENTER);

            ImageView appICon = new ImageView(context);
            tileParams = new LinearLayout.LayoutParams(((width - (MainLauncher.gridPadding / 2)) / 3) - 4, (height - (MainLauncher.gridPadding / 2)) / 3);
            appICon.setLayoutParams(tileParams);
            if (MainLauncher.isLandscape) {
                appICon.setPadding(10, 10, 10, 10);
            } else {
                appICon.setPadding(18, 18, 18, 18);
            }
            if (MainLauncher.folderApps != null) {
                if (k < MainLauncher.folderApps.size()) {
                    LauncherUtils.setTileIcon(context, appICon, MainLauncher.folderApps.get(k).getKey());
                }
            }
            tileSubLayout.addView(appICon);
            divider = new TextView(context);
            divider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            divider.setBackgroundColor(Color.WHITE);
            // k 3 and 4 take a line; 5 is the last column.
            if (((k) <= 4)) {
                tileSubLayout.addView(divider);
            }
            tilesLayouts.addView(tileSubLayout);
        }

        divider = new TextView(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.WHITE);
        ((LinearLayout) ((LinearLayout) relativeLayout.getChildAt(0)).getChildAt(0)).addView(divider);

        tileParams = new LinearLayout.LayoutParams(width - (MainLauncher.gridPadding / 2), (height - (MainLauncher.gridPadding / 2)) / 3);
        tilesLayouts = new LinearLayout(context);
        tilesLayouts.setLayoutParams(tileParams);
        tilesLayouts.setOrientation(LinearLayout.HORIZONTAL);
        tilesLayouts.setGravity(Gravity.CENTER);
        ((LinearLayout) ((LinearLayout) relativeLayout.getChildAt(0)).getChildAt(0)).addView(tilesLayouts);

        // Indices 6 to 8 fill the last row, so a folder with more than nine entries shows only its
        // first nine.
        for (int l = 6; l <= 8; l++) {
            LinearLayout tileSubLayout = new LinearLayout(context);
            tileParams = new LinearLayout.LayoutParams(((width - (MainLauncher.gridPadding / 2)) / 3), ((height - (MainLauncher.gridPadding / 2)) / 3));
            tileSubLayout.setLayoutParams(tileParams);
            tileSubLayout.setOrientation(LinearLayout.HORIZONTAL);
            tileSubLayout.setGravity(Gravity.CENTER);

            ImageView appICon = new ImageView(context);
            tileParams = new LinearLayout.LayoutParams(((width - (MainLauncher.gridPadding / 2)) / 3) - 4, (height - (MainLauncher.gridPadding / 2)) / 3);
            appICon.setLayoutParams(tileParams);
            if (MainLauncher.isLandscape) {
                appICon.setPadding(10, 10, 10, 10);
            } else {
                appICon.setPadding(18, 18, 18, 18);
            }
            if (MainLauncher.folderApps != null) {
                if (l < MainLauncher.folderApps.size()) {
                    LauncherUtils.setTileIcon(context, appICon, MainLauncher.folderApps.get(l).getKey());
                }
            }
            tileSubLayout.addView(appICon);
            divider = new TextView(context);
            divider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
            divider.setBackgroundColor(Color.WHITE);
            if (((l) <= 7)) {
                tileSubLayout.addView(divider);
            }
            tilesLayouts.addView(tileSubLayout);
        }

        // The root holds the only reference to the tree; nothing is kept in static state.
        return relativeLayout;
    }
}
