/*
 * Game-choice dialog that lists strings from a resource array and reports the index of the tapped
 * row to the host as a NewGameListener. The ad view shows only when two remote config flags are
 * both true, and tapping it reports a cancellation instead of a choice. It uses its own title
 * layout, whose root must be a TitleWithIconView.
 */
package pl.evdetro.ult.ui.dialogs;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

import pl.evdetro.ult.R;
import pl.evdetro.ult.utils.RemoteConfigManager;

public class NewGameDialog extends ListDialog<NewGameAdapter> {

    public interface NewGameListener {
        void onGameSelected(int type);
        void onCancelled();
    }

    @Override
    NewGameAdapter createAdapter() {
        return createNewGameAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TitleWithIconView titleView = inflateTitle();
        titleView.setText(R.string.action_new_game);
        titleView.setIcon(R.mipmap.ic_launcher);

        // The list is handed to adapter.a only after super.onViewCreated has created the adapter.
        // A row's index in this array is the type passed to onGameSelected, so reordering the
        // array changes the meaning of each choice.
        adapter.a(Arrays.asList(p().getStringArray(R.array.new_game_list)));
        // The value of o() is cast to NewGameListener, so the host must implement that interface.
        // The same holds for onAdClick.
        adapter.setListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position) {
                ((NewGameListener)o()).onGameSelected(position);
                c();
            }
        });
    }

    NewGameAdapter createNewGameAdapter() {
        return new NewGameAdapter();
    }

    @Override
    protected boolean isAdVisible() {
        return RemoteConfigManager.chessEnabled && RemoteConfigManager.chessAdNewGame;
    }

    @Override
    protected void onAdClick(View view) {
        ((NewGameListener) o()).onCancelled();
        c();
    }

    @Override
    protected int getTitleLayout() {
        return R.layout.dialog_fragment_new_game_title;
    }
}
