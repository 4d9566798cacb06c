package pl.evdetro.ult.statistics;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.a_2;
import android.support.v7.app.e;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;
import pl.evdetro.ult.utils.Prefs;

/**
 * Games won, drawn and lost against each computer level.
 */
public class StatisticsActivity extends e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);
        a((Toolbar) findViewById(R.id.toolbar));
        a_2 actionBar = i();
        if (actionBar != null) {
            actionBar.b(true);
            actionBar.a(true);
        }

        String[] names = getResources().getStringArray(R.array.new_game_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            String level = GameActivity.LEVELS[i];
            text.append(getString(R.string.statistics_row, names[i], getCount(this, level, 3),
                    getCount(this, level, 2), getCount(this, level, 4))).append('\n');
        }
        ((TextView) findViewById(R.id.statisticsText)).setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private static int getCount(Context context, String level, int result) {
        return Prefs.getIntPref(context, "statistics_" + level + "_" + result, 0);
    }

    /**
     * Counts a finished game against that level: result 2 draw, 3 won, 4 lost.
     */
    public static void countGame(Context context, String level, int result) {
        Prefs.putIntPref(context, "statistics_" + level + "_" + result, getCount(context, level, result) + 1);
    }
}
