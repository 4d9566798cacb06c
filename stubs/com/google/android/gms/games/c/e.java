// Stand-in for Play Games' LeaderboardScore.
package com.google.android.gms.games.c;

public class e {
    private final long score;

    public e(long score) {
        this.score = score;
    }

    public long e() {
        return score;
    }
}
