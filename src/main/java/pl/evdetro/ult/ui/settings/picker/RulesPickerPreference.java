/*
 * Turns the framework ListPreference into the rules picker: the constructor appends an "own rules"
 * entry after the XML list, and each pick goes to one RulesChangeListener rather than the usual
 * change listener.
 */
package pl.evdetro.ult.ui.settings.picker;

import android.content.Context;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.Locale;

import pl.evdetro.ult.R;
import pl.evdetro.ult.utils.AnalyticsTracker;

/**
 * The rules picker: the presets of rules_list plus own rules (tag "own"). A pick goes to the
 * RulesChangeListener.
 */
public class RulesPickerPreference extends ListPreference {

    public interface RulesChangeListener {
        void onRulesTypeSelected(String type);
    }

    private RulesChangeListener listener;

    public RulesPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The extra entry is added after the XML entries have been loaded by super, so "own"
        // always takes the last index of both arrays.
        entries = Arrays.copyOf(entries, entries.length + 1);
        entries[entries.length - 1] = context.getString(R.string.own_rules);
        entryValues = Arrays.copyOf(entryValues, entryValues.length + 1);
        entryValues[entryValues.length - 1] = "own";
    }

    public void setRulesChangeListener(RulesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        // With no listener set, a pick is not reported anywhere, but it is still accepted below.
        if (listener != null) {
            listener.onRulesTypeSelected((String) newValue);
        }
        // Returning true makes ListPreference store the picked value whatever the listener does.
        return true;
    }

    public void showRules(String tag) {
        b(tag);
    }

    public void showOwnRules(AnalyticsTracker tracker) {
        b("own");
        // The language of the default locale is logged alongside the "own" tag.
        tracker.logRulesNotExists("own", Locale.getDefault().getLanguage());
    }
}
