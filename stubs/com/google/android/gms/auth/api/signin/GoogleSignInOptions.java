// Stand-in for GoogleSignInOptions: the stand-in sign-in takes no options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The games sign-in options. */
    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    /** Builder starting from the given options. */
    public static class a_2 {
        private final GoogleSignInOptions options;

        public a_2(GoogleSignInOptions options) {
            this.options = options;
        }

        public GoogleSignInOptions c() {
            return options;
        }
    }
}
