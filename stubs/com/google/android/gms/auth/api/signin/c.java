// Stand-in for GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.tasks.Task;

public class c {
    c() {
    }

    /** The sign-in screen intent; its result goes to a_2.a(Intent). */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.SIGN_IN");
    }

    /** Silent sign-in: the last signed-in account, or ApiException when there is none. */
    public Task<GoogleSignInAccount> b() {
        if (a_2.lastAccount == null)
            return new Task<>(null, new b());
        return new Task<>(a_2.lastAccount, null);
    }

    /** Signs out: forgets the last account. */
    public void c() {
        a_2.lastAccount = null;
    }
}
