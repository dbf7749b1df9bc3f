/*
 * A spice request that downloads a named image to local storage and returns its file Uri.
 */
package com.norbevia.android.modules.homepage.modules.common.request;

import android.content.Context;
import android.net.Uri;

import com.norbevia.android.imageutil.ImageUtils;
import java.io.File;
import com.octo.android.robospice.request.SpiceRequest;

public class ImageUriRequest extends SpiceRequest {

    private String imageName;
    private String imageType;
    private Context context;

    public ImageUriRequest(String imageName, String imageType, Context context) {
        super(Uri.class);
        this.imageName = imageName;
        this.imageType = imageType;
        this.context = context;
    }

    @Override
    public Object loadDataFromNetwork() throws Exception {
        return loadUri();
    }

    public Uri loadUri() throws Exception {
        // downloadToStorage returns the stored path. Any exception it throws propagates, and the
        // spice framework reports it as a request failure.
        return Uri.fromFile(new File(ImageUtils.downloadToStorage(imageName, imageType, context)));
    }

}
