// Stand-in for the ads SDK's InterstitialAd (the ads service is not rebuilt here): it never has an
// ad, so isLoaded() answers false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is discarded here; the SDK keeps it and calls it on ad events.
     */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        // No ad service: nothing is loaded and the listener is never called.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
