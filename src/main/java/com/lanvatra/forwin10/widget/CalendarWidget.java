/*
 * Builds a calendar widget in code and returns its outer rounded panel for the caller to place.
 * The panel holds a title bar sized from width, with the calendar title and a settings icon, above
 * a padded area holding a CalendarView that sizes itself. A click on the icon opens
 * RemoveWidgetDialog at the bottom of the screen and passes it the outer panel, reached two
 * parents up from the icon.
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
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.RemoveWidgetDialog;

public class CalendarWidget {

	/**
	 * width sizes only the title bar (width/3) and the icon (a width/5 square), so a width of 240
	 * gives 80 and 48 pixels; color picks the panel style and must not be null.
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
		// A "#FFF" prefix selects a translucent white fill with a light border; any other value,
		// such as "#FF202020", selects opaque grey with a darker border.
		if (color.startsWith("#FFF")) {
			gradientDrawable.setColor(Color.parseColor("#8CFFFFFF"));
			// The eight values pair x and y radii for each corner, clockwise from top-left, so all
			// four corners are rounded by 20.
			gradientDrawable.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20, 20, 20 });
			gradientDrawable.setStroke(1, Color.parseColor("#99FFFFFF"));
		} else {
			gradientDrawable.setColor(Color.parseColor("#bdbdbd"));
			gradientDrawable.setCornerRadii(new float[] { 20, 20, 20, 20, 20, 20, 20, 20 });
			gradientDrawable.setStroke(1, Color.parseColor("#7e7e7e"));
		}
		// Below API 16 setBackground is missing, so a drawable resource is used and neither the
		// colour choice nor the header colour applies.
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
		// The title's weight of 2 equals the weight sum, so it absorbs all spare width and the
		// icon sits at the right, 20 pixels from the edge.
		titleBar.setWeightSum(2);
		linearLayout.addView(titleBar);

		//=========================Add Title bar background ===========
		GradientDrawable titleDrawable = new GradientDrawable();
		// The six-digit default parses as opaque, so it matches the #FF0050EF default of the
		// activity headers.
		titleDrawable.setColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#0050EF")));
		// The top corners are rounded and the bottom ones square, so the bar sits flush on the
		// panel's rounded top.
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
		titleVw.setText(context.getResources().getString(R.string.calender));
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
				// Two parent steps lead from the icon through the title bar to the outer panel,
				// and the casts rely on this exact nesting.
				LinearLayout vwLnay = (LinearLayout) v.getParent();

				LinearLayout parentLnay = (LinearLayout) vwLnay.getParent();

				RemoveWidgetDialog rwDialog = new RemoveWidgetDialog(context, MainLauncher.screenWidth, "notes", parentLnay);

				// ================Dialog Window================
				Window window = rwDialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				// Removing the dim flag keeps the screen behind the dialog undimmed.
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);

				rwDialog.show();

			}
		});
		
		//=====================Add the Calendar Layout=======================
		LinearLayout timeLayout = new LinearLayout(context);
		// Unlike the clock widget, this area wraps its content, so its height follows the
		// CalendarView rather than width.
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		timeLayout.setLayoutParams(timeParams);
		timeLayout.setOrientation(LinearLayout.VERTICAL);
		timeLayout.setGravity(Gravity.CENTER);
		// The extra bottom padding of 40 leaves more room under the calendar than on its other
		// sides.
		timeLayout.setPadding(20, 20, 20, 40);
		linearLayout.addView(timeLayout);
		
		//================================Calendar Add==========================
		CalendarView calendar=new CalendarView(context);
		// Both dimensions wrap content, which leaves the CalendarView to pick its own size inside
		// the padded area.
		LinearLayout.LayoutParams calParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		calendar.setLayoutParams(calParams);
		timeLayout.addView(calendar);
		

		// =================Return Layout========================
		return linearLayout;

	}
}
