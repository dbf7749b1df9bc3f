package com.norbevia.android.modules.common.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norbevia.android.imageutil.ImageDownloader;
import com.norbevia.android.modules.common.model.ImageTransformerParameters;

/**
 * ImageView that loads its image from a URL in the background.
 */
public class LoaderImageView extends ImageView {

    public LoaderImageView(Context context) {
        super(context);
    }

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformerParameters(ImageTransformerParameters parameters) {
        if (parameters.getScaleType() != null) {
            setScaleType(parameters.getScaleType());
        }
    }

    /**
     * Starts loading the image; the view keeps its current content when the URL is missing or the download fails.
     */
    public void setImage(final String url) {
        if (url == null) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return ImageDownloader.getInstance().loadBitmap(url);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
