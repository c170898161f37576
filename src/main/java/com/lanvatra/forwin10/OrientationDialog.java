/*
 * Shows a title-less dialog with a colored header and two radio buttons for portrait and
 * landscape, pre-checking the one that matches MainLauncher.isLandscape. Choosing either one
 * stores the matching ActivityInfo orientation constant under the ORIENTATION key in
 * MainLauncher.prefs, sets AppPrefs.orientation to the matching word and closes the dialog.
 * Applying the orientation is left to whatever reads those values.
 */
package com.lanvatra.forwin10;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrientationDialog extends Dialog {
    /**
     * Kept from the constructor because onCreate builds all views from them.
     */
    Context context;
    int width, height;

    public OrientationDialog(Context context, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which comes last in this method; the transparent window
        // background lets only mainLayout's grey show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // One fifth of width is left out of the header text and option list: width 1000 gives 200,
        // so both are 800 wide.
        int extraspc = width / 5;
        LinearLayout mainLayout, headerLayout;
        mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(lp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setBackgroundColor(Color.parseColor("#D7D7D7"));

        headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(lp1);
        headerLayout.setGravity(Gravity.CENTER);
        // Header color comes from the HEADER_COLOR preference with a blue default;
        // Color.parseColor throws IllegalArgumentException if the stored string is not a valid
        // color.
        headerLayout.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
        mainLayout.addView(headerLayout);

        TextView headertxt = new TextView(context);
        RelativeLayout.LayoutParams htparams = new RelativeLayout.LayoutParams(width - extraspc, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headertxt.setLayoutParams(htparams);
        headertxt.setPadding(0, 15, 0, 15);
        headertxt.setText(context.getResources().getString(R.string.orientatation));
        headertxt.setTextSize(15.0f);
        headertxt.setTypeface(null, Typeface.BOLD);
        headertxt.setTextColor(Color.WHITE);
        headertxt.setGravity(Gravity.CENTER);
        headerLayout.addView(headertxt);

        LinearLayout dynamicLayout = new LinearLayout(context);
        LinearLayout.LayoutParams dylp = new LinearLayout.LayoutParams(width - extraspc, LinearLayout.LayoutParams.WRAP_CONTENT);
        dylp.setMargins(0, 10, 0, 10);
        dynamicLayout.setLayoutParams(dylp);
        dynamicLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(dynamicLayout);

        RadioButton portrait = new RadioButton(context);
        // Shared by both buttons, so each gets margins of 10 on every side.
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        plp.setMargins(10, 10, 10, 10);
        portrait.setLayoutParams(plp);
        portrait.setText(context.getResources().getString(R.string.portrait));
        portrait.setTextColor(Color.BLACK);
        // The buttons are not in a RadioGroup, so checked state is set by hand from the current
        // orientation, and a click closes the dialog before the other button could stay checked.
        if (!MainLauncher.isLandscape) {
            portrait.setChecked(true);
        }

        portrait.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                AppPrefs.orientation = "portrait";
                // apply() writes the preference in the background and returns at once, while the
                // in-memory value updates immediately for later readers.
                MainLauncher.prefs.edit().putInt("ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).apply();
                dismiss();
                dismiss();
            }
        });

        dynamicLayout.addView(portrait);
        TextView firstdivider = new TextView(context);
        firstdivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        firstdivider.setBackgroundColor(Color.GRAY);
        dynamicLayout.addView(firstdivider);

        RadioButton landscape = new RadioButton(context);
        landscape.setLayoutParams(plp);
        landscape.setText(context.getResources().getString(R.string.landscape));
        landscape.setTextColor(Color.BLACK);
        if (MainLauncher.isLandscape) {
            landscape.setChecked(true);
        }
        landscape.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                AppPrefs.orientation = "landscape";
                // Same write as the portrait handler but with the landscape constant; both store
                // under one key, so the last click wins.
                MainLauncher.prefs.edit().putInt("ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE).apply();
                dismiss();
                dismiss();
            }
        });
        dynamicLayout.addView(landscape);

        this.setContentView(mainLayout);
    }
}
