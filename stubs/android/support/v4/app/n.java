// Stand-in for the support FragmentManager: hands on to android.app.FragmentManager.
package android.support.v4.app;

import android.app.Fragment;
import android.app.FragmentManager;

public class n {
    private final FragmentManager manager;

    n(FragmentManager manager) {
        this.manager = manager;
    }

    public Fragment a(String tag) {
        return manager.findFragmentByTag(tag);
    }
}
