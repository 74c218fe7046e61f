// Stand-in for the Google Mobile Ads load error: a code and a message.
package com.google.android.gms.ads;

public final class LoadAdError {
    final int code;
    final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
