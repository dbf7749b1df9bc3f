/*
 * Lets a caller receive Fresco's image-load events: setControllerListener stores a listener, and
 * the base view's setImageURI reads it through the overridden getControllerListener each time it
 * builds a new controller.
 */
package thirdparty.image.fresco.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.controller.ControllerListener;

/**
 * A {@link MaterialDraweeView} that tells a listener when its image is loaded or fails.
 */
public class NotifiableMaterialDraweeView extends MaterialDraweeView {

    private ControllerListener controllerListener;

    public NotifiableMaterialDraweeView(Context context) {
        super(context);
    }

    public NotifiableMaterialDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifiableMaterialDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Call before setImageURI, since only controllers built later get the listener; null turns
     * notification off for them.
     */
    public void setControllerListener(ControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    @Override
    protected ControllerListener getControllerListener() {
        return controllerListener;
    }
}
