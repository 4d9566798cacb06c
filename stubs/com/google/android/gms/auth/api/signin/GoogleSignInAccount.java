// Stand-in for GoogleSignInAccount: the signed-in player, by name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
