/*
 * Asks the user, in a dark title-less dialog, whether to allow drawing over other apps, with title
 * and note text above a row of yes and no buttons. Yes calls requestOverlayPermission and then
 * closes the dialog; on Android 6.0 and later that method opens the system overlay settings page
 * for this package, but only when the permission is still missing. No just closes the dialog. The
 * settings page is launched through MainLauncher.activity, so its result returns to that activity
 * and not to this dialog.
 */
package com.lanvatra.forwin10;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OverlayPermissionDialog extends Dialog {

    public Context context;
    /**
     * Fields so the click listeners set in onCreate refer to the built views; width drives all
     * horizontal sizes.
     */
    LinearLayout yesButton, noButton;
    int width, height;

    public OverlayPermissionDialog(Context context, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout mainLayout = new LinearLayout(context);
        // Fixed 300 px height, whatever height the constructor received, with width from the
        // constructor.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, 300);
        mainLayout.setLayoutParams(lp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(0);
        shape.setColor(Color.parseColor("#151515"));
        // A GradientDrawable with radius 0 gives a plain square #151515 fill.
        mainLayout.setBackgroundDrawable(shape);

        LinearLayout subLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams sublp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        subLinearLayout.setLayoutParams(sublp);
        // gridPadding from MainLauncher pads the text block on all four sides, so it must be set
        // before onCreate.
        subLinearLayout.setPadding(MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding, MainLauncher.gridPadding);
        subLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(subLinearLayout);

        TextView titleTxt = new TextView(context);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTxt.setLayoutParams(tlp);
        titleTxt.setText(context.getResources().getString(R.string.askpermission));
        titleTxt.setTextSize(18f);
        titleTxt.setTextColor(Color.WHITE);
        titleTxt.setGravity(Gravity.LEFT);
        titleTxt.setPadding(7, 7, 7, 7);
        subLinearLayout.addView(titleTxt);

        TextView descriptionQuestn = new TextView(context);
        LinearLayout.LayoutParams qlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descriptionQuestn.setLayoutParams(qlp);
        descriptionQuestn.setText(context.getResources().getString(R.string.notelockscreen));
        descriptionQuestn.setTextSize(14f);
        descriptionQuestn.setTextColor(Color.GRAY);
        descriptionQuestn.setGravity(Gravity.LEFT);
        descriptionQuestn.setPadding(7, 7, 7, 7);
        subLinearLayout.addView(descriptionQuestn);

        LinearLayout buttonRow = new LinearLayout(context);
        LinearLayout.LayoutParams ylp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonRow.setLayoutParams(ylp);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        mainLayout.addView(buttonRow);

        yesButton = new LinearLayout(context);
        LinearLayout.LayoutParams ydlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top and bottom margins scale with width: width 1000 gives 40 above and 50 below. The
        // fixed right margin of 40 is the gap between yes and no.
        ydlp.setMargins(0, width / 25, 40, width / 20);
        yesButton.setLayoutParams(ydlp);
        yesButton.setOrientation(LinearLayout.HORIZONTAL);
        yesButton.setBackgroundResource(R.drawable.all_corner_white);
        yesButton.setGravity(Gravity.CENTER);
        buttonRow.addView(yesButton);
        yesButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The permission request starts before dismiss; the settings screen opens over the
                // launcher activity, not the dialog.
                requestOverlayPermission();
                dismiss();
            }
        });

        TextView yesText = new TextView(context);
        // Each button's text box is a third plus a tenth of width: 1000 / 3 + 1000 / 10 = 333 +
        // 100 = 433, so two buttons plus the 40 px gap take 906 of 1000.
        int buttonTextWidth = width / 3 + (width / 10);
        LinearLayout.LayoutParams ytxlp = new LinearLayout.LayoutParams(buttonTextWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        yesText.setLayoutParams(ytxlp);
        yesText.setText(context.getResources().getString(R.string.yes));
        yesText.setTextSize(16f);
        yesText.setTextColor(Color.WHITE);
        yesText.setGravity(Gravity.CENTER);
        yesText.setPadding(10, 10, 10, 10);
        yesButton.addView(yesText);

        noButton = new LinearLayout(context);
        LinearLayout.LayoutParams ndlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same vertical margins as yes but no right margin, keeping the pair centered as a unit in
        // the row.
        ndlp.setMargins(0, width / 25, 0, width / 20);
        noButton.setLayoutParams(ndlp);
        noButton.setOrientation(LinearLayout.HORIZONTAL);
        noButton.setBackgroundResource(R.drawable.all_corner_white);
        noButton.setGravity(Gravity.CENTER);
        buttonRow.addView(noButton);
        noButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
            }
        });

        TextView noText = new TextView(context);
        LinearLayout.LayoutParams ntxlp = new LinearLayout.LayoutParams(buttonTextWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        noText.setLayoutParams(ntxlp);
        noText.setText(context.getResources().getString(R.string.no));
        noText.setTextSize(16f);
        noText.setTextColor(Color.WHITE);
        noText.setGravity(Gravity.CENTER);
        noText.setPadding(10, 10, 10, 10);
        noButton.addView(noText);
        this.setContentView(mainLayout);
    }

    /**
     * Does nothing when the permission is already granted or the device is below API 23, so
     * callers need no check of their own.
     */
    private void requestOverlayPermission() {
        // Settings.canDrawOverlays and the overlay settings action exist only from API 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(MainLauncher.activity)) {
                // App doesn't have permission to draw over other apps, request it
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                // Request code 1234 identifies this request in MainLauncher.activity's
                // onActivityResult; the dialog itself never sees the outcome.
                MainLauncher.activity.startActivityForResult(intent, 1234);
            }
        }
    }
}
