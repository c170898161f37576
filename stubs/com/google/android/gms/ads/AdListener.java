// Stand-in for the ads SDK's AdListener (the ads service is not rebuilt here): the stand-ins never
// load an ad, so no callback is ever made.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded is declared here; the SDK's AdListener also has onAdFailedToLoad, onAdOpened and
 * onAdClosed.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
