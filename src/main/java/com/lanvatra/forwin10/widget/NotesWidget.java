/*
 * Builds a notes card with a title bar whose gear opens a RemoveWidgetDialog. Its body shows how
 * many notes WidgetPageFragment.savedNotes holds and opens the ShowNotes activity when tapped. The
 * count label is kept in the static notesCountView, so other code can reach it after the card is
 * built. Sizing and colouring follow the same wh and textcolor rules as the other cards.
 */
package com.lanvatra.forwin10.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.RemoveWidgetDialog;
import com.lanvatra.forwin10.WidgetPageFragment;

public class NotesWidget
{
    /**
     * Overwritten by each createNotesWidget call, so it points to the label of the most recently
     * built card. Earlier cards keep their own view but are no longer referenced here.
     */
    public static TextView notesCountView;
    /**
     * context is final because both click listeners capture it. The body is wh tall, the title bar
     * wh/3 and the gear wh/5. textcolor must be parseable by Color.parseColor.
     */
    public static LinearLayout createNotesWidget(final Context context,int wh,String textcolor)
    {
        LinearLayout notewidget=new LinearLayout(context);
        LinearLayout.LayoutParams notewidgetparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        notewidgetparam.setMargins(10,10,10,10);
        notewidget.setLayoutParams(notewidgetparam);
        notewidget.setOrientation(LinearLayout.VERTICAL);
        notewidget.setGravity(Gravity.CENTER);

        GradientDrawable sd=new GradientDrawable();
        // Only the "#FFF" prefix is tested. Any other colour gets the grey fill and darker stroke.
        if(textcolor.startsWith("#FFF"))
        {
            sd.setColor(Color.parseColor("#8CFFFFFF"));
            sd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            sd.setStroke(1,Color.parseColor("#99FFFFFF"));
        }
        else
        {
            sd.setColor(Color.parseColor("#bdbdbd"));
            sd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            sd.setStroke(1,Color.parseColor("#7e7e7e"));
        }
        // setBackground needs API 16. Older devices get a fixed drawable resource instead.
        if(Build.VERSION.SDK_INT>=16)
            notewidget.setBackground(sd);
        else
            notewidget.setBackgroundResource(R.drawable.round_corner_fill_white);


        LinearLayout titleheader=new LinearLayout(context);
        LinearLayout.LayoutParams titleheaderparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh/3);

        titleheader.setLayoutParams(titleheaderparam);
        titleheader.setOrientation(LinearLayout.HORIZONTAL);
        titleheader.setGravity(Gravity.CENTER);
        titleheader.setWeightSum(2);
        notewidget.addView(titleheader);


        GradientDrawable sd1=new GradientDrawable();
        sd1.setColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR","#0050EF")));
        // Only the top-left and top-right corners are rounded, matching the card's rounded top.
        sd1.setCornerRadii(new float[]{20, 20, 20, 20, 0, 0, 0, 0});
        sd1.setStroke(1,Color.parseColor("#99FFFFFF"));
        if(Build.VERSION.SDK_INT>=16)
            titleheader.setBackground(sd1);
        else
            titleheader.setBackgroundResource(R.drawable.round_corner_fill_white_textbox);

        TextView widgetTitle=new TextView(context);
        // A weight of 2 out of a sum of 2 gives the title all the leftover width, while the gear
        // keeps its fixed size.
        LinearLayout.LayoutParams titleparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,wh/3,2);
        widgetTitle.setLayoutParams(titleparam);
        widgetTitle.setText(context.getResources().getString(R.string.notes));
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
                // The gear's parent is the title bar and the bar's parent is the card root, so the
                // dialog receives the whole notes card.
                LinearLayout p= (LinearLayout) view.getParent();
                p= (LinearLayout) p.getParent();
                RemoveWidgetDialog rr=new RemoveWidgetDialog(context,MainLauncher.screenWidth,"notes",p);
                Window window = rr.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                // Clearing FLAG_DIM_BEHIND keeps the launcher undimmed behind the bottom-aligned
                // dialog.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                rr.show();
            }
        });

        LinearLayout notedesign=new LinearLayout(context);
        LinearLayout.LayoutParams notedesignparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh);
        notedesignparam.setMargins(0,10,0,0);
        notedesign.setLayoutParams(notedesignparam);
        notedesign.setOrientation(LinearLayout.VERTICAL);
        notedesign.setGravity(Gravity.CENTER);
        notewidget.addView(notedesign);
        // The whole body area, not only the label text, is the tap target for opening ShowNotes.
        notedesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent names ShowNotes explicitly, and the context passed to this builder
                // starts it.
                Intent showNotesIntent=new Intent(MainLauncher.appContext,ShowNotes.class);
                context.startActivity(showNotesIntent);
            }
        });

        notesCountView =new TextView(context);
        LinearLayout.LayoutParams notesCountViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        notesCountView.setLayoutParams(notesCountViewParam);
        // The count is WidgetPageFragment.savedNotes.size() at build time. For example, 3 gives
        // "3 <savedNotes>" followed by the tap-to-view line on a second line, while 0 shows the
        // no-notes text with the tap-to-add line. The text is set only here.
        if(WidgetPageFragment.savedNotes.size()>0)
            notesCountView.setText(WidgetPageFragment.savedNotes.size()+" "+context.getResources().getString(R.string.savedNotes)+"\n"+context.getResources().getString(R.string.tapToView));
        else
            notesCountView.setText(context.getResources().getString(R.string.noSavedNote)+"\n"+context.getResources().getString(R.string.tapToAdd));
        notesCountView.setGravity(Gravity.CENTER);
        // The label takes the caller's text colour, so it contrasts with the fill chosen from the
        // same value above.
        notesCountView.setTextColor(Color.parseColor(textcolor));
        notesCountView.setTextSize(18);
        notedesign.addView(notesCountView);
        return notewidget;
    }
}
