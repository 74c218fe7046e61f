// Stand-in for the Google Mobile Ads entry point: initialize keeps the app id it is given.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }
}
