/*
 * Drives a promotion from display to answer, storing the game's record through CrossPromoGame and
 * logging to analytics. showPromo counts the display, then opens a CrossPromoDialog that carries
 * only the package name. The dialog rebuilds the game with forPackage and calls back into
 * acceptPromo or dismissPromo. Accepting also syncs achievements. The two click handlers do the
 * same work and differ only in the tracker method they log with.
 */
package pl.evdetro.ult.ui.promo;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.promo.game.ChessPromo;
import pl.evdetro.ult.ui.promo.game.CrossPromoGame;
import pl.evdetro.ult.ui.promo.game.SudokuPromo;
import pl.evdetro.ult.utils.AchievementSync;
import pl.evdetro.ult.utils.AnalyticsTracker;

public class CrossPromoManager {
  private final List<CrossPromoGame> games;

  public CrossPromoManager() {
    games = new ArrayList<>();
  }

  public CrossPromoManager(CrossPromoGame... games) {
    this.games = new ArrayList<>(Arrays.asList(games));
  }

  public void showPromo(GameActivity activity, CrossPromoGame game) {
    // Counted before the dialog is shown, so the count includes this display.
    game.recordDisplay(activity);

    CrossPromoDialog dialog = new CrossPromoDialog();
    Bundle args = new Bundle();
    // This key must match the one CrossPromoDialog reads.
    args.putString("cross_promo_game_id", game.getPackageName());
    dialog.g(args);

    activity.showDialog(dialog);
    activity.getAnalytics().logEventKeyed(game.getDialogKey());
  }

  public void handleStoreClick(Context context, CrossPromoGame game, AnalyticsTracker tracker) {
    game.markInstalled(context);
    tracker.logNewGameSource(game.getStoreKey());
    AchievementSync.sync(context, game.getPackageName());
  }

  public void handleInstallClick(Context context, CrossPromoGame game, AnalyticsTracker tracker) {
    game.markInstalled(context);
    tracker.logSettingsSource(game.getStoreKey());
    AchievementSync.sync(context, game.getPackageName());
  }

  public void acceptPromo(GameActivity activity, CrossPromoGame game) {
    game.markInstalled(activity);
    // The count read here includes the display recorded in showPromo.
    activity.getAnalytics().logGameCounted(game, game.getDisplayCount(activity));
    AchievementSync.sync(activity, game.getPackageName());
  }

  public void dismissPromo(GameActivity activity, CrossPromoGame game) {
    game.markDismissed(activity);
    activity.setPromoDismissed(true);
  }

  public static CrossPromoGame forPackage(String packageName) {
    // Only the sudoku name yields SudokuPromo; the chess name and every other value yield
    // ChessPromo. A null name throws NullPointerException.
    switch (packageName) {
      case "com.example.sudoku":
        return new SudokuPromo();
      case "com.example.chess":
      default:
        return new ChessPromo();
    }
  }
}
