/*
 * Holds the FlowSteps, fixed in order at construction; their order is their priority.
 */
package pl.evdetro.ult.ui.flow;

import java.util.ArrayList;
import java.util.Arrays;

import pl.evdetro.ult.ui.GameActivity;

public class StepChain {
    private final ArrayList<? extends FlowStep> steps;

    public StepChain(FlowStep... steps) {
        this.steps = new ArrayList<>(Arrays.asList(steps));
    }

    // execute first available step
    public boolean runFirstMatching(GameActivity activity) {
        // Steps are checked in order, and the first match stops the loop, so later steps are never
        // checked in that call. An isAvailable check can have side effects, as when AdFlowStep
        // starts a load. The method returns false when no step matches, including when the chain
        // is empty.
        for (FlowStep step : steps) {
            if (step.isAvailable(activity)) {
                step.run(activity);
                return true;
            }
        }

        return false;
    }
}
