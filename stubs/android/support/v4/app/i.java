// Stand-in for the support Fragment: an android.app.Fragment under short names.
package android.support.v4.app;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

public class i extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** onCreate for subclasses. */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        f();
    }

    /** onStart for subclasses. */
    public void f() {
    }

    @Override
    public void onStop() {
        super.onStop();
        g();
    }

    /** onStop for subclasses. */
    public void g() {
    }

    public void d(boolean retain) {
        setRetainInstance(retain);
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
        // The host may be any framework Activity, so this cast can fail; support fragments are
        // hosted only by a FragmentActivity.
        return (j) getActivity();
    }

    public Resources p() {
        return getResources();
    }
}
