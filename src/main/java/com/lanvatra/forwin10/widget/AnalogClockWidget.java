/*
 * Builds an analog clock widget entirely in code and returns its outer panel for the caller to
 * place. The panel stacks a title bar, holding the title text and a settings icon, above a clock
 * area, and every size is scaled from the width argument. Tapping the icon opens a
 * RemoveWidgetDialog at the bottom of the screen and gives it the outer panel, found by walking up
 * two parents from the icon.
 */
package com.lanvatra.forwin10.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.RemoveWidgetDialog;

public class AnalogClockWidget {

	/**
	 * color must not be null because startsWith is called on it. width sets the title bar to
	 * width/3, the icon to a width/5 square and the clock area to width, so a width of 300 gives
	 * 100, 60 and 300 pixels.
	 */
	public static LinearLayout createWidget(final Context context, int width, String color) {
		
		//=============Main Background layout of Widget==========
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutParams.setMargins(10, 10, 10, 10);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.CENTER);

		GradientDrawable gradientDrawable = new GradientDrawable();
		// Only colours beginning with "#FFF" get the translucent white panel: "#FFFFFFFF" does,
		// while "#FF000000" falls through to the grey panel.
		if (color.startsWith("#FFF")) {
			gradientDrawable.setColor(Color.parseColor("#8CFFFFFF"));
			// The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
			// bottom-left corners, so all four corners are rounded by 20.
			gradientDrawable.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20, 20, 20 });
			gradientDrawable.setStroke(1, Color.parseColor("#99FFFFFF"));
		} else {
			gradientDrawable.setColor(Color.parseColor("#bdbdbd"));
			gradientDrawable.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20, 20, 20 });
			gradientDrawable.setStroke(1, Color.parseColor("#7e7e7e"));
		}
		// View.setBackground exists from API 16 on; older devices get a fixed drawable resource
		// instead, so the colour choice above does not apply there.
		if (Build.VERSION.SDK_INT >= 16) {
			linearLayout.setBackground(gradientDrawable);
		} else {
			linearLayout.setBackgroundResource(R.drawable.round_corner_fill_white);
		}
		
		//======================ADD TITLE BAR LINEAR LAYOUT=========================
		LinearLayout titleBar = new LinearLayout(context);
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (width / 3));
		titleBar.setLayoutParams(titleBarParams);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER);
		// The title has weight 2, equal to the weight sum, so it takes all the width left after
		// the fixed-size icon and pushes the icon to the right end.
		titleBar.setWeightSum(2);
		linearLayout.addView(titleBar);

		//=========================Add Title bar background ===========
		GradientDrawable titleDrawable = new GradientDrawable();
		// The default has no alpha byte, which parseColor reads as fully opaque, so it is the same
		// blue as the #FF0050EF default used elsewhere.
		titleDrawable.setColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#0050EF")));
		// Only the two top corners are rounded, so the bar follows the panel's top edge while its
		// bottom meets the clock area square.
		titleDrawable.setCornerRadii(new float[] { 20, 20, 20, 20, 0, 0, 0, 0 });
		titleDrawable.setStroke(1, Color.parseColor("#99FFFFFF"));

		if (Build.VERSION.SDK_INT >= 16) {
			titleBar.setBackground(titleDrawable);
		} else {
			titleBar.setBackgroundResource(R.drawable.round_corner_fill_white_textbox);
		}

		// =========Add title text=================
		TextView titleVw = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(width / 3), 2);
		titleVw.setLayoutParams(titleParams);
		titleVw.setText(context.getResources().getString(R.string.analogClock));
		titleVw.setPadding(20, 5, 5, 5);
		titleVw.setGravity(Gravity.LEFT);
		titleVw.setTextColor(Color.parseColor("#FFFFFFFF"));
		titleVw.setTextSize(16);
		titleBar.addView(titleVw);

		// ===========Image View Layout=========
		final ImageView settingIcon = new ImageView(context);
		LinearLayout.LayoutParams settingParams = new LinearLayout.LayoutParams((width / 5), (width / 5));
		settingParams.setMargins(0, 0, 20, 0);
		settingIcon.setLayoutParams(settingParams);
		settingIcon.setBackgroundResource(R.drawable.settings);
		titleBar.addView(settingIcon);

		// =======================Image View Click========================
		settingIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon's parent is the title bar and that bar's parent is the outer panel,
				// which the dialog receives; moving the icon to another nesting depth would break
				// these casts.
				LinearLayout vwLnay = (LinearLayout) v.getParent();

				LinearLayout parentLnay = (LinearLayout) vwLnay.getParent();

				RemoveWidgetDialog rwDialog = new RemoveWidgetDialog(context, MainLauncher.screenWidth, "notes", parentLnay);

				// ================Dialog Window================
				Window window = rwDialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				// Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog at full brightness.
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				rwDialog.show();

			}
		});
		
		//=====================Add the Clock Layout=======================
		LinearLayout timeLayout = new LinearLayout(context);
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, width);
		timeParams.setMargins(0, 10, 0, 0);
		timeLayout.setLayoutParams(timeParams);
		timeLayout.setOrientation(LinearLayout.VERTICAL);
		timeLayout.setGravity(Gravity.CENTER);
		linearLayout.addView(timeLayout);
		
		// ====================================Analog Clock======================
		AnalogClock analogClock = new AnalogClock(context);
				// The clock gets the full width of its area and a height of width pixels, matching
				// the height set for the area itself.
				LinearLayout.LayoutParams clockParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,width);
		analogClock.setLayoutParams(clockParams);
		timeLayout.addView(analogClock);

		// =================Return Layout========================
		return linearLayout;

	}
}
