// Stand-in for the Google Play services result status: a success and a failure status.
package com.google.android.gms.common.api;

public final class Status {
    public static final Status g = new Status(0);
    public static final Status i = new Status(8);

    final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
