/*
 * Robolectric tests of the launcher's weather header, the menu that tapping it opens and the
 * weather settings screen. Each test starts through startIn, then changes the city or unit in
 * preferences or on the settings screen and reads the header back with assertHeaderWeather. The
 * expected figures follow WeatherServer's table, for example London at 14 C and Cloudy.
 */
package com.lanvatra.forwin10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvatra.forwin10.weather.WeatherTileSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WeatherTest extends LauncherTestBase {

    private static final String LONDON = "14° C , Cloudy London, England, United Kingdom ";

    /**
     * Always expects the London header, so only a spelling of London may be passed; both "london"
     * and "London" work because the city lookup ignores case.
     */
    private void startIn(String city) {
        prefs().edit().putString("TEMP_CITY_NAME", city).commit();
        startLauncher();
        assertHeaderWeather(LONDON);
    }

    private static View menuRow(String text) {
        tap(MainLauncher.weatherLayout);
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    @Test
    public void headerShowsTheStoredCitysWeatherAndKeepsItForWhenTheServiceIsUnreachable() {
        startIn("london");
        assertEquals("14°", prefs().getString(AppPrefs.keyWeatherTemp, null));
        assertEquals(", Cloudy", prefs().getString(AppPrefs.keyWeatherCondition, null));
        assertEquals("London, England, United Kingdom", prefs().getString(AppPrefs.keyWeatherLocation, null));

        AppPrefs.weatherService = "http://127.0.0.1:1";
        prefs().edit().putString("TEMP_CITY_NAME", "Paris").commit();
        startLauncher();
        assertHeaderWeather(LONDON);
    }

    @Test
    public void weatherMenuRefreshesAndOpensTheSettings() {
        startIn("London");
        prefs().edit().putString("TEMP_CITY_NAME", "Tokyo").commit();
        tap(menuRow("Refresh weather"));
        assertEquals("Refreshing weather…", ShadowToast.getTextOfLatestToast());
        assertHeaderWeather("22° C , Rain Tokyo, Tokyo Prefecture, Japan ");

        tap(menuRow("Weather settings"));
        assertEquals(WeatherTileSettings.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void weatherSettingsSwitchTheUnitAndCheckTheCity() {
        startIn("London");
        // Built by hand because Robolectric does not run the activities that an intent starts.
        Activity settings = Robolectric.buildActivity(WeatherTileSettings.class, new Intent()).setup().get();
        tap(settings.findViewById(R.id.radiof));
        assertEquals("F", prefs().getString("TEMP_UNIT", null));
        // 14 C × 9/5 + 32 = 57.2, which rounds to 57; the header changes while the settings screen
        // is still open.
        assertHeaderWeather("57° F , Cloudy London, England, United Kingdom ");

        EditText city = settings.findViewById(R.id.weathercitynametv);
        TextView message = settings.findViewById(R.id.weatherverifymessage);
        city.setText("Atlantis");
        tap(settings.findViewById(R.id.checkweatherbutt));
        idleUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Unable to find the city. Please check the name.", message.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.weatheryesnobutt).getVisibility());

        city.setText("paris");
        tap(settings.findViewById(R.id.checkweatherbutt));
        // The message is already visible from the Atlantis answer, so the wait is on its text
        // instead of its visibility.
        idleUntil(() -> message.getText().toString().startsWith("Paris"));
        assertEquals("Paris, Ile-de-France, France - is this correct?", message.getText().toString());
        tap(settings.findViewById(R.id.weatheryes));
        // Stored as typed, in lower case, not as the service's full name; the welcome wizard
        // stores the full name instead.
        assertEquals("paris", prefs().getString("TEMP_CITY_NAME", null));
        assertHeaderWeather("64° F , Partly Cloudy Paris, Ile-de-France, France ");
        assertTrue(settings.isFinishing());
    }
}
