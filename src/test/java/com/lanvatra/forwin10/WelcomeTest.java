/*
 * Robolectric tests of the first-run path: a fresh install starts the welcome screen once,
 * accepting it starts the configure wizard, and the wizard's orientation, unit and city choices
 * land in preferences and take effect on the launcher. Robolectric does not run the activities the
 * launcher starts, so each screen is built from the captured intent and driven by hand.
 */
package com.lanvatra.forwin10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvatra.forwin10.welcome.ConfigureActivity;
import com.lanvatra.forwin10.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeTest extends LauncherTestBase {

    @Test
    public void freshInstallShowsTheWelcomeOnceAndItsAcceptOpensTheWizard() {
        startFresh();
        Intent welcome = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        View next = screen.findViewById(R.id.nextLayoutUI);
        idleUntil(() -> next.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Back is ignored here, so the welcome screen can only be left through its accept button.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        tap(screen.findViewById(R.id.term_cond_accepted_btn));
        assertEquals(ConfigureActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        startFresh();
        // Drains every intent the second start made; filterEquals compares component and action
        // but not extras, so any new start of the welcome screen fails.
        for (Intent started; (started = nextStarted()) != null; ) {
            assertFalse(welcome.filterEquals(started));
        }
    }

    @Test
    public void wizardStoresOrientationUnitAndCityAndTheLauncherAppliesThem() {
        startFresh();
        prefs().edit().putBoolean(AppPrefs.keyWelcomeActivityLaunched, true).commit(); // the welcome's accept
        Activity wizard = Robolectric.buildActivity(ConfigureActivity.class, new Intent()).setup().get();
        idle();
        tap(wizard.findViewById(R.id.landscape_config_rb));
        // Landscape is stored as 0; the default of 1 makes a missing value fail.
        assertEquals(0, prefs().getInt("ORIENTATION", 1));
        tap(wizard.findViewById(R.id.next_orn_cnf_btn));
        assertEquals(1, ((ViewPager) wizard.findViewById(R.id.configure_pager)).getCurrentItem());

        tap(wizard.findViewById(R.id.fahrenheit_config_rb));
        // Lower case here, while the settings screen stores "F"; both give Fahrenheit in the
        // header.
        assertEquals("f", prefs().getString("TEMP_UNIT", null));
        tap(wizard.findViewById(R.id.changecity_weather));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText city = (EditText) withText(dialog, "");
        city.setText("tokyo");
        // The typed text stands out from the dialog's #D7D7D7 panel.
        assertTrue(Math.abs(Color.luminance(city.getCurrentTextColor()) - Color.luminance(0xFFD7D7D7)) > 0.4);
        tap(withText(dialog, "Find"));
        // The lookup answers asynchronously, so the confirmation line is awaited.
        idleUntil(() -> withText(dialog, "Tokyo, Tokyo Prefecture, Japan - is this correct?") != null);
        tap(withText(dialog, "Yes"));
        // The wizard stores the service's full name, unlike the settings screen, which stores the
        // city as typed.
        assertEquals("Tokyo, Tokyo Prefecture, Japan", prefs().getString("TEMP_CITY_NAME", null));
        assertEquals("Tokyo, Tokyo Prefecture, Japan", ((TextView) wizard.findViewById(R.id.city_changed_config)).getText().toString());
        wizard.onBackPressed();
        assertFalse(wizard.isFinishing());
        tap(wizard.findViewById(R.id.next_weather_config_btn));
        assertTrue(wizard.isFinishing());

        // The launcher acts on the finished wizard only after a pause and resume, and then asks
        // for contacts access.
        controller.pause().resume();
        assertEquals("android.permission.READ_CONTACTS", shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        recreating(LauncherTestBase::idle);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        // Tokyo's 22 C is 71.6 F, which is shown as 72.
        assertHeaderWeather("72° F , Rain Tokyo, Tokyo Prefecture, Japan ");
    }
}
