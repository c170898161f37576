/*
 * A settings screen for the weather tile. The user types a city and picks Celsius or Fahrenheit,
 * then the check button runs CityLookupTask to resolve the city through the weather service. The
 * resolved place is shown with yes/no buttons. Yes saves the typed city and the unit to
 * preferences and rebuilds the launcher's tile; no clears the field and hides the prompt. Toggling
 * either unit button saves the unit and rebuilds the tile immediately. The yes/no row appears only
 * after a successful lookup, and the check button sets cityName before that lookup runs.
 */
package com.lanvatra.forwin10.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WeatherTileSettings extends Activity {
    /**
     * cityName is set by the check button and saved by yes. tempUnit is set there and by the radio
     * listeners. locationName receives the resolved place text.
     */
    String cityName, locationName, tempUnit;
    TextView verifyMessage;
    /**
     * Created for each lookup in onPreExecute and dismissed in showLocation.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weather_settings_activity);

        LinearLayout header = (LinearLayout) findViewById(R.id.weatherheader);
        // Uses the same header colour preference as the weather menu dialog's title bar.
        header.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));

        verifyMessage = (TextView) findViewById(R.id.weatherverifymessage);
        // Stays hidden until a lookup finishes.
        verifyMessage.setVisibility(View.GONE);

        //set saved temp
        if(MainLauncher.prefs.getString("TEMP_UNIT", "c").toLowerCase().equals("c")){
            ((RadioButton) findViewById(R.id.radioc)).setChecked(true);
            ((RadioButton) findViewById(R.id.radiof)).setChecked(false);
        }else{
            ((RadioButton) findViewById(R.id.radioc)).setChecked(false);
            ((RadioButton) findViewById(R.id.radiof)).setChecked(true);
        }

        findViewById(R.id.weatheryes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed text is saved, not the resolved place text, and the tile's next fetch
                // sends it as its query.
                MainLauncher.prefs.edit().putString("TEMP_CITY_NAME", cityName).apply();
                MainLauncher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();

                // apply() updates the in-memory preferences at once, so the createWidget call
                // below already reads the city and unit just saved; the new tile replaces the one
                // at index 0.
                MainLauncher.weatherLayout.removeViewAt(0);
                MainLauncher.weatherLayout.addView(WeatherTile.createWidget(MainLauncher.appContext, MainLauncher.screenWidth - MainLauncher.headerHeight, MainLauncher.headerHeight), 0);
                WeatherTileSettings.this.finish();
            }
        });

        // Rejecting the match clears the input and hides the prompt; the saved preferences are
        // left unchanged.
        findViewById(R.id.weatherno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) findViewById(R.id.weathercitynametv)).setText("");
                ((LinearLayout) findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
                verifyMessage.setVisibility(View.GONE);
            }
        });

        //temp unit change listener
        ((RadioButton) findViewById(R.id.radioc)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // These listeners are attached after the saved unit was applied above, so that initial
            // setChecked neither saves nor rebuilds. Each listener maps its own state to a unit so
            // both agree: c unchecked and f checked both give F.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(buttonView.isChecked())
                    tempUnit = "C";
                else
                    tempUnit = "F";

                // Saved in upper case ("C" or "F"), while the default elsewhere is lower-case "c";
                // readers lowercase or uppercase it before use.
                MainLauncher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
                MainLauncher.weatherLayout.removeViewAt(0);
                MainLauncher.weatherLayout.addView(WeatherTile.createWidget(MainLauncher.appContext, MainLauncher.screenWidth - MainLauncher.headerHeight, MainLauncher.headerHeight), 0);
            }
        });
        //temp unit change listener
        ((RadioButton) findViewById(R.id.radiof)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(buttonView.isChecked())
                    tempUnit = "F";
                else
                    tempUnit = "C";

                MainLauncher.prefs.edit().putString("TEMP_UNIT", tempUnit).apply();
                MainLauncher.weatherLayout.removeViewAt(0);
                MainLauncher.weatherLayout.addView(WeatherTile.createWidget(MainLauncher.appContext, MainLauncher.screenWidth - MainLauncher.headerHeight, MainLauncher.headerHeight), 0);
            }
        });

        ((LinearLayout) findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
        //set check button for city name correctness
        (findViewById(R.id.checkweatherbutt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the unit from the radio button again keeps tempUnit set even if no radio
                // listener has fired yet.
                cityName = ((EditText) WeatherTileSettings.this.findViewById(R.id.weathercitynametv)).getText().toString();
                if(((RadioButton) findViewById(R.id.radioc)).isChecked())
                    tempUnit = "C";
                else
                    tempUnit = "F";

                // An empty field does nothing, and without a network only a toast is shown.
                if(!cityName.equals("")) {
                    if (isNetworkAvailable(WeatherTileSettings.this)) {
                        CityLookupTask cityLookupTask = new CityLookupTask();
                        // The unit is sent in lower case, for example "c"; the third argument is
                        // never read.
                        cityLookupTask.execute(cityName, tempUnit.toLowerCase(), "");
                    } else {
                        Toast.makeText(WeatherTileSettings.this, getResources().getString(R.string.internetconn), Toast.LENGTH_SHORT).show();
                    }
                 }
            }
        });

    }


    /**
     * Returns true whenever the system reports an active network, without checking that network's
     * connected state.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }


    /**
     * An inner class so it can reach progressDialog, verifyMessage and locationName. onPreExecute
     * and showLocation run on the main thread, while fetchLocation runs in the background.
     */
    private class CityLookupTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WeatherTileSettings.this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }

        // 'params' comes from the execute() call: params[0] is the city name, params[1] the temperature unit.
        @Override
        protected String doInBackground(String... params) {
            return fetchLocation(params);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            showLocation(result);
        }

        /**
         * This method does no network check of its own; the check button only executes the task
         * after isNetworkAvailable returns true.
         */
        protected String fetchLocation(String... params) {
            String result = "";
            // The city is percent-encoded: "New York" with unit "c" puts text%3D%22New%20York%22
            // and u=%27c%27 into the query.
            String urlString = AppPrefs.weatherService + "/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22" + Uri.encode(params[0]) + "%22)%20and%20u=%27" + params[1] + "%27&format=json";
            try {
                URL url = new URL(urlString);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in =
                        new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                urlConnection.disconnect();

                // Only query.results.channel.location is read. A missing key or a non-object value
                // throws into the catch, and the empty result is then reported as an unknown city.
                JSONObject jObject = new JSONObject(sb.toString());
                JSONObject query = (JSONObject) jObject.get("query");
                JSONObject channel = (JSONObject) ((JSONObject) query.get("results")).get("channel");
                JSONObject location =  (JSONObject) channel.get("location");
                // For example, city New York, region NY and country United States give "New York,
                // NY, United States".
                locationName = location.get("city") + ", " + location.get("region") + ", " + location.get("country");
                result = locationName;

            }catch(Exception e){
                System.out.println(e.getMessage());
            }

            return result;
         }

        /**
         * Always shows the message and closes the progress dialog, so onPreExecute must have
         * created the dialog first; the yes/no row is shown only for a non-empty result.
         */
        protected void showLocation(String result) {
            verifyMessage.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
            if(!result.equals("")) {
                // The resolved place is placed in front of the localized confirmation question.
                verifyMessage.setText(result + getResources().getString(R.string.isthiscorrect));
                verifyMessage.setTextColor(Color.RED);
                ((LinearLayout) WeatherTileSettings.this.findViewById(R.id.weatheryesnobutt)).setVisibility(View.VISIBLE);
            }else{
                verifyMessage.setText(getResources().getString(R.string.unabletofindcityname));
                verifyMessage.setTextColor(Color.RED);
                ((LinearLayout) WeatherTileSettings.this.findViewById(R.id.weatheryesnobutt)).setVisibility(View.GONE);
            }
        }
    }


}
