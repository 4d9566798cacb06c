// Stand-in for the support ActionBar: wraps android.app.ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar bar;

    /**
     * Each instance forwards straight to the framework bar it wraps and keeps no state of its own.
     */
    a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
