// Stand-in for the AdMob InterstitialAd: no network; a load makes it ready, a show opens and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class g {
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    // the ad unit id names nothing without a network
    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    /** When loaded, the listener hears c() opened then e() closed, posted to the main looper. */
    public void b() {
        if (!loaded)
            return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.c();
                listener.e();
            }
        });
    }
}
