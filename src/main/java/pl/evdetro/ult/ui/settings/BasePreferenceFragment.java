/*
 * Base for the settings screens that adds four shared entries: remove ads, rate app, play chess
 * and play sudoku. initPreferences builds the AdPolicy and AnalyticsTracker used by those entries
 * and stores the entries in fields. Subclasses must call initPreferences after their own setup,
 * because v() and w() call methods on those fields. a(Preference) dispatches on the entry key to
 * the billing, rating or cross-promotion helpers. BillingManager callbacks come back to this
 * object, and a remove_ads purchase ends in b(false) on the remove-ads entry.
 */
package pl.evdetro.ult.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.j;
import android.support.v7.preference.Preference;
import android.support.v7.preference.g;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ads.consent.AdPolicy;
import pl.evdetro.ult.billing.BillingManager;
import pl.evdetro.ult.ui.promo.CrossPromoManager;
import pl.evdetro.ult.ui.promo.game.ChessPromo;
import pl.evdetro.ult.ui.promo.game.CrossPromoGame;
import pl.evdetro.ult.ui.promo.game.SudokuPromo;
import pl.evdetro.ult.ui.rate.RateAppManager;
import pl.evdetro.ult.utils.AnalyticsTracker;
import pl.evdetro.ult.utils.RemoteConfigManager;

public class BasePreferenceFragment extends g
		implements Preference.d, BillingManager.Listener {

	protected AdPolicy       adPolicy;
	protected AnalyticsTracker analytics;
	/**
	 * Assigned only in openRemoveAds, so onConnectionFailed depends on a remove-ads click having
	 * created the manager first.
	 */
	private BillingManager billingManager;

	private Preference removeAdsPref;
	private Preference rateAppPref;
	private Preference playChessPref;
	private Preference playSudokuPref;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		}

	/**
	 * Subclasses call this after loading their own XML; adPolicy and analytics stay
	 * null until it runs, so use them only afterwards.
	 */
	protected void initPreferences() {
		d(R.xml.preferences_common);
		removeAdsPref = a("remove_ads");
		rateAppPref = a("rate_app");
		playChessPref = a("play_chess");
		playSudokuPref = a("play_sudoku");

		// The tracker takes the policy, so adPolicy has to be built before analytics.
		j activity = o();

		adPolicy = new AdPolicy(activity);
		analytics = new AnalyticsTracker(activity, adPolicy);

		// Uses removeAdsPref, so it must stay after the lookups above.
		applyRemoveAdsExtra();

		// Reads the static RemoteConfigManager flags once, at this call; a later change to them is
		// not reapplied here.
		playChessPref.b(RemoteConfigManager.chessEnabled);
		playSudokuPref.b(RemoteConfigManager.sudokuEnabled);
		}

	protected void applyRemoveAdsExtra() {
		Activity activity = o();
		Bundle extras = activity.getIntent().getExtras();
		// A missing extras bundle gives false, and getBoolean also returns false when the key is
		// absent.
		boolean openRemoveAds = extras != null ? extras.getBoolean("showRemoveAds") : false;
		removeAdsPref.b(openRemoveAds);
		}

	@Override
	public void v() {
		super.v();
		// Each of these matches a null assignment in w(), so this object is attached to the four
		// entries only between the two calls.
		removeAdsPref.a(this);
		rateAppPref.a(this);
		playChessPref.a(this);
		playSudokuPref.a(this);
		}

	@Override
	public void w() {
		super.w();
		removeAdsPref.a((Preference.d) null);
		rateAppPref.a((Preference.d) null);
		playChessPref.a((Preference.d) null);
		playSudokuPref.a((Preference.d) null);
		}

	@Override
	public void a(Bundle savedInstanceState, String rootKey) {
		}

	@Override
	public boolean a(Preference preference) {
		// Returns true for the four keys handled here and false for any other key.
		switch (preference.C()) {
			case "remove_ads":
				openRemoveAds();
				return true;

			case "rate_app":
				rateApp();
				return true;

			case "play_chess":
				playChess();
				return true;

			case "play_sudoku":
				playSudoku();
				return true;

			default:
				return false;
			}
		}

	private void openRemoveAds() {
		Context context = m();
		// A new tracker per click, shared by the log call and the purchase flow rather than
		// analytics.
		AnalyticsTracker tracker = new AnalyticsTracker(context, adPolicy);
		tracker.logRemoveAdsStartRules();
		// This fragment is passed in as the BillingManager.Listener, which routes
		// onConnectionFailed and onProductPurchased back here.
		billingManager = new BillingManager(o(), tracker, this);
		}

	private void rateApp() {
		Context context = m();
		RateAppManager rateAppManager = new RateAppManager(context);
		// Uses the shared analytics tracker, while openRemoveAds builds a new one for each click.
		rateAppManager.rateFromSettings(context, analytics);
		}

	private void playChess() {
		launchGame(new ChessPromo());
		}

	private void playSudoku() {
		launchGame(new SudokuPromo());
		}

	/**
	 * Chess and sudoku take this same path and differ only in the CrossPromoGame passed in. A new
	 * CrossPromoManager is created for each click.
	 */
	private void launchGame(CrossPromoGame game) {
		Context context = m();
		CrossPromoManager manager = new CrossPromoManager();
		manager.handleInstallClick(context, game, analytics);
		}

	@Override
	public void onStateChanged() {

		}

	@Override
	public void onConnectionFailed() {
		billingManager.startPurchase(o());
		}

	@Override
	public void onProductPurchased(String sku) {
		// Only the remove_ads SKU has an effect. SettingsFragment overrides this and calls super
		// only for that SKU.
		switch (sku) {
			case "remove_ads":
				removeAdsPref.b(false);
				break;
			}
		}
}
