// Stand-in for the Facebook Audience Network entry point: initialize only marks the SDK initialized.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
