// Stand-in for the AdMob banner view: no network; a load shows a plain grey box saying "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A click on the box reaches the listener's a(). */
    public void setAdListener(final a_2 listener) {
        setOnClickListener(v -> listener.a());
    }

    public void a(c_2 request) {
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    // resume and pause: the box has nothing running
    public void a() {
    }

    public void b() {
    }

    /** Removes the box. */
    public void c() {
        setBackground(null);
        setText(null);
    }
}
