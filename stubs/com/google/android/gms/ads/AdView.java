// Stand-in for the ads SDK's banner AdView (the ads service is not rebuilt here): an empty view
// that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Extends View here, whereas the SDK's AdView is a ViewGroup that hosts the ad.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // No ad service: nothing is loaded.
    }
}
