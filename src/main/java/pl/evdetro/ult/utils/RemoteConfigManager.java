/*
 * Holds static tuning values, mostly for difficulty, scoring, ad timing, rate-app timing and
 * promotions, that other code reads directly. fetchRemoteConfig first loads the defaults from an
 * XML resource and copies them into the fields at once. It then starts a fetch; if the fetch
 * succeeds, it activates the new values, copies them again and notifies the activity. The field
 * initializers stay in force only if FirebaseRemoteConfig.getInstance throws.
 */
package pl.evdetro.ult.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;

public class RemoteConfigManager {

    public static boolean chessEnabled;
    public static long chessInterval = 18;
    public static boolean sudokuEnabled;
    public static long sudokuInterval = 37;
    public static boolean showRemoveAds = true;
    public static boolean showRemoveAdsDialog;
    public static long removeAdsInterval = 60;
    public static long achievementsLatestVersion = 97;
    public static long computerExpertLevel = 4;
    public static long computerHardLevel = 2;
    public static long computerMediumLevel = 1;
    public static long computerExpertBonus = 2;
    public static long computerHardBonus = 2;
    public static long computerMediumBonus = 2;
    public static long computerEasyBonus = 4;
    public static long adsInterstitialTime = 120;
    public static long adsInterstitialTimeFirstDay = 200;
    public static long adsInterstitialGames = 2;
    public static long rateAppFirstTime = 20;
    public static long rateAppNextTime = 18;
    public static long queenScore = 4;
    public static long draughtScore = 2;
    public static boolean bottomMenu = false;
    public static boolean chessAdNewGame = false;

    public void fetchRemoteConfig(final GameActivity activity) {
        final FirebaseRemoteConfig config;
        // If getInstance throws, the method returns before any field is changed, so the
        // initializers stay in effect.
        try {
            config = FirebaseRemoteConfig.getInstance();
        } catch (Exception ex) {
            return;
        }

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        config.setConfigSettings(configSettings);
        config.setDefaults(R.xml.remote_config_defaults);

        // Runs before the network fetch, so the fields take the XML defaults, or values activated
        // on an earlier launch, without waiting. A key missing from both sources reads as 0 or
        // false.
        applyRemoteConfig(config);

        // cache as long as possible; debug mode would use 0 seconds
        long cacheExpiration = getCacheExpirationSeconds(false);
        // The listener is tied to the activity, so Play Services removes it when the activity
        // stops and the callback is then skipped.
        config.fetch(cacheExpiration)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // A failed fetch changes nothing and does not notify the activity; the values
                // copied earlier stay in use.
                if (task.isSuccessful()) {
                    config.activateFetched();
                    applyRemoteConfig(config);
                    activity.onRemoteConfigUpdated();
                }
            }
        });
    }

    /**
     * Overwrites every field below with the currently active value, so it must run after
     * setDefaults and again after activateFetched.
     */
    private void applyRemoteConfig(FirebaseRemoteConfig config) {
        achievementsLatestVersion = config.getLong("achievements_latest_version");
        computerExpertLevel = config.getLong("computer_expert");
        computerHardLevel = config.getLong("computer_hard");
        computerMediumLevel = config.getLong("computer_medium");
        computerExpertBonus = config.getLong("computer_expert_bonus");
        computerHardBonus = config.getLong("computer_hard_bonus");
        computerMediumBonus = config.getLong("computer_medium_bonus");
        computerEasyBonus = config.getLong("computer_easy_bonus");
        adsInterstitialTime = config.getLong("ads_interstitial_time");
        adsInterstitialTimeFirstDay = config.getLong("ads_interstitial_time_d0");
        adsInterstitialGames = config.getLong("ads_interstitial_games");
        rateAppFirstTime = config.getLong("rate_app_first_time");
        rateAppNextTime = config.getLong("rate_app_next_time");
        queenScore = config.getLong("entity_queen_score");
        draughtScore = config.getLong("entity_draught_score");
        showRemoveAds = config.getBoolean("show_remove_ads");
        showRemoveAdsDialog = config.getBoolean("show_remove_ads_dialog");
        removeAdsInterval = config.getLong("show_remove_ads_interval");
        bottomMenu = config.getBoolean("bottom_menu");
        chessEnabled = config.getBoolean("chess_enabled");
        chessInterval = config.getLong("chess_interval");
        chessAdNewGame = config.getBoolean("chess_ad_new_game");
        sudokuEnabled = config.getBoolean("sudoku_enabled");
        sudokuInterval = config.getLong("sudoku_interval");
    }

    /**
     * Outside debug mode, fetched values are cached for 172800 seconds (48 hours).
     */
    private long getCacheExpirationSeconds(boolean debug) {
        return debug ? 0 : 172800;
    }
}
