/*
 * Builds the widget page in code as a scrolling column with a date header, a container of widget
 * cards and an add-widget row. onCreateView creates the views and stores them in static fields.
 * buildPage then reads the background preference to choose the text colour, loads the stored
 * widget ids and the saved notes from LauncherDatabase, and adds one card per id. onResume
 * rebuilds the page when a refresh flag, an update index or the favourites preference is set;
 * otherwise it only replaces the recent-apps card. buildPage and refreshRecentApps depend on the
 * static views, so they can run only after onCreateView.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvatra.forwin10.widget.AllWidgetList;
import com.lanvatra.forwin10.widget.AnalogClockWidget;
import com.lanvatra.forwin10.widget.CalendarWidget;
import com.lanvatra.forwin10.widget.ClockWidget;
import com.lanvatra.forwin10.widget.ContactEntry;
import com.lanvatra.forwin10.widget.ContactsWidget;
import com.lanvatra.forwin10.widget.NotesWidget;
import com.lanvatra.forwin10.widget.RecentAppsWidget;
import com.lanvatra.forwin10.widget.TitledSequence;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Widget page (pager position 0): weekday and date, one card per TAB_WIDGET row in id order, then
 * the edit / add-widget control that opens AllWidgetList. The views are static so LauncherUtils,
 * ColorPickerDialog and the widget classes can reach them; each onCreateView replaces them.
 */
public class WidgetPageFragment extends Fragment {
    /**
     * Holds only the widget cards, one per stored id, each tagged with its id.
     */
    public static LinearLayout widgetContainer;
    public static TextView dayOfWeekLabel;
    public static TextView dateLabel;
    public static LinearLayout editContainer;
    public static TextView editLabel;
    public static TextView addWidgetLabel;
    /**
     * Font colour passed to every card: "#FF000000" on a light background, "#FFFFFFFF" otherwise.
     */
    public static String textColor = "#FFFFFFFF";
    /**
     * Favourite contacts; ContactsWidget replaces this list on each load.
     */
    public static ArrayList<ContactRecord> favouriteContacts = new ArrayList<ContactRecord>();
    /**
     * Saved notes, loaded before the Notes card is built. Never null.
     */
    public static ArrayList<ContactEntry> savedNotes = new ArrayList<ContactEntry>();

    int pageIndex;

    /**
     * The position travels in the arguments bundle under "val", as for the tile pages.
     */
    static WidgetPageFragment newInstance(int i) {
        WidgetPageFragment widgetPageFragment = new WidgetPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("val", i);
        widgetPageFragment.setArguments(bundle);
        return widgetPageFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments the index falls back to 0.
        this.pageIndex = getArguments() != null ? getArguments().getInt("val") : 0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Context context = getActivity();

        // The cards are far taller than the pager, so the page scrolls.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setVerticalScrollBarEnabled(false);

        LinearLayout page = new LinearLayout(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.setOrientation(LinearLayout.VERTICAL);
        // Leaves 20 px below the add-widget row at the end of the scroll.
        page.setPadding(0, 0, 0, 20);
        scrollView.addView(page);

        // Date header, e.g. "Monday" over "March 04".
        dayOfWeekLabel = new TextView(context);
        LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dayParams.setMargins(20, 20, 20, 0);
        dayOfWeekLabel.setLayoutParams(dayParams);
        dayOfWeekLabel.setTextSize(28);
        page.addView(dayOfWeekLabel);

        dateLabel = new TextView(context);
        LinearLayout.LayoutParams dateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dateParams.setMargins(20, 0, 20, 10);
        dateLabel.setLayoutParams(dateParams);
        dateLabel.setTextSize(18);
        page.addView(dateLabel);

        // The cards are added directly here: RemoveWidgetDialog removes them from this container.
        widgetContainer = new LinearLayout(context);
        widgetContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        widgetContainer.setOrientation(LinearLayout.VERTICAL);
        page.addView(widgetContainer);

        // Edit / add-widget row: a round "+" button next to the "Add widget" text.
        LinearLayout addRow = new LinearLayout(context);
        LinearLayout.LayoutParams addRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addRowParams.setMargins(20, 20, 20, 20);
        addRow.setLayoutParams(addRowParams);
        addRow.setOrientation(LinearLayout.HORIZONTAL);
        addRow.setGravity(Gravity.CENTER_VERTICAL);
        page.addView(addRow);

        // A square of half a card size; the round_corner drawables round it off.
        editContainer = new LinearLayout(context);
        // Its background is chosen later in buildPage to match the text colour.
        editContainer.setLayoutParams(new LinearLayout.LayoutParams(MainLauncher.iconSize / 2, MainLauncher.iconSize / 2));
        editContainer.setGravity(Gravity.CENTER);
        addRow.addView(editContainer);

        editLabel = new TextView(context);
        editLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        editLabel.setText(context.getResources().getString(R.string.edit));
        editLabel.setTextSize(20);
        editContainer.addView(editLabel);

        addWidgetLabel = new TextView(context);
        LinearLayout.LayoutParams addWidgetParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addWidgetParams.setMargins(20, 0, 0, 0);
        addWidgetLabel.setLayoutParams(addWidgetParams);
        addWidgetLabel.setText(context.getResources().getString(R.string.addwidget));
        addWidgetLabel.setTextSize(16);
        addRow.addView(addWidgetLabel);

        // Both open the widget picker; the page rebuilds in onResume after a widget is added.
        View.OnClickListener openPicker = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AllWidgetList.class));
            }
        };
        editContainer.setOnClickListener(openPicker);
        addWidgetLabel.setOnClickListener(openPicker);

        // The date is read once, when the view is created, and the day and month names come from
        // the default locale.
        Date now = new Date();
        dayOfWeekLabel.setText(new SimpleDateFormat("EEEE").format(now));
        dateLabel.setText(new SimpleDateFormat("MMMM dd").format(now));
        // buildPage runs last because it sets colours on the labels and on editContainer created
        // above.
        buildPage(context);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set by AllWidgetList after an add, by Themes after a theme change, and by MainLauncher
        // once the contacts permission is granted (so the favourites card can load).
        boolean updateFavourites = MainLauncher.prefs.getBoolean(AppPrefs.keyUpdateFavouriteWidget, false);
        // Any of the three triggers causes a full rebuild; all of them are cleared first so the
        // next resume does not rebuild again.
        if (AppPrefs.isRefreshing || AppPrefs.updateIndex != -1 || updateFavourites) {
            AppPrefs.isRefreshing = false;
            AppPrefs.updateIndex = -1;
            if (updateFavourites) {
                // apply writes the preference asynchronously, but the in-memory value reads false
                // at once.
                MainLauncher.prefs.edit().putBoolean(AppPrefs.keyUpdateFavouriteWidget, false).apply();
            }
            buildPage(getActivity());
        } else {
            // Without a trigger only the recent-apps card changes, because it depends on apps
            // opened in the meantime.
            refreshRecentApps(getActivity());
        }
    }

    /**
     * Apps opened since the page was built: the recent-apps card (id 2), if shown, is built anew
     * in its place.
     */
    private void refreshRecentApps(Context context) {
        // Replacing at index i keeps the child count the same, so the loop continues over the same
        // positions.
        for (int i = 0; i < widgetContainer.getChildCount(); i++) {
            // Calling equals on Integer.valueOf(2) gives false for an untagged child, whose tag is
            // null.
            if (Integer.valueOf(2).equals(widgetContainer.getChildAt(i).getTag(R.string.TAG_WIDGET_ID))) {
                LinearLayout card = recentAppsCard(context);
                // The new card gets the id tag again, so later refreshes and RemoveWidgetDialog
                // can still find it.
                card.setTag(R.string.TAG_WIDGET_ID, Integer.valueOf(2));
                widgetContainer.removeViewAt(i);
                widgetContainer.addView(card, i);
            }
        }
    }

    /** The recent-apps card (id 2): the most opened apps from RECENT_USED. */
    private LinearLayout recentAppsCard(Context context) {
        LauncherDatabase db = new LauncherDatabase(context);
        db.open();
        // The list from the database is passed to RecentAppsWidget unchanged.
        List<TileInfo> recentApps = db.getRecentApps();
        db.close();
        return new RecentAppsWidget().createPanel(cardSize(), textColor, recentApps);
    }

    /**
     * Card size: the largest with which the recent-apps row of four cells plus its margins
     * (4 * wh + 40) fits the page width, so titles (wh / 3 high) and contact names fit.
     */
    private static int cardSize() {
        // For a 1080 px screen, (1080 - 40) / 4 = 260 and 4 * 260 + 40 = 1080; the division rounds
        // down, so the row never overflows.
        return (MainLauncher.screenWidth - 40) / 4;
    }

    /**
     * Applies the colours and rebuilds every card. The colour rule is the one
     * LauncherUtils.applyTheme and updateWidgetColors use: a BACKGROUND starting with "#FFF" is
     * light and gets dark text; anything else (a dark colour, "SYSTEM_WALLPAPER", a drawable name)
     * gets light text.
     */
    private void buildPage(Context context) {
        // With no BACKGROUND stored the default is white, so the page starts with dark text;
        // "#FFF5F5F5" also counts as light, while "#FF000000" is dark because it starts with
        // "#FF0".
        if (MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF").startsWith("#FFF")) {
            textColor = "#FF000000";
            editContainer.setBackgroundResource(R.drawable.round_corner);
        } else {
            textColor = "#FFFFFFFF";
            editContainer.setBackgroundResource(R.drawable.round_corner_black);
        }
        int labelColor = Color.parseColor(textColor);
        dayOfWeekLabel.setTextColor(labelColor);
        dateLabel.setTextColor(labelColor);
        editLabel.setTextColor(labelColor);
        addWidgetLabel.setTextColor(labelColor);

        // Old cards are removed before the database is read, so a rebuild never duplicates cards.
        widgetContainer.removeAllViews();

        LauncherDatabase db = new LauncherDatabase(context);
        db.open();
        List<TitledSequence> widgets = db.getWidgets();
        // The Notes card reads the note count while it is built.
        savedNotes = db.getSavedNotes();
        db.close();

        // All cards share one size, computed once per build.
        int wh = cardSize();

        // getWidgets returns null when no widget is stored.
        if (widgets == null) {
            return;
        }
        for (TitledSequence widget : widgets) {
            int seqNo = widget.getSequenceNo();
            LinearLayout card;
            switch (seqNo) {
                // Each stored id picks a card builder; id 2 uses recentAppsCard, so
                // refreshRecentApps builds the same card.
                case 1:
                    card = new ContactsWidget().createContactsWidget(wh, textColor);
                    break;
                case 2:
                    card = recentAppsCard(context);
                    break;
                case 3:
                    card = ClockWidget.createClockWidget(context, wh, textColor);
                    break;
                case 4:
                    card = AnalogClockWidget.createWidget(context, wh, textColor);
                    break;
                case 5:
                    card = NotesWidget.createNotesWidget(context, wh, textColor);
                    break;
                case 6:
                    card = CalendarWidget.createWidget(context, wh, textColor);
                    break;
                default:
                    // 7 ("News") and unknown ids have no card.
                    card = null;
                    break;
            }
            // Ids without a card add nothing, so widgetContainer can hold fewer children than
            // there are stored rows.
            if (card != null) {
                // RemoveWidgetDialog reads this id to delete the TAB_WIDGET row.
                card.setTag(R.string.TAG_WIDGET_ID, Integer.valueOf(seqNo));
                widgetContainer.addView(card);
            }
        }
    }
}
