/*
 * Row holder for rules that finds the icon and label views once, when it is constructed.
 * RuleAdapter.bindRule sets both the icon and the text on every bind, so a reused holder never
 * keeps a previous row's values.
 */
package pl.evdetro.ult.ui.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.evdetro.ult.R;

public class RuleViewHolder extends RecyclerView.x {
    private ImageView icon;
    private TextView label;

    public RuleViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.ruleIconView);
        label = itemView.findViewById(R.id.ruleLabelView);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String text) {
        this.label.setText(text);
    }
}
