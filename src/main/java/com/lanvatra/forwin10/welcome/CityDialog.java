/*
 * Runs a small dialog that asks for a city name, looks it up over HTTP on a background task and
 * offers to keep the result. onCreate builds the whole view tree in code and keeps the result text
 * and the yes/no row in fields, so the lookup task can reveal them later. A find click checks the
 * input and the network, then starts CityLookupTask. Its worker step fetches and parses JSON and
 * stores the label in the city field, and its UI step shows that label or a not-found message.
 * Choosing yes copies the label to the weather page's city text and to the stored "TEMP_CITY_NAME"
 * preference.
 */
package com.lanvatra.forwin10.welcome;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class CityDialog extends Dialog{
	TextView resultText;
	LinearLayout confirmLayout;
	Context context;
	/**
	 * Screen width in pixels from the constructor; onCreate sizes every content column from it.
	 */
	int width = 0;
	int height = 0;
	/**
	 * Full "city, region, country" label from the last lookup; lookupCity writes it and the yes
	 * button publishes it.
	 */
	String city;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView at the end of this method, because window features
		// cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Each column is four fifths of the screen width; for example a width of 1080 gives a
		// margin of 216 and columns 864 px wide.
		final int SMALL_MARGIN = width/5;

		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(childLayoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.parseColor("#D7D7D7"));
				
		LinearLayout topBar = new LinearLayout(context);
		LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topBar.setLayoutParams(topBarParams);
		topBar.setGravity(Gravity.CENTER);
		topBar.setOrientation(LinearLayout.VERTICAL);
		topBar.setBackgroundColor(Color.parseColor("#A8A8A8"));
		layout.addView(topBar);

		TextView title = new TextView(context);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(this.width - SMALL_MARGIN,
				LayoutParams.WRAP_CONTENT);
		title.setLayoutParams(textParams);
		title.setPadding(0, 15, 0, 15);
		title.setText(context.getResources().getString(R.string.changecityname));
		title.setTextSize(17);
		title.setTypeface(null,Typeface.BOLD);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		topBar.addView(title);
		
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(this.width - SMALL_MARGIN,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayoutParams.setMargins(7, 7, 7, 15);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.parseColor("#d7d7d7"));
		layout.addView(mainLayout);
		
		TextView subtitle = new TextView(context);
		RelativeLayout.LayoutParams textParamsSub = new RelativeLayout.LayoutParams(this.width - SMALL_MARGIN,
				LayoutParams.WRAP_CONTENT);
		subtitle.setLayoutParams(textParamsSub);
		subtitle.setPadding(0, 15, 0, 15);
		subtitle.setText(context.getResources().getString(R.string.entercityname));
		subtitle.setTextSize(15);
		subtitle.setTypeface(null,Typeface.BOLD);
		subtitle.setTextColor(Color.BLACK);
		subtitle.setGravity(Gravity.LEFT);
		mainLayout.addView(subtitle);
		
		// Final so the find and no click listeners can read and clear it.
		final EditText input = new EditText(context);
		RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(this.width - SMALL_MARGIN,
				LayoutParams.WRAP_CONTENT);
		input.setLayoutParams(inputParams);
		mainLayout.addView(input);
		
		TextView findBtn = new TextView(context);
		LinearLayout.LayoutParams findBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		findBtnParams.setMargins(0, 20, 0, 20);
		findBtn.setLayoutParams(findBtnParams);
		findBtn.setText(context.getResources().getString(R.string.findcity));
		findBtn.setTextColor(Color.parseColor("#000000"));
		findBtn.setPadding(15, 5, 15, 5);
		findBtn.setBackgroundResource(R.drawable.next_button_style);
		findBtn.setTextSize(15);
		mainLayout.addView(findBtn);
		findBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				// An empty field only shows a toast, and a missing network shows another, so a
				// lookup starts only with text and an active network.
				if(text.isEmpty()) Toast.makeText(context, context.getResources().getString(R.string.entercityname),
									Toast.LENGTH_SHORT).show();
				else if(isNetworkAvailable(context)){
					CityLookupTask task = new CityLookupTask();
					// params[0] is the typed name and params[1] the temperature unit placed in the
					// query; lookupCity reads only these two.
					task.execute(input.getText().toString(),"c","");
				}
				else
					Toast.makeText(context, context.getResources().getString(R.string.internetconn),
							Toast.LENGTH_SHORT).show();

			}
		});
		
		resultText = new TextView(context);
		RelativeLayout.LayoutParams resultParams = new RelativeLayout.LayoutParams(this.width - SMALL_MARGIN,
				LayoutParams.WRAP_CONTENT);
		resultText.setLayoutParams(resultParams);
		resultText.setPadding(0, 15, 0, 15);
		resultText.setTextSize(15);
		mainLayout.addView(resultText);
		// Stays hidden until showResult has an outcome to display.
		resultText.setVisibility(View.GONE);
		
		confirmLayout = new LinearLayout(context);
		LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(this.width - SMALL_MARGIN,
				LayoutParams.WRAP_CONTENT,1);
		mainLayoutParams.setMargins(7, 7, 7, 15);
		confirmLayout.setLayoutParams(confirmLayoutParams);
		confirmLayout.setGravity(Gravity.CENTER);
		confirmLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Shown only when a lookup returns a non-empty label, so yes can never publish an empty
		// city.
		confirmLayout.setVisibility(View.GONE);
		mainLayout.addView(confirmLayout);
		
		TextView yesBtn = new TextView(context);
		LinearLayout.LayoutParams yesBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,1);
		yesBtnParams.setMargins(5, 5, 5, 5);
		yesBtn.setLayoutParams(yesBtnParams);
		yesBtn.setGravity(Gravity.CENTER);
		yesBtn.setText(context.getResources().getString(R.string.yes));
		yesBtn.setTextColor(Color.parseColor("#000000"));
		yesBtn.setPadding(15, 5, 15, 5);
		yesBtn.setBackgroundResource(R.drawable.next_button_style);
		yesBtn.setTextSize(15);
		confirmLayout.addView(yesBtn);
		yesBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes through the weather page's static text view, which that page assigns in
				// onCreateView before its change-city button can open this dialog.
				WeatherFragment.cityText.setText(city);
				// The weather page reads this key back when it next builds its view.
				MainLauncher.prefs.edit().putString("TEMP_CITY_NAME", city).apply();
				CityDialog.this.dismiss();
			}
		});
		
		TextView noBtn = new TextView(context);
		LinearLayout.LayoutParams noBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT,1);
		noBtnParams.setMargins(5, 5, 5, 5);
		noBtn.setLayoutParams(noBtnParams);
		noBtn.setText(context.getResources().getString(R.string.no));
		noBtn.setGravity(Gravity.CENTER);
		noBtn.setTextColor(Color.parseColor("#000000"));
		noBtn.setPadding(15, 5, 15, 5);
		noBtn.setBackgroundResource(R.drawable.next_button_style);
		noBtn.setTextSize(15);
		confirmLayout.addView(noBtn);
		noBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the input and hides the result and the yes/no row so a new search can
				// start; the old city value is replaced when the next lookup begins.
				input.setText("");
				resultText.setVisibility(View.GONE);
				confirmLayout.setVisibility(View.GONE);
			}
		});

		this.setContentView(layout);
	}

	/**
	 * Fields are set here, before Dialog calls onCreate on the first show(), so the width is ready
	 * for the layout.
	 */
	public CityDialog(Context context, int width, int height)
	{
		super(context);
		this.context = context;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Returns true whenever ConnectivityManager reports a non-null active network, and false when
	 * there is no default network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * onPreExecute runs on the UI thread and shows a spinner, doInBackground runs lookupCity on a
	 * worker thread, and onPostExecute hands its string back to showResult on the UI thread.
	 */
	private class CityLookupTask extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... params) {
			return lookupCity(params);
		}
		
		@Override
		protected void onPostExecute(String result) {
			showResult(result);
		}
		
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created before the worker starts; showResult dismisses it whether or not the lookup
			// succeeded.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getResources().getString(R.string.loading));
			progressDialog.show();
		}

		protected String lookupCity(String... params){
			
			// Reset first, so a failed lookup leaves no label from an earlier search.
			city = "";
			// The typed name, percent-encoded, and the unit are spliced into the query.
			String query = "select%20*%20from%20weather.forecast%20where%20woeid%20in%20(select%20woeid%20from%20geo.places(1)%20where%20text%3D%22" + 
						Uri.encode(params[0]) + "%22)%20and%20u=%27" + params[1] + "%27";
			// The base address comes from AppPrefs.weatherService, and format=json makes the reply
			// parseable by JSONObject.
			String endpoint = AppPrefs.weatherService + "/v1/public/yql?q=" + query + "&format=json";
			InputStream is = null;
			
			try{
			    URL url = new URL(endpoint);
			    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			    is = new BufferedInputStream(urlConnection.getInputStream());
			    BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				String data = null;
				StringBuilder sb = new StringBuilder();
				// Lines are joined without separators, which is harmless for JSON because newlines
				// there are only whitespace.
				while((data = br.readLine()) != null){
					sb.append(data);
				}
				br.close();
				urlConnection.disconnect();
				// The path query → results → channel → location must exist; a missing key throws
				// JSONException, and a null "results" cast to JSONObject throws
				// ClassCastException, and both fall into the catch below.
				JSONObject response = new JSONObject(sb.toString());
				JSONObject query1 = (JSONObject)response.get("query");
				JSONObject results = (JSONObject)query1.get("results");
				JSONObject channel = (JSONObject)results.get("channel");
				JSONObject location = (JSONObject)channel.get("location");
				
				String city = String.valueOf(location.get("city"));
				String region = String.valueOf(location.get("region"));
				String country = String.valueOf(location.get("country"));
				// For example, city "Austin", region "TX" and country "United States" give
				// "Austin, TX, United States", which is stored and returned.
				CityDialog.this.city = city + ", " + region + ", " + country;
				return CityDialog.this.city;
			    
			}
			catch(Exception ex){
				// Any failure, including network errors, HTTP error statuses that make
				// getInputStream throw, and parse errors, yields "", which showResult treats as
				// not found.
				System.out.println(ex.getMessage());
				return "";
			}
		}
		
		/**
		 * Runs on the UI thread, so it can touch the views that onCreate stored in fields.
		 */
		protected void showResult(String result){
			resultText.setVisibility(View.VISIBLE);
			progressDialog.dismiss();
			// The empty string is the only failure signal; a non-empty label adds the confirmation
			// question and reveals the yes/no row.
			if(!result.equals("")){
				resultText.setText(result + context.getResources().getString(R.string.isthiscorrect));
				resultText.setTextColor(Color.RED);
				confirmLayout.setVisibility(View.VISIBLE);
			}
			else{
				resultText.setText(context.getResources().getString(R.string.unabletofindcityname));
				resultText.setTextColor(Color.RED);
				confirmLayout.setVisibility(View.GONE);
			}
		}
	}
}
