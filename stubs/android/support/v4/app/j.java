// Stand-in for FragmentActivity: an android.app.Activity; the framework manages its fragments.
package android.support.v4.app;

import android.app.Activity;

public class j extends Activity {

    public n getSupportFragmentManager() {
        return new n(getFragmentManager());
    }
}
