// Stand-in for SwitchPreferenceCompat: an on/off preference shown with a Switch in its row.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public class SwitchPreferenceCompat extends Preference {
    private boolean checked;

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setChecked: persists the state and redraws the row. */
    public void f(boolean checked) {
        this.checked = checked;
        persistBoolean(checked);
        notifyChanged();
    }

    /** A click toggles the state when the change listener agrees. */
    @Override
    protected void onClick() {
        if (callChangeListener(!checked)) {
            f(!checked);
        }
    }

    /** The switch only shows the state; the row takes the clicks. */
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        frame.removeAllViews();
        Switch widget = new Switch(getContext());
        widget.setChecked(checked);
        widget.setClickable(false);
        widget.setFocusable(false);
        frame.addView(widget);
        frame.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getBoolean(index, false);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        f(restorePersistedValue ? getPersistedBoolean(checked) : (Boolean) defaultValue);
    }
}
