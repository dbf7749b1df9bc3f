/*
 * Fills the base generator's subject and body hooks from string resources of the activity it is
 * given. The subject joins a resource prefix with the hotel name. The body formats one HTML
 * resource with the share message and the hotel's fields.
 */
package com.norbevia.android.modules.common.share.option.email.model;

import android.app.Activity;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.share.option.base.PdpMessageProvider;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;

/**
 * Email generator for a hotel shared from the property details or the search results: the hotel
 * without stay dates.
 */
public class PDPEmailMessageGenerator extends EmailMessageGenerator {

    public PDPEmailMessageGenerator(Activity activity) {
        super(activity);
    }

    @Override
    String buildSubject(SharedInfo sharedInfo) {
        String brandName = getContext().getString(R.string.brand_name);
        // The brand name is the format argument of the subject resource; a null hotel name is
        // appended as the text "null".
        String subjectPrefix = getContext().getString(R.string.pdp_p_share_email_subject, brandName);
        return subjectPrefix + " - " + sharedInfo.getHotelName();
    }

    @Override
    String buildBody(SharedInfo sharedInfo) {
        String messageText = new PdpMessageProvider(getContext()).getMessage();
        String stars = formatStarRating(sharedInfo);
        // Arguments are positional and must match the formatter resource's placeholders in order,
        // so reordering either side swaps fields in the email; stars is empty text when no rating
        // is set.
        return getContext().getString(R.string.pdp_p_share_html_formatter_string,
                                      messageText,
                                      sharedInfo.getHotelURL(),
                                      sharedInfo.getHotelName(),
                                      stars,
                                      sharedInfo.getHotelAddress(),
                                      sharedInfo.getPhoneNumber(),
                                      sharedInfo.getHotelTagline());
    }
}
