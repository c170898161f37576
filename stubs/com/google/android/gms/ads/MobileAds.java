// Stand-in for the ads SDK's MobileAds (the ads service is not rebuilt here): nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here; the SDK's initialize starts its ads service.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
