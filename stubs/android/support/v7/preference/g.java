// Stand-in for PreferenceFragmentCompat: an android.preference.PreferenceFragment.
package android.support.v7.preference;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

public abstract class g extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
        a(savedInstanceState, null);
    }

    /** onCreate for subclasses. */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreatePreferences, after a(Bundle). */
    public abstract void a(Bundle savedInstanceState, String rootKey);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    /** onViewCreated for subclasses. */
    public void a(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        v();
    }

    /** onResume for subclasses. */
    public void v() {
    }

    @Override
    public void onPause() {
        super.onPause();
        w();
    }

    /** onPause for subclasses. */
    public void w() {
    }

    /** addPreferencesFromResource: each call merges into the one screen. */
    public void d(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }

    /** findPreference; the XML must name the support Preference classes. */
    public Preference a(String key) {
        return (Preference) findPreference(key);
    }

    public android.support.v4.app.j o() {
        return (android.support.v4.app.j) getActivity();
    }

    public Context m() {
        return getActivity();
    }
}
