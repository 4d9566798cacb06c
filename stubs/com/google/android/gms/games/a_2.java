// Stand-in for the Play Games AchievementsClient, over the data kept by e_2.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    a_2() {
    }

    /** Unlocks: state 0, steps kept. */
    public Task<Void> a(String id) {
        entry(id)[0] = 0;
        return new Task<>(null, null);
    }

    /** Adds steps; the state stays as it was (1, revealed, for a new entry). */
    public void a(String id, int steps) {
        entry(id)[1] += steps;
    }

    /** Loads every achievement reported so far. */
    public Task<b_2<com.google.android.gms.games.a.b>> a(boolean forceReload) {
        List<com.google.android.gms.games.a.a_2> list = new ArrayList<>();
        for (Map.Entry<String, int[]> item : e_2.achievements.entrySet())
            list.add(new com.google.android.gms.games.a.a_2(item.getKey(), item.getValue()[0], item.getValue()[1]));
        return new Task<>(new b_2<>(new com.google.android.gms.games.a.b(list)), null);
    }

    /** The achievements screen intent. */
    public Task<Intent> a() {
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), null);
    }

    private static int[] entry(String id) {
        return e_2.achievements.computeIfAbsent(id, key -> new int[]{1, 0});
    }
}
