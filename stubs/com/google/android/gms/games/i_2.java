// Stand-in for the Play Games LeaderboardsClient, over the best scores kept by e_2.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.games.c.e;

public class i_2 {
    i_2() {
    }

    /** The player's score on board (any span and collection); the data is null before any score. */
    public Task<b_2<e>> a(String board, int span, int collection) {
        Long best = e_2.scores.get(board);
        return new Task<>(new b_2<>(best == null ? null : new e(best)), null);
    }

    /** Submits a score; the best one is kept. */
    public void a(String board, long score) {
        e_2.scores.merge(board, score, Math::max);
    }

    /** The leaderboards screen intent. */
    public Task<Intent> a() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"), null);
    }
}
