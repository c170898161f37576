/*
 * Builds the weather live tile as a horizontal layout: a large temperature on the left and a
 * column with unit, condition and city beside it. It then starts a ForecastFetchTask for the saved
 * city and unit. The task parses the service's JSON on a background thread into the shared static
 * fields, then writes them into the static TextViews and the preferences on the main thread.
 * Because the views are static and reassigned on each build, results go to the most recently built
 * tile, and createWidget must run before a task finishes. A failed or offline fetch shows the
 * values last stored in preferences.
 */
package com.lanvatra.forwin10.weather;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.LauncherUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WeatherTile {

    /**
     * Shown while a fetch runs; after a success they hold the last fetched values for the next
     * createWidget. The condition keeps its ", " prefix, the default here and fetched text from
     * fetchForecast.
     */
    private static String cityName = "New York, NY, United States", temperature ="27°", condition = ", Clear", unitLabel="C", tempUnit= "c";
    /**
     * Reassigned by every createWidget call, so showForecast writes into whichever tile was built
     * last.
     */
    private static TextView cityView, tempView, conditionView, unitView;
    /**
     * Set by createWidget and read by fetchForecast for its network check.
     */
    public static Context context;

    public static LinearLayout createWidget(Context context, int width, int height){
        WeatherTile.context = context;
        // The unit read here becomes unitLabel only after a successful fetch, so until then the
        // unit view keeps the previous label.
        tempUnit= MainLauncher.prefs.getString("TEMP_UNIT", "c");
        LinearLayout linearLayoutLiveTile = new LinearLayout(context);
        // The tile takes the given width and the parent's full height; the height argument is used
        // only for the temperature's left padding.
        LinearLayout.LayoutParams linearLayoutLiveTileParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutLiveTile.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutLiveTile.setGravity(Gravity.BOTTOM);
        linearLayoutLiveTile.setLayoutParams(linearLayoutLiveTileParams);

        //temperature row
        tempView = new TextView(context);
        LinearLayout.LayoutParams tempViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tempView.setLayoutParams(tempViewParam);
        if(MainLauncher.isLandscape)
            tempView.setTextSize(30);
        else
            tempView.setTextSize(45);
        tempView.setText(temperature);
        // The left inset is a fifth of the height, for example 40 pixels for a height of 200.
        tempView.setPadding(height / 5, 0, 0, 0);
        tempView.setTextColor(Color.WHITE);
        tempView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tempView.setTypeface(Typeface.create("sans-serif-thin", Typeface.BOLD));
        linearLayoutLiveTile.addView(tempView);


        LinearLayout linearLayoutInsideliveTile = new LinearLayout(context);
        // Weight 1 lets the text column fill whatever width the temperature view leaves.
        LinearLayout.LayoutParams linearLayoutInsideliveTileParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        linearLayoutInsideliveTileParams.setMargins(6, 0, 0, 0);
        linearLayoutInsideliveTileParams.weight = 1;
        linearLayoutInsideliveTile.setLayoutParams(linearLayoutInsideliveTileParams);
        linearLayoutInsideliveTile.setOrientation(LinearLayout.VERTICAL);
        linearLayoutInsideliveTile.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        linearLayoutLiveTile.addView(linearLayoutInsideliveTile);

        //unit and condition row
        LinearLayout linearLayoutDeg = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutDegParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutDegParam.setMargins(0, 5, 0, 0);
        linearLayoutDeg.setLayoutParams(linearLayoutDegParam);
        linearLayoutDeg.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutDeg.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        linearLayoutInsideliveTile.addView(linearLayoutDeg);

        //degree view
        unitView = new TextView(context);
        LinearLayout.LayoutParams unitViewParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        unitView.setLayoutParams(unitViewParm);
        unitView.setPadding(5, 0, 0, 0 );
        unitView.setText(unitLabel.toUpperCase());
        unitView.setTextSize(12);
        unitView.setGravity(Gravity.BOTTOM);
        unitView.setTextColor(Color.WHITE);
        linearLayoutDeg.addView(unitView);

        //condition view
        conditionView = new TextView(context);
        LinearLayout.LayoutParams conditionViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        conditionView.setLayoutParams(conditionViewParam);
        conditionView.setText(condition);
        conditionView.setPadding(5, 0, 0, 0 );
        conditionView.setTextColor(Color.WHITE);
        // The condition and city are each cut to one ellipsized line so a long value cannot grow
        // the tile.
        conditionView.setEllipsize(TextUtils.TruncateAt.END);
        conditionView.setMaxLines(1);
        conditionView.setTextSize(12);
        linearLayoutDeg.addView(conditionView);


        //city row to Bottom
        cityView = new TextView(context);
        cityView.setText(cityName);
        cityView.setTextColor(Color.WHITE);
        cityView.setGravity(Gravity.START);
        cityView.setEllipsize(TextUtils.TruncateAt.END);
        cityView.setMaxLines(1);
        cityView.setPadding(5, 0, 0, 0 );
        cityView.setTextSize(12);
        linearLayoutInsideliveTile.addView(cityView);

        // The unit is lowercased for the query, so a stored "F" is sent as u='f'. The city
        // defaults to New York, and the third argument is never read by fetchForecast.
        String tempValue = MainLauncher.prefs.getString("TEMP_UNIT", "c").toLowerCase();
        // The tile is returned at once with the static values, and onPostExecute replaces them
        // when the fetch completes.
        new ForecastFetchTask().execute(MainLauncher.prefs.getString("TEMP_CITY_NAME", "New York"), tempValue, "");

        return linearLayoutLiveTile;
    }


    /**
     * Splits the work so that fetchForecast runs off the main thread and showForecast touches
     * views on it; an empty result string signals failure.
     */
    public static class ForecastFetchTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return fetchForecast(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showForecast(result);
        }

        protected String fetchForecast(String... params) {
            String result = "";
            // Without a network no request is made, and the empty result makes showForecast
            // restore the stored values.
            if (LauncherUtils.isNetworkAvailable(context)) {
                // Same query as the settings lookup; the city is percent-encoded, e.g. "New York"
                // becomes New%20York.
                String urlString = AppPrefs.weatherService + "/v1/public/yql?q=select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22" + Uri.encode(params[0]) + "%22)%20and%20u=%27" + params[1] + "%27&format=json";
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    InputStream in =
                            new BufferedInputStream(urlConnection.getInputStream());

                    // The response is read line by line and joined without separators before being
                    // parsed as one JSON object.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();
                    urlConnection.disconnect();

                    JSONObject jObject = new JSONObject(sb.toString());
                    // Expects query.results.channel with location {city, region, country} and
                    // item.condition {temp, text}. A missing key or a non-object value throws into
                    // the catch, which leaves result empty.
                    JSONObject query = (JSONObject) jObject.get("query");
                    JSONObject channel = (JSONObject) ((JSONObject) query.get("results")).get("channel");
                    JSONObject location = (JSONObject) channel.get("location");
                    // The city is kept only once the condition below has been read too.
                    String place = location.get("city") + ", " + location.get("region") + ", " + location.get("country");

                    channel = (JSONObject) ((JSONObject) query.get("results")).get("channel");
                    JSONObject item = (JSONObject) channel.get("item");
                    JSONObject cond = (JSONObject) item.get("condition");
                    // The raw temp gets a degree sign appended, so 27 becomes "27°".
                    temperature = cond.get("temp").toString() + "°";

                    condition = ", " + (String) cond.get("text");
                    // The label follows the unit read in createWidget, which is upper or lower
                    // case as stored; display code uppercases it.
                    unitLabel = tempUnit;

                    cityName = place;
                    // A non-empty result, the formatted place, tells showForecast that the fetch
                    // succeeded.
                    result = cityName;
                } catch (Exception e) {
                    // Failures are only printed, and result stays empty.
                    System.out.println(e.getMessage());
                }
            }
                return result;
        }

        protected void showForecast(String result) {
            // Runs on the main thread after createWidget has assigned the static views.
            if (!result.equals("")) {
                cityView.setText(cityName);
                tempView.setText(temperature);
                unitView.setText(unitLabel.toUpperCase());
                conditionView.setText(condition);

                //update pref
                MainLauncher.prefs.edit().putString(AppPrefs.keyWeatherLocation, cityName).apply();
                MainLauncher.prefs.edit().putString(AppPrefs.keyWeatherTemp, temperature).apply();
                MainLauncher.prefs.edit().putString(AppPrefs.keyWeatherDegreeTemp, unitLabel).apply();
                MainLauncher.prefs.edit().putString(AppPrefs.keyWeatherCondition, condition).apply();
            } else {
                // On failure each view shows its stored value or a fixed default, and the static
                // fields are left as they are.
                tempView.setText(MainLauncher.prefs.getString(AppPrefs.keyWeatherTemp, "22°"));
                cityView.setText(MainLauncher.prefs.getString(AppPrefs.keyWeatherLocation, "New York, NY, United States"));
                conditionView.setText(MainLauncher.prefs.getString(AppPrefs.keyWeatherCondition, ", Partly Cloudy"));
                unitView.setText(MainLauncher.prefs.getString(AppPrefs.keyWeatherDegreeTemp, "c").toUpperCase());
            }
        }
    }

}
