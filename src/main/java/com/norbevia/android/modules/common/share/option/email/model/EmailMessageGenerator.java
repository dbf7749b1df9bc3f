package com.norbevia.android.modules.common.share.option.email.model;

import android.content.Context;

import com.norbevia.android.modules.common.share.option.model.SharedInfo;

/**
 * Builds the email of a share: subclasses give the subject and the HTML body.
 */
public abstract class EmailMessageGenerator {

    private final Context context;

    public EmailMessageGenerator(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    public EmailMessage generate(SharedInfo sharedInfo) {
        return new EmailMessage(buildSubject(sharedInfo), buildBody(sharedInfo));
    }

    abstract String buildSubject(SharedInfo sharedInfo);

    abstract String buildBody(SharedInfo sharedInfo);

    /**
     * The star rating as text: whole ratings without decimals ("4"), half ones with one ("3.5").
     * No rating gives an empty text.
     */
    String formatStarRating(SharedInfo sharedInfo) {
        Double rating = sharedInfo.getStarRating();
        if (rating == null) {
            return "";
        }
        return rating == Math.floor(rating) ? String.valueOf(rating.intValue()) : String.valueOf(rating);
    }
}
