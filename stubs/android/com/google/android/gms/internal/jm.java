// Stand-in for the ad SDK's internal logger.
package com.google.android.gms.internal;

import android.util.Log;

public final class jm {
    public static void b(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
