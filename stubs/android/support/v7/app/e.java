// Stand-in for AppCompatActivity: the toolbar becomes the framework action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v4.app.j;
import android.support.v7.widget.Toolbar;

public class e extends j {

    /** setSupportActionBar; the theme must have no window action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar, null when there is none. */
    public a_2 i() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }
}
