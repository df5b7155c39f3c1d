// Stand-in for the ad SDK's internal ad view manager: keeps the listener, the sizes and the unit id.
package com.google.android.gms.internal;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d;

public final class acd {
    private a_2 listener;
    private d[] sizes;
    private String adUnitId;

    public a_2 b() {
        return listener;
    }

    // The first size; with none set this throws NullPointerException, as the ad view expects.
    public d c() {
        return sizes[0];
    }

    public String e() {
        return adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(d[] sizes) {
        this.sizes = sizes;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
