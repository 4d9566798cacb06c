// Stand-in for the support PreferenceManager (other short name): hands on to the framework one.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class j {

    /** getDefaultSharedPreferences. */
    public static SharedPreferences a(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
