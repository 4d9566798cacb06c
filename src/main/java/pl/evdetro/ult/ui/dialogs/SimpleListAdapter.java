/*
 * Base for the dialog list adapters; it passes a new DiffCallback to its superclass.
 */
package pl.evdetro.ult.ui.dialogs;

import android.support.v7.widget.RecyclerView;

public abstract class SimpleListAdapter<Model, ItemViewHolder extends RecyclerView.x>
        extends android.support.v7.d.a.c<Model, ItemViewHolder> {

    public SimpleListAdapter() {
        super(new DiffCallback<Model>());
    }

    /**
     * b compares two items with equals, so a null old item throws NullPointerException. a compares
     * references only, so equal but distinct objects count as different there.
     */
    private static class DiffCallback<Model> extends android.support.v7.f.c.c_2<Model> {
        @Override
        public boolean b(Model oldItem, Model newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean a(Model oldItem, Model newItem) {
            return oldItem == newItem;
        }

    }
}
