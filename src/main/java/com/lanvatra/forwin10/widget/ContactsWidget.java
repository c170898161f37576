/*
 * Builds a card that lists up to four starred phone contacts and calls one when it is tapped.
 * createContactsWidget lays out the title bar, a hidden no-favourites message and a four-column
 * grid, then starts ContactLoader. ContactLoader is an AsyncTask that reads starred phone rows off
 * the main thread into the static list WidgetPageFragment.favouriteContacts. Back on the main
 * thread, the loader shows either the grid, backed by a FavouriteListAdapter over that list, or
 * the message, and it wires grid taps to ACTION_CALL. Views are created from
 * MainLauncher.appContext, and the contacts query goes through MainLauncher.activity.
 */
package com.lanvatra.forwin10.widget;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatra.forwin10.ContactRecord;
import com.lanvatra.forwin10.FavouriteListAdapter;
import com.lanvatra.forwin10.MainLauncher;
import com.lanvatra.forwin10.R;
import com.lanvatra.forwin10.RemoveWidgetDialog;
import com.lanvatra.forwin10.WidgetPageFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Favourite Contact Widget live contact
 */

public class ContactsWidget
{
    /**
     * Only one of noFavouriteView and contactGrid is visible at a time; the loader's result
     * decides which.
     */
    TextView noFavouriteView;
    GridView contactGrid;
    /**
     * Replaced with a new adapter each time a load finds at least one contact, and stays null if
     * the first load finds none.
     */
    FavouriteListAdapter contactAdapter;
    /**
     * This is an instance method because the loader fills this object's fields. Each call
     * re-creates noFavouriteView and contactGrid and starts one load. wh sets the height of the
     * grid and the message, with the title bar at wh/3 and the gear at wh/5.
     */
    public LinearLayout createContactsWidget(int wh,String textcolor)
    {
        LinearLayout contactwidget=new LinearLayout(MainLauncher.appContext);
        LinearLayout.LayoutParams contactwidgetparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        contactwidgetparam.setMargins(10,10,10,10);
        contactwidget.setLayoutParams(contactwidgetparam);
        contactwidget.setOrientation(LinearLayout.VERTICAL);
        contactwidget.setGravity(Gravity.CENTER);

        GradientDrawable sd=new GradientDrawable();
        // The same light/grey rule as the other cards: only the "#FFF" prefix picks the
        // translucent white fill.
        if(textcolor.startsWith("#FFF"))
        {
            sd.setColor(Color.parseColor("#8CFFFFFF"));
            sd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            sd.setStroke(1,Color.parseColor("#99FFFFFF"));
        }
        else
        {
            sd.setColor(Color.parseColor("#bdbdbd"));
            sd.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
            sd.setStroke(1,Color.parseColor("#7e7e7e"));
        }
        // setBackground needs API 16. Older devices get a fixed drawable resource instead of the
        // colour above.
        if(Build.VERSION.SDK_INT>=16)
            contactwidget.setBackground(sd);
        else
            contactwidget.setBackgroundResource(R.drawable.round_corner_fill_white);

        LinearLayout titleheader=new LinearLayout(MainLauncher.appContext);
        LinearLayout.LayoutParams titleheaderparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh/3);

        titleheader.setLayoutParams(titleheaderparam);
        titleheader.setOrientation(LinearLayout.HORIZONTAL);
        titleheader.setGravity(Gravity.CENTER);
        titleheader.setWeightSum(2);
        contactwidget.addView(titleheader);


        GradientDrawable sd1=new GradientDrawable();
        sd1.setColor(Color.parseColor(MainLauncher.prefs.getString("HEADER_COLOR","#0050EF")));
        // Only the top-left and top-right corners are rounded, so the bar fits the card's rounded
        // top.
        sd1.setCornerRadii(new float[]{20, 20, 20, 20, 0, 0, 0, 0});
        sd1.setStroke(1,Color.parseColor("#99FFFFFF"));
        if(Build.VERSION.SDK_INT>=16)
            titleheader.setBackground(sd1);
        else
            titleheader.setBackgroundResource(R.drawable.round_corner_fill_white_textbox);

        TextView widgetTitle=new TextView(MainLauncher.appContext);
        LinearLayout.LayoutParams titleparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,wh/3,2);
        widgetTitle.setLayoutParams(titleparam);
        widgetTitle.setText(MainLauncher.appContext.getResources().getString(R.string.favouriteContact));
        widgetTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        widgetTitle.setTextSize(16);
        widgetTitle.setGravity(Gravity.LEFT);
        widgetTitle.setPadding(20,5,5,5);
        titleheader.addView(widgetTitle);

        ImageView settingsbtn=new ImageView(MainLauncher.appContext);
        LinearLayout.LayoutParams settingsbtnparam=new LinearLayout.LayoutParams(wh/5,wh/5);
        settingsbtnparam.setMargins(0,0,20,0);
        settingsbtn.setLayoutParams(settingsbtnparam);
        // Here the gear is set as the image source rather than the background, so the ImageView
        // scales it within the wh/5 box.
        settingsbtn.setImageResource(R.drawable.settings);

        titleheader.addView(settingsbtn);
        settingsbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two getParent steps go from the gear through the title bar to the card root,
                // which is what the dialog receives.
                LinearLayout p= (LinearLayout) view.getParent();
                p= (LinearLayout) p.getParent();
                RemoveWidgetDialog rr=new RemoveWidgetDialog(MainLauncher.appContext,MainLauncher.screenWidth,"Favourite Contact",p);

                Window window = rr.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.BOTTOM;
                // Clearing FLAG_DIM_BEHIND keeps the launcher undimmed behind the bottom-aligned
                // dialog.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(wlp);
                rr.show();
            }
        });


        /*
        * message if no favourite is found
        * */
        noFavouriteView=new TextView(MainLauncher.appContext);
        LinearLayout.LayoutParams noFavouriteViewParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,wh);
        noFavouriteView.setLayoutParams(noFavouriteViewParam);
        noFavouriteView.setText(MainLauncher.appContext.getResources().getString(R.string.noFavourite));
        noFavouriteView.setGravity(Gravity.CENTER);
        noFavouriteView.setTextSize(16);
        noFavouriteView.setTextColor(Color.parseColor(textcolor));
        // Starts GONE so nothing shows before the loader decides. The grid starts visible but
        // stays empty until its adapter is set.
        noFavouriteView.setVisibility(View.GONE);
        contactwidget.addView(noFavouriteView);

        contactGrid=new GridView(MainLauncher.appContext);
        LinearLayout.LayoutParams contactGridParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,wh);
        contactGridParam.setMargins(0,20,0,0);
        contactGrid.setLayoutParams(contactGridParam);
        // Four columns match the loader's cap of four contacts, so all of them fit in one row. The
        // column width is screenWidth/4, so 1080 px gives 270.
        contactGrid.setNumColumns(4);
        contactGrid.setGravity(Gravity.CENTER);
        contactGrid.setColumnWidth(MainLauncher.screenWidth/4);
        contactwidget.addView(contactGrid);
        // Must run after both views exist, because showContacts touches them when the load
        // finishes.
        loadFavourites();
        return contactwidget;
    }



    /*
    * load favourite contact on a background thread
    * */
    private void loadFavourites()
    {
        // From API 23 on, the load runs only when both READ_CONTACTS and WRITE_CONTACTS report
        // granted. If either is refused, no loader starts, the message stays hidden and the grid
        // stays empty. Below 23, the load always starts.
        if(Build.VERSION.SDK_INT>=23)
        {
            PackageManager pm=MainLauncher.appContext.getPackageManager();
            int readPermission=pm.checkPermission(Manifest.permission.READ_CONTACTS,pm.getNameForUid(Binder.getCallingUid()));
            int writePermission=pm.checkPermission(Manifest.permission.WRITE_CONTACTS,pm.getNameForUid(Binder.getCallingUid()));
            if(readPermission==PackageManager.PERMISSION_GRANTED&&writePermission==PackageManager.PERMISSION_GRANTED)
                new ContactLoader().execute();
        }
        else
            new ContactLoader().execute();
    }



    class ContactLoader extends AsyncTask<Void , Void , Void>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Set<String> set = new HashSet<String>();
            // Replaces the shared list at the start of each load, so any earlier results are
            // dropped.
            WidgetPageFragment.favouriteContacts =new ArrayList<ContactRecord>();
            // Selects phone rows whose STARRED column equals "1". A contact with several numbers
            // yields one row per number.
            Cursor phones = MainLauncher.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.STARRED + "=?", new String[]{"1"}, null);
            if(phones != null)
            {
                int i=0;
                // i counts accepted contacts, not rows, so the loop ends after four distinct names
                // or when the cursor runs out.
                while (phones.moveToNext() && i<4)
                {
                    // Checked on each row so a cancelled task stops reading early. Records added
                    // so far stay in the list.
                    if(isCancelled())
                        break;
                    else
                    {
                        long id=phones.getLong(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                        String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String secondarynumber=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String photoUri=phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                        Bitmap contactphoto=null;
                        // If the thumbnail URI is missing, or reading it throws IOException (which
                        // is logged), the bitmap stays null and the contact is still added.
                        if(photoUri!=null)
                        {
                            try {
                                contactphoto=MediaStore.Images.Media.getBitmap(MainLauncher.appContext.getContentResolver(), Uri.parse(photoUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Contacts are de-duplicated by display name. For example, rows A-mobile,
                        // A-work and B give two records, A with its first-seen number and B, and i
                        // reaches 2. Two different contacts with the same name also collapse into
                        // one.
                        boolean isNew = set.add(name);
                        if(isNew)
                        {
                            ContactRecord cc=new ContactRecord();
                            cc.setBitmap(contactphoto);
                            cc.setDisplayName(name);
                            cc.setNumber(number);
                            cc.setSecondaryNumber(secondarynumber);
                            cc.setContactId(id);
                            WidgetPageFragment.favouriteContacts.add(cc);
                            i++;
                        }
                    }
                }
            }
            // The cursor is closed after the loop, whether the loop ended normally, by
            // cancellation or at the four-contact cap.
            if(phones!=null)
                phones.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, which is why the view changes happen here and
            // not in doInBackground.
            showContacts(aVoid);
        }

        protected void showContacts(Void aVoid)
        {
            // A non-empty list shows the grid and hides the message. An empty list does the
            // opposite.
            if(WidgetPageFragment.favouriteContacts.size()>0)
            {
                noFavouriteView.setVisibility(View.GONE);
                contactGrid.setVisibility(View.VISIBLE);
                contactAdapter=new FavouriteListAdapter(WidgetPageFragment.favouriteContacts, MainLauncher.appContext);
                contactGrid.setAdapter(contactAdapter);
            }
            else
            {
                contactGrid.setVisibility(View.GONE);
                noFavouriteView.setVisibility(View.VISIBLE);
            }
            // Position i indexes favouriteContacts directly. This works because the adapter was built
            // from that same list.
            contactGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    // ACTION_CALL places the call directly instead of opening the dialer, which is
                    // why CALL_PHONE is checked below.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+WidgetPageFragment.favouriteContacts.get(i).getNumber()));
                    if(Build.VERSION.SDK_INT>=23)
                    {
                        int s_callphonepermission = ActivityCompat.checkSelfPermission(MainLauncher.activity, Manifest.permission.CALL_PHONE);
                        if (s_callphonepermission != PackageManager.PERMISSION_GRANTED)
                        {
                            // Request code 2 goes to the activity's permission callback. This
                            // handler places no call after making the request, so the user taps
                            // again once permission is granted.
                            ActivityCompat.requestPermissions(MainLauncher.activity,new String[]{Manifest.permission.CALL_PHONE},2);
                        }
                        else
                        {
                            MainLauncher.appContext.startActivity(intent);
                        }
                    }
                    else
                    {
                        MainLauncher.appContext.startActivity(intent);
                    }

                }
            });
        }
    }
}
