/*
 * Sets the base dialog's buttons, title and description to chess promotion texts and reports an ad
 * as visible. Both button handlers run the base handler first and then call continueFlow(true) on
 * the host activity. An ad click skips the base handler: it logs an own-ad click tagged "native",
 * syncs achievements for the ChessPromo package name and then calls c().
 */
package pl.evdetro.ult.ads.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.dialogs.BaseDialog;
import pl.evdetro.ult.ui.promo.game.ChessPromo;
import pl.evdetro.ult.utils.AchievementSync;

/**
 * The game's own native ad after a game: the chess promotion. Both buttons close it and continue
 * the flow.
 */
public class NativeAdDialog extends BaseDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These fields are only used after super.onViewCreated has run.
        positiveButton.setText(R.string.action_new_game);
        negativeButton.setText(R.string.later);
        TextView titleView = inflateTitle();
        titleView.setText(R.string.chess);

        TextView textView = inflateDescription();
        textView.setText(R.string.chess_promo_message);
    }

    @Override
    protected boolean isAdVisible() {
        // Returns true on every call, with no check of any ad state.
        return true;
    }

    @Override
    protected void onPositiveClick(View view) {
        super.onPositiveClick(view);
        ((GameActivity) o()).continueFlow(true);
    }

    @Override
    protected void onNegativeClick(View view) {
        super.onNegativeClick(view);
        ((GameActivity) o()).continueFlow(true);
    }

    @Override
    protected void onAdClick(View view) {
        // The cast throws ClassCastException if o() returns anything but a GameActivity, and the
        // button handlers make the same cast.
        GameActivity activity = (GameActivity) o();
        activity.getAnalytics().logOwnAdClick("native");
        AchievementSync.sync(activity, new ChessPromo().getPackageName());
        c();
    }
}
