/*
 * Lists the supported languages as rows, each of which saves its code, switches the app's locale,
 * shows a confirmation toast and closes the screen. Every row handler calls setLocale before it
 * reads the toast text and before finish, so the toast string is looked up after the new
 * configuration is applied. setLocale writes the raw code to the shared preferences file under
 * AppPrefs.keyLanguageCode, swaps the two Chinese resource-style codes for library locales, and
 * asks MainLauncher.activity to recreate. The screen header takes its colour from HEADER_COLOR.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

public class LanguageLocale extends Activity {
	/**
	 * Set to this activity in onCreate so the anonymous row listeners have a Context for their
	 * toasts.
	 */
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_locale);

		this.context = this;

		// Falls back to reading the preferences file directly when MainLauncher has not loaded it.
		// Only the header colour is read from here; setLocale writes to the same file itself.
		SharedPreferences prefs = MainLauncher.prefs == null ? this
				.getSharedPreferences("com.lanvatra.forwin10",
						Context.MODE_PRIVATE) : MainLauncher.prefs;

		// The default is used only when the key is missing; whatever string is stored goes
		// straight to Color.parseColor.
		String headerColor = prefs.getString("HEADER_COLOR",
				"#FF0050EF");

		LinearLayout head = (LinearLayout) this
				.findViewById(R.id.languageheader);
		head.setBackgroundColor(Color.parseColor(headerColor));

		// Every row from lang1 to lang23 is wired the same way, reusing this one variable: a fixed
		// code goes to setLocale, then a toast confirms and the activity finishes.
		LinearLayout ended = (LinearLayout) this.findViewById(R.id.lang1);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// setLocale runs first, so the saved code and the new locale are in place before
				// the toast text is fetched.
				setLocale("fr");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang2);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("pt");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang3);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("es");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang4);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The code is passed exactly as written; setLocale saves that string before
				// building a Locale from it.
				setLocale("in");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang5);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("ru");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang6);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("vi");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang7);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("hi");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang8);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// English is one of the rows, so switching back to English goes through the same
				// save-and-recreate path as any other language.
				setLocale("en");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang9);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("ar");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang10);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("th");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang11);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("de");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang12);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("tr");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang13);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("pl");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang14);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("sr");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang15);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Uppercase codes such as "UK" and "RO" are stored in exactly this case, since
				// setLocale saves the string before any Locale is built.
				setLocale("UK");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang16);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("RO");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang17);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("it");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang18);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// This row and the next use the resource-folder form; setLocale maps both to the
				// library's Chinese locales instead of passing them to the Locale constructor.
				setLocale("zh-rTW");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang19);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("zh-rCN");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang20);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("hu");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang21);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("ms");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

		ended = (LinearLayout) this.findViewById(R.id.lang22);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setLocale("ja");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});
		
		ended = (LinearLayout) this.findViewById(R.id.lang23);
		ended.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Finishing here comes after setLocale has already asked the launcher activity to
				// recreate.
				setLocale("el");
				Toast.makeText(context,
						getResources().getString(R.string.languageset),
						Toast.LENGTH_SHORT).show();
				finish();
			}

		});

	}

	/**
	 * Persists the code, builds the matching Locale, makes it the process default and the base
	 * context's resource locale, then recreates MainLauncher.activity so it reloads in the new
	 * language, if the launcher is running.
	 */
	private void setLocale(String lang) {

		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so the finish that follows does not lose the code; the raw string is saved, unaffected
		// by the mapping below.
		getSharedPreferences("com.lanvatra.forwin10", Context.MODE_PRIVATE).edit().putString(AppPrefs.keyLanguageCode, lang)
				.apply();

		// The constructor takes the whole string as the language, so "zh-rTW" alone would not
		// yield a Chinese locale; the two Chinese codes are replaced just below.
		Locale myLocale = new Locale(lang);

		if (lang.equals("zh-rTW")) {

			myLocale = Locale.TRADITIONAL_CHINESE;

		} else if (lang.equals("zh-rCN")) {

			myLocale = Locale.SIMPLIFIED_CHINESE;

		}

		// Makes the locale the default for later locale-sensitive calls in this process, such as
		// formatting.
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		// The configuration carries only the new locale; updateConfiguration applies it to the
		// base context's resources with the current display metrics.
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config,
				getBaseContext().getResources().getDisplayMetrics());
		// Recreating the launcher activity makes it rebuild under the new configuration; when it
		// is null, only the saved code, the process default and this context's resources change.
		if (MainLauncher.activity != null) {
			MainLauncher.activity.recreate();
		}

	}
}
