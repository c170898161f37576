/*
 * List adapter for contact rows. Each row shows the contact's name, or the number when the name is
 * null or empty, plus either the contact's photo or a default contact picture. The constructor
 * copies the given list, so later changes to the caller's list don't appear in this adapter. Each
 * row view is tagged with its ContactRecord.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FavouriteListAdapter extends BaseAdapter {
	private ArrayList<ContactRecord> items = new ArrayList<ContactRecord>();
	Context context;	
	
	FavouriteViewHolder holder;
	
	public FavouriteListAdapter(List<ContactRecord> items, Context context) {		
		this.items.addAll(items);
		this.context = context;
	}

	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {		
		// The id is just the position, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		View v = convertView;
		
		if (null == v) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = li.inflate(R.layout.frag_favourite_list_item, null);
		}

		holder = new FavouriteViewHolder();
		holder.name = (TextView) v.findViewById(R.id.nameFavUser);
		holder.container = (RelativeLayout) v.findViewById(R.id.userPicBase);
		holder.icon = (ImageView) v.findViewById(R.id.picUserFav);
		// The colour is read from WidgetPageFragment.textColor on every bind, so a changed value
		// shows the next time a row is bound.
		holder.name.setTextColor(Color.parseColor(WidgetPageFragment.textColor));
	
		ContactRecord user = items.get(pos);		

		if (user.getName()!=null && !user.getName().isEmpty()){
			holder.name.setText(user.getName());
		}else{
			holder.name.setText(user.getNumber());
		}
		
		// a photo too large to decode is logged, and the row shows the plain contact picture
		try{
			if(items.get(pos).getPhoto() != null) {
				
				ContactPhotoDrawable drawable = new ContactPhotoDrawable(items.get(pos).getPhoto());			 						 
                holder.icon.setImageDrawable(drawable);
                			 
			} else {
				holder.icon.setImageResource(R.drawable.contacts);
			}
	   }catch(OutOfMemoryError e) {
			e.printStackTrace();
			holder.icon.setImageResource(R.drawable.contacts);
	   }
		
		v.setTag(user);
		
		return v;
	}
	
	
	static class FavouriteViewHolder {		
		ImageView icon;
		TextView name;
		RelativeLayout container;
	}

}
