/*
 * Lists installed apps in a picker and, when a row is tapped, binds that app to the tile slot the
 * launcher is waiting to fill. getView builds rows in mode 0 and gives each row a click listener.
 * The listener reads AppPrefs.tileSource to pick one of MainLauncher's static tile lists, and
 * bindApp writes the label and key at AppPrefs.pendingIndex, refreshes the tile, saves the list
 * and clears the pending index. Afterwards the tile options dialog is dismissed and the hosting
 * BindAppDialog finishes. The filter swaps visibleApps for a title-prefix subset, and every
 * position the rows use indexes that current subset.
 */
package com.lanvatra.forwin10;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * app picker adapter that binds the chosen app to the pending tile slot, filterable by title
 * prefix
 */
@SuppressLint({ "DefaultLocale", "InflateParams" })
public class BindAppListAdapter extends BaseAdapter implements Filterable {
	
	// Must be the hosting BindAppDialog, because a successful tap casts it to that type to finish
	// it.
	Context context;	
	String query = "";
	char indexChar = '#';
	// Only 0 makes getView build rows; for any other value getView returns convertView exactly as
	// it was passed in.
	int mode;
	int columns;
	
	// both lists start as the same object; filtering only replaces visibleApps, so allApps keeps
	// the full set
	public BindAppListAdapter(ArrayList<AppInfo> appsList, Context context, int mode, int columns) {
		allApps = appsList; 
		visibleApps = appsList;
		this.context = context;
		this.mode = mode;
		this.columns = columns;
	}

	@Override
	public int getCount() {
		return visibleApps.size();
	}

	@Override
	public Object getItem(int position) {
		// returns the position itself, not the AppInfo
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the current filtered list, so the same app gets a different id
		// after filtering.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		View view = convertView;
		
		// rows are built only in mode 0
		if(mode == 0) {
			
			// A recycled row keeps its holder in the tag, so the findViewById lookups happen only
			// for newly inflated rows.
			if (view == null) {			
				LayoutInflater inflater = (LayoutInflater)context.getSystemService
			    		(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.listitem, null);
				
				holder = new AppViewHolder();
				holder.container = (LinearLayout) view.findViewById(R.id.llContainer);
				holder.name = (TextView) view.findViewById(R.id.app_name_tv);
				holder.icon = (ImageView) view.findViewById(R.id.allapp_icon_iv);
				holder.frame = (FrameLayout) view.findViewById(R.id.allappsframe);
				
				view.setTag(holder);
			} else {
				holder = (AppViewHolder) view.getTag();
			}
			
			try {
				holder.name.setSingleLine(true);
				holder.name.setEllipsize(TextUtils.TruncateAt.END);
				holder.name.setText(visibleApps.get(position).getTitle().toString());
				// icon key in the same "activity##package" form bindApp stores as a tile key
				LauncherUtils.setTileIcon(context, holder.icon, visibleApps.get(position).getActivityName()+"##"+visibleApps.get(position).getPackageName());
			 
				// the listener is replaced on every bind so it captures the current position,
				// which indexes the filtered visibleApps
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {
							// tileSource selects which tile list gets the app and which mode
							// string it is saved under; for an unknown value nothing is bound but
							// the picker still closes
							if (AppPrefs.tileSource != null && AppPrefs.tileSource.equals("mainlauncher")) {
								bindApp(position, MainLauncher.mainApps, "mainlauncher");

							} else if (AppPrefs.tileSource != null && AppPrefs.tileSource.equals("frompageone")) {
								bindApp(position, MainLauncher.pageOneApps, "frompageone");

							} else if (AppPrefs.tileSource != null && AppPrefs.tileSource.equals("frompagetwo")) {
								bindApp(position, MainLauncher.pageTwoApps, "frompagetwo");

							} else if (AppPrefs.tileSource != null && AppPrefs.tileSource.equals("frompagethree")) {
                                  bindApp(position, MainLauncher.pageThreeApps, "frompagethree");

                              } else if (AppPrefs.tileSource != null && AppPrefs.tileSource.equals("fromfolderapp")) {
								bindApp(position, MainLauncher.folderApps, "fromfolderapp");
								// the folder route also redraws the tile at index 8 of
								// pageOneApps; with fewer than 9 entries this throws, and the
								// catch below only dismisses the options dialog
								MainLauncher.pageOneApps.get(8).getSlot().removeAllViews();
								MainLauncher.pageOneApps.get(8).getSlot().addView(AppTileGrid.buildTileGrid(context,
						                MainLauncher.rowHeight, MainLauncher.tileWidth, MainLauncher.pageOneApps.get(8).getColor()));

							}else if (AppPrefs.tileSource != null && AppPrefs.tileSource.equals("frompeople")) {
								bindApp(position, MainLauncher.pageOneApps, "frompageone");

							}else if (AppPrefs.tileSource != null && AppPrefs.tileSource.equals("fromfooter")) {
								bindApp(position, MainLauncher.mainApps, "mainlauncher");
							}
							
							// The options dialog that led here is closed first, then the picker
							// itself.
							if(MainLauncher.tileOptionsDialog != null) MainLauncher.tileOptionsDialog.dismiss();
							((BindAppDialog) context).finish();
							
						} catch (Exception e) {
							// On any failure while binding, finish is skipped, so the picker stays
							// open and only the options dialog closes.
							if(MainLauncher.tileOptionsDialog != null) MainLauncher.tileOptionsDialog.dismiss();
						}
					}

				});
            
			} catch (Exception e) {
				// After a failure here the row keeps whatever the recycled view showed before, and
				// the view is still returned.
				System.out.println(e.getMessage());
			}
		}
		
		return view;
	}
	
	public class AppViewHolder {	
		TextView name;
		ImageView icon;
		LinearLayout container;
		FrameLayout frame;
	}
	
	private ArrayList<AppInfo> visibleApps;
	private ArrayList<AppInfo> allApps;
	
	// binds the app at position into appsList at AppPrefs.pendingIndex; -1 means no slot is
	// pending
	private void bindApp(final int position, List<TileInfo> appsList, String mode){
	
		// pendingIndex must also be a valid index into appsList; otherwise get throws and the
		// click listener's catch runs.
		if (AppPrefs.pendingIndex != -1) {
					
			String title = visibleApps.get(position).getTitle();
            String packageName = visibleApps.get(position).getPackageName();
            String activityName = visibleApps.get(position).getActivityName();
            // key form is activityName##packageName, matching what setTileIcon is given elsewhere
            String key = activityName +"##"+ packageName;
				
            appsList.get(AppPrefs.pendingIndex).setLabel(title);
            appsList.get(AppPrefs.pendingIndex).setKey(key);		
				
			// the tile view is updated before the whole list is saved under mode
			LauncherUtils.updateTileView(context, appsList, title, key);
			Toast toast = Toast
					.makeText(context, title + " " + context.getResources().getString(R.string.appbindedmsg), Toast.LENGTH_SHORT);
			toast.show();
				
			// A new connection is opened and closed for each bind, and savePageTiles is given the
			// whole list, not just the changed tile.
			LauncherDatabase db = new LauncherDatabase(context);
		    db.open();
		    db.savePageTiles(appsList, mode);
		    db.close();
		}	
			
	   // always reset, so a second tap binds nothing until a new slot is chosen
	   AppPrefs.pendingIndex = -1;
	}
	
	@Override
	public Filter getFilter() {
		return new Filter() {
			
			@Override
			@SuppressWarnings(value = "unchecked")
			protected void publishResults(CharSequence constraint,
					Filter.FilterResults results) {

				// Filter runs performFiltering on a worker thread and this on the UI thread, so
				// visibleApps only changes here
				visibleApps = (ArrayList<AppInfo>) results.values;
				BindAppListAdapter.this.notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// Filled only when there is a query.
				ArrayList<AppInfo> items = new ArrayList<AppInfo>();
				
				// rebuilds the full list from the visible one if it is missing
				if (allApps == null)
					allApps = new ArrayList<AppInfo>(visibleApps);

				// an empty or null query restores the full list
				if (constraint == null || constraint.length() == 0) {					
					results.count = allApps.size();
					// The full list itself is published, so visibleApps becomes the same object as
					// allApps again, as it was after construction.
					results.values = allApps;
					
				} else {					
					// lower-cased with the default locale; a title matches only by prefix, e.g.
					// "ca" finds "Calendar" but not "Pocket Camera"
					constraint = constraint.toString().toLowerCase();
					// Matches keep the order they have in allApps.
					for (int i = 0; i < allApps.size(); i++) {
						String data = allApps.get(i).getTitle();
						
						if (data.toLowerCase().startsWith(
								constraint.toString())) {
							items.add(allApps.get(i));							
						}
					}
					
					results.count = items.size();
					results.values = items;
				}				
				return results;
			}
			
		};
	}


}
