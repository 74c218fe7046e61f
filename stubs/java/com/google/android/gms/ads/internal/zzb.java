// Stand-in for the Google Mobile Ads internal ads service that the ads component graph provides.
package com.google.android.gms.ads.internal;

public final class zzb {
}
