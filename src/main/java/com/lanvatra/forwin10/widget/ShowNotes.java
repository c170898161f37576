/*
 * onCreate binds the layout's views to static fields and paints the header and the add link in the
 * HEADER_COLOR preference. It then shows either a NotesAdapter over the shared
 * WidgetPageFragment.savedNotes list or the empty state; both the add link and the add icon open
 * AddNotes. When AddNotes has set AppPrefs.noteSaved, onResume clears the flag and reloads the
 * notes from LauncherDatabase. It then repeats the list-or-empty choice and rewrites the count
 * text in NotesWidget.notesCountView.
 */
package com.lanvatra.forwin10.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.LauncherDatabase;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.WidgetPageFragment;

/**
 * Lists the notes held in WidgetPageFragment.savedNotes. When there are none it shows an empty
 * message and an add link instead.
 */
public class ShowNotes extends Activity {

	/**
	 * These are static so that code outside this activity can reach the views; each onCreate
	 * replaces them with the newest instance's views.
	 */
	public static TextView addNotesText, emptyText;
	public static ListView notesList;
	Context context;
	ImageView addNotesIcon;
	public static LinearLayout headerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shownotes_layout);
		context = this;

		// =========Component Initialisation===========
		addNotesText = (TextView) findViewById(R.id.addNotesTv);
		emptyText = (TextView) findViewById(R.id.textView8);
		notesList = (ListView) findViewById(R.id.listView);
		headerLayout = (LinearLayout) findViewById(R.id.headerShowNotes);
		addNotesIcon = (ImageView) findViewById(R.id.addNotesIV);

		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MainLauncher.headerHeight));
		headerLayout.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
		addNotesText.setTextColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));

		// ======If any notes exist======
		if (WidgetPageFragment.savedNotes.size() > 0) {
			notesList.setVisibility(View.VISIBLE);
			addNotesText.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);

			NotesAdapter adapter = new NotesAdapter(context, WidgetPageFragment.savedNotes);
			notesList.setAdapter(adapter);
		} else {
			addNotesText.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			notesList.setVisibility(View.GONE);
		}

		// +++++++++++Add Notes Txt Click++++++++++
		addNotesText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShowNotes.this, AddNotes.class));

			}
		});

		addNotesIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShowNotes.this, AddNotes.class));

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// =++++++++When a note was saved=+++++++++++
		if (AppPrefs.noteSaved) {
			// The flag is cleared before reloading, so each save causes only one reload.
			AppPrefs.noteSaved = false;

			// ===========Refresh the list of notes =======
			WidgetPageFragment.savedNotes.clear();

			// ===========Reload saved notes from DB========
			LauncherDatabase db = new LauncherDatabase(context);
			db.open();
			// The old list object is emptied first, then the field is pointed at the fresh list
			// that getSavedNotes returns.
			WidgetPageFragment.savedNotes = db.getSavedNotes();
			db.close();

			// ======If any notes exist======
			if (WidgetPageFragment.savedNotes.size() > 0) {
				notesList.setVisibility(View.VISIBLE);
				addNotesText.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);

				NotesAdapter adapter = new NotesAdapter(context, WidgetPageFragment.savedNotes);
				// A new adapter is set on each reload because the field now refers to a different
				// list from the one the old adapter was given.
				notesList.setAdapter(adapter);
			} else {
				addNotesText.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.VISIBLE);
				notesList.setVisibility(View.GONE);
			}

			// ===========Update the notes count shown in the widget=========
			if (WidgetPageFragment.savedNotes.size() > 0) {
				// With 3 notes the widget reads "3 " plus the saved-notes string, then a line
				// break and the tap-to-view string; with none it shows the no-notes and tap-to-add
				// strings on two lines.
				NotesWidget.notesCountView.setText(WidgetPageFragment.savedNotes.size() + " "
						+ (context.getResources().getString(R.string.savedNotes)) + "\n"
						+ (context.getResources().getString(R.string.tapToView)));
			} else {
				NotesWidget.notesCountView.setText((context.getResources().getString(R.string.noSavedNote)) + "\n"
						+ (context.getResources().getString(R.string.tapToAdd)));
			}
		}
	}
}
