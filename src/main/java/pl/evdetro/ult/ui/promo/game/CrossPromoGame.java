/*
 * Contract for a promoted game: dialog texts and analytics keys, plus display and status records
 * read and written through a Context.
 */
package pl.evdetro.ult.ui.promo.game;

import android.content.Context;

public interface CrossPromoGame {
  String getPackageName();

  int getTitleRes();

  int getMessageRes();

  int getCtaRes();

  String getStoreKey();

  String getInstallKey();

  String getDialogKey();

  long getDisplayCount(Context context);

  void recordDisplay(Context context);

  void markInstalled(Context context);

  void markDismissed(Context context);
}
