/*
 * Shows the promotion for one game, chosen by a package name passed in the arguments. c(Bundle)
 * turns that name into a CrossPromoGame, and onViewCreated puts its title, message and button text
 * into the dialog. The positive button forwards the same promo to the host activity's
 * CrossPromoManager.acceptPromo, and the negative button forwards it to dismissPromo.
 */
package pl.evdetro.ult.ui.promo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.ui.dialogs.BaseDialog;
import pl.evdetro.ult.ui.promo.game.CrossPromoGame;

public class CrossPromoDialog extends BaseDialog {
  private CrossPromoGame promo;

  @Override
  public Dialog c(Bundle savedInstanceState) {
    // promo is set only here; onViewCreated and the click handlers read it and rely on this having run first.
    Bundle args = j();
    String packageName = args.getString("cross_promo_game_id");
    // An unrecognised name gets the chess promo from forPackage's default branch; a missing
    // argument makes its String switch throw NullPointerException.
    promo = CrossPromoManager.forPackage(packageName);

    return super.c(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    positiveButton.setText(promo.getCtaRes());
    negativeButton.setText(R.string.later);

    TextView title = inflateTitle();
    title.setText(promo.getTitleRes());

    TextView message = inflateDescription();
    message.setText(promo.getMessageRes());
  }

  @Override
  protected void onPositiveClick(View view) {
    super.onPositiveClick(view);

    // The host must be a GameActivity, otherwise the cast throws ClassCastException.
    GameActivity activity = (GameActivity) m();
    activity.getCrossPromoManager().acceptPromo(activity, promo);
  }

  @Override
  protected void onNegativeClick(View view) {
    super.onNegativeClick(view);

    GameActivity activity = (GameActivity) m();
    activity.getCrossPromoManager().dismissPromo(activity, promo);
  }
}
