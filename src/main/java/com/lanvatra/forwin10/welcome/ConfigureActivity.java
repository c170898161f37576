/*
 * Hosts the first-run setup wizard as a two-page ViewPager: page 0 for screen orientation and page
 * 1 for weather settings. It publishes its preferences, its own instance and its pager in static
 * fields, which the page fragments read directly. So onCreate must assign them before the adapter
 * creates any page. The back key is swallowed, so the wizard ends only when the weather page
 * finishes this activity.
 */
package com.lanvatra.forwin10.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;

public class ConfigureActivity extends FragmentActivity {
	
	@Override
	public void onBackPressed() {
		// Back does nothing, so setup cannot be skipped by backing out.
		return;
	}
	
	int pageCount = 2;
	/**
	 * Static so the fragments can read it; it is assigned in onCreate before the adapter is
	 * attached, and so before any page reads it.
	 */
	public static SharedPreferences prefs;
	static Context activity;
	/**
	 * Static so the orientation page's next button can move to page 1.
	 */
	static ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.configuration_activity);
        // Reuses the launcher's preferences when they exist, and otherwise opens the same named
        // file directly.
        if(MainLauncher.prefs == null)
        	prefs = getSharedPreferences("com.lanvatra.forwin10", Context.MODE_PRIVATE);
        else
        	prefs = MainLauncher.prefs;
        
        pager = (ViewPager)findViewById(R.id.configure_pager);        
        ConfigPagerAdapter adapter = new ConfigPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        
	}
	
	public class ConfigPagerAdapter extends FragmentStatePagerAdapter {
		
		public ConfigPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Stays at two, so only positions 0 and 1 are ever requested.
			return pageCount;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE, so pages are always recreated
			return POSITION_NONE;
		}
	
		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Position 0 gives the orientation page; any other position, which here can only be 1,
			// gives the weather page.
			switch(position){
			case 0:
				fragment = OrientationFragment.newInstance(position);
				break;
			default:
				fragment = WeatherFragment.newInstance(position);
			}
			return fragment;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
