/*
 * Row holder for the game list. It finds the label view once, at construction, so binding only
 * sets text on the stored TextView.
 */
package pl.evdetro.ult.ui.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import pl.evdetro.ult.R;

class NewGameViewHolder extends RecyclerView.x {
    private final TextView label;

    NewGameViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.labelView);
    }

    void setLabel(String text) {
        label.setText(text);
    }
}
