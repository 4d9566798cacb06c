/*
 * Its a(Bundle) override calls the superclass first, then passes STYLE_NO_FRAME and
 * DraughtsDialogStyle to a(int, int).
 */
package pl.evdetro.ult.ui.dialogs;

import android.os.Bundle;
import android.support.v4.app.h;

import pl.evdetro.ult.R;

public class ThemedDialogFragment extends h {

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		a(STYLE_NO_FRAME, R.style.DraughtsDialogStyle);
	}
}
