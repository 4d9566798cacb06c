/*
 * Flow step that opens a NativeAdDialog whenever the AdController allows native ads. run only
 * opens the dialog and does not continue the flow itself.
 */
package pl.evdetro.ult.ui.flow;

import android.content.Context;

import pl.evdetro.ult.ads.AdController;
import pl.evdetro.ult.ads.dialog.NativeAdDialog;
import pl.evdetro.ult.ui.GameActivity;

public class AdsStep implements FlowStep {
    private final AdController ads;

    public AdsStep(AdController ads) {
        this.ads = ads;
    }

    @Override
    public void run(GameActivity activity) {
        activity.showDialog(new NativeAdDialog());
    }

    @Override
    public boolean isAvailable(Context context) {
        return ads.isNativeAllowed();
    }
}
