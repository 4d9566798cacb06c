// Stand-in for FirebaseApp: keeps the application context for the remote config stand-in.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static Context context;

    public static void initializeApp(Context context) {
        FirebaseApp.context = context.getApplicationContext();
    }

    /** The application context given to initializeApp, null before it. */
    public static Context getContext() {
        return context;
    }
}
