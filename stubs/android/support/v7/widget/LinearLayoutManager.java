// Stand-in for LinearLayoutManager: a vertical list, the only layout the RecyclerView stand-in has.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.i {

    public LinearLayoutManager(Context context) {
    }
}
