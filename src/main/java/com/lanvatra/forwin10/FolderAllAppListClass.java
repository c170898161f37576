/*
 * Lets the user pick installed apps to add to a folder. The list loads on a background thread
 * behind a progress dialog, and showResult turns the pinned entries into square tiles. Those tiles
 * are appended to MainLauncher.folderApps and saved to the database. The folder screen is then
 * recreated, and the folder tile on page one gets a new grid.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class FolderAllAppListClass extends Activity {

	ListView appListView;
	FolderAppsAdapter adapter;
	ArrayList<AppInfo> apps;
	Context context;
	ProgressDialog progressDialog;
	int displayMode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.folder_all_apps_list_layout);
		context = this;
		appListView = (ListView) findViewById(R.id.folderAppListView);
		new LoadAppsTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (final Exception e) {
			// ignore
		}
		super.onDestroy();

	}

	/**
	 * Reads the apps field filled by the load task, so it can only work after loading has
	 * finished.
	 */
	public void showResult(View v) {
		String appNames = "";
		String packages = "";
		for (AppInfo info : apps) {
			if (info.isPinned()) {
				appNames = appNames + info.getTitle() + "|";
				packages = packages + info.getPackageName() + "|";
			}
		}

		// split drops trailing empty strings, so "A|B|" yields ["A","B"]. Titles and packages line
		// up by index only while every title and package name is non-empty and free of '|'.
		String appNamesArr[] = appNames.split("\\|");
		String packageArr[] = packages.split("\\|");
		// With nothing pinned, a toast asks for a selection and the activity stays open.
		if (appNames.equals("")) {
			Toast.makeText(context,
					getResources().getString(R.string.pleaseselectanapp), Toast.LENGTH_SHORT).show();
		} else {

			if (packageArr.length > 0) {
				String packageName = "";
				String appName = "";
				for (int i = 0; i < packageArr.length; i++) {
					
						// Packages no longer installed are skipped. Each kept app becomes a square
						// tile with a fixed color and is added after any entries folderApps
						// already holds.
						if (LauncherUtils.isPackageInstalled(packageArr[i],
								context)) {
							packageName = packageArr[i];
							appName = appNamesArr[i];

						TileInfo shortcut = new TileInfo();
						shortcut.setLabel(appName);
						shortcut.setKey(packageName);
						shortcut.setTag("SQUARE");
						shortcut.setColor("#FFE51400");
						MainLauncher.folderApps.add(shortcut);
						}
				}
			}

			// The whole folderApps list is saved, not just the new tiles, with the database opened
			// and closed around the write.
			LauncherDatabase databaseInfo = new LauncherDatabase(context);
			databaseInfo.open();
			databaseInfo.savePageTiles(MainLauncher.folderApps, "fromfolderapp");
			databaseInfo.close();
			// Recreating the folder activity makes it show the updated list.
			FolderApps.activeInstance.recreate();
			// The folder tile is entry 8 of page one, so pageOneApps needs at least 9 entries. Its
			// grid is rebuilt from that entry's color.
			MainLauncher.pageOneApps.get(8).getSlot().removeAllViews();
			MainLauncher.pageOneApps
					.get(8)
					.getSlot()
					.addView(
							AppTileGrid.buildTileGrid(
									context,
									MainLauncher.rowHeight,
									MainLauncher.tileWidth,
									MainLauncher.pageOneApps.get(8)
											.getColor()));
			finish();
		}
	}

	private class LoadAppsTask extends AsyncTask<String, Void, String> {

		Context context;

		public LoadAppsTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(context,
					FolderAllAppListClass.this.context.getResources().getString(R.string.loading), "", true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread and only stores into the apps field, which showResults and
			// later showResult read.
			apps = LauncherUtils.loadInstalledApps(context);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			showResults(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

		protected void showResults(String result) {
			adapter = new FolderAppsAdapter(apps, context, 0, displayMode);
			appListView.setAdapter(adapter);
			// Dismiss errors are ignored, and the field is nulled so onDestroy does not try to
			// dismiss the dialog again.
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (final IllegalArgumentException e) {
				// ignore
			} catch (final Exception e) {
				// ignore
			} finally {
				progressDialog = null;
			}
		}
	}

}
