// Stand-in for Play Games: the player's achievements and scores are kept in memory, shared by the clients.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    /** Achievement id to {state, current steps}. */
    static final Map<String, int[]> achievements = new HashMap<>();
    /** Leaderboard id to the best score. */
    static final Map<String, Long> scores = new HashMap<>();

    public static a_2 a(Activity activity, GoogleSignInAccount account) {
        return new a_2();
    }

    public static i_2 b(Activity activity, GoogleSignInAccount account) {
        return new i_2();
    }

    /** Forgets all achievements and scores (the in-memory data outlives a test). */
    public static void clearForTest() {
        achievements.clear();
        scores.clear();
    }
}
