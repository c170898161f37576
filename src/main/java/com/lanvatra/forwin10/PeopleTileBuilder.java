/*
 * Builds a People tile from the device contacts. loadContactPhotos reads up to nine thumbnail
 * URIs, starred contacts first, and decodes each one with loadPhoto; createPeopleTile then lays
 * those bitmaps out row by row in a 3x3 grid of views. Photos are drawn round through
 * ContactPhotoDrawable. Nothing is cached, so every call queries the contacts provider and decodes
 * the bitmaps again.
 */
package com.lanvatra.forwin10;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the live People tile: a 3x3 grid of contact photos with the same geometry as
 * AppTileGrid and TileFragment.createFolderGrid (2 px white dividers, inner area inset by half the
 * grid padding).
 */
public class PeopleTileBuilder {

    // One contact per cell of the 3x3 grid.
    static final int MAX_CONTACTS = 9;

    /**
     * Returns a new, parent-less tileWidth x rowHeight tile; never null. Starred contacts come
     * first, at most nine; a contact without a photo shows the contacts icon, and cells without a
     * contact stay empty. The background is transparent (the caller paints the tile) and no child
     * takes clicks, so taps reach the tile itself. The contacts query runs on the calling thread.
     *
     * @param flag every caller passes true; it has no effect here
     */
    public static RelativeLayout createPeopleTile(Context context, int gridPadding, int tileWidth, int rowHeight, boolean flag) {
        // Photos are loaded before any view is built, and the order of the list decides which cell
        // each contact gets.
        List<Bitmap> photos = loadContactPhotos(context);

        RelativeLayout mainView = new RelativeLayout(context);
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(tileWidth, rowHeight));
        mainView.setBackgroundColor(Color.TRANSPARENT);

        // peopleFolder fills the whole tile and centres the smaller contact holder inside it.
        LinearLayout peopleFolder = new LinearLayout(context);
        peopleFolder.setLayoutParams(new LinearLayout.LayoutParams(tileWidth, rowHeight));
        peopleFolder.setOrientation(LinearLayout.VERTICAL);
        peopleFolder.setGravity(Gravity.CENTER);
        peopleFolder.setBackgroundColor(Color.TRANSPARENT);
        mainView.addView(peopleFolder);

        // Inner area and cells as in AppTileGrid: tile 354 x 367 with gridPadding 36 gives an
        // inner area of 336 x 349 (the holder is 4 px lower) and cells of 112 x 116.
        int innerWidth = tileWidth - (gridPadding / 2);
        int innerHeight = rowHeight - (gridPadding / 2);
        LinearLayout contactHolder = new LinearLayout(context);
        contactHolder.setLayoutParams(new LinearLayout.LayoutParams(innerWidth, innerHeight - 4));
        contactHolder.setOrientation(LinearLayout.VERTICAL);
        contactHolder.setGravity(Gravity.CENTER);
        peopleFolder.addView(contactHolder);

        // Rows are filled top to bottom and cells left to right.
        for (int row = 0; row < 3; row++) {
            // A full-width 2 px white line between rows.
            if (row > 0) {
                TextView rowDivider = new TextView(context);
                rowDivider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                rowDivider.setBackgroundColor(Color.WHITE);
                contactHolder.addView(rowDivider);
            }

            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(innerWidth, innerHeight / 3));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER);
            contactHolder.addView(rowLayout);

            for (int column = 0; column < 3; column++) {
                // Cells are numbered row by row, so row 1, column 2 is cell 5, the sixth contact.
                int cell = row * 3 + column;
                LinearLayout imageHolder = new LinearLayout(context);
                imageHolder.setLayoutParams(new LinearLayout.LayoutParams(innerWidth / 3, innerHeight / 3));
                imageHolder.setOrientation(LinearLayout.HORIZONTAL);
                imageHolder.setGravity(Gravity.CENTER);

                ImageView contactImage = new ImageView(context);
                // 4 px narrower than the cell so the 2 px divider still fits.
                contactImage.setLayoutParams(new LinearLayout.LayoutParams((innerWidth / 3) - 4, innerHeight / 3));
                // The photo is drawn inside this padding: in the 354 x 367 example a portrait
                // image is 108 px wide, leaving 108 - 36 = 72 px for the photo.
                if (MainLauncher.isLandscape) {
                    contactImage.setPadding(10, 10, 10, 10);
                } else {
                    contactImage.setPadding(18, 18, 18, 18);
                }
                // Cells past the number of loaded contacts get no image; with 4 contacts, cells 4
                // to 8 stay blank.
                if (cell < photos.size()) {
                    Bitmap photo = photos.get(cell);
                    if (photo != null) {
                        contactImage.setImageDrawable(new ContactPhotoDrawable(photo));
                    } else {
                        // A contact with no readable photo keeps its cell and shows the generic
                        // contacts icon.
                        contactImage.setImageResource(R.drawable.contacts);
                    }
                }
                imageHolder.addView(contactImage);

                // A 2 px white line after the first two cells of each row.
                if (column < 2) {
                    TextView imageDivider = new TextView(context);
                    imageDivider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
                    imageDivider.setBackgroundColor(Color.WHITE);
                    imageHolder.addView(imageDivider);
                }
                rowLayout.addView(imageHolder);
            }
        }

        return mainView;
    }

    /**
     * One entry per contact, starred first then by name, at most MAX_CONTACTS; an entry is null
     * when the contact has no readable photo. Empty when contacts cannot be read (no permission
     * or no provider).
     */
    private static List<Bitmap> loadContactPhotos(Context context) {
        List<Bitmap> photos = new ArrayList<Bitmap>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only the thumbnail URI column is requested, so getString(0) below reads it.
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
                    null, null,
                    ContactsContract.Contacts.STARRED + " DESC, " + ContactsContract.Contacts.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                // Reading stops at nine contacts or at the end of the cursor, whichever comes
                // first.
                while (photos.size() < MAX_CONTACTS && cursor.moveToNext()) {
                    String photoUri = cursor.getString(0);
                    // A null entry keeps the contact's place, so a contact without a photo still
                    // takes one cell.
                    photos.add(photoUri != null ? loadPhoto(resolver, Uri.parse(photoUri)) : null);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after the exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    // Decodes one thumbnail; null when it cannot be opened or decoded.
    private static Bitmap loadPhoto(ContentResolver resolver, Uri photoUri) {
        InputStream in = null;
        try {
            in = resolver.openInputStream(photoUri);
            // openInputStream may return null, and decodeStream also returns null for data it
            // cannot decode.
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            // The stream is closed even after a successful decode; a failed close is ignored
            // because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
