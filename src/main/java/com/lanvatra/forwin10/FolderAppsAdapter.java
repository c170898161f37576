/*
 * Adapter that lists apps, each with a checkbox holding its pinned flag. Rows are built only in
 * mode 0; in any other mode getView returns convertView unchanged. Ticking a box writes the flag
 * straight into that row's AppInfo. Tapping a row dismisses MainLauncher's tile options dialog
 * and, when the context is a BindAppDialog, finishes it.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FolderAppsAdapter extends BaseAdapter {
	
	Context context;	
	int mode;
	int columns;
	
	public FolderAppsAdapter(ArrayList<AppInfo> appsList, Context context, int mode, int columns) {
		allItems = appsList; 
		visibleItems = appsList;
		this.context = context;
		this.mode = mode;
		this.columns = columns;
	}

	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder;
		View view = convertView;
		
		if(mode == 0) {
			
			if (view == null) {			
				LayoutInflater inflater = (LayoutInflater)context.getSystemService
			    		(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.listitem_folder_apps, null);
				
				holder = new FolderViewHolder();
				holder.container = (LinearLayout) view.findViewById(R.id.listItemFolder);
				holder.name = (TextView) view.findViewById(R.id.appfolder_name_tv);
				holder.icon = (ImageView) view.findViewById(R.id.allappfolder_icon_iv);
				holder.frame = (FrameLayout) view.findViewById(R.id.allappsFolderframe);
				holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);		
				holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The position comes from the box's tag, which is set on every bind. The
						// listener is created once per recycled view, so a captured position would
						// stay fixed at the row the view was first built for.
						int position = (Integer) buttonView.getTag();
						visibleItems.get(position).setPinned(buttonView.isChecked());
					}
				});

				view.setTag(holder);
				view.setTag(R.id.label, holder.name);
				view.setTag(R.id.check, holder.checkBox);
				
			} else {
				holder = (FolderViewHolder) view.getTag();
			}
			
			try {
				holder.name.setSingleLine(true);
				holder.name.setEllipsize(TextUtils.TruncateAt.END);
				holder.name.setText(visibleItems.get(position).getTitle());				
				// The tag must be set before setChecked. setChecked calls the listener when the
				// state changes, and the listener reads this tag to decide which AppInfo to
				// update.
				holder.checkBox.setTag(position);
				holder.checkBox.setChecked(visibleItems.get(position).isPinned());
				holder.icon.setImageDrawable(visibleItems.get(position).getIcon());
							
				LauncherUtils.setTileIcon(context, holder.icon, visibleItems.get(position).getActivityName()+"##"+visibleItems.get(position).getPackageName());
				
				holder.container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						try {							
							// If the context is not a BindAppDialog, the cast throws and control
							// goes to the catch, which still dismisses the options dialog.
							if(MainLauncher.tileOptionsDialog != null) MainLauncher.tileOptionsDialog.dismiss();
							((BindAppDialog) context).finish();
							
						} catch (Exception e) {
							if(MainLauncher.tileOptionsDialog != null) MainLauncher.tileOptionsDialog.dismiss();
						}
					}

				});
            
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
		
		return view;
	}
	
	public class FolderViewHolder {	
		TextView name;
		ImageView icon;
		LinearLayout container;
		FrameLayout frame;
		CheckBox checkBox;
	}
	
	/**
	 * The constructor sets both fields to the caller's list, so the adapter reads and edits those
	 * AppInfo objects directly, without a copy.
	 */
	private ArrayList<AppInfo> visibleItems;
	private ArrayList<AppInfo> allItems;
}
