package thirdparty.image.fresco.custom.listener;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * Fresco controller listener whose subclasses react to the events they need (for instance the final image being set).
 */
public abstract class ImageLoadListener extends BaseControllerListener<Object> {
}
