/*
 * Shows the launcher's settings menu as a list of rows, each wired in onCreate to one action. The
 * actions are opening another screen, showing a color, transparency or orientation dialog held by
 * MainLauncher, firing a store or share intent, or opening a feedback email chooser. The header is
 * tinted from the saved header color before any row is used. Most rows close this activity right
 * after handing off, so picking an option returns to the launcher rather than to this list. The
 * orientation row also reapplies the saved language and recreates the main launcher activity once
 * its dialog is dismissed.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.Locale;

public class AllSettingsList extends Activity {

    List<RelativeLayout> tiles;
    Context            context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_settings_list);
        tiles = MainLauncher.settingTiles;
        context = this;
        SharedPreferences prefs;
        // MainLauncher.prefs is null when the launcher has not set it up, so the same preferences
        // file is opened by name here; both paths read the same "HEADER_COLOR" key.
        if (MainLauncher.prefs == null) {
            prefs = getSharedPreferences("com.lanvatra.forwin10", Context.MODE_PRIVATE);
        } else {
            prefs = MainLauncher.prefs;
        }
        LinearLayout header = (LinearLayout)findViewById(R.id.languageheader);
        // With no stored value the default ARGB string is used; a stored string that
        // Color.parseColor cannot read throws IllegalArgumentException and stops onCreate.
        String value = prefs.getString("HEADER_COLOR", "#FF0050EF");
        header.setBackgroundColor(Color.parseColor(value));
        LinearLayout allsetlay1 = (LinearLayout)findViewById(R.id.allsetlay1);
        allsetlay1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(AllSettingsList.this.context, Themes.class);
                    AllSettingsList.this.startActivity(myIntent);
                    LauncherUtils.logThemeColors();
                    // Finishing right after startActivity drops this list from the back stack, so
                    // Back from the themes screen goes to the launcher instead of reopening the
                    // settings list.
                    AllSettingsList.this.finish();
                }

            });
        LinearLayout allsetlay2 = (LinearLayout)findViewById(R.id.allsetlay2);
        allsetlay2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The string argument tells the shared picker which color to change, and the
                    // header and footer rows pass their own keys; this activity closes at once
                    // while the picker is shown through MainLauncher.
                    MainLauncher.showColorPickerDialog(v, "frombackground");
                    AllSettingsList.this.finish();
                }

            });
        LinearLayout allsetlay3 = (LinearLayout)findViewById(R.id.allsetlay3);
        allsetlay3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MainLauncher.showColorPickerDialog(v, "fromheader");
                    AllSettingsList.this.finish();
                }

            });
        LinearLayout allsetlay4 = (LinearLayout)findViewById(R.id.allsetlay4);
        allsetlay4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MainLauncher.showColorPickerDialog(v, "fromfooter");
                    AllSettingsList.this.finish();
                }

            });
        LinearLayout allsetlay5 = (LinearLayout)findViewById(R.id.allsetlay5);
        allsetlay5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OrientationDialog orientation = new OrientationDialog(AllSettingsList.this.context, MainLauncher.screenWidth, MainLauncher.screenHeight);
                    Window window = orientation.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();
                    wlp.gravity = Gravity.CENTER;
                    // Clearing FLAG_DIM_BEHIND keeps the screen behind the orientation dialog
                    // undarkened; the changed attributes only take effect once written back with
                    // setAttributes.
                    wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    window.setAttributes(wlp);
                    orientation.show();
                    // The listener is attached after show(), which works because dismissal can
                    // only happen later, on the UI thread.
                    orientation.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Only "portrait" and "landscape" lock the orientation; a null or
                                // any other value of AppPrefs.orientation leaves the requested
                                // orientation unchanged.
                                if((AppPrefs.orientation != null) && (AppPrefs.orientation.equals("portrait")))
                                { 
                                    AllSettingsList.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                                else if((AppPrefs.orientation != null) && (AppPrefs.orientation.equals("landscape")))
                                {	
                                    AllSettingsList.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                                // The main launcher is recreated last so it rebuilds with both the
                                // new orientation and the reapplied language, after this list has
                                // been finished.
                                AllSettingsList.this.setLanguage(AppPrefs.defaultLanguage);
                                AllSettingsList.this.finish();
                                MainLauncher.activity.recreate();
                            }
                        });
                }

            });
        LinearLayout allsetlay6 = (LinearLayout)findViewById(R.id.allsetlay6);
        allsetlay6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MainLauncher.showTransparencyDialog();
                    AllSettingsList.this.finish();
                }

            });
        LinearLayout allsetlay7 = (LinearLayout)findViewById(R.id.allsetlay7);
        allsetlay7.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AllSettingsList.this.context.startActivity(new Intent(AllSettingsList.this.context, LanguageLocale.class));
                    AllSettingsList.this.finish();
                }
            });
        LinearLayout allsetlay8 = (LinearLayout)findViewById(R.id.allsetlay8);
        allsetlay8.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The try/catch swallows a failure to start the view intent, such as no
                        // app handling the market: scheme, so the list still closes.
                        AllSettingsList.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.lanvatra.forwin10pro")));
                    } catch (Exception e) {
                    }
                    AllSettingsList.this.finish();
                }
            });
        LinearLayout allsetlay9 = (LinearLayout)findViewById(R.id.allsetlay9);
        allsetlay9.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AllSettingsList.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
                    AllSettingsList.this.finish();
                }

            });
        LinearLayout allsetlay10 = (LinearLayout)findViewById(R.id.allsetlay10);
        allsetlay10.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Plain-text share sent through a chooser, so the user picks the target app
                    // each time.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);

                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this launcher");
                    i.putExtra(Intent.EXTRA_TEXT, "Enjoy this amazing launcher, Download it from Google Play Store. https://play.google.com/store/apps/details?id=com.lanvatra.forwin10&hl=en");
                    AllSettingsList.this.context.startActivity(Intent.createChooser(i, "Share via"));
                    AllSettingsList.this.finish();
                }

            });
        LinearLayout allsetlay11 = (LinearLayout)findViewById(R.id.allsetlay11);
        allsetlay11.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        AllSettingsList.this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.lanvatra.forwin10")));
                    } catch (Exception e) {
                    }
                    AllSettingsList.this.finish();
                }
            });
        LinearLayout allsetlay12 = (LinearLayout)findViewById(R.id.allsetlay12);
        allsetlay12.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"}); // recipients
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "FeedBack : Win10 Launcher ");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Write your feedback here : ");
                    // This handler does not call finish(), so the list is still showing when the
                    // chooser returns.
                    AllSettingsList.this.startActivity(Intent.createChooser(emailIntent, "Send your feedback using:"));
                }

            });
    }

    /**
     * Switches this activity's resources to the given language code. For example, "fr" becomes new
     * Locale("fr"), which is set both as the JVM default and as the locale of the base context's
     * configuration, so later string lookups use the matching localized resources. A null code
     * makes the Locale constructor throw NullPointerException. The fresh Configuration carries
     * only the locale.
     */
    public void setLanguage(String lang) {
        Locale myLocale;
        myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
