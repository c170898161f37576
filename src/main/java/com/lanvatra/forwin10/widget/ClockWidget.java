/*
 * Builds, in one static call, a rounded card that shows the current time and date under a coloured
 * title bar. The card's fill follows the text colour the caller passes: a colour starting with
 * "#FFF" gets a translucent white fill, and any other colour gets a grey one. The title bar takes
 * its colour from the HEADER_COLOR preference in MainLauncher.prefs. Its gear icon opens a
 * RemoveWidgetDialog that is handed the whole card. The caller adds the returned layout to its own
 * container.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.RemoveWidgetDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * digital clock widget
 */

public class ClockWidget
{
    /**
     * wh is the base height in pixels. The clock area is wh tall, the title bar and date line are
     * wh/3, and the gear icon is a wh/5 square, so wh=300 gives 300, 100 and 60. textcolor must be
     * a string that Color.parseColor accepts, or parsing throws IllegalArgumentException.
     */
    public static LinearLayout createClockWidget(Context context,int wh,String textcolor)
    {
        LinearLayout clockwidget=new LinearLayout(context);
        LinearLayout.LayoutParams clockwidgetparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        clockwidgetparam.setMargins(10,10,10,10);
        clockwidget.setLayoutParams(clockwidgetparam);
        clockwidget.setOrientation(LinearLayout.VERTICAL);
        clockwidget.setGravity(Gravity.CENTER);

        GradientDrawable sd=new GradientDrawable();
        // Only the prefix is tested, so "#FFFFFF" and "#FFF0F0F0" both take the light branch.
        if(textcolor.startsWith("#FFF"))
        {
            sd.setColor(Color.parseColor("#8CFFFFFF"));
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so all four corners round by 20 px.
            sd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            sd.setStroke(1,Color.parseColor("#99FFFFFF"));
        }
        else
        {
            sd.setColor(Color.parseColor("#bdbdbd"));
            sd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            sd.setStroke(1,Color.parseColor("#7e7e7e"));
        }
        // View.setBackground exists only from API 16. Older devices fall back to a fixed drawable
        // resource, so the colour chosen above is not used there.
        if(Build.VERSION.SDK_INT>=16)
            clockwidget.setBackground(sd);
        else
            clockwidget.setBackgroundResource(R.drawable.round_corner_fill_white);
        // con is a final copy so the anonymous click listener below can capture the context.
        final Context con=context;
        LinearLayout titleheader=new LinearLayout(context);
        LinearLayout.LayoutParams titleheaderparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh/3);

        titleheader.setLayoutParams(titleheaderparam);
        titleheader.setOrientation(LinearLayout.HORIZONTAL);
        titleheader.setGravity(Gravity.CENTER);
        // With a weight sum of 2 and the title's weight of 2, the title takes all the leftover
        // width. The unweighted gear keeps its fixed wh/5 size at the right.
        titleheader.setWeightSum(2);
        clockwidget.addView(titleheader);


        GradientDrawable sd1=new GradientDrawable();
        sd1.setColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR","#0050EF")));
        // Only the first two corner pairs (top-left and top-right) are rounded, so the bar follows
        // the card's rounded top and meets the content squarely below.
        sd1.setCornerRadii(new float[]{20, 20, 20, 20, 0, 0, 0, 0});
        sd1.setStroke(1,Color.parseColor("#99FFFFFF"));
        if(Build.VERSION.SDK_INT>=16)
            titleheader.setBackground(sd1);
        else
            titleheader.setBackgroundResource(R.drawable.round_corner_fill_white_textbox);

        TextView widgetTitle=new TextView(context);
        LinearLayout.LayoutParams titleparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,wh/3,2);
        widgetTitle.setLayoutParams(titleparam);
        widgetTitle.setText(context.getResources().getString(R.string.digitalClock));
        widgetTitle.setPadding(20,5,5,5);
        widgetTitle.setGravity(Gravity.LEFT);
        widgetTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        widgetTitle.setTextSize(16);
        titleheader.addView(widgetTitle);
        ImageView settingsbtn=new ImageView(context);
        LinearLayout.LayoutParams settingsbtnparam=new LinearLayout.LayoutParams(wh/5,wh/5);
        settingsbtnparam.setMargins(0,0,20,0);
        settingsbtn.setLayoutParams(settingsbtnparam);
        settingsbtn.setBackgroundResource(R.drawable.settings);

        titleheader.addView(settingsbtn);
        settingsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gear's parent is the title bar, and the bar's parent is the card root, so
                // two getParent steps hand the whole widget to the dialog. Changing this nesting
                // would break these casts.
                LinearLayout p= (LinearLayout) view.getParent();
                p= (LinearLayout) p.getParent();
                RemoveWidgetDialog rr=new RemoveWidgetDialog(con,MainLauncher.screenWidth,"Digital Clock",p);
                Window window = rr.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                // Clearing FLAG_DIM_BEHIND leaves the launcher undimmed while the dialog sits at
                // the bottom.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                rr.show();
            }
        });

        LinearLayout clocklayout=new LinearLayout(context);
        LinearLayout.LayoutParams clocklayoutparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh);
        clocklayoutparam.setMargins(0,10,0,0);
        clocklayout.setLayoutParams(clocklayoutparam);
        clocklayout.setOrientation(LinearLayout.VERTICAL);
        clocklayout.setGravity(Gravity.CENTER);
        clockwidget.addView(clocklayout);

        // One Calendar snapshot feeds both the fallback time text and the date line.
        Calendar now=Calendar.getInstance();
        if(Build.VERSION.SDK_INT>=17)
        {
            TextView clockdisplay=new TextView(context);
            LinearLayout.LayoutParams clockdisplayparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            clockdisplay.setLayoutParams(clockdisplayparam);
            // TextClock, available from API 17, redraws itself as time passes and follows the
            // system's 12/24-hour setting.
            TextClock digitalclock=new TextClock(context);
            LinearLayout.LayoutParams digitalclockparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            digitalclock.setLayoutParams(digitalclockparam);
            digitalclock.setTextColor(Color.parseColor(textcolor));
            digitalclock.setTextSize(24);
            clocklayout.addView(digitalclock);
        }
        else
        {
            TextView clockdisplay=new TextView(context);
            LinearLayout.LayoutParams clockdisplayparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            clockdisplay.setLayoutParams(clockdisplayparam);
            // Below API 17, a plain TextView gets the time formatted once in 12-hour "hh:mm" form,
            // so 14:05 reads "02:05".
            clockdisplay.setText(new SimpleDateFormat("hh:mm").format(now.getTime()));
            clockdisplay.setGravity(Gravity.CENTER);
            clockdisplay.setTextColor(Color.parseColor(textcolor));
            clockdisplay.setTextSize(24);
            clocklayout.addView(clockdisplay);
        }

        //current date time
        String curr_date = new SimpleDateFormat("MMMM dd").format(now.getTime());
        String day_name=new SimpleDateFormat("EEEE").format(now.getTime());
        TextView dateview=new TextView(context);
        LinearLayout.LayoutParams dateviewparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,wh/3);
        dateview.setLayoutParams(dateviewparam);
        // The line joins the full month name and two-digit day with the full weekday name, both
        // taken from the default locale.
        dateview.setText(curr_date+", "+day_name);
        dateview.setTextColor(Color.parseColor(textcolor));
        dateview.setTextSize(16);
        clocklayout.addView(dateview);

        return clockwidget;
    }
}
