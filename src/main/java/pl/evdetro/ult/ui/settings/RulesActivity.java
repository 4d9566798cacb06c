/*
 * Hosts the rules screen. onCreate sets the rules layout, passes its toolbar to a(toolbar), and
 * then calls b(true) and a(true) on the object from i() when that object is not null. Both the
 * home item and finish end the screen with RESULT_OK and an empty Intent, which goes to the parent
 * activity when there is one. On a JELLY_BEAN device whose manufacturer string is exactly "LGE",
 * the menu key is consumed on key down and opens the options menu on key up.
 */
package pl.evdetro.ult.ui.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.a_2;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import pl.evdetro.ult.R;

public class RulesActivity
		extends e {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rules);
		Toolbar toolbar = findViewById(R.id.toolbar);
		a(toolbar);

		a_2 actionBar = i();
		// i() may return null, so both calls are guarded.
		if (actionBar != null) {
			actionBar.b(true);
			actionBar.a(true);
			}
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
				&& Build.MANUFACTURER.compareTo("LGE") == 0) {
			return true;
			}
		return super.onKeyDown(keyCode, event);
		}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU
				&& Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
				&& Build.MANUFACTURER.compareTo("LGE") == 0) {
			openOptionsMenu();
			return true;
			}
		return super.onKeyUp(keyCode, event);
		}

	/**
	 * Overrides the default {@link #finish()} to appropriately return the result code and intent to
	 * the calling activity (dependent on whether or not this activity has been embedded in an
	 * {@link ActivityGroup}.
	 */
	@Override
	public void finish() {
		final Intent intent = new Intent();
		if (getParent() == null) {
			setResult(RESULT_OK, intent);
			} else {
			getParent().setResult(RESULT_OK, intent);
			}
		super.finish();
		}
}
