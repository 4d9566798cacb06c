/*
 * List adapter for rule rows, each made of an icon and a text. b and a delegate to
 * createItemHolder and bindRule. Each row view gets one click listener when its holder is made,
 * and that listener passes the tapped RuleItem and position to whichever listener is set at click
 * time.
 */
package pl.evdetro.ult.ui.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.evdetro.ult.R;

public class RuleAdapter extends SimpleListAdapter<RuleItem, RuleViewHolder> {

    private ItemClickListener<RuleItem> listener;

    @Override
    public RuleViewHolder b(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void a(RuleViewHolder holder, int position) {
        bindRule(holder, position);
    }

    public void setListener(ItemClickListener<RuleItem> listener) {
        this.listener = listener;
    }

    public RuleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_fragment_rule_item_view_holder,
                parent, false);
        final RuleViewHolder holder = new RuleViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With no listener set, taps are ignored; g() gives both the lookup index and
                    // the reported position.
                    listener.onItemClick(v, c(holder.g()), holder.g());
                }
            }
        });
        return holder;
    }

    public void bindRule(RuleViewHolder holder, int position) {
        // The icon id can be -1 when RuleLoader found no resource at that index, and it is passed
        // to setIcon unchanged.
        RuleItem ruleItem = c(position);
        holder.setIcon(ruleItem.resId);
        holder.setText(ruleItem.text);
    }

}
