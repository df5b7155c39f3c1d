// Stand-in for the ad SDK's AdListener: callbacks that do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
