/*
 * Offers fifteen preset colour themes as rows. Tapping one applies that preset's colour set
 * through LauncherUtils.applyTheme, sets AppPrefs.isRefreshing, shows a confirmation toast and
 * closes the screen. The presets differ only in which LauncherUtils getter supplies the colour
 * set. The header is coloured from HEADER_COLOR, read from the launcher's preferences when they
 * are loaded or from the named preferences file otherwise.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Themes extends Activity {
	/**
	 * Holds this activity so the anonymous row listeners have a Context for applyTheme and the
	 * toasts.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themesactivity);

		this.context = this;
		// Opens the named preferences file directly only when MainLauncher.prefs is null.
		SharedPreferences prefs = MainLauncher.prefs == null ? this
				.getSharedPreferences("com.lanvatra.forwin10",
						Context.MODE_PRIVATE) : MainLauncher.prefs;

		// Read once when the screen opens; the default applies only when the key is absent, and a
		// stored string goes straight to Color.parseColor.
		String headerColor = prefs.getString("HEADER_COLOR",
				"#FF0050EF");

		LinearLayout head = (LinearLayout) this
				.findViewById(R.id.themeheader);
		// This header colour is the only value the screen reads from the preferences.
		head.setBackgroundColor(Color.parseColor(headerColor));

		// Every row from preset1 to preset15 is wired in this shape, reusing one variable; only
		// the colour getter passed to applyTheme changes.
		LinearLayout ended = (LinearLayout) this.findViewById(R.id.preset1);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The getter runs at tap time, and applyTheme is called before the flag is set and
				// before finish, so the theme call has returned before this screen closes.
				LauncherUtils.applyTheme(
						LauncherUtils.getPrimaryThemeColors(), context);

				// This class only ever sets the flag to true, on every preset, and never clears
				// it.
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				// finish closes the picker after one choice, so choosing another theme means
				// opening the screen again.
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset2);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getSecondaryThemeColors(), context);
				AppPrefs.isRefreshing = true;
				// The toast text is the same themeset string for every preset.
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset3);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getTransparentThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset4);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getAccentThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset5);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(LauncherUtils.getPinkThemeColors(),
						context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset6);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(LauncherUtils.getRedThemeColors(),
						context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset7);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getPurpleThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset8);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(LauncherUtils.getGreyThemeColors(),
						context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset9);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getDarkRedThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset10);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getMagentaThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset11);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getOrangeThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset12);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The translucent set, like the transparent one in preset3, goes through the same
				// applyTheme call with no extra handling here.
				LauncherUtils.applyTheme(
						LauncherUtils.getTranslucentThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset13);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getBrownThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset14);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LauncherUtils.applyTheme(
						LauncherUtils.getMixedThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.preset15);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The last preset; all fifteen end with the same flag, toast and finish, so they
				// leave the same state apart from the colours applied.
				LauncherUtils.applyTheme(
						LauncherUtils.getDarkThemeColors(), context);
				AppPrefs.isRefreshing = true;
				Toast.makeText(context,
						getResources().getString(R.string.themeset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});
	}
}
