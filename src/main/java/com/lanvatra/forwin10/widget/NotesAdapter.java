/*
 * Binds a list of ContactEntry records to note rows that show a name and a secondary number.
 * Tapping a row opens AddNotes for that entry, and tapping its delete area asks for confirmation
 * first. A confirmed delete removes the entry from LauncherDatabase and then from the shared
 * WidgetPageFragment.savedNotes list. It then sets a fresh adapter on ShowNotes.notesList and
 * updates the NotesWidget count label and the ShowNotes empty-state views. Rows reuse inflated
 * views through a NoteViewHolder kept in each view's tag.
 */
package com.lanvatra.forwin10.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.LauncherDatabase;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.WidgetPageFragment;

import java.util.ArrayList;

public class NotesAdapter extends BaseAdapter {

	/**
	 * Backing list read by getCount, getItem and getView; it is stored by reference, not copied.
	 */
	private ArrayList<ContactEntry> notes;

	Context context;

	public NotesAdapter(Context a, ArrayList<ContactEntry> notes) {
		this.notes = notes;
		context = a;
	}

	@Override
	public int getCount() {
		return notes.size();
	}

	@Override
	public Object getItem(int position) {
		return notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row index, so after a deletion the same id can belong to a different
		// note.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		NoteViewHolder holder;

		// Child views are looked up only when a view is newly inflated; a recycled view already
		// carries its holder in its tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.note_list_items, null);

			holder = new NoteViewHolder();
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.shownotesitemlayout);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textView10);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.textView11);
			holder.deleteLayout = (LinearLayout) convertView
					.findViewById(R.id.deleteBaseLL);
			convertView.setTag(holder);

		} else {
			holder = (NoteViewHolder) convertView.getTag();
		}

		ContactEntry note = notes.get(position);
		// The title is forced onto one line that ends in an ellipsis; the second line shows the
		// secondary number, while the edit screen is given getNumber as its message.
		holder.titleView.setSingleLine(true);
		holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
		holder.titleView.setMaxLines(1);
		holder.titleView.setText(note.getDisplayName());
		holder.messageView.setText(note.getSecondaryNumber());

		// These finals are captured by the listeners below, which are attached again on every bind
		// so that a recycled row acts on the note now at this position.
		final int sequenceNo = note.getContactId();
		final String title = note.getDisplayName();
		final String message = note.getNumber();

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// AddNotes receives the sequence number, name and message under the extra keys
				// shown.
				Intent addNoteIntent = new Intent(context, AddNotes.class);
				addNoteIntent.putExtra("sequenceno", sequenceNo);
				addNoteIntent.putExtra("name", title);
				addNoteIntent.putExtra("message", message);
				context.startActivity(addNoteIntent);

			}
		});

		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(context)
						.setTitle(
								context.getResources().getString(
										R.string.deleteNote))
						.setMessage(
								context.getResources().getString(
										R.string.deleteNoteMsg))
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// continue with delete
										LauncherDatabase db = new LauncherDatabase(
												context);
										db.open();
										// Deletion is keyed by the note's sequence number, so
										// other notes with the same title stay.
										db.deleteNote(sequenceNo);
										db.close();
										Toast.makeText(
												context,
												context.getResources()
														.getString(
																R.string.deleteNoteSuccess),
												Toast.LENGTH_LONG).show();
										notifyDataSetChanged();
										// Removal by index uses the position captured when this
										// row was bound, so it relies on savedNotes still being in
										// this adapter's order; a new adapter is then installed
										// over the shortened list.
										if (WidgetPageFragment.savedNotes.size() > 0) {
											WidgetPageFragment.savedNotes
													.remove(position);
											NotesAdapter refreshedAdapter = new NotesAdapter(
													context,
													WidgetPageFragment.savedNotes);

											ShowNotes.notesList
													.setAdapter(refreshedAdapter);

											if (WidgetPageFragment.savedNotes
													.size() > 0) {
												// For example, with three notes left the label reads
												// "3 ", then the savedNotes text, a newline and the
												// tapToView text.
												NotesWidget.notesCountView
														.setText(WidgetPageFragment.savedNotes
																.size()
																+ " "
																+ context
																		.getResources()
																		.getString(
																				R.string.savedNotes)
																+ "\n"
																+ context
																		.getResources()
																		.getString(
																				R.string.tapToView));
											} else {
												NotesWidget.notesCountView
														.setText(context
																.getResources()
																.getString(
																		R.string.noSavedNote)
																+ "\n"
																+ context
																		.getResources()
																		.getString(
																				R.string.tapToAdd));

											}
										}
										// Once no notes remain, the add prompt and empty text are
										// shown and the list is hidden.
										if (WidgetPageFragment.savedNotes
												.size() == 0) {
											ShowNotes.addNotesText
													.setVisibility(View.VISIBLE);
											ShowNotes.emptyText
													.setVisibility(View.VISIBLE);
											ShowNotes.notesList
													.setVisibility(View.GONE);

										}

										// Decremented once for each confirmed deletion, whatever
										// state the list is in.
										AppPrefs.sampleSize--;
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// do nothing
									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();

			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflation, so rebinding does not repeat
	 * findViewById.
	 */
	public class NoteViewHolder {
		LinearLayout itemLayout;
		LinearLayout deleteLayout;
		TextView titleView;
		TextView messageView;

	}

}
