// Stand-in for Play Games' Achievement.
package com.google.android.gms.games.a;

/**
 * Keeps only id, state and steps, unlike Achievement.
 */
public class a_2 {
    private final String id;
    private final int state;
    private final int steps;

    public a_2(String id, int state, int steps) {
        this.id = id;
        this.state = state;
        this.steps = steps;
    }

    public String b() {
        return id;
    }

    /** 0 = unlocked, 1 = revealed. */
    public int k() {
        return state;
    }

    /** Current steps. */
    public int l() {
        return steps;
    }
}
