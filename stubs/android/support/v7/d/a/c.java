// Stand-in for the support ListAdapter: holds the submitted list and tells its RecyclerView.
package android.support.v7.d.a;

import android.support.v7.f.c.c_2;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class c<T, VH extends RecyclerView.x> {
    private final c_2<T> diff;
    private List<T> items = Collections.emptyList();
    private Runnable observer;

    public c(c_2<T> diff) {
        this.diff = diff;
    }

    /** onCreateViewHolder. */
    public abstract VH b(ViewGroup parent, int viewType);

    /** onBindViewHolder. */
    public abstract void a(VH holder, int position);

    /** submitList: the rows are rebuilt unless every item and its contents are unchanged. */
    public void a(List<T> list) {
        boolean same = list.size() == items.size();
        for (int k = 0; same && k < list.size(); k++) {
            same = diff.a(items.get(k), list.get(k)) && diff.b(items.get(k), list.get(k));
        }
        items = list;
        if (!same && observer != null) {
            observer.run();
        }
    }

    /** getItem. */
    public T c(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    /** Set by the RecyclerView showing this adapter; run when the list changes. */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
