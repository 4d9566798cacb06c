/*
 * Snapshot of one finished game taken from the engine, plus a daily win streak kept in
 * preferences. Building it for a won game updates the stored streak as a side effect before the
 * streak is read back, so the snapshot already counts today's win.
 */
package pl.evdetro.ult.achievement.rule;

import android.content.Context;

import pl.evdetro.ult.GameEngine;
import pl.evdetro.ult.utils.AppUtils;
import pl.evdetro.ult.utils.Prefs;

public class PlayerStats {
    private final String opponentId;
    private final boolean won;
    private final boolean hasUndo;
    private int winCount;
    private final int winDaysInRow;

    public PlayerStats(Context context, GameEngine engine) {
        this.opponentId = engine.getOpponent().getId();
        this.won = engine.isWon();
        this.hasUndo = engine.getUndoCount() > 0;
        this.winCount = engine.getWinCount();

        if (won) updateStreak(context);
        this.winDaysInRow = readStreak(context);
    }

    // counts consecutive days with at least one win
    private void updateStreak(Context context) {
        int winDaysInRow = Prefs.getIntPref(context, "win_days_in_row", 0);
        long lastWinTimestamp = Prefs.getLongPref(context, "last_win_timestamp", 0L);
        long now = AppUtils.getCurrentTimeMillis();

        // Examples: a stored 0 becomes 1; 2 with the last win yesterday becomes 3; a last win
        // before yesterday resets to 1; a last win today writes nothing, so the timestamp keeps
        // the first win of the day.
        if (winDaysInRow == 0) {
            saveStreak(context, 1, now);
        } else if (!AppUtils.isToday(lastWinTimestamp)) {
            if (AppUtils.isYesterday(lastWinTimestamp)) {
                saveStreak(context, winDaysInRow + 1, now);
            } else {
                saveStreak(context, 1, now);
            }
        }
    }

    /**
     * Read from preferences rather than taken from updateStreak, so a lost game still reports the
     * current stored streak.
     */
    private int readStreak(Context context) {
        return Prefs.getIntPref(context, "win_days_in_row", 0);
    }

    private void saveStreak(Context context, int streak, long now) {
        Prefs.putIntPref(context, "win_days_in_row", streak);
        Prefs.putLongPref(context, "last_win_timestamp", now);
    }

    public String getOpponentId() {
        return opponentId;
    }

    public boolean isWon() {
        return won;
    }

    public int getWinDaysInRow() {
        return winDaysInRow;
    }

    public boolean hasUsedUndo() {
        return hasUndo;
    }

    public int getWinCount() {
        return winCount;
    }
}
