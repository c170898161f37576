/*
 * Builds a full-screen dialog entirely in code. The constructor only stores the context and pixel
 * size, and onCreate does the rest the first time the dialog is shown. onCreate sets up the window
 * (no title, solid colour, fullscreen flag), then sets a vertical LinearLayout holding a time
 * label and a date label as the content, and resizes the window to the stored size last. A click
 * on that layout calls dismiss.
 */
package com.lanvatra.forwin10.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Full-screen lock screen shown from the Lock-screen settings tile: the time in large digits and
 * the date below it, bottom left on an opaque dark background. A touch anywhere dismisses it.
 */
public class LockScreenDialog extends Dialog {
    /**
     * The views in onCreate are built with this context as passed, not with getContext().
     */
    Context context;
    /**
     * Read only in onCreate, for the layout size, the padding fractions and the final window size.
     */
    int width, height;

    /**
     * width and height are the window size in pixels (the caller passes the screen size).
     */
    public LockScreenDialog(Context context, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Used for both the window and the layout, so the padding area and the content share one
        // colour.
        int background = Color.parseColor("#FF101010");
        // A plain colour replaces the dialog frame, so the content fills the whole window.
        getWindow().setBackgroundDrawable(new ColorDrawable(background));
        // Hides the status bar while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Children stack against the bottom edge, so the date sits lowest and the time directly
        // above it.
        mainLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        mainLayout.setBackgroundColor(background);
        // Example for 1080 x 1920: 90 px from the left edge and 192 px from the bottom.
        mainLayout.setPadding(width / 12, 0, width / 12, height / 10);

        TextView timeView;
        TextView dateView;
        // TextClock (API 17) keeps time and date current. Below that both are fixed at creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            TextClock timeClock = new TextClock(context);
            // TextClock picks one of the two patterns from the system's 24-hour setting. The
            // 12-hour one has no leading zero and no AM/PM marker.
            timeClock.setFormat12Hour("h:mm");
            timeClock.setFormat24Hour("HH:mm");
            timeView = timeClock;

            TextClock dateClock = new TextClock(context);
            // Same pattern in both modes, because the date does not depend on the clock setting.
            dateClock.setFormat12Hour("EEEE, MMMM dd");
            dateClock.setFormat24Hour("EEEE, MMMM dd");
            dateView = dateClock;
        } else {
            Date now = new Date();
            timeView = new TextView(context);
            // This branch always formats 12-hour with a leading zero, whatever the system setting:
            // 9:05 in the evening shows as 09:05 here but as 9:05 or 21:05 in the TextClock
            // branch.
            timeView.setText(new SimpleDateFormat("hh:mm").format(now));
            dateView = new TextView(context);
            dateView.setText(new SimpleDateFormat("EEEE, MMMM dd").format(now));
        }

        timeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        timeView.setTextColor(Color.WHITE);
        // The unit is sp, setTextSize's default, so the size follows the user's font scale.
        timeView.setTextSize(72);
        mainLayout.addView(timeView);

        dateView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dateView.setTextColor(Color.WHITE);
        dateView.setTextSize(24);
        mainLayout.addView(dateView);

        // The labels take no clicks, so a touch anywhere lands here.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        this.setContentView(mainLayout);
        // After setContentView, which sizes a dialog window to wrap its content.
        getWindow().setLayout(width, height);
    }
}
