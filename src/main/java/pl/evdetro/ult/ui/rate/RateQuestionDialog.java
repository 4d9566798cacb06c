/*
 * Rate-app question with yes and no buttons. Yes goes to RateAppManager.onRateClicked, which opens
 * RateAppDialog, and no goes to onRateDismissed, which blocks further automatic prompts. Each
 * handler runs the base button handling first.
 */
package pl.evdetro.ult.ui.rate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.dialogs.BaseDialog;

public class RateQuestionDialog extends BaseDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        positiveButton.setText(R.string.yes);
        negativeButton.setText(R.string.no);
        TextView titleView = inflateTitle();
        titleView.setText(R.string.rate_question_title);

        TextView textView = inflateDescription();
        textView.setText(R.string.rate_text_question_summary);
    }

    @Override
    protected void onPositiveClick(View view) {
        super.onPositiveClick(view);
        // The value of m() must be a GameActivity, or this cast throws ClassCastException.
        GameActivity activity = (GameActivity) m();
        activity.getRateAppManager().onRateClicked(activity, activity.getAnalytics());
    }

    @Override
    protected void onNegativeClick(View view) {
        super.onNegativeClick(view);
        GameActivity activity = (GameActivity) m();
        activity.getRateAppManager().onRateDismissed(activity, activity.getAnalytics());
    }
}
