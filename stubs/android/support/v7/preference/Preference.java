// Stand-in for the support Preference: an android.preference.Preference under short names.
package android.support.v7.preference;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;

public class Preference extends android.preference.Preference {
    /** The group this preference was taken out of while hidden. */
    private PreferenceGroup hiddenFrom;

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** getKey. */
    public String C() {
        return getKey();
    }

    /** setVisible: hiding takes it out of its group, showing puts it back in its old place. */
    public void b(boolean visible) {
        if (!visible && getParent() != null) {
            hiddenFrom = getParent();
            hiddenFrom.removePreference(this);
        } else if (visible && hiddenFrom != null) {
            hiddenFrom.addPreference(this);
            hiddenFrom = null;
        }
    }

    /** setOnPreferenceChangeListener; null clears. */
    public void a(final c listener) {
        setOnPreferenceChangeListener(listener == null ? null
                : (preference, newValue) -> listener.a(this, newValue));
    }

    /** setOnPreferenceClickListener; null clears. */
    public void a(final d listener) {
        setOnPreferenceClickListener(listener == null ? null : preference -> listener.a(this));
    }

    /** OnPreferenceChangeListener. */
    public interface c {
        boolean a(Preference preference, Object newValue);
    }

    /** OnPreferenceClickListener. */
    public interface d {
        boolean a(Preference preference);
    }
}
