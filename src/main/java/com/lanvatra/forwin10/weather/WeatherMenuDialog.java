/*
 * Builds a small popup menu in code with a coloured title and two rows. The refresh row rebuilds
 * the launcher's weather tile in place when a network is available. The settings row opens
 * WeatherTileSettings. The constructor only stores the context and size, and onCreate derives the
 * row heights and title width from that width, using a different ratio in landscape. Both rows
 * dismiss the dialog after acting.
 */
package com.lanvatra.forwin10.weather;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.LauncherUtils;

public class WeatherMenuDialog extends Dialog {

    /**
     * Kept for building views and for the click listeners, which start the activity and rebuild
     * the tile with it.
     */
    Context context;
    /**
     * width drives every derived size below and is also the base of the rebuilt tile's width;
     * height is stored but not read in this class.
     */
    int  width, height;
    public WeatherMenuDialog(Context context, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView at the end, because a window feature can only be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the grey layout visible instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
         int textHeight;
        // The row-height base is a tenth of the width in landscape and a fifth otherwise. For
        // width 1000 that is 100 or 200, and each row below then gets textHeight/2 + textHeight/8,
        // which is 50 + 12 = 62 or 100 + 25 = 125 pixels after integer division.
        if (MainLauncher.isLandscape){
            textHeight = width/10;
        }else{
            textHeight = width/5;
        }
        LinearLayout mLayoutMain = new LinearLayout(context);
        mLayoutMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mLayoutMain.setOrientation(LinearLayout.VERTICAL);
        mLayoutMain.setGravity(Gravity.CENTER);
        mLayoutMain.setBackgroundColor(Color.parseColor("#D7D7D7"));

        LinearLayout mLayoutTitle = new LinearLayout(context);
        mLayoutTitle.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mLayoutTitle.setGravity(Gravity.CENTER);
        // Uses the same header colour key as the settings screen; prefs must already be set, and
        // the stored string must be a colour Color.parseColor accepts, otherwise it throws.
        mLayoutTitle.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
        mLayoutMain.addView(mLayoutTitle);


        TextView TitlebarTitle = new TextView(context);
        // The title is textHeight narrower than the dialog width, for example 1000 - 200 = 800
        // pixels in portrait.
        TitlebarTitle.setLayoutParams(new RelativeLayout.LayoutParams(width - textHeight, RelativeLayout.LayoutParams.WRAP_CONTENT));
        TitlebarTitle.setPadding(0, 15, 0, 15);
        TitlebarTitle.setText(context.getResources().getString(R.string.weather));
        TitlebarTitle.setTextSize(18);
        TitlebarTitle.setTypeface(null, Typeface.BOLD);
        TitlebarTitle.setTextColor(Color.WHITE);
        TitlebarTitle.setGravity(Gravity.CENTER);
        mLayoutTitle.addView(TitlebarTitle);

        // This inner column holds both rows and the divider, with 10-pixel margins above and
        // below.
        LinearLayout mLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mLayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutparams.setMargins(0, 10, 0, 10);
        mLayout.setLayoutParams(mLayoutparams);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayoutMain.addView(mLayout);

        //refresh weather button
        TextView refreshRow = new TextView(context);

        refreshRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, textHeight/2 + textHeight/8));
        refreshRow.setPadding(10, 10, 0, 10);
        refreshRow.setText(context.getResources().getString(R.string.refreshweather));
        refreshRow.setTextSize(17);
        refreshRow.setTextColor(Color.BLACK);
        refreshRow.setGravity(Gravity.CENTER_VERTICAL);

        mLayout.addView(refreshRow);
        refreshRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the tile is left unchanged and only a toast is shown; the
                // dialog is dismissed in both branches.
                if (LauncherUtils.isNetworkAvailable(context)) {
                    // Assumes the tile sits at index 0 of weatherLayout and swaps it for a new
                    // one; createWidget shows its last values at once and starts its own fetch.
                    // The new width is the dialog width minus headerHeight.
                    MainLauncher.weatherLayout.removeViewAt(0);
                    MainLauncher.weatherLayout.addView(WeatherTile.createWidget(context, width - MainLauncher.headerHeight, MainLauncher.headerHeight), 0);
                    Toast.makeText(context, context.getResources().getString(R.string.refreshweathertoast), Toast.LENGTH_SHORT).show();
                    WeatherMenuDialog.this.dismiss();
                }else{
                    Toast.makeText(context, context.getResources().getString(R.string.internetconn), Toast.LENGTH_SHORT).show();
                    WeatherMenuDialog.this.dismiss();
                }

            }
        });


        TextView divider = new TextView(context);
        // A 2-pixel grey view serves as the separator line between the two rows.
        divider.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.GRAY);

        //divider line
        mLayout.addView(divider);

        //weather setting button
        TextView settingsRow = new TextView(context);

        settingsRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, textHeight/2 + textHeight/8));
        settingsRow.setPadding(10, 10, 0, 10);
        settingsRow.setText(context.getResources().getString(R.string.weathersetting));
        settingsRow.setTextSize(17);
        settingsRow.setGravity(Gravity.CENTER_VERTICAL);
        settingsRow.setTextColor(Color.BLACK);
        settingsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the settings screen; that screen rebuilds the tile itself when the
                // unit changes or a city is confirmed.
                context.startActivity(new Intent(context, WeatherTileSettings.class));
                WeatherMenuDialog.this.dismiss();
            }
        });
        mLayout.addView(settingsRow);
        setContentView(mLayoutMain);
    }
}
