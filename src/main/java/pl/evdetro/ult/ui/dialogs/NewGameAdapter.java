/*
 * List adapter for plain string rows. b and a delegate to createItemHolder and bindItem, which
 * inflate a row layout, attach a click listener and set each row's label from c(position).
 */
package pl.evdetro.ult.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.evdetro.ult.R;

public class NewGameAdapter extends SimpleListAdapter<String, NewGameViewHolder> {

    private ItemClickListener<String> listener;

    @Override
    public NewGameViewHolder b(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void a(NewGameViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setListener(ItemClickListener<String> listener) {
        this.listener = listener;
    }

    public NewGameViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_fragment_new_game_item_view_holder,
                parent, false);
        final NewGameViewHolder holder = new NewGameViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the holder is made, so
                // setting it after rows exist still works. With no listener set, taps are ignored.
                // g() gives both the item lookup index and the reported position.
                if (listener != null) {
                    listener.onItemClick(v, c(holder.g()), holder.g());
                }
            }
        });
        return holder;
    }

    public void bindItem(NewGameViewHolder holder, int position) {
        holder.setLabel(c(position));
    }

}
