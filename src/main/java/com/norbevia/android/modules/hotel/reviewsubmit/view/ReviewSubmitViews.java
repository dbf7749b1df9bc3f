/*
 * Holds the views of the review submit screen, looked up once from a Window by id so callers can
 * reuse them through getters. The fields fall into two groups. The hotel review section has a
 * scroll view, hotel card, question list, send button and disclaimer. The feedback section has its
 * own scroll view, header, text, question list and submit button. Beyond the lookups, the only
 * setup is giving the hotel image center-crop transformer parameters.
 */
package com.norbevia.android.modules.hotel.reviewsubmit.view;

import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.model.ImageTransformerParameters;
import com.norbevia.android.modules.common.widget.image.LoaderImageView;

/**
 * Container class for the views of the review submit screen.
 *
 */
public class ReviewSubmitViews {

    /**
     * Hotel review section: the outer container, its scroll view, the hotel card views, the
     * question list, the send button and the disclaimer texts.
     */
    private final LinearLayout reviewContainer;
    private final ScrollView hotelReviewScroll;
    private final TextView tellUsAboutStayText;
    private final TextView hotelNameText;
    private final LoaderImageView hotelImage;
    private final RatingBar starRating;
    private final TextView qualitativeBadge;
    private final LinearLayout reviewQuestions;
    private final Button sendReviewButton;
    private final TextView disclaimerHeader;
    private final TextView disclaimerText;

    /**
     * Feedback section, looked up from the same window as the review section.
     */
    private final ScrollView feedbackScroll;
    private final TextView feedbackHeader;
    private final TextView feedbackText;
    private final LinearLayout feedbackQuestions;
    private final Button submitFeedbackButton;

    /**
     * The window must already show this layout. findViewById returns null for a missing id, and a
     * view of another type under an id makes its cast throw ClassCastException.
     */
    public ReviewSubmitViews(Window window) {
        reviewContainer = (LinearLayout) window.findViewById(R.id.rev_sub_p_review_container);
        hotelReviewScroll = (ScrollView) window.findViewById(R.id.rev_sub_p_hotel_review_scroll);
        tellUsAboutStayText = (TextView) window.findViewById(R.id.rev_sub_p_hotel_card_tell_us_about_your_stay);
        hotelNameText = (TextView) window.findViewById(R.id.rev_sub_p_hotel_card_hotel_name);
        hotelImage = (LoaderImageView) window.findViewById(R.id.rev_sub_p_hotel_card_hotel_image);
        starRating = (RatingBar) window.findViewById(R.id.rev_sub_p_hotel_card_hotel_star_rating);
        qualitativeBadge = (TextView) window.findViewById(R.id.rev_sub_p_hotel_card_hotel_qualitative_badge);
        reviewQuestions = (LinearLayout) window.findViewById(R.id.rev_sub_p_review_questions);
        sendReviewButton = (Button) window.findViewById(R.id.rev_sub_p_send_review);
        disclaimerHeader = (TextView) window.findViewById(R.id.rev_sub_p_disclaimer_header);
        disclaimerText = (TextView) window.findViewById(R.id.rev_sub_p_disclaimer_text);

        feedbackScroll = (ScrollView) window.findViewById(R.id.rev_sub_p_hcom_feedback_scroll);
        feedbackHeader = (TextView) window.findViewById(R.id.rev_sub_p_feedback_header);
        feedbackText = (TextView) window.findViewById(R.id.rev_sub_p_feedback_text);
        feedbackQuestions = (LinearLayout) window.findViewById(R.id.rev_sub_p_feedback_questions);
        submitFeedbackButton = (Button) window.findViewById(R.id.rev_sub_p_submit_feedback);

        final ImageTransformerParameters imageParams = new ImageTransformerParameters();
        imageParams.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // hotelImage is used at once, so a layout without that id makes the constructor fail with
        // NullPointerException. Any other missing view just leaves its field null.
        hotelImage.setTransformerParameters(imageParams);
    }

    public ScrollView getHotelReviewScroll() {
        return hotelReviewScroll;
    }

    public TextView getTellUsAboutStayText() {
        return tellUsAboutStayText;
    }

    public TextView getHotelNameText() {
        return hotelNameText;
    }

    public LoaderImageView getHotelImage() {
        return hotelImage;
    }

    public RatingBar getStarRating() {
        return starRating;
    }

    public TextView getQualitativeBadge() {
        return qualitativeBadge;
    }

    public LinearLayout getReviewQuestions() {
        return reviewQuestions;
    }

    public Button getSendReviewButton() {
        return sendReviewButton;
    }

    public TextView getDisclaimerHeader() {
        return disclaimerHeader;
    }

    public TextView getDisclaimerText() {
        return disclaimerText;
    }

    public ScrollView getFeedbackScroll() {
        return feedbackScroll;
    }

    public TextView getFeedbackHeader() {
        return feedbackHeader;
    }

    public TextView getFeedbackText() {
        return feedbackText;
    }

    public LinearLayout getFeedbackQuestions() {
        return feedbackQuestions;
    }

    public Button getSubmitFeedbackButton() {
        return submitFeedbackButton;
    }

    public LinearLayout getReviewContainer() {
        return reviewContainer;
    }
}
