package pl.evdetro.ult.ads.consent;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import pl.evdetro.ult.utils.Prefs;

/**
 * Which ads and tracking the user allows. Consent is needed in the EEA. Status: 3 needed and not
 * answered, 4 refused, 5 given or not needed but no game finished yet, 2 given or not needed; known
 * from the stored state once built, and again after each update.
 */
public class AdPolicy {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    private int status;

    public AdPolicy(Context context) {
        update(context);
    }

    public boolean isUpdateNeeded() {
        return status == 0;
    }

    public boolean isConsentNeeded() {
        return EEA.contains(Locale.getDefault().getCountry());
    }

    public void update(Context context) {
        boolean consentGiven = Prefs.getBooleanPref(context, "ads_consent", false);
        if (isConsentNeeded() && !consentGiven) {
            status = Prefs.getBooleanPref(context, "ads_consent_answered", false) ? 4 : 3;
        } else {
            status = Prefs.getIntPref(context, "game_counter", 0) == 0 ? 5 : 2;
        }
    }

    public int getStatus() {
        return status;
    }

    public boolean isTrackingAllowed() {
        return status == 2 || status == 5;
    }

    public void saveAdsConsent(Context context, boolean consent) {
        Prefs.putBooleanPref(context, "ads_consent", consent);
        Prefs.putBooleanPref(context, "ads_consent_answered", true);
        update(context);
    }
}
