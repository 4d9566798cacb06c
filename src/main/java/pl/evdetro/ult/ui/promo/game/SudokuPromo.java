/*
 * Supplies the sudoku values a promotion needs: its package name, string resources for title,
 * message and button, and three analytics keys. Display counting and status storage come from
 * CrossPromoGameBase.
 */
package pl.evdetro.ult.ui.promo.game;

import android.content.Context;

import pl.evdetro.ult.R;

public class SudokuPromo extends CrossPromoGameBase {
  public SudokuPromo() {
    super();
  }

  /**
   * Runs checkEligibility during construction, which the no-arg form used by forPackage does not.
   */
  public SudokuPromo(Context context) {
    super(context);
  }

  @Override
  public String getPackageName() {
    return "com.example.sudoku";
  }

  @Override
  public int getTitleRes() {
    return R.string.sudoku;
  }

  @Override
  public int getMessageRes() {
    return R.string.sudoku_promo_message;
  }

  @Override
  public int getCtaRes() {
    return R.string.sudoku_play;
  }

  @Override
  public String getStoreKey() {
    return "sudoku_store";
  }

  @Override
  public String getInstallKey() {
    return "sudoku_install";
  }

  @Override
  public String getDialogKey() {
    return "sudoku_dialog";
  }
}
