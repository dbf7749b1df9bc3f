package com.usebutton.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Button SDK (no registry serves it): the drop-in view that offers a ride. Ride
 * offers are not rebuilt; with no Button server here no offer is ever ready, so the listener is
 * told the drop-in is not ready.
 */
public class ButtonDropin extends FrameLayout {

    public interface Listener {

        void onPrepared(boolean ready);
    }

    public ButtonDropin(Context context) {
        super(context);
    }

    public ButtonDropin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepareForDisplay(ButtonContext buttonContext, Listener listener) {
        listener.onPrepared(false);
    }
}
