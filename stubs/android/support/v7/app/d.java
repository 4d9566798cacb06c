// Stand-in for the support AlertDialog and its Builder (a_2): an android.app.AlertDialog.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class d extends AlertDialog {

    protected d(Context context) {
        super(context);
    }

    /** Builder; a button with no text stays hidden. */
    public static class a_2 {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int icon;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public a_2 c(int iconRes) {
            icon = iconRes;
            return this;
        }

        public a_2 b(int messageRes) {
            message = context.getText(messageRes);
            return this;
        }

        public a_2 a(int textRes, DialogInterface.OnClickListener listener) {
            positiveText = context.getText(textRes);
            positiveListener = listener;
            return this;
        }

        public a_2 b(int textRes, DialogInterface.OnClickListener listener) {
            negativeText = context.getText(textRes);
            negativeListener = listener;
            return this;
        }

        public d b() {
            // Uses the context's framework alert theme; the support builder resolves AppCompat's
            // alertDialogTheme instead.
            d dialog = new d(context);
            dialog.setTitle(title);
            dialog.setIcon(icon);
            dialog.setMessage(message);
            dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            return dialog;
        }
    }
}
