/*
 * Second rate-app dialog, opened by RateAppManager after a yes to the question. Its positive
 * button reports acceptance and its negative button reports postponement, each after the base
 * button handling.
 */
package pl.evdetro.ult.ui.rate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.dialogs.BaseDialog;

public class RateAppDialog extends BaseDialog {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        positiveButton.setText(R.string.rate);
        negativeButton.setText(R.string.later);
        TextView titleView = inflateTitle();
        titleView.setText(R.string.rate_app);

        TextView textView = inflateDescription();
        textView.setText(R.string.rate_summary);
    }

    @Override
    protected void onPositiveClick(View view) {
        super.onPositiveClick(view);
        // The value of m() must be a GameActivity, or this cast throws.
        GameActivity activity = (GameActivity) m();
        // onRateAccepted stores a status that isStatusAllowed rejects, so the automatic prompt is
        // not offered again.
        activity.getRateAppManager().onRateAccepted(activity, activity.getAnalytics());
    }

    @Override
    protected void onNegativeClick(View view) {
        super.onNegativeClick(view);
        GameActivity activity = (GameActivity) m();
        // onRatePostponed stores a status that still allows later prompts, then lets the activity
        // continue its flow.
        activity.getRateAppManager().onRatePostponed(activity);
    }
}
