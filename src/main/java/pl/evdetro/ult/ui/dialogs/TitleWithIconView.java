/*
 * Title view that inflates an icon and a label into itself when constructed; every constructor
 * goes through init. setIcon and setText take resource ids and apply them to the bound child
 * views.
 */
package pl.evdetro.ult.ui.dialogs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import pl.evdetro.ult.R;

public class TitleWithIconView extends FrameLayout {
    private ImageView iconView;
    private TextView labelView;

    public TitleWithIconView(Context context) {
        super(context);
        init(context);
    }

    public TitleWithIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleWithIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * This calls a FrameLayout constructor that exists only from API 21, so it must not be used on
     * earlier versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleWithIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.title_with_icon, this);
        // In a layout editor preview the child views are not looked up. iconView and labelView
        // then stay null, and setIcon or setText would throw NullPointerException.
        if (isInEditMode()) {
            return;
        }

        bindViews();
    }

    private void bindViews() {
        iconView = findViewById(R.id.iconView);
        labelView = findViewById(R.id.labelView);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setText(int textRes) {
        labelView.setText(textRes);
    }
}
