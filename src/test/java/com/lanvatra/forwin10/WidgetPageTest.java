/*
 * Robolectric tests of the widget page: its date labels, the six cards tagged 1 to 6, removing a
 * card with its gear and adding one back through the picker, and the notes, recent apps, favourite
 * contacts, clock and calendar cards, plus how the theme and background colour restyle the page.
 * card, title and ids read the page through WidgetPageFragment's static views and each card's
 * TAG_WIDGET_ID tag. The tests rely on a header (title, then gear) at child 0 of a card and its
 * content at child 1. Card changes are kept in LauncherDatabase, so restarting the launcher shows
 * whether they persist.
 */
package com.lanvatra.forwin10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.lanvatra.forwin10.widget.AddNotes;
import com.lanvatra.forwin10.widget.AllWidgetList;
import com.lanvatra.forwin10.widget.ShowNotes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Config(shadows = PhonePermissions.class)
public class WidgetPageTest extends LauncherTestBase {

    /** The widget page's card with this TAB_WIDGET id, or null. */
    static ViewGroup card(int id) {
        // Boxing id and calling equals on it means a null tag or a tag of another type never
        // matches; callers chain on the result, so a missing card fails with a
        // NullPointerException.
        ViewGroup cards = WidgetPageFragment.widgetContainer;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (Integer.valueOf(id).equals(cards.getChildAt(i).getTag(R.string.TAG_WIDGET_ID))) {
                return (ViewGroup) cards.getChildAt(i);
            }
        }
        return null;
    }

    /** The card's title, then its gear, sit in the card's first child. */
    static String title(ViewGroup card) {
        return ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    /**
     * Tags are collected in child order, so comparing with a list checks both which cards exist
     * and their order; an untagged child adds null.
     */
    static List<Object> ids() {
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < WidgetPageFragment.widgetContainer.getChildCount(); i++) {
            ids.add(WidgetPageFragment.widgetContainer.getChildAt(i).getTag(R.string.TAG_WIDGET_ID));
        }
        return ids;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the phone measures it
    public void pageShowsDateAndOneCardPerWidgetInIdOrderInTheBackgroundsTextColour() {
        // A black background should turn the page's text white.
        prefs().edit().putString("BACKGROUND", "#FF000000").commit();
        startLauncher();

        Date now = new Date();
        assertEquals(new SimpleDateFormat("EEEE").format(now), WidgetPageFragment.dayOfWeekLabel.getText().toString());
        // Full weekday name, then full month name with a two-digit day, in the default locale.
        assertEquals(new SimpleDateFormat("MMMM dd").format(now), WidgetPageFragment.dateLabel.getText().toString());
        // The six cards stand in id order.
        assertEquals(List.of(1, 2, 3, 4, 5, 6), ids());
        assertEquals("Favourite contacts", title(card(1)));
        assertEquals("Calendar", title(card(6)));
        assertEquals(Color.WHITE, WidgetPageFragment.dateLabel.getCurrentTextColor());
        assertEquals(Color.WHITE, WidgetPageFragment.addWidgetLabel.getCurrentTextColor());
        for (int id = 1; id <= 6; id++) {
            TextView title = (TextView) ((ViewGroup) card(id).getChildAt(0)).getChildAt(0);
            // The title's laid-out text plus its padding must fit the view's height, so no title
            // is clipped; the failure message names the card.
            assertTrue(title(card(id)), title.getLayout().getHeight() + title.getTotalPaddingTop() + title.getTotalPaddingBottom() <= title.getHeight());
        }
    }

    @Test
    public void gearRemovesTheCardForGood() {
        startLauncher();
        // Child 1 of the header is the gear, and its dialog offers the remove row.
        tap(((ViewGroup) card(4).getChildAt(0)).getChildAt(1));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove widget"));

        assertEquals(List.of(1, 2, 3, 5, 6), ids());
        // Card 4 stays gone after a restart, so the removal reaches the database and not only the
        // view.
        startLauncher();
        assertEquals(List.of(1, 2, 3, 5, 6), ids());
    }

    @Test
    public void addControlOpensThePickerWhichAddsOnlyAMissingWidget() {
        LauncherDatabase db = new LauncherDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Deleted directly in the database before the start, so the page opens without card 5.
        db.deleteWidget(5);
        db.close();
        startLauncher();
        assertEquals(List.of(1, 2, 3, 4, 6), ids());

        tap(WidgetPageFragment.addWidgetLabel);
        Intent picked = nextStarted();
        assertEquals(AllWidgetList.class.getName(), picked.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(AllWidgetList.class, picked).setup().get();
        // Widget 4 is already on the page, so the picker refuses with canNotAddWidget and stays
        // open.
        tap(picker.findViewById(R.id.widget4));
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(picker.getString(R.string.canNotAddWidget), shadowOf(refused).getMessage().toString());
        assertFalse(picker.isFinishing());

        tap(picker.findViewById(R.id.widget5));
        assertTrue(picker.isFinishing());
        // After a pause and resume the returned card 5 sits in id order, not at the end.
        controller.pause().resume();
        idle();
        assertEquals(List.of(1, 2, 3, 4, 5, 6), ids());
        assertEquals("Notes", title(card(5)));
    }

    /** Types into an AddNotes screen started with this intent, then leaves it by its Save button. */
    static void writeNote(Intent intent, String title, String text) {
        Activity editor = Robolectric.buildActivity(AddNotes.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.textView4)).setText(title);
        ((EditText) editor.findViewById(R.id.editText)).setText(text);
        tap(editor.findViewById(R.id.button));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void notesAreAddedCountedEditedAndDeleted() {
        startLauncher();
        // The count line is the first view in card 5's content.
        TextView count = (TextView) ((ViewGroup) card(5).getChildAt(1)).getChildAt(0);
        assertEquals("No saved notes\nTap to add a note", count.getText().toString());
        tap(card(5).getChildAt(1));
        ActivityController<ShowNotes> list = Robolectric.buildActivity(ShowNotes.class, nextStarted()).setup();
        ShowNotes notes = list.get();
        assertEquals(View.VISIBLE, ShowNotes.emptyText.getVisibility());
        assertEquals(View.GONE, ShowNotes.notesList.getVisibility());

        tap(ShowNotes.addNotesText);
        Intent add = shadowOf(notes).getNextStartedActivity();
        // An empty title and text save nothing, as the count of one below shows, yet Save still
        // closes the editor.
        writeNote(add, "", "");
        // A note without a title is accepted.
        writeNote(add, "", "Buy milk");
        assertEquals(notes.getString(R.string.noteSaveSuccessful), ShadowToast.getTextOfLatestToast());
        // The list is read again only after this pause and resume.
        list.pause().resume();
        idle();
        View row = ShowNotes.notesList.getChildAt(0);
        assertEquals(1, ShowNotes.notesList.getCount());
        assertEquals("Buy milk", ((TextView) row.findViewById(R.id.textView10)).getText().toString());
        // The row's date is today's, in day/month/year form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((TextView) row.findViewById(R.id.textView11)).getText().toString());
        // The count text has no singular form.
        assertEquals("1 saved notes\nTap to view", count.getText().toString());

        tap(row.findViewById(R.id.shownotesitemlayout));
        // Editing from the row changes that note rather than adding one, and the next write
        // through the add intent adds a separate note with the same title, so two notes remain.
        writeNote(shadowOf(notes).getNextStartedActivity(), "Buy milk", "Buy milk and eggs");
        writeNote(add, "Buy milk", "for the neighbour");
        list.pause().resume();
        idle();
        assertEquals(2, ShowNotes.notesList.getCount());
        assertEquals("2 saved notes\nTap to view", count.getText().toString());

        // Deleting one of two notes with the same title keeps the other.
        tap(ShowNotes.notesList.getChildAt(0).findViewById(R.id.deleteBaseLL));
        // The positive button confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The card's count updates without the launcher being paused and resumed.
        assertEquals("1 saved notes\nTap to view", count.getText().toString());
        LauncherDatabase db = new LauncherDatabase(notes);
        db.open();
        // The database confirms that only one of the two notes with the same title was removed.
        assertEquals(1, db.getSavedNotes().size());
        db.close();
        tap(ShowNotes.notesList.getChildAt(0).findViewById(R.id.deleteBaseLL));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, ShowNotes.emptyText.getVisibility());
        assertEquals("No saved notes\nTap to add a note", count.getText().toString());
    }

    @Test
    public void recentAppsCardShowsTheMostOpenedStartsThemAndClears() {
        String[][] apps = {{"com.whatsapp", "WhatsApp"}, {"com.google.android.youtube", "YouTube"},
                {"com.google.android.talk", "Hangouts"}, {"com.google.android.apps.maps", "Maps"},
                {"com.google.android.apps.photos", "Photos"}};
        for (String[] app : apps) {
            LauncherStart.installApp(app[0], app[0] + ".Main", app[1]);
        }
        startLauncher();
        // Tile 10 is opened three times, tile 0 twice and tiles 3, 4 and 5 once each; five apps
        // are opened, but the row below holds only four, with WhatsApp and YouTube first.
        for (int tile : new int[] {10, 10, 10, 0, 0, 3, 4, 5}) {
            tap(MainLauncher.pageOneApps.get(tile).getSlot());
        }
        controller.pause().resume();
        idle();
        ViewGroup row = (ViewGroup) card(2).getChildAt(1);
        assertEquals(4, row.getChildCount());
        ViewGroup first = (ViewGroup) row.getChildAt(0);
        assertEquals("WhatsApp", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("YouTube", ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1)).getText().toString());
        // Each entry holds its icon inside child 0 and its label at child 1.
        assertNotNull(((ImageView) ((ViewGroup) first.getChildAt(0)).getChildAt(0)).getDrawable());

        tap(row.getChildAt(1));
        // Tapping an entry starts that app's package.
        assertEquals("com.google.android.youtube", nextStarted().getComponent().getPackageName());
        tap(withText(card(2), "Clear"));
        // After Clear the row holds a single message view in place of the entries, and the
        // database list is emptied too.
        assertEquals("No recently used apps", ((TextView) row.getChildAt(0)).getText().toString());
        LauncherDatabase db = new LauncherDatabase(launcher);
        db.open();
        assertEquals(0, db.getRecentApps().size());
        db.close();
    }

    @Test
    public void favouriteContactsShowTheFirstFourStarredAndCallOnTap() {
        // Five starred contacts and one unstarred; only Ann has a photo.
        PhoneContacts.install(new Object[] {"Ann", "111", true, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)},
                new Object[] {"Bob", "222", true, null}, new Object[] {"Cid", "333", true, null},
                new Object[] {"Dan", "444", true, null}, new Object[] {"Eve", "555", true, null},
                new Object[] {"Al", "999", false, null});
        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        // Contacts permissions are granted before the start, so the favourites load at once.
        phone.grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        startLauncher();
        GridView grid = (GridView) card(1).getChildAt(2);
        // Only four of the five starred contacts show, in the order installed, so Eve is left out,
        // and Al, who is not starred, never appears.
        assertEquals(4, grid.getCount());
        View ann = grid.getChildAt(0);
        View bob = grid.getChildAt(1);
        assertEquals("Ann", ((TextView) ann.findViewById(R.id.nameFavUser)).getText().toString());
        assertEquals("Dan", ((TextView) grid.getChildAt(3).findViewById(R.id.nameFavUser)).getText().toString());
        // The name lies inside the grid, which cuts what lies below its edge.
        Rect name = new Rect();
        ann.findViewById(R.id.nameFavUser).getDrawingRect(name);
        grid.offsetDescendantRectToMyCoords(ann.findViewById(R.id.nameFavUser), name);
        assertTrue(name.bottom <= grid.getHeight());
        // A contact photo gives a ContactPhotoDrawable; without one, the contacts drawable is
        // used.
        assertTrue(((ImageView) ann.findViewById(R.id.picUserFav)).getDrawable() instanceof ContactPhotoDrawable);
        assertEquals(R.drawable.contacts, shadowOf(((ImageView) bob.findViewById(R.id.picUserFav)).getDrawable()).getCreatedFromResId());

        grid.performItemClick(bob, 1, 1);
        // Without CALL_PHONE the first tap asks for it instead of calling; after the grant the
        // same tap dials the contact's number.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        phone.grantPermissions(Manifest.permission.CALL_PHONE);
        grid.performItemClick(bob, 1, 1);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:222", call.getDataString());
    }

    @Test
    public void favouritesLoadOnceContactsMayBeReadAndSayWhenNoneIsStarred() {
        PhoneContacts.install(new Object[] {"Al", "999", false, null});
        startLauncher();
        // Without contacts permission the card's notice at child 1 stays hidden.
        assertEquals(View.GONE, card(1).getChildAt(1).getVisibility());
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The result is delivered while the launcher is paused, as it would be around the
        // platform's permission dialog, and then it resumes.
        controller.pause();
        launcher.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        idle();
        assertEquals(View.VISIBLE, card(1).getChildAt(1).getVisibility());
        // With contacts readable but none starred, the notice shows and the grid stays hidden.
        assertEquals(View.GONE, card(1).getChildAt(2).getVisibility());
    }

    static void assertLabels(int colour) {
        // The four header labels must all share one colour.
        for (TextView label : new TextView[] {WidgetPageFragment.dayOfWeekLabel, WidgetPageFragment.dateLabel,
                WidgetPageFragment.editLabel, WidgetPageFragment.addWidgetLabel}) {
            assertEquals(colour, label.getCurrentTextColor());
        }
    }

    @Test
    public void themeAndBackgroundColourRestyleTheShownPage() {
        startLauncher();
        MainLauncher.pager.setCurrentItem(0);
        idle();
        // Before any change, the date on the widget page is black.
        assertEquals(Color.BLACK, WidgetPageFragment.dateLabel.getCurrentTextColor());

        // Settings tile 0 starts the themes screen.
        tap(MainLauncher.settingTiles.get(0));
        Activity themes = Robolectric.buildActivity(Themes.class, nextStarted()).setup().get();
        tap(themes.findViewById(R.id.preset2)); // green header on black
        assertLabels(Color.WHITE);
        assertEquals(R.drawable.round_corner_black, shadowOf(WidgetPageFragment.editContainer.getBackground()).getCreatedFromResId());
        // The body and header of card 3 take the new theme's colours at once, without a restart.
        assertEquals(0x8CFFFFFF, colour(card(3)));
        assertEquals(0xFF008A00, colour(card(3).getChildAt(0)));

        tap(MainLauncher.settingTiles.get(1));
        // Settings tile 1 opens the colour picker dialog.
        ColorPickerDialog colours = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        tap(colours.colorTiles.get(26)); // white
        assertLabels(Color.BLACK);
        assertEquals(R.drawable.round_corner, shadowOf(WidgetPageFragment.editContainer.getBackground()).getCreatedFromResId());
        // A white background switches the labels to black, the edit box to its light drawable and
        // card 3 to a grey body.
        assertEquals(0xFFBDBDBD, colour(card(3)));
    }

    @Test
    public void clocksAndCalendarShow() {
        startLauncher();
        // The phone's window manager tells a resumed activity's window that it is visible (a
        // TextClock starts ticking only then); Robolectric's does not.
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "handleAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        MainLauncher.pager.setCurrentItem(0);
        idle();
        // Card 3 holds the digital clock, card 4 the analog one and card 6 the calendar, each as
        // the first view of its content.
        TextClock digital = (TextClock) ((ViewGroup) card(3).getChildAt(1)).getChildAt(0);
        View analog = ((ViewGroup) card(4).getChildAt(1)).getChildAt(0);
        View calendar = ((ViewGroup) card(6).getChildAt(1)).getChildAt(0);
        assertTrue(digital.getText().length() > 0 && analog instanceof AnalogClock && calendar instanceof CalendarView);
        for (View v : new View[] {digital, analog, calendar}) {
            // Each must be on screen with a real size, not just be present.
            assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        }
        // The weeks of the month are drawn in rows of a list or in a month grid.
        assertNotNull(find(calendar, v -> v.getClass().getSimpleName().matches("WeekView|SimpleMonthView") && v.getHeight() > 0));
    }
}
