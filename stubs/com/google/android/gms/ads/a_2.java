// Stand-in for the AdMob AdListener.
package com.google.android.gms.ads;

public abstract class a_2 {
    /** Clicked. */
    public void a() {
    }

    /** Opened. */
    public void c() {
    }

    /** Closed. */
    public void e() {
    }
}
