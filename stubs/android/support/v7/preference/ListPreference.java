// Stand-in for the support ListPreference: a choice among android:entries, picked in a dialog.
package android.support.v7.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    protected CharSequence[] entries;
    protected CharSequence[] entryValues;
    private String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.entries, android.R.attr.entryValues});
        entries = a.getTextArray(0);
        entryValues = a.getTextArray(1);
        a.recycle();
    }

    /** setValue: persists the value and shows its entry as the summary. */
    public void b(String value) {
        this.value = value;
        persistString(value);
        int index = indexOf(value);
        // Each value sets the summary to its entry here; the support class shows the entry only
        // through a %s placeholder in its summary.
        setSummary(index >= 0 ? entries[index] : null);
    }

    private int indexOf(String value) {
        for (int k = 0; k < entryValues.length; k++) {
            if (entryValues[k].toString().equals(value)) {
                return k;
            }
        }
        return -1;
    }

    /** Picking an entry sets it only when the change listener agrees. */
    @Override
    protected void onClick() {
        // This dialog has no cancel button, unlike the support list dialog, which keeps one.
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(entries, indexOf(value), (dialog, which) -> {
                    dialog.dismiss();
                    String picked = entryValues[which].toString();
                    if (callChangeListener(picked)) {
                        b(picked);
                    }
                })
                .show();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        String fallback = (String) defaultValue;
        b(restorePersistedValue ? getPersistedString(fallback) : fallback);
    }
}
