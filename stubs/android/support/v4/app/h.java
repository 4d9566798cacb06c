// Stand-in for the support DialogFragment: an android.app.DialogFragment under short names.
package android.support.v4.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

public class h extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate for subclasses. */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    /** onCreateDialog for subclasses; by default the framework's plain dialog. */
    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void c() {
        dismiss();
    }

    public void a(int style, int theme) {
        setStyle(style, theme);
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle j() {
        return getArguments();
    }

    public Context m() {
        return getActivity();
    }

    public j o() {
        // Throws ClassCastException unless the host activity is a j; the support library's
        // getActivity already returns a FragmentActivity.
        return (j) getActivity();
    }

    public Resources p() {
        return getResources();
    }
}
