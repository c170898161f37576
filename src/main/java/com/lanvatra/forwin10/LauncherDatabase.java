/*
 * Stores a tile launcher's data in one SQLite database: tile layouts per page and orientation, a
 * per-package open counter, saved notes and a widget list. Callers must call open() first, which
 * builds the nested helper and keeps one writable connection in a field that the query and write
 * methods share; close() releases it, and savePageTiles also closes it when it finishes. On a new
 * file the helper creates seven tables and seeds default tiles and widgets. On a version change it
 * drops every table and rebuilds from that seed, so stored rows are lost. Tiles are read into
 * TileInfo objects by page name in TILE_NO order, and savePageTiles writes a page back by deleting
 * its rows and reinserting the list in order.
 */
package com.lanvatra.forwin10;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lanvatra.forwin10.widget.ContactEntry;
import com.lanvatra.forwin10.widget.TitledSequence;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Database class for fetching informtion from database.
 */
public class LauncherDatabase {
	/**
	 * Kept from the constructor so that open() can build the helper later; no other member of this
	 * class reads it.
	 */
	private final Context context;
	/**
	 * A new helper is created on every open(). Both close() and savePageTiles close it, and
	 * closing it also closes the connection held in database.
	 */
	private DbOpenHelper dbHelper;
	/**
	 * Writable connection shared by every query and write method. It stays null until open() runs,
	 * so any of those methods called earlier throws NullPointerException. After a close it still
	 * points at the closed connection.
	 */
	private SQLiteDatabase database;

	/**
	 * Mehtod to record application tile opening log.
	 * 
	 * @param packageName
	 *            package name of tile
	 */
	public void recordAppOpen(String packageName, String appName) {

		// Only the counter column is read. A missing row is detected by the loop below leaving the
		// -1 sentinel in place.
		String[] columns = new String[] { "NOOFTIME_OPEN" };
		// DISTINCT over the single counter column means that rows for the same package holding the
		// same count come back once. The package name is compared as a quoted text literal.
		Cursor cursor = database.query(true, "RECENT_USED", columns,
				"PACKAGE_NAME='" + packageName + "'", null, null, null, null,
				null);

		// The result of moveToFirst is not checked. On an empty cursor isAfterLast is true at
		// once, so the loop body never runs and the sentinel survives.
		cursor.moveToFirst();
		int noOftimeOpen = -1;
		// Walks every returned count and keeps the last one. With one row per package, the result
		// is simply that row's count.
		while (!(cursor.isAfterLast())) {
			noOftimeOpen = cursor.getInt(0);
			cursor.moveToNext();
		}
		// The cursor is released before the insert or update below writes to the same table.
		cursor.close();

		ContentValues insertValues = new ContentValues();
		// This class writes counts that start at 1 and only grow, so -1 here means no row exists
		// for the package.
		if (noOftimeOpen == (-1)) {

			// A first open creates the row with the display name and a count of 1. SEQ_NO is not
			// written and stays NULL.
			insertValues.put("APP_NAME", appName);
			insertValues.put("PACKAGE_NAME", packageName);
			insertValues.put("NOOFTIME_OPEN", 1);

			database.insert("RECENT_USED", null, insertValues);
		} else {

			// Example: a stored count of 3 becomes 4. Only NOOFTIME_OPEN is written, so the stored
			// APP_NAME keeps its first value even if appName has changed since.
			noOftimeOpen += 1;
			insertValues.put("NOOFTIME_OPEN", noOftimeOpen);

			// The WHERE clause matches by package alone, so every row for that package receives
			// the new count.
			database.update("RECENT_USED", insertValues,
					"PACKAGE_NAME=" + "'" + packageName + "'", null);
		}

	}

	/**
	 * Method to get top recent used applications from database.
	 * 
	 * @return list of recent opened applications
	 */
	public List<TileInfo> getRecentApps() {

		// Ranks packages by open count, highest first, and keeps at most 4 rows. Rows with equal
		// counts come back in an order SQLite does not define.
		Cursor cursor = database
				.rawQuery(
						"select APP_NAME,PACKAGE_NAME from RECENT_USED order by NOOFTIME_OPEN desc limit 4",
						null);

		// Returned empty, never null, when no app has been recorded yet.
		List<TileInfo> recentTiles = new LinkedList<TileInfo>();

		// Rows arrive in ranked order, so index 0 of the list holds the most opened app.
		cursor.moveToFirst();

		while (!(cursor.isAfterLast())) {
			TileInfo realAppTileInfo = new TileInfo();
			// The label gets APP_NAME and the key gets PACKAGE_NAME. Color and tag are left unset
			// on these tiles.
			realAppTileInfo.setLabel(cursor.getString(0));
			realAppTileInfo.setKey(cursor.getString(1));

			recentTiles.add(realAppTileInfo);
			cursor.moveToNext();
		}
		cursor.close();
		return recentTiles;
	}

	/**
	 * Method to clear logs of recent opened applicaitons from database.
	 */
	public void clearRecentApps() {
		// Removes every counter row. The next recordAppOpen for any package starts again at 1, and
		// until then getRecentApps returns an empty list.
		database.execSQL("delete from RECENT_USED");
	}

	/**
	 * Inserts a new note when the id is -1, otherwise updates the note with
	 * that id.
	 */
	public void saveNote(int noteId, String title, String content,
			String date) {

		// Both branches write the same three columns, and neither sets NOTES_SEQ.
		ContentValues values = new ContentValues();

		// -1 marks a new note, and AUTOINCREMENT then assigns NOTES_SEQ. The new id is not
		// returned, so a caller learns it only by reading the notes back.
		if (noteId == -1) {
			values.put("NOTES_NAME", title);
			values.put("NOTES_CONTENT", content);
			values.put("NOTES_DATE", date);
			database.insert("TAB_SAVED_NOTES", null, values);
			Log.e("value inserted", "insert");
		} else {
			values.put("NOTES_NAME", title);
			values.put("NOTES_CONTENT", content);
			values.put("NOTES_DATE", date);

			// The id is written as a quoted literal, e.g. NOTES_SEQ='7'. SQLite converts that text
			// to an integer when comparing it with the INTEGER key, so it matches note 7. An id
			// with no row updates nothing and inserts nothing.
			database.update("TAB_SAVED_NOTES", values, "NOTES_SEQ=" + "'"
					+ noteId + "'", null);
			Log.e("value updated", "Updated");
		}
	}

	/**
	 * Method to get saved notes from database, newest date first.
	 * 
	 * @return list of saved notes
	 */
	public ArrayList<ContactEntry> getSavedNotes() {

		// NOTES_DATE holds text, so the descending order is string order. Newest-first holds only
		// when the stored date strings sort that way, as year-first formats do.
		Cursor cursor = database
				.rawQuery(
						"select NOTES_SEQ,NOTES_NAME,NOTES_CONTENT,NOTES_DATE from TAB_SAVED_NOTES order by NOTES_DATE desc",
						null);

		// An empty list, not null, when no notes are stored.
		ArrayList<ContactEntry> notelist = new ArrayList<ContactEntry>();
		cursor.moveToFirst();

		while (!(cursor.isAfterLast())) {
			ContactEntry notes = new ContactEntry();
			// ContactEntry carries a note here: contact id holds NOTES_SEQ, display name the
			// title, number the content and secondary number the date. Readers of this list must
			// use the same field mapping.
			notes.setContactId(cursor.getInt(0));
			notes.setDisplayName(cursor.getString(1));
			notes.setNumber(cursor.getString(2));
			notes.setSecondaryNumber(cursor.getString(3));

			notelist.add(notes);
			cursor.moveToNext();
		}
		cursor.close();
		Log.e("Saved note list size", ":" + notelist.size());
		return notelist;
	}

	/**
	 * Deletes every note whose title equals the argument exactly, not just one, and does nothing
	 * when none match. The title is bound as a parameter in both the lookup and the delete.
	 */
	public void deleteNote(String title) {

		String[] columns = new String[] { "NOTES_NAME" };
		// String.valueOf turns a null title into the text "null". A null argument therefore
		// matches only notes literally titled that way.
		String noteName = String.valueOf(title);
		// DISTINCT on the title column collapses several notes with this title into one row. The
		// lookup only needs to know whether any exist.
		Cursor cursor = database.query(true, "TAB_SAVED_NOTES", columns,
				"NOTES_NAME=?", new String[] { noteName }, null, null, null,
				null);
		// Stays null unless the lookup found at least one note with this title, and that gates the
		// delete below.
		String name = null;
		cursor.moveToFirst();
		while (!(cursor.isAfterLast())) {
			name = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		if (name != null) {
			// Removes all rows that share the title, since NOTES_NAME has no unique constraint.
			database.execSQL("delete from TAB_SAVED_NOTES where NOTES_NAME = ?",
					new Object[] { noteName });
		}
	}

	/**
	 * Deletes the one note with this NOTES_SEQ.
	 */
	public void deleteNote(int sequenceNo) {
		// NOTES_SEQ is the primary key, so at most one row is removed. An unknown number deletes
		// nothing and raises no error.
		database.execSQL("delete from TAB_SAVED_NOTES where NOTES_SEQ = ?",
				new Object[] { sequenceNo });
	}

	/**
	 * DB helper class for onCreate and onUpdate methods.
	 */
	private static class DbOpenHelper extends SQLiteOpenHelper {

		/**
		 * Nothing is opened here. The file is created or opened on the first getWritableDatabase
		 * call, which open() makes.
		 */
		public DbOpenHelper(Context context) {
			// Names the database file and passes 213 as the schema version. SQLiteOpenHelper
			// compares that version with the one stored in the file and calls onCreate for a new
			// file or onUpgrade for an older one.
			super(context, "comlwwin10.db", null, 213);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// All statements share one try block. The first one that throws skips every later
			// table and all seed rows, and its message is only printed, so onCreate returns
			// normally and the helper records the version as created.
			try {
				Log.i("create sql tables: ", "create");
				// Layout table read by getPageTiles when isLandscape is false. LIST_OF_PAGE names
				// the page and TILE_NO orders tiles within it, so TILE_NO values repeat across
				// pages. VARCHAR2 gets TEXT affinity in SQLite, and the 200 length is not
				// enforced.
				db.execSQL("CREATE TABLE [APP_TILE_INFO_P] ([TILE_NO] "
						+ "Integer," + "[LIST_OF_PAGE] VARCHAR2(200), "
						+ "[APP_NAME] VARCHAR2(200), "
						+ "[PACKAGE_NAME] VARCHAR2(200), "
						+ "[COLOR] VARCHAR2(200), "
						+ "[TILE_TYPE] VARCHAR2(200), "
						+ "[FOLDER_ID] VARCHAR2(200));");
				// Same columns as APP_TILE_INFO_P, used when isLandscape is true, so each
				// orientation keeps its own layout.
				db.execSQL("CREATE TABLE [APP_TILE_INFO_L] ([TILE_NO] "
						+ "Integer," + "[LIST_OF_PAGE] VARCHAR2(200), "
						+ "[APP_NAME] VARCHAR2(200), "
						+ "[PACKAGE_NAME] VARCHAR2(200), "
						+ "[COLOR] VARCHAR2(200), "
						+ "[TILE_TYPE] VARCHAR2(200), "
						+ "[FOLDER_ID] VARCHAR2(200));");
				// Holds the open counters written by recordAppOpen. PACKAGE_NAME has no key or
				// unique constraint.
				db.execSQL("CREATE TABLE [RECENT_USED] (" + "[SEQ_NO] INTEGER, "
						+ "[APP_NAME] VARCHAR2(200), "
						+ "[PACKAGE_NAME] VARCHAR2(200), "
						+ "[NOOFTIME_OPEN] INTEGER" + ");");

				// Folder contents for the same orientation as APP_TILE_INFO_P. getFolderTiles
				// reads it, and savePageTiles writes it when the page name is fromfolderapp.
				db.execSQL("CREATE TABLE [APP_TILE_FOLDER_P] ([TILE_NO] "
						+ "Integer," + "[LIST_OF_PAGE] VARCHAR2(200), "
						+ "[APP_NAME] VARCHAR2(200), "
						+ "[PACKAGE_NAME] VARCHAR2(200), "
						+ "[COLOR] VARCHAR2(200), "
						+ "[TILE_TYPE] VARCHAR2(200), "
						+ "[FOLDER_ID] VARCHAR2(200));");

				// Counterpart of APP_TILE_FOLDER_P, chosen when isLandscape is true.
				db.execSQL("CREATE TABLE [APP_TILE_FOLDER_L] ([TILE_NO] "
						+ "Integer," + "[LIST_OF_PAGE] VARCHAR2(200), "
						+ "[APP_NAME] VARCHAR2(200), "
						+ "[PACKAGE_NAME] VARCHAR2(200), "
						+ "[COLOR] VARCHAR2(200), "
						+ "[TILE_TYPE] VARCHAR2(200), "
						+ "[FOLDER_ID] VARCHAR2(200));");

				// SQLite assigns NOTES_SEQ on insert, and with AUTOINCREMENT an id from a deleted
				// note is not reused. saveNote, getSavedNotes and deleteNote(int) all address
				// notes through this column.
				db.execSQL("CREATE TABLE [TAB_SAVED_NOTES] ("
						+ "[NOTES_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "[NOTES_NAME] VARCHAR2(200), "
						+ "[NOTES_CONTENT] VARCHAR2(200), "
						+ "[NOTES_DATE] VARCHAR2(200));");

				// WIDGETS_ID as INTEGER PRIMARY KEY aliases the rowid, so ids are unique and an
				// insert with an id already present fails.
				db.execSQL("CREATE TABLE [TAB_WIDGET] ("
						+ "[WIDGETS_NAME] VARCHAR2(200), "
						+ "[WIDGETS_ID] INTEGER PRIMARY KEY);");

				// Seeding runs inside the same try block, so it happens only after all seven
				// tables have been created.
				insertDefaultTiles(db);

			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}

		/**
		 * Writes the default rows: initial tiles for every page of both layout tables and both
		 * folder tables, plus seven widget entries. The rows are fixed literals and onCreate runs
		 * only for a new file, so changing a default reaches existing installs only through a
		 * higher helper version, which triggers onUpgrade.
		 */
		private void insertDefaultTiles(SQLiteDatabase db) {
			// The mainlauncher page gets five tiles, TILE_NO 1 to 5. Some PACKAGE_NAME values hold
			// several alternatives joined by '|', each made of two dotted names joined by '##'.
			// This class stores and returns that text unchanged.
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'mainlauncher','Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'mainlauncher','Gmail','com.google.android.gm','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'mainlauncher','AllApps','com.allapps','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'mainlauncher','Settings','com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'mainlauncher','Chrome','com.android.chrome','#FFFF0000','SQUARE','');");
			// The frompageone page of this table gets thirteen tiles, TILE_NO 1 to 13. TILE_TYPE
			// uses the tokens SQUARE, RACTANGLE, SMALLSQUARE, PEOPLE and FOLDER, which
			// getPageTiles hands to setTag.
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'frompageone','YouTube','com.google.android.youtube','#FF0050EF','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'frompageone','Calendar','com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.MainActivity##com.bbk.calendar','#FFE51400','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'frompageone','Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM','#FF60A917','PEOPLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'frompageone','Hangouts','com.google.android.talk','#FFFA6800','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'frompageone','Maps','com.google.android.apps.maps','#FFE51400','SMALLSQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(6,'frompageone','Photos','com.google.android.apps.photos','#FF0050EF','SMALLSQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(7,'frompageone','Drive','com.google.android.apps.docs','#FF404040','SMALLSQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(8,'frompageone','Google Play Store','com.android.vending','#FFAA00FF','SMALLSQUARE','');");
			// This is the one FOLDER tile in the table. Its FOLDER_ID equals the one on every
			// seeded folder-table row, while the other rows here store an empty string in that
			// column.
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(9,'frompageone','Google Play Music','com.google.android.music','#FFF0A30A','FOLDER','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(10,'frompageone','Google Play Music','com.google.android.music','#FF008A00','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(11,'frompageone','WhatsApp','com.whatsapp','#FFE51400','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(12,'frompageone','Settings','com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings','#FF0050EF','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(13,'frompageone','Gallery','com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2','#FF404040','SQUARE','');");
			// The frompagetwo page of this table gets twelve tiles.
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'frompagetwo','WhatsApp','com.whatsapp','#FF60A917','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'frompagetwo','Settings','com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings','#FFFA6800','SMALLSQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'frompagetwo','Clock','com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock','#FF04422E','SMALLSQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'frompagetwo','Drive','com.google.android.apps.docs','#FF0050EF','SMALLSQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'frompagetwo','Google App','com.google.android.googlequicksearchbox','#FFF0A30A','SMALLSQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(6,'frompagetwo','Google Play Books','com.google.android.apps.books','#FFD80073','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(7,'frompagetwo','Google Play Newsstand','com.google.android.apps.magazines','#FF0050EF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(8,'frompagetwo','Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms','#FFAA00FF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(9,'frompagetwo','Camera','com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.motorola.camera.Camera##com.motorola.camera','#FFE51400','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(10,'frompagetwo','Clock','com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock','#FF04422E','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(11,'frompagetwo','Drive','com.google.android.apps.docs','#FF0050EF','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(12,'frompagetwo','Google App','com.google.android.googlequicksearchbox','#FFF0A30A','SQUARE','');");
			// The frompagethree page gets nine tiles, ending the 39 rows seeded into
			// APP_TILE_INFO_P.
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'frompagethree','Twitter','com.twitter.android','#FF60A917','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'frompagethree','Calculator','com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator','#FF825A2C','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'frompagethree','Browser','com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser','#FFF472D0','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'frompagethree','Skype','com.skype.raider','#FF0050EF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'frompagethree','Truecaller','com.truecaller','#FFE51400','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(6,'frompagethree','imo','com.imo.android.imoim','#FFE51400','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(7,'frompagethree','Instagram','com.instagram.android','#FFF0A30A','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(8,'frompagethree','Amazon Shopping','in.amazon.mShop.android.shopping','#FF404040','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(9,'frompagethree','Flipkart','com.flipkart.android','#FF6A00FF','SQUARE','');");
			// The APP_TILE_INFO_L seed uses the same page names with different counts: 5 on
			// mainlauncher, 16 on frompageone, 16 on frompagetwo and 3 on frompagethree, 40 rows
			// in all. The two orientations do not mirror each other.
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'mainlauncher','Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'mainlauncher','Gmail','com.google.android.gm','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'mainlauncher','AllApps','com.allapps','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'mainlauncher','Settings','com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'mainlauncher','Chrome','com.android.chrome','#FFFF0000','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'frompageone','YouTube','com.google.android.youtube','#FFE51400','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'frompageone','Calendar','com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.MainActivity##com.bbk.calendar','#FF60A917','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'frompageone','Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM','#FFFA6800','PEOPLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'frompageone','Hangouts','com.google.android.talk','#FF0050EF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'frompageone','Google Play Store','com.android.vending','#FFFA6800','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(6,'frompageone','Google Play Music','com.google.android.music','#FF0050EF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(7,'frompageone','Google Play Games','com.google.android.play.games','#FFE51400','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(8,'frompageone','Maps','com.google.android.apps.maps','#FFF0A30A','RACTANGLE','');");
			// As in the other layout table, this single FOLDER tile shares its FOLDER_ID with the
			// folder-table rows.
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(9,'frompageone','Google Play Music','com.google.android.music','#FF008A00','FOLDER','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(10,'frompageone','Messenger','com.facebook.orca','#FFD80073','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(11,'frompageone','WhatsApp','com.whatsapp','#FF60A917','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(12,'frompageone','Messaging','com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms','#FFD80073','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(13,'frompageone','Gallery','com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2','#FF0050EF','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(14,'frompageone','Camera','com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.motorola.camera.Camera##com.motorola.camera','#FF825A2C','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(15,'frompageone','Google App','com.google.android.googlequicksearchbox','#FFA4C400','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(16,'frompageone','Drive','com.google.android.apps.docs','#FF0050EF','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'frompagetwo','Settings','com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings','#FF60A917','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'frompagetwo','Clock','com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock','#FFFA6800','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'frompagetwo','Twitter','com.twitter.android','#FF0050EF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'frompagetwo','Calculator','com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator','#FFE3C800','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'frompagetwo','Skype','com.skype.raider','#FF0050EF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(6,'frompagetwo','imo','com.imo.android.imoim','#FF0050EF','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(7,'frompagetwo','Instagram','com.instagram.android','#FF0050EF','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(8,'frompagetwo','Shareit','com.lenovo.anyshare.gps','#FF825A2C','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(9,'frompagetwo','Amazon Shopping','in.amazon.mShop.android.shopping','#FFD80073','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(10,'frompagetwo','Flipkart','com.flipkart.android','#FFE3C800','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(11,'frompagetwo','Browser','com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser','#FF60A917','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(12,'frompagetwo','Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM','#FFFA6800','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(13,'frompagetwo','Gallery','com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2','#FF008A00','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(14,'frompagetwo','Google Play Newsstand','com.google.android.apps.magazines','#FFD80073','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(15,'frompagetwo','Truecaller','com.truecaller','#FF60A917','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(16,'frompagetwo','BookMyShow','com.bt.bms','#FFE51400','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'frompagethree','SnapChat','com.snapchat.android','#FFFA6800','RACTANGLE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'frompagethree','vlc','org.videolan.vlc','#FFF472D0','SQUARE','');");
			db.execSQL("insert into APP_TILE_INFO_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'frompagethree','UCbrowser','com.UCMobile.intl','#FF60A917','SQUARE','');");
			// Five tiles go under the single page name fromfolderapp, all with the same FOLDER_ID.
			// getFolderTiles finds them by that page name, not by FOLDER_ID.
			db.execSQL("insert into APP_TILE_FOLDER_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'fromfolderapp','Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM','#FFFA6800','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'fromfolderapp','Google Play Store','com.android.vending','#FF008A00','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'fromfolderapp','Google Play Newsstand','com.google.android.apps.magazines','#FFD80073','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'fromfolderapp','Truecaller','com.truecaller','#FF60A917','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_P(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'fromfolderapp','Calculator','com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator','#FFE51400','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			// The same five rows are seeded into APP_TILE_FOLDER_L.
			db.execSQL("insert into APP_TILE_FOLDER_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(1,'fromfolderapp','Contacts','com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM','#FFFA6800','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(2,'fromfolderapp','Google Play Store','com.android.vending','#FF008A00','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(3,'fromfolderapp','Google Play Newsstand','com.google.android.apps.magazines','#FFD80073','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(4,'fromfolderapp','Truecaller','com.truecaller','#FF60A917','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");
			db.execSQL("insert into APP_TILE_FOLDER_L(TILE_NO,LIST_OF_PAGE,APP_NAME,PACKAGE_NAME,COLOR,TILE_TYPE,FOLDER_ID) values(5,'fromfolderapp','Calculator','com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator','#FFE51400','SQUARE','a7933cd3-fd85-473e-ba7d-6af0361310b3');");

			// Default widgets with ids 1 to 7. getWidgets returns them in id order, and addWidget
			// refuses any of these names a second time.
			db.execSQL("insert into TAB_WIDGET(WIDGETS_NAME,WIDGETS_ID) values('Favourite Contact',1);");
			db.execSQL("insert into TAB_WIDGET(WIDGETS_NAME,WIDGETS_ID) values('Recently Used App',2);");
			db.execSQL("insert into TAB_WIDGET(WIDGETS_NAME,WIDGETS_ID) values('Digital Clock',3);");
			db.execSQL("insert into TAB_WIDGET(WIDGETS_NAME,WIDGETS_ID) values('Analog Clock',4);");
			db.execSQL("insert into TAB_WIDGET(WIDGETS_NAME,WIDGETS_ID) values('Notes',5);");
			db.execSQL("insert into TAB_WIDGET(WIDGETS_NAME,WIDGETS_ID) values('Calender',6);");
			db.execSQL("insert into TAB_WIDGET(WIDGETS_NAME,WIDGETS_ID) values('News',7);");

		}

		/**
		 * Called when the stored version is below 213. Whatever oldVersion and newVersion are,
		 * every table is dropped and rebuilt from the seed, including saved notes, open counts,
		 * added widgets and edited layouts.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion,
				int newVersion) {
			// IF EXISTS keeps each drop from failing when a table is missing, for example after an
			// onCreate that stopped partway.
			database.execSQL("DROP TABLE IF EXISTS APP_TILE_INFO_P");
			database.execSQL("DROP TABLE IF EXISTS APP_TILE_INFO_L");
			database.execSQL("DROP TABLE IF EXISTS RECENT_USED");
			database.execSQL("DROP TABLE IF EXISTS APP_TILE_FOLDER_P");
			database.execSQL("DROP TABLE IF EXISTS APP_TILE_FOLDER_L");
			database.execSQL("DROP TABLE IF EXISTS TAB_SAVED_NOTES");
			database.execSQL("DROP TABLE IF EXISTS TAB_WIDGET");
			// Recreates the schema and default rows on the same connection that SQLiteOpenHelper
			// passed in.
			onCreate(database);
		}
	}

	/**
	 * Constructor for LauncherDatabase class.
	 * 
	 * @param context
	 *            Context passed for this class.
	 */
	public LauncherDatabase(Context context) {
		// Only stores the context. No database is opened until open() is called.
		this.context = context;
	}

	/**
	 * Method to open connection for database.
	 * 
	 * @return instance of a Database class.
	 * @throws SQLException
	 *             on error.
	 */
	public LauncherDatabase open() throws SQLException {
		// Each call builds a fresh helper, which is how this object reopens after close() or
		// savePageTiles has closed the previous one.
		dbHelper = new DbOpenHelper(context);
		// On a new file this first triggers onCreate, and on an older version onUpgrade, before
		// the connection is returned. It throws SQLiteException if the file cannot be opened for
		// writing.
		database = dbHelper.getWritableDatabase();
		// Returning this lets a caller chain open() with a query call.
		return this;
	}

	/**
	 * Method which closes the database.
	 */
	public void close() {
		// Closes the helper and with it the connection in database. That field keeps its
		// reference, so open() must run again before any further query or write.
		dbHelper.close();
	}

	/**
	 * Method to get the widgets stored in database.
	 * 
	 * @return list of widgets ordered by id, or null if there are none
	 */
	public List<TitledSequence> getWidgets() {

		// Stays null when the table is empty, so callers must handle null rather than an empty
		// list.
		List<TitledSequence> widgetLists = null;
		String[] columns = new String[] { "WIDGETS_NAME", "WIDGETS_ID" };

		// DISTINCT changes nothing here because WIDGETS_ID is unique. Rows come back in ascending
		// id.
		Cursor cursor = database.query(true, "TAB_WIDGET", columns, null, null,
				null, null, "WIDGETS_ID ASC", null);

		if (cursor.getCount() != 0) {
			widgetLists = new LinkedList<TitledSequence>();

			cursor.moveToFirst();

			while (!(cursor.isAfterLast())) {
				TitledSequence widget = new TitledSequence();
				// The widget name becomes the title and its id the sequence number.
				widget.setTitle(cursor.getString(0));
				widget.setSequenceNo(cursor.getInt(1));

				widgetLists.add(widget);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return widgetLists;
	}

	/**
	 * Adds a widget unless one with the same name is already stored.
	 * 
	 * @return true if the widget was inserted
	 */
	public boolean addWidget(String widgetName, String widgetID) {
		// Starts as an empty string so that equals() below has a non-null receiver when no row is
		// read.
		String dbWidgetName = "";
		boolean isInserted = true;

		// Example: with 'Notes' stored and widgetName 'Notes', the ordering expression is 1 for
		// that row and 0 for the others, so 'Notes' is the last name read and the loop leaves it
		// in dbWidgetName.
		String[] columns = new String[] { "WIDGETS_NAME" };
		// the name comparison is used as sort key, so a matching row is read last
		Cursor cursor = database.query(true, "TAB_WIDGET", columns, null, null,
				null, null, "WIDGETS_NAME=" + "'" + widgetName + "'", null);

		cursor.moveToFirst();

		while (!(cursor.isAfterLast())) {

			dbWidgetName = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();

		// Only the last name read is compared, so the duplicate check depends on that ordering. An
		// empty table leaves the empty string, and the widget is added.
		if (dbWidgetName.equals(widgetName)) {

			isInserted = false;
		} else {

			ContentValues values = new ContentValues();

			values.put("WIDGETS_NAME", widgetName);
			// widgetID is passed as text. The column's INTEGER affinity stores a numeric string as
			// an integer id.
			values.put("WIDGETS_ID", widgetID);
			database.insert("TAB_WIDGET", null, values);

		}
		// The result reflects only the name check; the row id returned by insert is not consulted.
		return isInserted;

	}

	/**
	 * Deletes the widget with this id if one exists. An unknown id leaves the table unchanged.
	 */
	public void deleteWidget(int widgetID) {
		String[] columns = new String[] { "WIDGETS_ID" };
		// The id is compared as a quoted literal, e.g. WIDGETS_ID='3'. SQLite converts it for the
		// integer key comparison, so it matches widget 3.
		Cursor cursor = database.query(true, "TAB_WIDGET", columns,
				"WIDGETS_ID=" + "'" + widgetID + "'", null, null, null, null,
				null);

		// Non-null only when the lookup found the id, and that gates the delete below.
		String id = null;
		cursor.moveToFirst();
		while (!(cursor.isAfterLast())) {
			id = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();

		if (id != null) {
			// Deletes by the same quoted id used for the lookup. Since WIDGETS_ID is unique, at
			// most one row is removed.
			database.execSQL("delete from TAB_WIDGET where WIDGETS_ID ="
					+ "'" + widgetID + "'");
		}
	}

	/**
	 * Method to get correspoding tiles for a page
	 * 
	 * @param pageNo
	 *            tiles to be fetched for this page
	 * @return list of TileInfo, or null if the page has no tiles
	 */
	public List<TileInfo> getPageTiles(String pageNo, boolean isLandscape) {

		// Returned as null, not an empty list, when the page has no rows. getFolderTiles returns
		// an empty list in the same case.
		List<TileInfo> appTiles = null;

		// The isLandscape argument picks which layout table is read. savePageTiles picks its table
		// from the static MainLauncher.isLandscape instead, so the two must agree for a page to
		// read back what was saved.
		String tableName = isLandscape ? "APP_TILE_INFO_L"
				: "APP_TILE_INFO_P";
		String[] columns = new String[] { "APP_NAME", "PACKAGE_NAME", "COLOR",
				"TILE_TYPE" };

		// Tiles are matched on the LIST_OF_PAGE text and ordered by TILE_NO, which savePageTiles
		// renumbers from 1 in list order. DISTINCT over the four read columns returns two tiles
		// that match in all four as one.
		Cursor cursor = database.query(true, tableName, columns,
				"LIST_OF_PAGE=" + "'" + pageNo + "'", null, null, null,
				"TILE_NO ASC", null);
		// Zero matching rows leave appTiles null.
		if (cursor.getCount() != 0) {
			appTiles = new LinkedList<TileInfo>();

			cursor.moveToFirst();

			while (!(cursor.isAfterLast())) {
				TileInfo realAppTileInfo = new TileInfo();
				// The label gets APP_NAME and the key gets PACKAGE_NAME.
				realAppTileInfo.setLabel(cursor.getString(0));
				realAppTileInfo.setKey(cursor.getString(1));
				// The COLOR column is passed to setColor and TILE_TYPE to setTag.
				// savePageTiles writes getColor() back into COLOR and getTag() into
				// TILE_TYPE, so this mapping and the one in savePageTiles must change together.
				realAppTileInfo.setColor(cursor.getString(2));
				realAppTileInfo.setTag(cursor.getString(3));

				appTiles.add(realAppTileInfo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return appTiles;
	}

	/**
	 * Method to get correspoding tiles for a folder page
	 * 
	 * @param pageNo
	 *            tiles to be fetched for this page
	 * @return list of TileInfo
	 */
	public List<TileInfo> getFolderTiles(String pageNo, boolean isLandscape) {

		// Applies the same orientation choice as getPageTiles, but to the folder tables.
		String tableName = isLandscape ? "APP_TILE_FOLDER_L"
				: "APP_TILE_FOLDER_P";

		String[] columns = new String[] { "APP_NAME", "PACKAGE_NAME", "COLOR",
				"TILE_TYPE" };

		// Every seeded folder row uses the page name fromfolderapp, so that is the pageNo that
		// finds them.
		Cursor cursor = database.query(true, tableName, columns,
				"LIST_OF_PAGE=" + "'" + pageNo + "'", null, null, null,
				"TILE_NO ASC", null);

		// Created before the count check, so an empty folder yields an empty list, never null.
		List<TileInfo> appTiles = new LinkedList<TileInfo>();
		if (cursor.getCount() != 0) {

			cursor.moveToFirst();

			while (!(cursor.isAfterLast())) {
				TileInfo realAppTileInfo = new TileInfo();
				realAppTileInfo.setLabel(cursor.getString(0));
				realAppTileInfo.setKey(cursor.getString(1));
				// This uses the same column-to-field mapping as getPageTiles: COLOR goes into
				// setColor and TILE_TYPE into setTag. savePageTiles depends on that mapping
				// when it writes the tiles back.
				realAppTileInfo.setColor(cursor.getString(2));
				realAppTileInfo.setTag(cursor.getString(3));
				appTiles.add(realAppTileInfo);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return appTiles;
	}

	/**
	 * Method to save tiles list for a page in database.
	 * 
	 * @param appTiles
	 *            array of tiles to be saved
	 * @param pageNo
	 *            Page number at which tiles to be saved
	 */
	public void savePageTiles(List<TileInfo> appTiles, String pageNo) {

		// The default applies when the page is not fromfolderapp and MainLauncher.isLandscape is
		// false.
		String tableName = "APP_TILE_INFO_P";

		// The folder page name sends rows to a folder table and any other name to a layout table;
		// the static orientation flag picks the variant. Example: frompagetwo with the flag true
		// writes APP_TILE_INFO_L, and fromfolderapp with it false writes APP_TILE_FOLDER_P.
		if (pageNo.equals("fromfolderapp")
				&& !MainLauncher.isLandscape) {
			tableName = "APP_TILE_FOLDER_P";
		} else if (pageNo.equals("fromfolderapp")
				&& MainLauncher.isLandscape) {
			tableName = "APP_TILE_FOLDER_L";
		} else if (MainLauncher.isLandscape) {
			tableName = "APP_TILE_INFO_L";
		}

		// One compiled insert is reused for every tile, with six values bound per row.
		String sql = "insert into " + tableName
				+ "(TILE_NO, LIST_OF_PAGE, APP_NAME, PACKAGE_NAME, COLOR, TILE_TYPE"
				+ ") values (?, ?, ?, ?, ?, ?);";

		// The delete and all the inserts belong to one transaction and are committed together by
		// endTransaction below.
		database.beginTransaction();

		// The page's rows are cleared first so that the list fully replaces them. An empty list
		// therefore leaves the page with no rows, and getPageTiles then returns null for it.
		database.execSQL("delete from " + tableName + " where LIST_OF_PAGE = '"
				+ pageNo + "'");

		SQLiteStatement statement = database.compileStatement(sql);
		// TILE_NO is rewritten as 1, 2, 3 and so on in list order. With three tiles A, B and C, A
		// gets 1 and C gets 3, and getPageTiles returns them in that same order.
		int serialNo = 1;

		// Each tile's label, key, color and tag become APP_NAME, PACKAGE_NAME, COLOR and
		// TILE_TYPE, the same columns that getPageTiles and getFolderTiles read back.
		for (int i = 0; i < appTiles.size(); i++) {
			String appName = appTiles.get(i).getLabel();
			String appPackageName = appTiles.get(i).getKey();
			// The color that the tile getters loaded is written back to COLOR at bind index 5.
			String color = appTiles.get(i).getColor();

			// bindString throws IllegalArgumentException for null. Label, key, color and
			// tag must therefore be non-null for every tile in the list.
			statement.bindLong(1, serialNo);
			statement.bindString(2, pageNo);
			statement.bindString(3, appName);
			statement.bindString(4, appPackageName);
			statement.bindString(5, color);
			statement.bindString(6, appTiles.get(i).getTag());

			// The returned row id is not needed, because rows are found later by page name and
			// TILE_NO.
			statement.executeInsert();
			// Clears the bound values; the next row then binds all six again.
			statement.clearBindings();
			serialNo++;
		}
		// Marks the transaction for commit, so endTransaction commits the delete and the inserts
		// together.
		database.setTransactionSuccessful();
		database.endTransaction();
		// Closes the helper and the shared connection, so open() must be called again before any
		// other method of this object is used.
		dbHelper.close();
	}

}
