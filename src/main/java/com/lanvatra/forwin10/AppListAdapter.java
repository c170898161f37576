/*
 * Binds a list of AppInfo entries to rows that show a title and a tile icon, launch the app on tap
 * and open an action dialog on long press. It keeps the full list and the currently shown list.
 * The filter builds a title-substring subset, and publishResults swaps it in, so the count, rows,
 * clicks and section lookups all follow visibleItems. Sections are keyed by the character code of
 * each entry's section letter, so updateSectionLetter must have run on every entry first.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public class AppListAdapter extends BaseAdapter implements Filterable, SectionIndexer {

    Context context;
    /**
     * Rows read this list. It starts as the same list object as allItems, and filter results
     * replace it.
     */
    private ArrayList<AppInfo> visibleItems;
    private ArrayList<AppInfo> allItems;

    public AppListAdapter(ArrayList<AppInfo> items, Context context) {
        allItems = items;
        this.visibleItems = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AppInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // Rows are inflated without a parent and reused through the ViewHolder stored as the
            // view's tag.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listitem, null);

            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.llContainer);
            holder.titleView = (TextView) convertView.findViewById(R.id.app_name_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.allapp_icon_iv);
            holder.iconFrame = (FrameLayout) convertView.findViewById(R.id.allappsframe);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final AppInfo info = visibleItems.get(position);
        holder.titleView.setSingleLine(true);
        holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
        holder.titleView.setText(info.getTitle());
        // The key has the form "activityName##packageName", the same form used for launching
        // below, so loadActivityName must already have run.
        LauncherUtils.setTileIcon(context, holder.iconView, visibleItems.get(position).getActivityName() + "##" + visibleItems.get(position).getPackageName());
        // Color.parseColor throws IllegalArgumentException if the stored FOOTER_COLOR string is
        // malformed.
        holder.iconFrame.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("FOOTER_COLOR", "#FF0050EF")));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherUtils.openAppOrChooser(context, visibleItems.get(position).getActivityName() + "##" + visibleItems.get(position).getPackageName());
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The package name is passed for both of the last two arguments.
                final AppActionDialog alert = new AppActionDialog(context, MainLauncher.screenWidth, visibleItems.get(position).getPackageName(),
                        visibleItems.get(position).getPackageName());

                Window window = alert.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // The dialog is anchored to the bottom of the screen, and clearing FLAG_DIM_BEHIND
                // leaves the list undimmed.
                wlp.gravity = Gravity.BOTTOM;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);

                alert.show();

                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        return convertView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are supplied. Lookups go through the two methods below, which work
        // with character codes.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan. For example, sectionIndex 65 matches the first entry whose letter is "A".
        // The method returns -1 when no entry matches.
        for (int i = 0; i < getCount(); i++) {
            String item = visibleItems.get(i).getSectionLetter().toUpperCase();
            char firstChar = item.charAt(0);

            if (firstChar == sectionIndex) {
                //Section found
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the letter's character code; for example, "#" gives 35 and "C" gives 67.
        return visibleItems.get(position).getSectionLetter().charAt(0);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Replacing visibleItems and then calling
                // notifyDataSetChanged redraws the rows from the new list.
                visibleItems = (ArrayList<AppInfo>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                ArrayList<AppInfo> newItems = new ArrayList<AppInfo>();

                // Fallback when no full list was given: a copy of the currently visible list
                // becomes the base.
                if (allItems == null) {
                    allItems = new ArrayList<AppInfo>(visibleItems);
                }

                // An empty or null query restores the full list object itself.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = allItems.size();
                    filterResults.values = allItems;

                } else {
                    // Both sides are lowercased, so the query "CAM" matches the title "Camera".
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0, l = allItems.size(); i < l; i++) {

                        if (allItems.get(i).getTitle().toLowerCase().contains(constraint.toString())) {
                            newItems.add(allItems.get(i));
                        }
                    }
                    filterResults.count = newItems.size();
                    filterResults.values = newItems;
                }
                return filterResults;
            }
        };
    }

    /**
     * Caches a row's child views so they are not looked up again when the row is reused.
     */
    public class ViewHolder {
        LinearLayout container;
        FrameLayout iconFrame;
        TextView titleView;
        ImageView iconView;

    }
}
