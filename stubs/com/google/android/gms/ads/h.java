// Stand-in for MobileAds.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    // there is no ad service to start
    public static void a(Context context, String appId) {
    }
}
