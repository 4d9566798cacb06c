/*
 * Draw-offer dialog. It labels the shared buttons and fills the title and description stubs, and
 * on either button it runs the base handling and then reports the answer to the game controller of
 * the hosting GameActivity.
 */
package pl.evdetro.ult.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;

public class DrawDialog extends BaseDialog {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        positiveButton.setText(R.string.draw);
        negativeButton.setText(R.string.cancel);
        TextView titleView = inflateTitle();
        titleView.setText(R.string.draw);

        TextView textView = inflateDescription();
        textView.setText(R.string.draw_proposition);
    }

    @Override
    protected void onPositiveClick(View view) {
        // After super runs c(), the value of o() is cast to GameActivity, so the dialog must be
        // hosted by one or the cast throws.
        super.onPositiveClick(view);
        ((GameActivity)o()).getGameController().acceptDraw();
    }

    @Override
    protected void onNegativeClick(View view) {
        super.onNegativeClick(view);
        ((GameActivity)o()).getGameController().declineDraw();
    }
}
