/*
 * Dialog that shows a RecyclerView instead of buttons. It hides the button row, inflates the
 * description stub with a list layout, and attaches a layout manager and the adapter returned by
 * createAdapter. Subclasses must call super.onViewCreated before using adapter, which is null
 * until then.
 */
package pl.evdetro.ult.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import pl.evdetro.ult.R;

public abstract class ListDialog<Adapter extends SimpleListAdapter> extends BaseDialog {
    protected Adapter adapter;
    protected RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonsContainer.setVisibility(View.GONE);

        // The root of getDescriptionLayout must be a RecyclerView.
        recyclerView = inflateDescription();
        recyclerView.setLayoutManager(createLayoutManager(view.getContext()));

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Gives a vertical linear list by default; subclasses can override this to change the
     * arrangement.
     */
    protected RecyclerView.i createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    abstract Adapter createAdapter();

    @Override
    protected int getDescriptionLayout() {
        return R.layout.dialog_fragment_common_list_description;
    }
}
