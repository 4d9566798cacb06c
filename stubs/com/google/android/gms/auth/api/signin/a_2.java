// Stand-in for GoogleSignIn: the account comes from the sign-in result intent and is kept in memory.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.b;
import com.google.android.gms.tasks.Task;

public class a_2 {
    /** The last signed-in account, null once signed out (c.c()). */
    static GoogleSignInAccount lastAccount;

    public static c a(Activity activity, GoogleSignInOptions options) {
        return new c();
    }

    /**
     * Succeeds when data carries the account name extra (AccountManager.KEY_ACCOUNT_NAME), which
     * becomes the last signed-in account; otherwise fails with ApiException.
     */
    public static Task<GoogleSignInAccount> a(Intent data) {
        if (data == null || !data.hasExtra(AccountManager.KEY_ACCOUNT_NAME))
            return new Task<>(null, new b());
        lastAccount = new GoogleSignInAccount(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        return new Task<>(lastAccount, null);
    }
}
