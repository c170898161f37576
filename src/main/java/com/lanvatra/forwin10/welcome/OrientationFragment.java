/*
 * Shows the first wizard page, where the user picks portrait or landscape. The choice is stored at
 * once as the "ORIENTATION" int in ConfigureActivity's shared preferences. The two radio buttons
 * are kept mutually exclusive by hand in their click listeners. The next button moves the
 * activity's static pager to the weather page.
 */
package com.lanvatra.forwin10.welcome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvatra.forwin10.R;

public class OrientationFragment extends Fragment {
	
	//defines which page it is, the count starts from 0
	int pageIndex;
	
	RadioButton portraitButton, landscapeButton;
	Context context;
	
	Bundle savedState;
	
	static OrientationFragment newInstance(int val){
		
		OrientationFragment fragment = new OrientationFragment();
		Bundle args = new Bundle();
		args.putInt("val", val);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
		// Without arguments the index falls back to 1, although newInstance always supplies one.
		pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.orientation_config, container, false);
		portraitButton = (RadioButton)view.findViewById(R.id.portrait_config_rb);
		landscapeButton = (RadioButton)view.findViewById(R.id.landscape_config_rb);
		TextView nextButton = (TextView)view.findViewById(R.id.next_orn_cnf_btn);
		// Only a stored 0 means landscape; 1, the default when the key is absent, and any other
		// value show portrait.
		if(ConfigureActivity.prefs.getInt("ORIENTATION",1) == 0){
			landscapeButton.setChecked(true);
			portraitButton.setChecked(false);
		}
		else{
			portraitButton.setChecked(true);
			landscapeButton.setChecked(false);
		}
		portraitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Forces this button on and the other off, so exactly one stays checked even when
				// the already-checked button is clicked again.
				if(!portraitButton.isChecked())
					portraitButton.setChecked(true);
				landscapeButton.setChecked(false);
				// Written at every click with apply(), so nothing needs saving when the page is
				// left.
				ConfigureActivity.prefs.edit().putInt("ORIENTATION",1).apply();
			}
		});
		landscapeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!landscapeButton.isChecked())
					landscapeButton.setChecked(true);
				portraitButton.setChecked(false);
				ConfigureActivity.prefs.edit().putInt("ORIENTATION",0).apply();
				
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index 1 is the weather page in ConfigureActivity's adapter.
				ConfigureActivity.pager.setCurrentItem(1);
			}
		});
		
		return view;
	}
}
