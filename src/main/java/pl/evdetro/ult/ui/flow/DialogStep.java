/*
 * Flow step that always matches and opens the new-game dialog. Placed last in a StepChain, it acts
 * as the fallback.
 */
package pl.evdetro.ult.ui.flow;

import android.content.Context;

import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.dialogs.NewGameDialog;

public class DialogStep implements FlowStep {
    @Override
    public void run(GameActivity activity) {
        activity.showDialog(new NewGameDialog());
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }
}
