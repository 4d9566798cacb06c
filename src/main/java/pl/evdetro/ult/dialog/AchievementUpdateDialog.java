/*
 * Shows a dialog offering to update achievements. The positive button disconnects the games
 * controller and then runs AchievementSync.sync. The negative button reports the cancel to
 * GameActivity.
 */
package pl.evdetro.ult.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v7.app.d;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.AchievementSync;

public class AchievementUpdateDialog extends h
        implements DialogInterface.OnClickListener {

    /**
     * Registers this fragment as the click listener for both buttons, so onClick receives
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    @Override
    public Dialog c(final Bundle savedInstanceState) {
        final d.a_2 builder = new d.a_2(m());
        builder.a(R.string.achievement_update_title)
                .c(R.drawable.ic_games_achievements)
                .b(R.string.achievement_update_message)
                .a(R.string.update, this)
                .b(R.string.cancel, this);
        return builder.b();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Casts the result of o() to GameActivity, so a different host throws ClassCastException.
        // Any other button value falls through without action.
        final GameActivity gameActivity = (GameActivity) o();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                gameActivity.getGamesController().disconnect();
                AchievementSync.sync(gameActivity);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                gameActivity.onAchievementUpdateCancelled();
                break;
        }
    }

}
