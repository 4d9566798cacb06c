// Stand-in for DiffUtil.ItemCallback: how the ListAdapter stand-in compares two lists.
package android.support.v7.f.c;

public abstract class c_2<T> {

    /** Same item. */
    public abstract boolean a(T oldItem, T newItem);

    /** Same contents. */
    public abstract boolean b(T oldItem, T newItem);
}
