/*
 * Static helper that builds a rating prompt in code and shows it: a title, a message, and two
 * tappable text rows separated by thin gray lines. The rate row opens this app's store page and
 * records LauncherUtils.updateRaterState(0, 3, prefs). The remind row records (0, 1). Both rows
 * close the dialog. All padding scales with the display width, and the window is stretched to full
 * width.
 */
package com.lanvatra.forwin10;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RateAppDialog {

    public static void show(final Context context, final SharedPreferences prefs) {
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a width of 1080 gives a padding of 90, a button vertical padding of 30 and a
        // message bottom padding of 60.
        int padding = displayWidth / 12;
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corner_apprater_dialog);
        // Requested before setContentView, which the framework requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full display width, with the height fitted to the content.
        dialog.getWindow().setLayout(displayWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(p);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setText(context.getResources().getString(R.string.rateourapp));
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        title.setPadding(5, 5, 5, 5);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        TextView message = new TextView(context);
        message.setText(context.getResources().getString(R.string.ratemessage));
        message.setTextColor(Color.BLACK);
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, 10, padding, displayWidth / 18);
        layout.addView(message);
        LinearLayout line = new LinearLayout(context);
        // A 2-pixel-tall full-width strip serves as a divider.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        line.setBackgroundColor(Color.GRAY);
        layout.addView(line);
        TextView ratebtn = new TextView(context);
        ratebtn.setTextColor(Color.parseColor("#000000"));
        ratebtn.setGravity(Gravity.CENTER);
        ratebtn.setTextSize(18);
        ratebtn.setPadding(padding, padding / 3, padding, padding / 3);
        ratebtn.setText(context.getResources().getString(R.string.ratefivestar));
        ratebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.lanvatra.forwin10")));
                    // The rater state is recorded only if startActivity did not throw; on failure
                    // nothing is recorded, but the dialog is still dismissed.
                    LauncherUtils.updateRaterState(0, 3, prefs);
                } catch (Exception ignored) {
                }
                dialog.dismiss();
            }
        });
        layout.addView(ratebtn);
        LinearLayout line2 = new LinearLayout(context);
        line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        line2.setBackgroundColor(Color.GRAY);
        layout.addView(line2);
        TextView remind = new TextView(context);
        remind.setTextColor(Color.parseColor("#000000"));
        remind.setGravity(Gravity.CENTER);
        remind.setTextSize(18);
        remind.setPadding(padding, padding / 3, padding, padding / 3);
        remind.setText(context.getResources().getString(R.string.reminder));
        remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always records the state and closes, with no other action.
                LauncherUtils.updateRaterState(0, 1, prefs);
                dialog.dismiss();
            }
        });
        layout.addView(remind);
        dialog.setContentView(layout);
        dialog.show();
    }
}
