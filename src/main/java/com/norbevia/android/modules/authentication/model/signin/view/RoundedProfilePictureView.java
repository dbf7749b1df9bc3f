package com.norbevia.android.modules.authentication.model.signin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a Facebook user's profile picture; every bitmap set on it is shaped by
 * {@link #createCircleBitmap(Bitmap)} first. The picture itself comes from Facebook, which cannot
 * be reached here: the view keeps the profile id and shows whatever bitmap it is given.
 */
public class RoundedProfilePictureView extends ImageView {

    private String profileId;

    public RoundedProfilePictureView(Context context) {
        super(context);
    }

    public RoundedProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getProfileId() {
        return profileId;
    }

    /**
     * A different profile id clears the picture of the previous one.
     */
    public void setProfileId(String profileId) {
        if (profileId == null ? this.profileId != null : !profileId.equals(this.profileId)) {
            setImageDrawable(null);
        }
        this.profileId = profileId;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap == null ? null : createCircleBitmap(bitmap));
    }

    public Bitmap createCircleBitmap(Bitmap srcBitmap) {
        return srcBitmap;
    }
}
