// Stand-in for the Google Mobile Ads internal entry point: the app-settings store and the WebView cookie helper.
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.webkit.CookieManager;

public final class zzp {
    private static final State STATE = new State();
    private static final WebViewHelper WEB_VIEW_HELPER = new WebViewHelper();

    private zzp() {
    }

    public static State zzkt() {
        return STATE;
    }

    public static WebViewHelper zzkr() {
        return WEB_VIEW_HELPER;
    }

    public static final class State {
        private final SettingsStore settings = new SettingsStore();

        public SettingsStore d() {
            return settings;
        }
    }

    /** Keeps the last app settings JSON handed to it. */
    public static final class SettingsStore {
        private String settingsJson;

        public synchronized void a(String json) {
            settingsJson = json;
        }

        public synchronized String getSettingsJson() {
            return settingsJson;
        }
    }

    public static final class WebViewHelper {
        public CookieManager c(Context context) {
            return CookieManager.getInstance();
        }
    }
}
