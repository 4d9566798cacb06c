// Stand-in for RecyclerView: a ScrollView holding one row per adapter item in a vertical column.
package android.support.v7.widget;

import android.content.Context;
import android.support.v7.d.a.c;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /** The rows always form a vertical list, so the layout manager is not kept. */
    public void setLayoutManager(i layoutManager) {
    }

    /** Shows the adapter's rows now and again whenever its list changes. */
    public void setAdapter(final c<?, ?> adapter) {
        adapter.setObserver(() -> showRows(adapter));
        showRows(adapter);
    }

    private void showRows(c<?, ?> adapter) {
        rows.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            addRow(adapter, position);
        }
    }

    private <VH extends x> void addRow(c<?, VH> adapter, int position) {
        VH holder = adapter.b(rows, 0);
        holder.position = position;
        adapter.a(holder, position);
        rows.addView(holder.itemView);
    }

    /** LayoutManager. */
    public abstract static class i {
    }

    /** ViewHolder. */
    public static class x {
        public final View itemView;
        int position = -1;

        public x(View itemView) {
            this.itemView = itemView;
        }

        /** The adapter position of the bound row, -1 before binding. */
        public final int g() {
            return position;
        }
    }
}
