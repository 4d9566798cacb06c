/*
 * Flow step that opens the rules dialog while the static Prefs.showRulesDialog flag is true. The
 * flag is read on every check, so the step keeps matching until the flag turns false.
 */
package pl.evdetro.ult.ui.flow;

import android.content.Context;

import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.dialogs.RulesDialog;
import pl.evdetro.ult.utils.Prefs;

public class MessageStep implements FlowStep {

    @Override
    public void run(GameActivity activity) {
        activity.showDialog(new RulesDialog());
    }

    @Override
    public boolean isAvailable(Context context) {
        return Prefs.showRulesDialog;
    }
}
