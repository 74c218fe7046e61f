// Stand-in for the Google Mobile Ads app-open ad and its load callback.
package com.google.android.gms.ads.appopen;

import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }

        public void onAppOpenAdFailedToLoad(int code) {
        }
    }
}
