// Stand-in for the ads SDK's AdSize (the ads service is not rebuilt here): the banner size only.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    /**
     * Private here, so only BANNER exists; the SDK's AdSize has a public width-and-height
     * constructor.
     */
    private AdSize() {
    }
}
