/*
 * Builds the subject and HTML body of the share email for a booked stay by filling string
 * resources with values from a SharedInfo. The subject is a branded prefix, a dash, then the hotel
 * name. The body formats the check-in and check-out dates, appends them to a branded message, and
 * passes that with the hotel link, name, star text, address, phone and tagline into one formatter
 * resource.
 */
package com.norbevia.android.modules.common.share.option.email.model;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.modules.common.share.option.model.SharedInfo;

import java.text.SimpleDateFormat;

public class TripsEmailMessageGenerator extends EmailMessageGenerator {

    public TripsEmailMessageGenerator(Context context) {
        super(context);
    }

    @Override
    String buildSubject(SharedInfo sharedInfo) {
        String brandName = getContext().getString(R.string.brand_name);
        String subjectPrefix = getContext().getString(R.string.trp_share_email_subject, brandName);
        return subjectPrefix + " - " + sharedInfo.getHotelName();
    }

    @Override
    String buildBody(SharedInfo sharedInfo) {
        SimpleDateFormat dateFormat =
                DateUtils.createDateFormat(getContext().getString(R.string.trp_share_email_date_format), "EEE d MMMM");
        String brandName = getContext().getString(R.string.brand_name);
        String i = dateFormat.format(sharedInfo.getCheckinDate());
        String o = dateFormat.format(sharedInfo.getCheckOutDate());
        String chkInChkOut = getContext().getString(R.string.trp_share_email_chkin_chkout, i, o);
        String messageText = getContext().getString(R.string.trp_share_email_message, brandName) + " " + chkInChkOut;
        // The star text comes from formatStarRating in the parent class.
        String stars = formatStarRating(sharedInfo);
        // The arguments must stay in this order to line up with the formatter resource's
        // placeholders: message, URL, name, stars, address, phone, tagline.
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
