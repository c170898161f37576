/*
 * Lists installed apps for binding and filters the list as the user types in the search box. The
 * apps are loaded on a background thread while an indeterminate progress dialog is shown. The
 * adapter exists only after loading ends: the task fills the apps field off the UI thread and then
 * builds the adapter on the UI thread.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

public class BindAppDialog extends Activity {

    ListView       appListView;
    BindAppListAdapter adapter;
    ArrayList<AppInfo> apps;
    Context context;
    ProgressDialog progressDialog;
    int displayMode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bindapplicationdialog);
        context = this;
        appListView = (ListView) findViewById(R.id.bindAppsListView);

        new LoadAppsTask(this).execute();
        EditText editSearch = ((EditText)findViewById(R.id.bindappsearch));

        editSearch.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {}

                public void beforeTextChanged(CharSequence s, int start, 
                        int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, 
                        int before, int count) {
                    // Until the load task has built the adapter, typed text is not filtered, and
                    // it is not reapplied once the list arrives.
                    if (adapter != null && s != null)
                        adapter.getFilter().filter(s.toString());
                }
            });

    }

    private class LoadAppsTask extends AsyncTask<String, Void, String> {

        Context context;

        public LoadAppsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = android.app.ProgressDialog.show(context, BindAppDialog.this.context.getResources().getString(R.string.loading), "", true);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and only stores the result in the outer apps field;
            // onPostExecute reads it back on the UI thread.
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
            adapter = new BindAppListAdapter(apps, context, 0, displayMode);
            appListView.setAdapter(adapter);
            // dismiss() can throw if the activity's window is already gone, so errors are ignored;
            // the field is then nulled so onDestroy does not dismiss it again.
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

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the progress dialog from outliving the activity when it is
        // destroyed before loading finishes.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (final Exception e) {
            // ignore
        }
        super.onDestroy();

    }

}
