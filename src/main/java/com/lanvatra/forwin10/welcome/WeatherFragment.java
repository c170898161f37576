/*
 * Shows the last wizard page, for the temperature unit and the city name. The unit choice is
 * stored at once as "TEMP_UNIT" ("c" or "f"). The current city comes from "TEMP_CITY_NAME", and
 * the change-city button opens CityDialog. That dialog writes back through the static cityText
 * field and the same preference. The next button marks setup done and finishes ConfigureActivity
 * through its static activity reference.
 */
package com.lanvatra.forwin10.welcome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.R;

public class WeatherFragment extends Fragment {
	
	//defines which page it is, the count starts from 0
	int pageIndex;
	int widthPx;
	int heightPx;
	
	/**
	 * Static so CityDialog's yes button can set the label; it is reassigned each time this page's
	 * view is built.
	 */
	public static TextView cityText;
	Context context;
	
	Bundle savedState;
	
	static WeatherFragment newInstance(int val){		
		WeatherFragment fragment = new WeatherFragment();
		Bundle args = new Bundle();
		args.putInt("val", val);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
		pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.weather_config, container, false);
		TextView changeCityButton = (TextView)view.findViewById(R.id.changecity_weather);
		// Screen pixel sizes handed to CityDialog, which sizes its content to four fifths of the
		// width.
		widthPx = context.getResources().getDisplayMetrics().widthPixels;
		heightPx = context.getResources().getDisplayMetrics().heightPixels;
		cityText = (TextView)view.findViewById(R.id.city_changed_config);
		final RadioButton celsiusButton = (RadioButton)view.findViewById(R.id.celsius_config_rb);
		final RadioButton fahrenheitButton = (RadioButton)view.findViewById(R.id.fahrenheit_config_rb);
		
		// Lowercasing means a stored "C" also counts as Celsius, and a missing key defaults to
		// "c"; any other value selects Fahrenheit.
		if(ConfigureActivity.prefs.getString("TEMP_UNIT", "c").toLowerCase().equals("c")){
			celsiusButton.setChecked(true);
			fahrenheitButton.setChecked(false);
		}
		else{
			celsiusButton.setChecked(false);
			fahrenheitButton.setChecked(true);
		}
		celsiusButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Forces this button on and the other off, so the pair stays mutually exclusive
				// without a group.
				if(!celsiusButton.isChecked())
					celsiusButton.setChecked(true);
				fahrenheitButton.setChecked(false);
				ConfigureActivity.prefs.edit().putString("TEMP_UNIT", "c").apply();
			}
		});
		fahrenheitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!fahrenheitButton.isChecked())
					fahrenheitButton.setChecked(true);
				celsiusButton.setChecked(false);
				ConfigureActivity.prefs.edit().putString("TEMP_UNIT", "f").apply();
				
			}
		});
		TextView nextBtn = (TextView)view.findViewById(R.id.next_weather_config_btn);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sets the setup-complete flag before finishing, so it is stored before the wizard
				// closes.
				ConfigureActivity.prefs.edit().putBoolean(AppPrefs.keyConfigurationDone, true).apply();
				((Activity)ConfigureActivity.activity).finish();
			}
		});
		//set city name
		String cityName = ConfigureActivity.prefs.getString("TEMP_CITY_NAME", "New York");
		// An absent key and a stored "New York" both reach this branch, which shows the full label
		// and stores the short name so the key exists afterwards.
		if(cityName.equals("New York")){
			cityText.setText("New York, NY, United States");
			ConfigureActivity.prefs.edit().putString("TEMP_CITY_NAME", "New York").apply();
		}
		else
			cityText.setText(ConfigureActivity.prefs.getString("TEMP_CITY_NAME", "New York"));
		changeCityButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CityDialog dialog = new CityDialog(context, WeatherFragment.this.widthPx, WeatherFragment.this.heightPx);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams wlp = window.getAttributes();

				wlp.gravity = Gravity.CENTER;
				// Clears only the dim flag from the window attributes, so the screen behind the
				// dialog is not darkened.
				wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				window.setAttributes(wlp);
				dialog.show();
			}
		});
		
		return view;
	}
}
