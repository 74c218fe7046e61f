// Stand-in for the Facebook Audience Network ad-choices view: a small label "AdChoices".
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        super(context);
        setText("AdChoices");
        setTextColor(Color.DKGRAY);
    }
}
