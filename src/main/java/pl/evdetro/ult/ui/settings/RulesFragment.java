/*
 * Rules settings screen: a rules-type picker plus four options for backward capture, capture type,
 * queen moves and queen capture priority. Choosing a type in the picker builds a GameConfig
 * through RulesFactory, writes its four values into the options and saves the config with Prefs.
 * Editing an option passes the new value to that option and then calls updatePreferences(true).
 * While a preset type is saved, applyRules then writes the preset's values over the edit; only
 * with "own" does the edited value remain.
 */
package pl.evdetro.ult.ui.settings;

import android.os.Bundle;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.text.TextUtils;
import android.view.View;

import pl.evdetro.ult.R;
import pl.evdetro.ult.rules.GameConfig;
import pl.evdetro.ult.rules.RulesFactory;
import pl.evdetro.ult.ui.settings.picker.RulesPickerPreference;
import pl.evdetro.ult.utils.Prefs;

public class RulesFragment extends BasePreferenceFragment
		implements android.support.v7.preference.Preference.c, RulesPickerPreference.RulesChangeListener {

	private RulesPickerPreference rulesPicker;

	private SwitchPreferenceCompat captureBackwardPref;
	private ListPreference         captureTypePref;
	private ListPreference         queenMovesPref;
	private SwitchPreferenceCompat queenCapturePref;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		d(R.xml.preferences_rules);
		initPreferences();

		rulesPicker = (RulesPickerPreference) a("rules_type");

		captureBackwardPref = (SwitchPreferenceCompat) a("capture_backward");
		captureTypePref = (ListPreference) a("capture_type");
		queenMovesPref = (ListPreference) a("queen_moves_type");
		queenCapturePref = (SwitchPreferenceCompat) a("queen_capture_priority");

		// false means that on creation the picker is only refreshed, and the four options are
		// neither rewritten nor saved.
		updatePreferences(false);
		}

	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		}

	@Override
	public void v() {
		super.v();
		// The picker listener and the four change listeners are set here and cleared in w(), so
		// callbacks arrive only between those two calls.
		rulesPicker.setRulesChangeListener(this);
		captureBackwardPref.a((Preference.c) this);
		captureTypePref.a((Preference.c) this);
		queenMovesPref.a((Preference.c) this);
		queenCapturePref.a((Preference.c) this);
		}

	@Override
	public void w() {
		super.w();
		rulesPicker.setRulesChangeListener(null);
		captureBackwardPref.a((Preference.c) null);
		captureTypePref.a((Preference.c) null);
		queenMovesPref.a((Preference.c) null);
		queenCapturePref.a((Preference.c) null);
		}

	@Override
	public void a(Bundle savedInstanceState, String rootKey) {
		}

	@Override
	public boolean a(Preference preference, Object newValue) {
		// Each handled key passes the new value to its own preference and then refreshes through
		// updatePreferences(true); capture_type takes the same steps via setCaptureType. The
		// Boolean casts throw if a switch ever delivers another type.
		switch (preference.C()) {
			case "capture_backward":
				captureBackwardPref.f((Boolean) newValue);
				updatePreferences(true);
				return false;

			case "capture_type":
				setCaptureType(newValue.toString());
				return false;

			case "queen_moves_type":
				queenMovesPref.b(newValue.toString());
				updatePreferences(true);
				return false;

			case "queen_capture_priority":
				queenCapturePref.f((Boolean) newValue);
				updatePreferences(true);
				return false;

			default:
				return false;
			}
		}

	private void setCaptureType(String type) {
		captureTypePref.b(type);
		updatePreferences(true);
		}

	/**
	 * Writes all four values and then saves the same GameConfig, so the displayed options and the
	 * stored settings come from one object.
	 */
	private void applyRules(GameConfig cfg) {
		captureBackwardPref.f(cfg.isCaptureBackward());
		captureTypePref.b(String.valueOf(cfg.getCaptureType()));
		queenMovesPref.b(cfg.getQueenMovesType());
		queenCapturePref.f(cfg.isQueenCapturePriority());
		Prefs.saveGameSettings(o(), cfg);
		}

	@Override
	public void onRulesTypeSelected(String type) {
		// Uses the type passed by the picker instead of reading the saved type, as
		// updatePreferences does.
		GameConfig cfg = RulesFactory.create(type);
		applyRules(cfg);
		}

	/**
	 * Reads the saved rules type: "own" shows custom rules; any other tag shows that preset, and
	 * with applyPreset true also rewrites all four options from it and saves them.
	 */
	private void updatePreferences(boolean applyPreset) {
		String pickTag = GameConfig.getRulesType(m());
		// TextUtils.equals accepts null, so a missing tag is simply treated as not "own".
		boolean isOwn = TextUtils.equals(pickTag, "own");

		if (isOwn) {
			rulesPicker.showOwnRules(analytics);
			} else {
			// The config is built even when applyPreset is false, but it is used only when
			// applyPreset is true.
			GameConfig cfg = RulesFactory.create(pickTag);
			rulesPicker.showRules(pickTag);
			if (applyPreset) {
				applyRules(cfg);
				}
			}
		}
}
