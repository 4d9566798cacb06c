/*
 * Flow step that starts the rate-app question when both the game controller and RateAppManager
 * allow it.
 */
package pl.evdetro.ult.ui.flow;

import android.content.Context;

import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.rate.RateAppManager;
import pl.evdetro.ult.utils.Prefs;

public class RateFlowStep implements FlowStep {
    private final RateAppManager rateManager;

    public RateFlowStep(RateAppManager rateManager) {
        this.rateManager = rateManager;
    }

    @Override
    public void run(GameActivity activity) {
        rateManager.onRateStart(activity);
    }

    @Override
    public boolean isAvailable(Context context) {
        // The context is cast to GameActivity, which works because runFirstMatching passes the
        // activity itself.
        if (!((GameActivity)context).getGameController().isRateAppAllowed())
            return false;

        // Prefs.gameCounter and the current time feed the manager's rules on game count and delay.
        return rateManager.shouldShowRateDialog(Prefs.gameCounter,
                System.currentTimeMillis());
    }
}
