// Stand-in for the ad SDK's InterstitialAd: there is no ad service here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class h {
    private String adUnitId;
    private a_2 listener;

    /**
     * The context is ignored here, since no ad is ever requested.
     */
    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    // Loads an ad in the real SDK; with no ad service nothing arrives.
    public void a(c_2 request) {
    }

    public boolean a() {
        return false;
    }

    // Shows the loaded ad in the real SDK; none is ever loaded.
    public void b() {
    }
}
