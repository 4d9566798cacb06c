/*
 * Keeps each promoted game's display time, display count and status in Prefs. Every key is the
 * package name plus a suffix, so games never share entries. Subclasses supply the package name and
 * texts.
 */
package pl.evdetro.ult.ui.promo.game;

import android.content.Context;

import pl.evdetro.ult.utils.AppUtils;
import pl.evdetro.ult.utils.Prefs;

public abstract class CrossPromoGameBase implements CrossPromoGame {
  /**
   * True only after checkEligibility found the game's package installed.
   */
  private boolean enabled = false;

  public CrossPromoGameBase() {
  }

  public CrossPromoGameBase(Context context) {
    checkEligibility(context);
  }

  public void checkEligibility(Context context) {
    // Stored only while no time exists (0 is the default), so the first call keeps its timestamp;
    // recordDisplay overwrites it later.
    if (getDisplayTime(context) == 0) {
      Prefs.putLongPref(context, displayTimeKey(), System.currentTimeMillis());
    }

    enabled = AppUtils.isPackageInstalled(context, getPackageName());
  }

  private String displayTimeKey() {
    return getPackageName() + "_display_time";
  }

  private String displayCounterKey() {
    return getPackageName() + "_display_counter";
  }

  private String statusKey() {
    return getPackageName() + "_status";
  }

  public long getDisplayTime(Context context) {
    return Prefs.getLongPref(context, displayTimeKey(), 0);
  }

  @Override
  public long getDisplayCount(Context context) {
    return Prefs.getLongPref(context, displayCounterKey(), 0);
  }

  @Override
  public void markInstalled(Context context) {
    // Installed and dismissed write 3 and 2 under the same key, so the later call wins.
    Prefs.putIntPref(context, statusKey(), 3);
  }

  @Override
  public void markDismissed(Context context) {
    Prefs.putIntPref(context, statusKey(), 2);
  }

  @Override
  public void recordDisplay(Context context) {
    // Read, increment and write: the first display stores 1, the next 2.
    long displayCount = getDisplayCount(context);
    Prefs.putLongPref(context, displayCounterKey(), displayCount + 1);
    Prefs.putLongPref(context, displayTimeKey(), System.currentTimeMillis());
  }
}
