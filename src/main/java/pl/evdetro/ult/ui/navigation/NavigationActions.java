/*
 * Stateless handlers for navigation drawer items. Each one forwards to the activity or to a
 * controller passed in, some after logging to analytics. The menu helpers find the NavigationView
 * with id navigation in the given activity and change one item, and do nothing when that item id
 * is not in its menu.
 */
package pl.evdetro.ult.ui.navigation;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import pl.evdetro.ult.R;
import pl.evdetro.ult.achievement.SignInController;
import pl.evdetro.ult.ads.AdController;
import pl.evdetro.ult.billing.BillingManager;
import pl.evdetro.ult.statistics.StatisticsActivity;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.rate.RateAppManager;
import pl.evdetro.ult.utils.AchievementSync;
import pl.evdetro.ult.utils.AppUtils;

public class NavigationActions {

    public void openStatistics(Activity activity) {
        Intent intent = new Intent(activity, StatisticsActivity.class);
        activity.startActivity(intent);
    }

    public void rateApp(GameActivity activity, RateAppManager rateAppManager) {
        // All the handling for rating from the drawer, including counting and analytics, is in
        // RateAppManager.rateFromDrawer.
        rateAppManager.rateFromDrawer(activity);
    }

    public void shareApp(GameActivity activity) {
        activity.getAnalytics().logInviteStart("drawer");
        AppUtils.shareApp(activity);
    }

    public void openHelp(GameActivity activity) {
        AchievementSync.show(activity);
    }

    public void stopGame(GameActivity activity) {
        activity.stopGame();
    }

    public void togglePlayGames(GameActivity activity, SignInController signInController) {
        signInController.onPlayGamesClicked(activity);
    }

    public void updateRemoveAdsItem(Activity activity, AdController adController) {
        // The remove-ads item is shown only while AdController.isVideoAllowed returns true.
        setMenuItemVisible(activity, R.id.ic_drawer_remove_ads, adController.isVideoAllowed());
    }

    public void setMenuItemTitle(Activity activity, int menuItemId, int title) {
        // The cast assumes the view with id navigation is a NavigationView. If the activity has no
        // such view, findViewById returns null and getMenu throws NullPointerException.
        MenuItem item = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().findItem(menuItemId);
        if (item != null) {
            // The title goes through getString, so title must be a string resource id.
            item.setTitle(activity.getString(title));
        }
    }

    public void setMenuItemVisible(Activity activity, int menuItemId, boolean visible) {
        MenuItem item = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().findItem(menuItemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public void removeAds(GameActivity activity, BillingManager billingManager) {
        // The log call runs before the purchase starts, so the attempt is recorded even if
        // startPurchase throws.
        activity.getAnalytics().logRemoveAdsStartDrawer();
        billingManager.startPurchase(activity);
    }
}
