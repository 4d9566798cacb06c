/*
 * One step in a StepChain: the chain asks isAvailable and runs the first step that answers true.
 */
package pl.evdetro.ult.ui.flow;

import android.content.Context;

import pl.evdetro.ult.ui.GameActivity;

public interface FlowStep {
    void run(GameActivity activity);
    boolean isAvailable(Context context);
}
