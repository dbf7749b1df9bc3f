package thirdparty.image.fresco.custom;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.DraweeView;

import thirdparty.image.fresco.custom.hierarchy.RoundedHierarchy;

/**
 * Fresco image view of the app's cards: an image loaded from a URI through the image pipeline, drawn
 * by a {@link RoundedHierarchy}.
 */
public class MaterialDraweeView extends DraweeView<RoundedHierarchy> {

    public MaterialDraweeView(Context context) {
        super(context);
        init(context);
    }

    public MaterialDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setHierarchy(new RoundedHierarchy(context.getResources()));
    }

    @Override
    public void setImageURI(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(getControllerListener())
                .setOldController(getController())
                .build());
    }

    /**
     * The listener told of the image loads; none here.
     */
    protected ControllerListener getControllerListener() {
        return null;
    }
}
