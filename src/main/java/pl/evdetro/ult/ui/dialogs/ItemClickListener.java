/*
 * Callback for a tapped list row, passing the row's view, its model item and its adapter position.
 */
package pl.evdetro.ult.ui.dialogs;

import android.view.View;

public interface ItemClickListener<Model> {
    void onItemClick(View v, Model model, int position);
}
