/*
 * Base for controllers that load an image into a Fresco DraweeView from a URL, a resource or a
 * Uri. The constructor captures the view's context and installs the placeholder at once, and
 * subclasses can alter it through transformDrawable. Each later load builds a fresh ImageRequest
 * carrying the subclass's postprocessor and any resize, swaps a new pipeline controller into the
 * view, and reports the final image through onImageSet. Resize must be set before the load it is
 * meant to affect.
 */
package com.norbevia.android.modules.common.image.drawee;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.norbevia.android.modules.common.image.ImageUriProvider;
import com.norbevia.android.util.ValueChecks;

import thirdparty.image.fresco.custom.MaterialDraweeView;
import thirdparty.image.fresco.custom.hierarchy.RoundedHierarchy;

public abstract class DraweeImageController {

    private final DraweeView view;
    private final Context context;
    /**
     * Zero means no placeholder, and applyPlaceholder then leaves the view hierarchy untouched.
     */
    private final int placeholderResId;
    /**
     * Both values stay zero until setResize is called, and buildRequest ignores them unless both
     * are positive.
     */
    private int resizeWidth;
    private int resizeHeight;

    public DraweeImageController(DraweeView view) {
        this(view, 0);
    }

    public DraweeImageController(DraweeView view, int placeholderResId) {
        this.view = view;
        this.context = view.getContext();
        this.placeholderResId = placeholderResId;
        this.resizeWidth = 0;
        this.resizeHeight = 0;
        // This runs from the base constructor, so an overriding transformDrawable executes before
        // the subclass constructor body and sees the subclass fields still unset.
        applyPlaceholder();
    }

    /**
     * Returns this for chaining. The values are read only when buildRequest runs, so they affect
     * only loads started after the call.
     */
    public final DraweeImageController setResize(int width, int height) {
        this.resizeWidth = width;
        this.resizeHeight = height;
        return this;
    }

    public final void setImageUrl(final String imageUrl) {
        // When the text fails ValueChecks.isNotBlankText, no load starts and the view keeps its
        // current controller.
        if (ValueChecks.isNotBlankText(imageUrl)) {
            setImageUri(Uri.parse(imageUrl));
        }
    }

    public final void setImageResource(int drawableRes) {
        setImageUri(ImageUriProvider.getResourceUri(drawableRes));
    }

    public final void setImageUri(Uri uri) {
        if (uri != null) {
            loadImage(uri);
        }
    }

    // Hook called once the final image has been set.
    protected void onImageSet(ImageInfo imageInfo) {
    }

    /**
     * Called once per request in buildRequest, so each load gets its own instance. Returning null
     * leaves the request without a postprocessor.
     */
    protected Postprocessor createPostprocessor() {
        return null;
    }

    // Hook to transform the placeholder drawable before it is applied.
    protected Drawable transformDrawable(Drawable originalDrawable) {
        return originalDrawable;
    }

    private void loadImage(final Uri uri) {
        // Passing the view's current controller lets the builder reuse it instead of always
        // allocating a new one.
        final PipelineDraweeController controller =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(view.getController())
                        .setImageRequest(buildRequest(uri))
                        .setControllerListener(new BaseControllerListener() {
                            @Override
                            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                                // The listener is untyped, so the image info arrives as Object and
                                // is cast before it reaches the onImageSet hook.
                                handleFinalImage(id, (ImageInfo) imageInfo, anim);
                            }

                            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
                                onImageSet(imageInfo);
                            }
                        })
                        .build();
        view.setController(controller);
    }

    private void applyPlaceholder() {
        if (placeholderResId != 0) {
            Drawable placeholderDrawable = transformDrawable(getPlaceholderDrawable());

            // The same drawable serves as both placeholder and failure image. Views of any other
            // type get neither.
            if (view instanceof GenericDraweeView) {
                GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) view.getHierarchy();
                hierarchy.setPlaceholderImage(placeholderDrawable);
                hierarchy.setFailureImage(placeholderDrawable);
            } else if (view instanceof MaterialDraweeView) {
                RoundedHierarchy hierarchy = (RoundedHierarchy) view.getHierarchy();
                hierarchy.setPlaceholderDrawable(placeholderDrawable);
                hierarchy.setFailureDrawable(placeholderDrawable);
            }
        }
    }

    private Drawable getPlaceholderDrawable() {
        return context.getResources().getDrawable(placeholderResId);
    }

    private ImageRequest buildRequest(Uri uri) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(createPostprocessor());

        // For example, setResize(200, 0) fails this check, so the request carries no resize
        // options.
        if (resizeWidth > 0 && resizeHeight > 0) {
            builder.setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight));
        }

        return builder.build();
    }

    public Context getContext() {
        return context;
    }

}
