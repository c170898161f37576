/*
 * Edits an existing note or creates a new one. onCreate fills the two inputs from the intent
 * extras when a sequence number arrives with them. The save button, the back icon, the back text
 * and the system back key all run saveNote. saveNote writes the title, the message and today's
 * date through LauncherDatabase, keyed by sequenceNo, and sets AppPrefs.noteSaved, which
 * ShowNotes.onResume reads to reload its list.
 */
package com.lanvatra.forwin10.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.LauncherDatabase;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddNotes extends Activity {

	EditText titleInput, messageInput;
	Button saveButton;
	LinearLayout headerLayout, buttonLayout;
	ImageView backIcon;
	TextView backText;
	Context context;
	/**
	 * Stays -1 for a new note; otherwise it is handed to LauncherDatabase.saveNote so that the
	 * stored note with that number is the one written.
	 */
	int sequenceNo = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_notes);
		context = this;

		// =======Component Initialisation===========
		titleInput = (EditText) findViewById(R.id.textView4);
		messageInput = (EditText) findViewById(R.id.editText);
		saveButton = (Button) findViewById(R.id.button);
		headerLayout = (LinearLayout) findViewById(R.id.noteNameLay);
		backIcon = (ImageView) findViewById(R.id.backToSaveNoteIv);
		backText = (TextView) findViewById(R.id.backToSaveNoteTv);
		
		//=============Set HeaderLayout Color============
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainLauncher.headerHeight));

		buttonLayout = (LinearLayout) findViewById(R.id.buttonBackLayout);
		// The header and button bars take the HEADER_COLOR preference and fall back to opaque
		// blue; Color.parseColor throws IllegalArgumentException if the stored string is not a
		// valid colour.
		headerLayout.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainLauncher.headerHeight));
		buttonLayout.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
		
		/*
		 * Receive an existing note's title and message from the intent, and keep
		 * its sequence no so that saving updates that note
		 */
		Intent intent = getIntent();
		String title = intent.getStringExtra("name");
		String message = intent.getStringExtra("message");
		// A missing extra yields -1, so a launch without extras starts a blank note and the name
		// and message extras are then ignored.
		sequenceNo = intent.getIntExtra("sequenceno", -1);
		if (sequenceNo != -1) {
			titleInput.setText(title);
			messageInput.setText(message);
		}
		
		//============Save Button Click============
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// saveNote runs synchronously before finish, so the database write and the
				// noteSaved flag are done before this screen closes.
				saveNote();

				finish();
			}
		});

		backIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				saveNote();

				finish();
			}
		});

		backText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				saveNote();

				finish();
			}
		});

	}

	
	//===========Save on Back Pressed also===========
	@Override
	public void onBackPressed() {
		// The back key starts finishing first and then saves; the save still runs because
		// finishing does not interrupt the current method.
		super.onBackPressed();
		
		saveNote();
	}

	private void saveNote() {
		// ===========Get value=========
		String title = titleInput.getText().toString();
		String message = messageInput.getText().toString();
		
		//==========Save only if title or message is not empty=============
		if (!title.equals("") || !message.equals("")) {
			// When both inputs are empty nothing happens: no row, no toast, no flag. Given that
			// outer check, an empty title here always comes with a non-empty message.
			if (title.equals("") && !message.equals("")) {

				// Without a title, the title is taken from the message
				if (message.length() > 30) {
					// Example: a 45-character message gives its first 30 characters as the title,
					// while a 12-character message becomes the whole title.
					title = message.substring(0, 30);
				} else {
					title = message;
				}
				
				//===========Get Current Time and format it=========
				Calendar currentTime = Calendar.getInstance();
				// The date is stored as text with a two-digit day and month and a four-digit year,
				// separated by slashes.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				String time = sdf.format(currentTime.getTime());
				
				//===========Insert values into DB=***************
				LauncherDatabase db = new LauncherDatabase(context);
				// Each save creates its own LauncherDatabase and opens and closes it around the
				// single write.
				db.open();
				db.saveNote(sequenceNo, title, message, time);
				db.close();

				AppPrefs.noteSaved = true;
				Toast.makeText(context, getResources().getString(R.string.noteSaveSuccessful), Toast.LENGTH_LONG).show();
			} else {
				
				//===========Get Current Time and format it=========
				Calendar currentTime = Calendar.getInstance();
				// This branch, taken when a title was typed, stores that title unchanged with the
				// same date, database and flag steps as above.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				String time = sdf.format(currentTime.getTime());
				
				//===========Insert values into DB=***************
				LauncherDatabase db = new LauncherDatabase(context);
				db.open();
				db.saveNote(sequenceNo, title, message, time);
				db.close();

				AppPrefs.noteSaved = true;
				Toast.makeText(context, getResources().getString(R.string.noteSaveSuccessful), Toast.LENGTH_LONG).show();
			}
		}
	}
}
