/*
 * Review form for one stay. It holds display texts about the hotel (title, name, image, star
 * rating, guest rating, no-reviews text and disclaimer), the question blocks to show, and five
 * separate ReviewQuestion entries for property, product, itinerary, last name and origin. The
 * ratings are kept as strings, so any number handling is left to the code that reads them. There
 * are only getters, so the values are read as received.
 */
package com.norbevia.android.modules.reviewsubmission.model;

import java.io.Serializable;
import java.util.List;

/**
 * The review form: the hotel, the questions and the hidden values to send back.
 */
public class HotelReviewRemoteResult implements Serializable {

    private String tellAboutStayTitle;

    private String hotelName;

    private String hotelImage;

    private String starRatingValue;

    private String guestRating;

    private String noGuestReviews;

    private String disclaimerTitle;

    private String disclaimerText;

    /**
     * No default is set, so this list stays null unless it is filled; each block's own question
     * list may also be null.
     */
    private List<ReviewQuestionBlock> fromBlocks;

    /**
     * These five are ReviewQuestion objects rather than plain strings, so each carries its own id
     * and value, as the questions in the blocks do.
     */
    private ReviewQuestion hpropertyId;

    private ReviewQuestion productId;

    private ReviewQuestion itineraryId;

    private ReviewQuestion userLastName;

    private ReviewQuestion origin;

    public String getTellAboutStayTitle() {
        return tellAboutStayTitle;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public String getStarRatingValue() {
        return starRatingValue;
    }

    public String getGuestRating() {
        return guestRating;
    }

    public String getNoGuestReviews() {
        return noGuestReviews;
    }

    public String getDisclaimerTitle() {
        return disclaimerTitle;
    }

    public String getDisclaimerText() {
        return disclaimerText;
    }

    public List<ReviewQuestionBlock> getFromBlocks() {
        return fromBlocks;
    }

    public ReviewQuestion getHpropertyId() {
        return hpropertyId;
    }

    public ReviewQuestion getProductId() {
        return productId;
    }

    public ReviewQuestion getItineraryId() {
        return itineraryId;
    }

    public ReviewQuestion getUserLastName() {
        return userLastName;
    }

    public ReviewQuestion getOrigin() {
        return origin;
    }
}
