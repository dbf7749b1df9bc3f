/*
 * Reports the hotel details page to the Tracker, covering reviews, maps, sharing, the photo
 * gallery and price options. Most events share buildHotelParams, which reads the hotel summary,
 * omniture data, rooms, photos and list position from a HotelDetailsContext and turns them into
 * strings. Gallery swipes go through trackGalleryItem, which reads and advances a
 * GallerySwipeState shared with the caller. Only milestone swipes are sent, and only when the
 * photo tracking flag was on at construction. Hybrid price events split their prop71 value into
 * numbered parameters.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.modules.common.experiment.ExperimentFlag;
import com.norbevia.android.modules.common.model.price.HybridPriceReportingDetails;
import com.norbevia.android.modules.common.share.option.base.ShareOption;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelOmniture;
import com.norbevia.android.modules.hoteldetails.model.HotelPhoto;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.util.ValueChecks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"PMD.TooManyMethods", "PMD.GodClass"})
public class HotelDetailsTracker {

    private final Tracker tracker;
    private final boolean trackingEnabled;
    // Shared milestone state; this tracker advances it after each swipe it reports.
    private final GallerySwipeState gallery;

    public HotelDetailsTracker(final Tracker tracker, final Map<String, Boolean> experimentFlagsMap, final GallerySwipeState gallery) {
        this.tracker = tracker;
        this.gallery = gallery;
        // The flag must be present in the map, because its Boolean is unboxed into a primitive
        // here; a missing key makes construction throw.
        this.trackingEnabled = experimentFlagsMap.get(ExperimentFlag.TRACKING_ON_PDP_PHOTOS.name());
        // Only the room milestones restart for each tracker; hotel milestone progress is left as
        // it stands in the shared state.
        gallery.resetRoomIndex();
    }

    public void trackHotelOverview(final HotelDetailsContext hotelDetailsContext) {
        // A null context still sends the event, just without parameters. The other context methods
        // below have no such check and need a non-null context.
        if (hotelDetailsContext == null) {
            tracker.track("Hotel Details Overview");
        } else {
            final Map<String, String> params = buildHotelParams(hotelDetailsContext);
            tracker.track("Hotel Details Overview", params);
        }
    }

    public void trackOverviewInHotel(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Overview In The Hotel", params);
    }

    public void trackOverviewInRoom(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Overview In the Room", params);
    }

    public void trackKeyFacts(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Overview Key Facts", params);
    }

    public void trackSmallprint(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Overview Smallprint", params);
    }

    public void trackShareDetails(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Share", params);
    }

    // Takes a search-result Hotel instead of a context and sends fewer fields, under the same
    // event name as trackShareDetails.
    public void trackShareHotel(final Hotel hotel) {
        final Map<String, String> params = new HashMap<>();
        params.put("hotel_country_name", hotel.getLocalizedCountryName());
        params.put("hotel_locality", hotel.getLocality());
        params.put("hotel_name", hotel.getHotelName());
        // %.1f rounds to one decimal place, so 8.46 becomes "8.5"; with no locale given, the
        // decimal separator follows the default locale.
        params.put("guest_rating", String.format("%.1f", hotel.getGuestReviewRating()));
        params.put("hotel_reviews_count", Integer.toString(hotel.getNumberOfGuestReviews()));
        tracker.track("Hotel Details Share", params);
    }

    public void trackMap(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Map", params);
    }

    public void trackMapOptions(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Map options", params);
    }

    public void trackFirstReviewPage(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Guest review first page", params);
    }

    public void trackTripAdvisorReviewPage(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Guest review TripAdvisor page", params);
    }

    public void trackReviewArchivePage(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Guest review archive page", params);
    }

    public void trackPdpSwipe() {
        tracker.track("PDP Swipe");
    }

    public void trackPdpGallery(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);

        tracker.track("PDP Gallery Report", params);
    }

    public void trackRoomPhotoFullscreen(final List<ImageData> fullscreenImages, final HotelOmniture omniture) {
        final Map<String, String> params = new HashMap<>();
        // Images count only when ValueChecks.isNotEmptyCollection accepts the list; otherwise the
        // two fields report "false" and "0".
        final int imageCount = ValueChecks.isNotEmptyCollection(fullscreenImages) ? fullscreenImages.size() : 0;

        params.put("hotel_room_has_images", Boolean.toString(imageCount > 0));
        params.put("hotel_room_images_count", Integer.toString(imageCount));
        params.put("omniture_products", omniture.getProducts());

        tracker.track("Hotel Details Room Photo fullscreen", params);
    }

    // Reports a swipe only when it lands exactly on the next pending milestone for its item type.
    // For example, a fresh hotel state expects 1, so swipe 1 is sent and the next expected becomes
    // 3, while swipe 2 is ignored. Milestones must be hit in order: jumping from 2 to 4 leaves 3
    // pending, so nothing more is sent until a swipe numbered 3 arrives.
    public void trackGalleryItem(final int swipeNumber,
                                 final GallerySwipeState.GalleryViewMode screenOrigin,
                                 final Long hotelId,
                                 final GallerySwipeState.GalleryItemType galleryItemType) {
        if (trackingEnabled) {
            final int nextHotelPhotoSwipeNumberToTrack = gallery.getHotelIndex();
            final int nextRoomPhotoSwipeNumberToTrack = gallery.getRoomIndex();
            Map<String, String> params;

            // Each branch advances only its own index, so hotel and room milestones move forward
            // independently.
            if (galleryItemType.equals(GallerySwipeState.GalleryItemType.HOTEL) && swipeNumber == nextHotelPhotoSwipeNumberToTrack) {
                params = buildGalleryParams(swipeNumber, screenOrigin, hotelId, galleryItemType);
                tracker.track("Gallery Item Report", params);
                gallery.advanceHotelIndex();
            } else if (galleryItemType.equals(GallerySwipeState.GalleryItemType.ROOM) && swipeNumber == nextRoomPhotoSwipeNumberToTrack) {
                params = buildGalleryParams(swipeNumber, screenOrigin, hotelId, galleryItemType);
                tracker.track("Gallery Item Report", params);
                gallery.advanceRoomIndex();
            }
        }
    }

    // Enum names are lowercased, so FULL_SCREEN becomes "full_screen" and ROOM becomes "room".
    // hotelId is unboxed here, so it must not be null.
    private Map<String, String> buildGalleryParams(final int swipeNumber,
                                                   final GallerySwipeState.GalleryViewMode screenOrigin,
                                                   final Long hotelId,
                                                   final GallerySwipeState.GalleryItemType galleryItemType) {
        final Map<String, String> params = new HashMap<>();

        params.put("full_screen_or_pdp", screenOrigin.name().toLowerCase());
        params.put("swipe_number", Integer.toString(swipeNumber));
        params.put("hotel_id", Long.toString(hotelId));
        params.put("room_or_hotel", galleryItemType.name().toLowerCase());
        return params;
    }

    // The four hybrid price methods differ only in event name. They share buildHybridPriceParams,
    // which returns an empty map when the details are null.
    public void trackHybridPayLater(final HybridPriceReportingDetails hybridPriceReportingDetails) {
        tracker.track("Hybrid Pay Later", buildHybridPriceParams(hybridPriceReportingDetails));
    }

    public void trackHybridPayNow(final HybridPriceReportingDetails hybridPriceReportingDetails) {
        tracker.track("Hybrid Pay Now", buildHybridPriceParams(hybridPriceReportingDetails));
    }

    public void trackEtp(final HybridPriceReportingDetails hybridPriceReportingDetails) {
        tracker.track("ETP", buildHybridPriceParams(hybridPriceReportingDetails));
    }

    public void trackEtpDismissed(final HybridPriceReportingDetails hybridPriceReportingDetails) {
        tracker.track("ETP dismissed", buildHybridPriceParams(hybridPriceReportingDetails));
    }

    public void trackRoomDetails(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Room Details", params);
    }

    public void trackRoomsAndRates(final HotelDetailsContext hotelDetailsContext) {
        final Map<String, String> params = buildHotelParams(hotelDetailsContext);
        tracker.track("Hotel Details Rooms and Rates", params);
    }

    public void trackHotelDetailsFailure() {
        tracker.track("Hotel Details Failure");
    }

    public void trackPdpRebook() {
        tracker.track("PDP Rebook Report");
    }

    public void trackPdpSoldOut() {
        tracker.track("PDP sold out Report");
    }

    public void trackPdpShare(final ShareOption shareOption) {
        final Map<String, String> params = new HashMap<>();
        params.put("share_type", shareOption.getName());
        tracker.track("PDP Share with type", params);
    }

    // Needs a context whose hotel details, room rates, summary and omniture are all present,
    // because each is used without a check. Optional data is handled with flags: photos count as
    // zero when absent, and position and review page number are added only when non-null.
    private Map<String, String> buildHotelParams(final HotelDetailsContext hotelDetailsContext) {
        final HotelSummary summary = hotelDetailsContext.getHotelDetails().getRoomRates().getHotelSummary();
        final HotelOmniture omniture = hotelDetailsContext.getHotelDetails().getOmniture();
        final List<HotelRoomDetail> rooms = hotelDetailsContext.getHotelDetails().getRoomRates().getRoomDetails();
        final List<HotelPhoto> photos = hotelDetailsContext.getHotelDetails().getPhotos();
        final Integer position = hotelDetailsContext.getPosition();
        final Map<String, String> params = new HashMap<>();

        params.put("hotel_country_name", summary.getCountryName());
        params.put("hotel_locality", summary.getLocality());
        params.put("hotel_name", summary.getHotelName());
        params.put("guest_rating", String.format("%.1f", summary.getGuestRatingValue()));
        params.put("omniture_products", omniture.getProducts());

        addProp71Parts(omniture, params);

        int photosCount = ValueChecks.isNotEmptyCollection(photos) ? photos.size() : 0;

        params.put("hotel_has_photos", Boolean.toString(photosCount > 0));
        params.put("hotel_photos_count", Integer.toString(photosCount));
        params.put("has_hotel_position", Boolean.toString(position != null));

        if (position != null) {
            // Position is zero-based in the context and sent one-based, so 0 becomes "1".
            params.put("hotel_position", Integer.toString(position + 1));
        }

        // Added only when the context carries a review page number; events without one simply omit
        // the key.
        if(hotelDetailsContext.getPageNumberForOmniture() != null) {
            params.put("hotel_review_page_number", Integer.toString(hotelDetailsContext.getPageNumberForOmniture()));
        }

        params.put("hotel_reviews_count", Integer.toString(summary.getReviewsTotalCount()));
        params.put("hotel_drive_direct_shown", Boolean.toString(HotelPromoChecker.anyRoomHasPromo(rooms)));
        params.put("is_from_autosuggest", Boolean.toString(hotelDetailsContext.isChosenInAutosuggestList()));

        return params;
    }

    // Keeps at most the first four "::" pieces, as part1 to part4. For example, "a::b::c::d::e"
    // gives a, b, c, d and drops e. A blank prop71 adds nothing.
    private void addProp71Parts(final HotelOmniture omniture, final Map<String, String> params) {
        if (ValueChecks.isNotBlankText(omniture.getProp71())) {
            final String[] parts = omniture.getProp71().split("::");
            for (int i = 0; i < Math.min(4, parts.length); i++) {
                params.put("omniture_prop71_part" + (i + 1), parts[i]);
            }
        }
    }

    // Unlike addProp71Parts, this keeps every piece, with no cap and no blank check. getProp71
    // must not return null when details are given, because split is called on it directly.
    private Map<String, String> buildHybridPriceParams(final HybridPriceReportingDetails hybridPriceReportingDetails) {
        final Map<String, String> params = new HashMap<>();

        if (hybridPriceReportingDetails != null) {
            final String[] parts = hybridPriceReportingDetails.getProp71().split("::");
            for (int i = 0; i < parts.length; i++) {
                params.put("hybrid_price_reporting_prop71_part" + (i + 1), parts[i]);
            }
        }

        return params;
    }

}
