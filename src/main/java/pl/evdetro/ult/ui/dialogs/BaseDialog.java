/*
 * Base for the app's two-button dialogs. onCreateView inflates one shared layout, and
 * onViewCreated finds its buttons, ad view and two ViewStubs, then routes each click to a hook
 * that subclasses can override. The layouts for the stubs come from getTitleLayout and
 * getDescriptionLayout, which are read inside onViewCreated; subclasses then fill the stubs with
 * inflateTitle and inflateDescription. A subclass must therefore call super.onViewCreated before
 * it touches the protected views or inflates a stub.
 */
package pl.evdetro.ult.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import pl.evdetro.ult.R;

public class BaseDialog extends ThemedDialogFragment {

    protected View buttonsContainer;
    protected Button negativeButton;
    protected Button positiveButton;
    protected View adView;

    private ViewStub descriptionStub;
    private ViewStub titleStub;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_common, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonsContainer = view.findViewById(R.id.buttonsContainer);
        negativeButton = view.findViewById(R.id.negativeButton);
        positiveButton = view.findViewById(R.id.positiveButton);

        adView = view.findViewById(R.id.playChessAdView);
        // The ad view stays hidden unless a subclass overrides isAdVisible, but its click listener
        // is attached either way.
        adView.setVisibility(isAdVisible()? View.VISIBLE : View.GONE);

        descriptionStub = view.findViewById(R.id.descriptionView);
        // A ViewStub's layout must be set before it is inflated, so a subclass's layout override
        // takes effect here and not after super.onViewCreated returns.
        descriptionStub.setLayoutResource(getDescriptionLayout());

        titleStub = view.findViewById(R.id.titleView);
        titleStub.setLayoutResource(getTitleLayout());

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPositiveClick(v);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNegativeClick(v);
            }
        });

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick(v);
            }
        });
    }

    protected boolean isAdVisible() {
        return false;
    }

    /**
     * The cast is unchecked: the caller picks T, and a mismatch with the stub's root only fails at
     * the assignment with ClassCastException. A ViewStub can be inflated only once, because
     * inflating removes it from its parent, so a second call throws.
     */
    protected <T extends View> T inflateDescription() {
        return (T) descriptionStub.inflate();
    }

    protected <T extends View> T inflateTitle() {
        return (T) titleStub.inflate();
    }

    /**
     * Both buttons default to calling c(); the subclasses shown call super first and then add
     * their own action.
     */
    protected void onPositiveClick(View v) {
        c();
    }

    protected void onNegativeClick(View v) {
        c();
    }

    protected void onAdClick(View view) {
    }

    protected int getDescriptionLayout() {
        return R.layout.dialog_fragment_common_description;
    }

    protected int getTitleLayout() {
        return R.layout.dialog_fragment_common_title;
    }
}
