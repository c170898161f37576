/*
 * Shows a splash screen that fills a progress bar over a fixed delay, then reveals a button that
 * leads into setup. LoadingTask drives the bar from a worker thread through publishProgress and
 * shows the hidden layout when it ends. The button stores the welcome-launched flag, starts
 * ConfigureActivity and closes this activity. The back key is ignored throughout.
 */
package com.lanvatra.forwin10.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatra.forwin10.AppPrefs;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;

public class WelcomeActivity extends Activity {
	
	@Override
	public void onBackPressed() {
		// Back does nothing, so the splash can be left only through the next button.
		return;
	}

	ProgressBar progressBar;
	TextView loadingText;
	LinearLayout nextLayout;
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome_launcher);
		
		loadingText = (TextView)findViewById(R.id.loading_launcher_txt);
		String text = getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.loading);
		loadingText.setText(text);
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
		// Started before prefs and nextLayout are assigned; this still works because onPostExecute
		// is posted to the UI thread and runs after onCreate has returned.
		new LoadingTask().execute();
		
		if(MainLauncher.prefs == null)
        	prefs = getSharedPreferences("com.lanvatra.forwin10", Context.MODE_PRIVATE);
        else
        	prefs = MainLauncher.prefs;
		nextLayout = (LinearLayout)findViewById(R.id.nextLayoutUI);
		View nextBtn = findViewById(R.id.term_cond_accepted_btn);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Saved before ConfigureActivity starts, so the flag is set even if the next
				// activity is left early.
				prefs.edit().putBoolean(AppPrefs.keyWelcomeActivityLaunched, true).apply();
				Intent intent = new Intent(WelcomeActivity.this, ConfigureActivity.class);
				startActivity(intent);
				finish();	
			}
		});
	}

	
	private class LoadingTask extends AsyncTask<String,String,String>{
		/**
		 * With 80 ms per step the bar fills in about 1.7 seconds.
		 */
		private final int max = 20;
		private int progress = 0;
		
		@Override
		protected String doInBackground(String... params) {
			return simulateLoading(params);
		}
		
		@Override
		protected void onPostExecute(String result) {
			showLoadedUi(result);
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			updateProgress(values);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setMax(max);
		}

		protected String simulateLoading(String... params){
			try{
				// The loop runs for progress 0 through 20, which is 21 steps of 80 ms, and ends
				// with progress at 21, one past max.
				while(progress <= max){
					Thread.sleep(80);					
					progress++;
					publishProgress("");
				}				
			}			
			catch(InterruptedException ex){
				
			}
			// An interrupted sleep also ends here, so the loaded UI is still shown, just sooner.
			return "";
		}
		
		protected void updateProgress(String... params){
			super.onProgressUpdate(params);
			// Reads the shared counter rather than the published values; a value past max is
			// clamped by ProgressBar, so the last step shows a full bar.
			progressBar.setProgress(progress);
		}
		
		protected void showLoadedUi(String result){
			loadingText.setTypeface(null, Typeface.BOLD);
			loadingText.setTextSize(13);
			loadingText.setText(getResources().getString(R.string.app_name));
			// The next button sits inside this layout, so it can only be pressed after loading
			// ends.
			nextLayout.setVisibility(View.VISIBLE);
						
		}
	}
}
