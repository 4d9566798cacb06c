// Stand-in for the design NavigationView: a scrolling column of menu item titles.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends ScrollView {
    private final LinearLayout rows;
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        menu = new PopupMenu(context, this).getMenu();
    }

    public void inflateMenu(int menuRes) {
        new MenuInflater(getContext()).inflate(menuRes, menu);
        refresh();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the rows from the menu's current titles and visibility. It runs by itself when the
     * view or a parent becomes visible; call it after changing the menu while the view shows.
     */
    public void refresh() {
        rows.removeAllViews();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int k = 0; k < menu.size(); k++) {
            final MenuItem item = menu.getItem(k);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            // Only the title is shown here; the design library's rows also show item icons and the
            // checked state.
            row.setTextAppearance(android.R.style.TextAppearance_Medium);
            row.setPadding(padding, padding, padding, padding);
            row.setText(item.getTitle());
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener's result is ignored here; in the design library, a true result
                    // also marks the item checked.
                    listener.onNavigationItemSelected(item);
                }
            });
            rows.addView(row);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            refresh();
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
