/*
 * Answers content queries for the contacts authority from a static table that a test fills with
 * install(). Each contact becomes one row whose _id and contact id are its 1-based position. A
 * contact with a photo gets a photo URI naming that position, and openFile maps the URI back to
 * the stored bitmap. Both lists are static and read by whichever provider instance Robolectric
 * created, so install() must run before the launcher queries, and it replaces any earlier
 * contacts.
 */
package com.lanvatra.forwin10;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, as a test registers them: one row per contact with one number, answering
 * the contacts and phone-number queries the launcher makes, and serving each photo.
 */
public class PhoneContacts extends ContentProvider {
    /**
     * Each row holds id, contact id, name, number, starred as 1 or 0, and photo URI, in COLUMNS
     * order.
     */
    private static final List<Object[]> rows = new ArrayList<>();
    /**
     * photos.get(id - 1) is the photo of contact id; entries may be null.
     */
    private static final List<Bitmap> photos = new ArrayList<>();

    /** Registers the provider with these contacts: {name, number, starred?, photo or null}. */
    public static void install(Object[]... contacts) {
        rows.clear();
        photos.clear();
        for (Object[] c : contacts) {
            long id = rows.size() + 1;
            Bitmap photo = (Bitmap) c[3];
            photos.add(photo);
            String photoUri = photo == null ? null
                    : "content://" + ContactsContract.AUTHORITY + "/contacts/" + id + "/photo";
            // c[2] must be a Boolean; a null there throws on unboxing.
            rows.add(new Object[] {id, id, c[0], c[1], (Boolean) c[2] ? 1 : 0, photoUri});
        }
        // Registers a provider instance for the authority. It reads the static lists at query
        // time.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    private static final String[] COLUMNS = {"_id", ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Contacts.STARRED, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A null projection means all columns, as the ContentResolver contract has it.
        String[] columns = projection == null ? COLUMNS : projection;
        List<Object[]> found = new ArrayList<>();
        for (Object[] row : rows) {
            // The launcher only ever asks for starred rows by "starred=?".
            if (selection == null || row[4].toString().equals(args[0])) {
                found.add(row);
            }
        }
        // Starred first, then by name: {Bo, starred}, {Al, not}, {Cy, starred} sort as Bo, Cy, Al.
        // The != compares boxed 0 and 1, which autoboxing always takes from the shared Integer
        // cache, so it acts as a value comparison.
        found.sort((a, b) -> a[4] != b[4] ? (Integer) b[4] - (Integer) a[4] : a[2].toString().compareTo(b[2].toString()));
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : found) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Maps each requested column to its place in COLUMNS; a name not in COLUMNS gives
                // index -1 and throws.
                values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(columns[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // Segment 1 is the contact id: contacts/3/photo reads photos index 2. Only contacts with a
        // photo get such a URI.
        Bitmap photo = photos.get(Integer.parseInt(uri.getPathSegments().get(1)) - 1);
        try {
            // A new temp file on every call, written as PNG and opened read-only.
            File file = File.createTempFile("photo", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            // openFile may only throw FileNotFoundException, so I/O errors are wrapped in one.
            throw new java.io.FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; the data lives in the static lists.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert returns null and delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
