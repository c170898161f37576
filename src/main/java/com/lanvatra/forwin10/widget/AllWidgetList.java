/*
 * Offers six widget types as tappable rows. Each row calls addWidget with a display name and an
 * index, from 1 for the favourite contact row up to 6 for the calendar row. addWidget asks
 * LauncherDatabase to add the widget. On success it sets AppPrefs.isRefreshing and
 * AppPrefs.updateIndex and closes the screen; on refusal it shows an alert and the screen stays
 * open.
 */
package com.lanvatra.forwin10.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.LauncherDatabase;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;

public class AllWidgetList extends Activity {
	
	
	LinearLayout widgetListLayout;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_widget_layout);
		
		//=============Initialisation===============
		widgetListLayout=(LinearLayout)findViewById(R.id.allWidgetLinLay);
		
		//==============Set Top Header Color==============
		widgetListLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainLauncher.headerHeight));
		// The header bar takes the user's HEADER_COLOR with the same opaque-blue default as the
		// other screens.
		widgetListLayout.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
		
		context=this;
		
		LinearLayout favLink=(LinearLayout)findViewById(R.id.widget1);
		LinearLayout recLink=(LinearLayout)findViewById(R.id.widget2);
		LinearLayout digLink=(LinearLayout)findViewById(R.id.widget3);
		LinearLayout analogLink=(LinearLayout)findViewById(R.id.widget4);
		LinearLayout notesLink=(LinearLayout)findViewById(R.id.widget5);
		
		favLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addWidget("Favourite Contact", 1);
			}
		});
		
recLink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addWidget("Recently Used App", 2);
			}
		});

digLink.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		addWidget("Digital Clock", 3);
	}
});

analogLink.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		addWidget("Analog Clock", 4);
	}
});

notesLink.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		addWidget("Notes", 5);
	}
});

((LinearLayout) findViewById(R.id.widget6)).setOnClickListener(new View.OnClickListener() {

	@Override
	public void onClick(View view) {
		// The sixth row is looked up inline and registers under the name spelled "Calender" with
		// index 6.
		addWidget("Calender", 6);
	}
});
	}
	
	private void addWidget(String name, int index) {
		LauncherDatabase database = new LauncherDatabase(this);
		database.open();
		// The index is stored as its decimal text, so 4 becomes "4".
		boolean isDone = database.addWidget(name, ""+index);
		database.close();
		// isDone is whatever LauncherDatabase.addWidget returned; false leads to the alert instead
		// of closing.
		if (isDone) {
			AppPrefs.isRefreshing = true;
			// Records which widget type was just added, for example 3 after tapping the digital
			// clock row.
			AppPrefs.updateIndex = index;
			finish();
		} else {
			new AlertDialog.Builder(this)
			.setTitle(getResources().getString(R.string.informationWidget))
			.setMessage(getResources().getString(R.string.canNotAddWidget))
			.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
				
				// The handler is empty, so the positive button only dismisses the dialog and the
				// list stays open for another choice.
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).setIcon(android.R.drawable.ic_dialog_alert)

			.show();
		}
	}

}
