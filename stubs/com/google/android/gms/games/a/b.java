// Stand-in for Play Games' AchievementBuffer.
package com.google.android.gms.games.a;

import java.util.List;

/**
 * Has no release(), unlike the library's buffer.
 */
public class b {
    private final List<a_2> achievements;

    public b(List<a_2> achievements) {
        this.achievements = achievements;
    }

    public int b() {
        return achievements.size();
    }

    public a_2 b(int index) {
        return achievements.get(index);
    }
}
