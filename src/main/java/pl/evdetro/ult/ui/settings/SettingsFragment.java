/*
 * Main settings screen: adds an ads-consent switch to the shared entries from
 * BasePreferenceFragment. A change to the switch goes to setAdsConsent, which passes the value to
 * the switch and persists it through adPolicy. initPreferences runs before the switch is looked
 * up, so adPolicy already exists by then. The showAdsConsent launch extra is passed to b() on the
 * switch. A remove_ads purchase runs the base handling and then calls b(false) on the switch.
 */
package pl.evdetro.ult.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;

import pl.evdetro.ult.R;

public class SettingsFragment extends BasePreferenceFragment
		implements android.support.v7.preference.Preference.c {

	private SwitchPreferenceCompat adsConsentPref;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);

		d(R.xml.preferences_settings);
		initPreferences();

		adsConsentPref = (SwitchPreferenceCompat) a("ads_consent");
		applyAdsConsentExtra();
		}

	protected void applyAdsConsentExtra() {
		Activity activity = o();
		Bundle extras = activity.getIntent().getExtras();
		// No extras bundle and no such key both give false.
		boolean showAdsConsent = extras != null ? extras.getBoolean("showAdsConsent") : false;
		adsConsentPref.b(showAdsConsent);
		}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		}

	@Override
	public void v() {
		super.v();
		adsConsentPref.a((Preference.c) this);
		}

	@Override
	public void w() {
		super.w();
		adsConsentPref.a((Preference.c) null);
		}

	@Override
	public void a(Bundle savedInstanceState, String rootKey) {
		}

	@Override
	public boolean a(Preference preference, Object newValue) {
		switch (preference.C()) {
			case "ads_consent":
				// Unboxing cast: a null or non-Boolean value would throw.
				setAdsConsent((boolean) newValue);
				return false;
			}
		return false;
		}

	private void setAdsConsent(boolean adsConsent) {
		adsConsentPref.f(adsConsent);
		adPolicy.saveAdsConsent(m(), adsConsent);
		}

	@Override
	public void onProductPurchased(String sku) {
		// Any other SKU skips super as well, so the base handling also runs only for remove_ads.
		switch (sku) {
			case "remove_ads":
				super.onProductPurchased(sku);
				adsConsentPref.b(false);
				break;
			}
		}
}
