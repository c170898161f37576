/*
 * Builds the whole color picker in code: a gray panel with a black title bar and a scrollable grid
 * of swatches sized from MainLauncher's screen width and orientation. Each swatch carries its
 * color string as a keyed tag. onClick matches the tapped view against the tiles list and reads
 * that tag back. The sizing fields, tile list and context are static, so each onCreate overwrites
 * what an earlier instance set.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

/**
 * Color picker built in code as 5 rows of 6 swatches. Tapping a swatch passes its color string to
 * LauncherUtils.applyColorToPendingTile and closes the picker.
 */
public class ChangeTileColorActivity extends Activity implements View.OnClickListener {

    List<String> colors;
    /**
     * Holds the swatches of the latest instance only, since it is replaced by a new list at the
     * start of each onCreate before any swatch is added.
     */
    static List<RelativeLayout> tiles;
    static int tileSize;
    static int tileInnerSize;
    static int tileMargin;
    /**
     * Static reference to the current activity, used to build every view and also passed to
     * LauncherUtils when a color is applied.
     */
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = new LinkedList<RelativeLayout>();
        context = this;
        // Must come before setContentView, which happens only at the end of onCreate; requesting a
        // window feature after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (MainLauncher.isLandscape) {
            // Landscape fits about twice as many tiles across, so the divisors double: a 1920 px
            // wide screen gives tileSize 137 and tileMargin 19. Portrait at 1080 px gives tileSize
            // 154 and tileMargin 21, with integer division dropping the fractions.
            tileSize = MainLauncher.screenWidth / 14;
            tileInnerSize = tileSize - MainLauncher.gridPadding;
            tileMargin = MainLauncher.screenWidth / 100;
        } else {
            tileSize = MainLauncher.screenWidth / 7;
            tileInnerSize = tileSize - MainLauncher.gridPadding;
            tileMargin = MainLauncher.screenWidth / 50;
        }

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // A transparent window background leaves only the gray panel visible around the picker.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#D7D7D7")); // Changes this drawbale to use a single color instead of a gradient
        mainLayout.setBackgroundDrawable(gd);

        LinearLayout title = new LinearLayout(context);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The bottom margin is zero so the title bar sits directly on top of the swatch area.
        titleParam.setMargins(tileMargin, tileMargin, tileMargin, 0);
        title.setLayoutParams(titleParam);
        title.setBackgroundColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        mainLayout.addView(title);

        TextView titleTV = new TextView(context);
        titleTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleTV.setText(context.getResources().getString(R.string.selectcolorsetting));
        titleTV.setTextSize(15);
        titleTV.setTextColor(Color.WHITE);
        titleTV.setGravity(Gravity.CENTER);
        titleTV.setPadding(7, 7, 7, 7);
        title.addView(titleTV);

        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollViewParam.setMargins(tileMargin / 2, tileMargin / 2, tileMargin / 2, tileMargin / 2);
        scrollView.setLayoutParams(scrollViewParam);
        mainLayout.addView(scrollView);

        LinearLayout dataLayout = new LinearLayout(context);
        dataLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dataLayout.setOrientation(LinearLayout.VERTICAL);
        dataLayout.setGravity(Gravity.CENTER);
        scrollView.addView(dataLayout);

        colors = buildColorList();

        // colorSlot walks the list in row-major order from 0 to 29 across the 5 rows of 6.
        // buildColorList must therefore return at least 30 entries, or get() throws
        // IndexOutOfBoundsException.
        int colorSlot = 0;
        for (int i = 0; i < 5; i++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            dataLayout.addView(rowLayout);
            for (int j = 0; j < 6; j++) {
                RelativeLayout colorTile = new RelativeLayout(context);
                colorTile.setLayoutParams(new RelativeLayout.LayoutParams(tileSize, tileSize));

                GradientDrawable drawColor = new GradientDrawable();
                // A transparent stroke tileMargin wide keeps the fill away from each square's
                // edges, so neighbouring swatches appear separated without extra layout margins.
                drawColor.setStroke(tileMargin, Color.TRANSPARENT);
                drawColor.setColor(Color.parseColor(colors.get(colorSlot)));
                colorTile.setBackgroundDrawable(drawColor);
                colorTile.setGravity(Gravity.CENTER);
                // Keyed setTag needs a resource ID as its key, and R.string.color serves as that
                // key; onClick reads the same key to get the color string back.
                colorTile.setTag(R.string.color, colors.get(colorSlot));
                tiles.add(colorTile);
                rowLayout.addView(colorTile);
                colorTile.setOnClickListener(this);
                colorSlot++;
            }
        }
        setContentView(mainLayout);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns 30 ARGB color strings in display order: entries 0 to 5 form the top row, 6 to 11 the
     * second, and so on. Each entry must be a format Color.parseColor accepts, since onCreate
     * parses them all.
     */
    private List<String> buildColorList() {
        List<String> colors = new ArrayList<String>();
        String color = "#FF0050EF";
        colors.add(color);
        color = "#FF33FFD4";
        colors.add(color);
        color = "#FF404040";
        colors.add(color);
        color = "#FFCCCCCC";
        colors.add(color);
        color = "#FFE51400";
        colors.add(color);
        color = "#FFF472D0";
        colors.add(color);
        color = "#FFD80073";
        colors.add(color);
        color = "#FF60A917";
        colors.add(color);
        color = "#FF008A00";
        colors.add(color);
        color = "#FF00ABA9";
        colors.add(color);
        color = "#FFA4C400";
        colors.add(color);
        color = "#FFAA00FF";
        colors.add(color);
        color = "#FF1BA1E2";
        colors.add(color);
        color = "#FF6A00FF";
        colors.add(color);
        color = "#FFA20025";
        colors.add(color);
        color = "#FF647687";
        colors.add(color);
        color = "#FFE3C800";
        colors.add(color);
        color = "#FFFA6800";
        colors.add(color);
        color = "#FFE3C800";
        colors.add(color);
        color = "#FF76608A";
        colors.add(color);
        color = "#FF87794E";
        colors.add(color);
        color = "#FF6D8764";
        colors.add(color);
        color = "#FF825A2C";
        colors.add(color);
        color = "#FFF0A30A";
        colors.add(color);
        color = "#FF808080";
        colors.add(color);
        color = "#FF000000";
        colors.add(color);
        color = "#FFFFFFFF";
        colors.add(color);
        color = "#FF04422E";
        colors.add(color);
        color = "#FF000080";
        colors.add(color);
        color = "#FF420420";
        colors.add(color);
        return colors;
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against every swatch, so a click on any other view matches nothing
        // and the picker stays open. The matched tag is the color string stored in onCreate,
        // handed on unchanged.
        for (int i = 0; i < tiles.size(); i++) {
            if (v == tiles.get(i)) {
                String color = String.valueOf(v.getTag(R.string.color));
                LauncherUtils.applyColorToPendingTile(color, context);
                finish();
            }
        }

    }

}
