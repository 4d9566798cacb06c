// Stand-in for GoogleApiAvailability: reports the code held in availability.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class e {
    /** The code a(Context) returns, 0 = available; tests may set it. */
    public static int availability = 0;

    private static final e instance = new e();

    public static e a() {
        return instance;
    }

    public int a(Context context) {
        return availability;
    }

    /** True for the codes the user can fix: missing, update required, disabled, invalid. */
    public boolean a(int code) {
        return code == 1 || code == 2 || code == 3 || code == 9;
    }

    public void a(Activity activity, int code, int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage("Google Play services are unavailable (" + code + ")")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
