// Stand-in for the ad SDK's AdSize: a width and height in dp, given in pixels for a Context.
package com.google.android.gms.ads;

import android.content.Context;

public final class d {
    private final int widthDp;
    private final int heightDp;

    public d(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public int b(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
