/*
 * Supplies the chess values a promotion needs: its package name, string resources for title,
 * message and button, and three analytics keys. Display counting and status storage come from
 * CrossPromoGameBase.
 */
package pl.evdetro.ult.ui.promo.game;

import android.content.Context;

import pl.evdetro.ult.R;

public class ChessPromo extends CrossPromoGameBase {
  public ChessPromo() {
    super();
  }

  /**
   * Runs checkEligibility during construction, which the no-arg form used by forPackage does not.
   */
  public ChessPromo(Context context) {
    super(context);
  }

  @Override
  public String getPackageName() {
    return "com.example.chess";
  }

  @Override
  public int getTitleRes() {
    return R.string.chess;
  }

  @Override
  public int getMessageRes() {
    return R.string.chess_promo_message;
  }

  @Override
  public int getCtaRes() {
    return R.string.cross_promo_cta;
  }

  @Override
  public String getStoreKey() {
    return "chess_store";
  }

  @Override
  public String getInstallKey() {
    return "chess_install";
  }

  @Override
  public String getDialogKey() {
    return "chess_dialog";
  }
}
