/*
 * Dialog shown when a launch target is missing. It offers to bind another app or to open the store
 * page of a suggested package. onCreate looks up the component key (one "activity##package" key,
 * or several joined with "|") in MainLauncher.appCategories, maps the category name to an index,
 * and maps that index to a store package. If there is no category, it falls back to the key's own
 * package. It then builds the header, message and two buttons in code, sized from the screen width
 * passed in, and keeps the chosen package in targetPackage for the install button.
 */
package com.lanvatra.forwin10;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AppNotFoundDialog extends Dialog {

	Context context;
	/**
	 * Either "activity##package" or several such keys separated by "|".
	 */
	String componentKey;
	String targetPackage = "";
	int width, height;

	public AppNotFoundDialog(Context context, int screenWidth, int screenHeight, String componentKey) {
		super(context);
		this.context = context;
		this.width = screenWidth;
		this.height = screenHeight;
		this.componentKey = componentKey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// Example: a portrait width of 1080 gives a margin of 216 and a header text width of 864;
		// a landscape width of 1920 gives 640 and 1280.
		int dialogMargin = MainLauncher.isLandscape ? width / 3 : width / 5;

		String packageName = "";

		/** 0 is "com.lanvatra.forwin10dialer" **/
		/** 1 is "com.lw.idialer" **/
		/** 2 is "com.google.android.apps.messaging" **/
		/** 3 is "com.google.android.calculator" **/
		/** 4 is "com.google.android.apps.photos.scanner" **/
		/** 5 is "com.google.android.calendar" **/
		/** 6 is "com.google.android.deskclock" **/
		/** 7 is "com.lw.metro.player" **/
		/** 8 is "com.lw.filemanager" **/
		/** 9 is "com.google.android.apps.enterprise.cpanel" **/
		/** 10 is "com.google.android.gm" **/
		/** 11 is "com.android.chrome" **/
		/** 12 is "com.lw.filemanager" **/
		/** 13 is "com.lw.filemanager" **/

		int category = -1;
		String categoryName = "";

		// The first key, in order, that has an entry in appCategories decides the category. For
		// "a##x|b##y" with only "b##y" mapped, b##y's category is used.
		if (componentKey.contains("|")) {
			String keys[] = componentKey.split("\\|");
			for (int i = 0; i < keys.length; i++) {
				if (MainLauncher.appCategories.containsKey(keys[i])) {
					categoryName = MainLauncher.appCategories.get(keys[i]);
					break;
				}
			}
		} else if (!componentKey.contains("|") && componentKey.contains("##")) {
			if (MainLauncher.appCategories.containsKey(componentKey)) {
				categoryName = MainLauncher.appCategories.get(componentKey);
			}
		}

		// With no match, categoryName stays "" and category stays -1.
		switch (categoryName) {
			case "phone": {
				category = 0;
				break;
			}
			case "contacts": {
				category = 1;
				break;
			}
			case "messaging": {
				category = 2;
				break;
			}
			case "calculator": {
				category = 3;
				break;
			}
			case "camera": {
				category = 4;
				break;
			}
			case "calendar": {
				category = 5;
				break;
			}
			case "clock": {
				category = 6;
				break;
			}
			case "music": {
				category = 7;
				break;
			}
			case "gallery": {
				category = 8;
				break;
			}
			case "settings": {
				category = 9;
				break;
			}
			case "mail": {
				category = 10;
				break;
			}
			case "browser": {
				category = 11;
				break;
			}
			case "file_manager": {
				category = 12;
				break;
			}
			case "downloads": {
				category = 13;
				break;
			}
		}

		switch (category) {
			case 0: {
				packageName = "com.lanvatra.forwin10dialer";
				break;
			}
			case 1: {
				packageName = "com.lw.idialer";
				break;
			}
			case 2: {
				packageName = "com.google.android.apps.messaging";
				break;
			}
			case 3: {
				packageName = "com.google.android.calculator";
				break;
			}
			case 4: {
				packageName = "com.google.android.apps.photos.scanner";
				break;
			}
			case 5: {
				packageName = "com.google.android.calendar";
				break;
			}
			case 6: {
				packageName = "com.google.android.deskclock";
				break;
			}
			case 7: {
				packageName = "com.lw.metro.player";
				break;
			}
			case 8: {
				packageName = "com.lw.filemanager";
				break;
			}
			case 9: {
				packageName = "com.google.android.apps.enterprise.cpanel";
				break;
			}
			case 10: {
				packageName = "com.google.android.gm";
				break;
			}
			case 11: {
				packageName = "com.android.chrome";
				break;
			}
			case 12: {
				packageName = "com.lw.filemanager";
				break;
			}
			case 13: {
				packageName = "com.lw.filemanager";
				break;
			}
			default: {
				// With no category, the package of the first key ("activity##package" or a plain
				// package) is the store id.
				String[] firstKey = componentKey.split("\\|")[0].split("##");
				// Examples: "com.x.Main##com.x|com.y.A##com.y" gives "com.x"; a plain "com.z"
				// gives "com.z".
				packageName = firstKey[firstKey.length - 1];
				break;
			}
		}

		LinearLayout main = new LinearLayout(context);
		main.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER);
		main.setBackgroundColor(Color.parseColor("#D7D7D7"));

		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header.setGravity(Gravity.CENTER);
		header.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
		main.addView(header);

		TextView appNotFound = new TextView(context);
		appNotFound.setLayoutParams(new RelativeLayout.LayoutParams(width - dialogMargin, LayoutParams.WRAP_CONTENT));
		appNotFound.setPadding(0, 20, 0, 20);
		appNotFound.setText(context.getResources().getString(R.string.appnotfound));
		appNotFound.setTextSize(18);
		appNotFound.setTypeface(null, Typeface.BOLD);
		appNotFound.setTextColor(Color.WHITE);
		appNotFound.setGravity(Gravity.CENTER);
		header.addView(appNotFound);

		TextView content = new TextView(context);
		content.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.setPadding(15, 15, 15, 15);
		content.setText(context.getResources().getString(R.string.messageappnotfnd));
		content.setTextSize(14);
		content.setTextColor(Color.BLACK);
		content.setGravity(Gravity.CENTER_VERTICAL);
		main.addView(content);

		LinearLayout footer = new LinearLayout(context);
		LinearLayout.LayoutParams footerParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParam.setMargins(0, 20, 0, 10);
		footer.setLayoutParams(footerParam);
		footer.setGravity(Gravity.LEFT);
		footer.setOrientation(LinearLayout.HORIZONTAL);
		main.addView(footer);

		TextView bindApp = new TextView(context);
		// Zero width with weight 1 splits the footer evenly. getApp reuses this same params
		// object, so both buttons get equal width and the same margins.
		LinearLayout.LayoutParams bindParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
		bindParam.weight = 1;
		bindParam.setMargins(5, 2, 5, 2);
		bindApp.setLayoutParams(bindParam);
		bindApp.setPadding(0, 15, 0, 15);
		bindApp.setText(context.getResources().getString(R.string.bindapp));
		bindApp.setTextSize(15);
		bindApp.setTextColor(Color.WHITE);
		bindApp.setGravity(Gravity.CENTER);
		bindApp.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
		footer.addView(bindApp);

		bindApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// BindAppDialog is started as an activity, and this dialog then closes.
				context.startActivity(new Intent(context, BindAppDialog.class));
				AppNotFoundDialog.this.dismiss();
			}
		});

		TextView getApp = new TextView(context);
		getApp.setLayoutParams(bindParam);
		getApp.setPadding(0, 15, 0, 15);
		getApp.setText(context.getResources().getString(R.string.installapp));
		getApp.setTextSize(15);
		getApp.setTextColor(Color.WHITE);
		getApp.setGravity(Gravity.CENTER);
		getApp.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF")));
		footer.addView(getApp);

		// Set before the listener is attached; the click handler reads the field at click time.
		this.targetPackage = packageName;

		getApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no app handles the market: URI, the exception is swallowed and the dialog
				// stays open.
				try {
					context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + targetPackage)));
				} catch (Exception e) {
				}
			}
		});

		// The content view is set only after the whole view tree is built.
		setContentView(main);
	}
}
