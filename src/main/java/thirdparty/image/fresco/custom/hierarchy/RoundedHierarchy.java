/*
 * Wraps a GenericDraweeHierarchy built with the builder's defaults and forwards every call to it:
 * the four setters let the app set placeholder, failure image and rounding, while the
 * SettableDraweeHierarchy methods let the Drawee controller push image, progress, failure, retry
 * and overlay.
 */
package thirdparty.image.fresco.custom.hierarchy;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

/**
 * The drawee hierarchy of a {@link thirdparty.image.fresco.custom.MaterialDraweeView}: Fresco's generic
 * hierarchy with placeholder, failure image and rounding settable by the app.
 */
public class RoundedHierarchy implements SettableDraweeHierarchy {

    private final GenericDraweeHierarchy hierarchy;

    public RoundedHierarchy(Resources resources) {
        // No placeholder, failure image or rounding is set here; they keep the builder's defaults
        // until a setter is called.
        hierarchy = new GenericDraweeHierarchyBuilder(resources).build();
    }

    public void setPlaceholderDrawable(Drawable drawable) {
        hierarchy.setPlaceholderImage(drawable);
    }

    /**
     * Resource-id form of setPlaceholderDrawable; both replace the same placeholder.
     */
    public void setPlaceholderImage(int resourceId) {
        hierarchy.setPlaceholderImage(resourceId);
    }

    public void setFailureDrawable(Drawable drawable) {
        hierarchy.setFailureImage(drawable);
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        hierarchy.setRoundingParams(roundingParams);
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return hierarchy.getTopLevelDrawable();
    }

    @Override
    public void reset() {
        // The controller calls this when it is released, putting the hierarchy back to its
        // initial, placeholder state.
        hierarchy.reset();
    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        hierarchy.setImage(drawable, progress, immediate);
    }

    @Override
    public void setProgress(float progress, boolean immediate) {
        hierarchy.setProgress(progress, immediate);
    }

    @Override
    public void setFailure(Throwable throwable) {
        hierarchy.setFailure(throwable);
    }

    @Override
    public void setRetry(Throwable throwable) {
        hierarchy.setRetry(throwable);
    }

    @Override
    public void setControllerOverlay(Drawable drawable) {
        hierarchy.setControllerOverlay(drawable);
    }
}
