/*
 * Looks up the views of a hotel hero card once, by id, in the base view given to the constructor,
 * and hands out those same references through getters so that binding code never repeats
 * findViewById. Most references are cast to a widget type during lookup, so if an id maps to a
 * different widget class, the constructor fails with ClassCastException. Beyond the lookups, the
 * constructor does one more thing: it fills the no-guest-reviews text with the brand name. The
 * references are not refreshed later, so they stay tied to the hierarchy that existed under base
 * at construction time.
 */
package com.norbevia.android.modules.hotel.details.card.hero.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.TypefacedButtonWithDrawable;
import com.norbevia.android.modules.common.widget.pageindicator.pagenumber.PageNumberIndicator;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class HeroCardViews {

    /**
     * Only these two fields are non-final, but within this class they are still assigned only
     * once, in the constructor.
     */
    private SafeViewPager viewPager;
    private View contentView;
    /**
     * Every field from here on is final and set once in the constructor; findViewById returns null
     * for an id that is absent under base, so the matching getter then returns null.
     */
    private final PageNumberIndicator galleryIndicator ;
    private final TextView guestReviewText;
    private final TextView tripAdvisorText;
    private final TextView mainAmenitiesTitle;
    private final TableLayout amenitiesGrid;
    private final ViewGroup renovationLayout;
    private final TextView fullDetailsText;
    private final TextView aboutThisHotelTitle;
    private final Button bookNowButton ;
    private final Button changeDateButton ;
    private final TextView priceOriginal;
    private final TextView priceDiscounted;
    private final TextView priceSummary;
    private final TextView hotelName;
    private final RatingBar starRating;
    private final TextView qualitativeBadge;
    private final TextView hotelSummary;
    private final TextView highlightedAmenity;
    private final TextView callText;
    private final TextView shareText;

    /**
     * The review holders, the trip advisor rating and the empty-review texts are separate views,
     * so a caller can show a holder or its empty text independently.
     */
    private final LinearLayout guestReviewsHolder;
    private final LinearLayout tripAdvisorHolder;
    private final RatingBar tripAdvisorRating;
    private final TextView specialMessage;
    private final TextView noGuestReviewsText;
    private final TextView noTripAdvisorReviewsText;
    private final ViewGroup aboutThisHotelLayout;
    private final ProgressBar loadingProgress;
    private final MaterialDraweeView lowImage;
    private final LinearLayout savedDateLayout;
    private final ImageView savedPin;
    private final TextView savedDateText;
    private final TypefacedButtonWithDrawable saveButton;

    /**
     * The separators below are stored as plain View and are never cast, so any widget type under
     * those ids is accepted.
     */
    private final LinearLayout actionsLayout;

    private final LinearLayout reviewsLayout;
    private final View reviewsSeparator;
    private final View fullDetailsTextSeparator;
    private final View renovationSeparator;
    private final View aboutThisHotelSeparator;
    private final View fullDetailsSeparator;
    private final LinearLayout promoRoomLayout;

    private final FrameLayout header;
    private final LinearLayout topHeaderLayout;

    /**
     * These three getters sit above the constructor but work like the rest: each returns the
     * reference stored at construction.
     */
    public FrameLayout getHeader() {
        return header;
    }
    public LinearLayout getTopHeaderLayout() {
        return topHeaderLayout;
    }
    public LinearLayout getPromoRoomLayout() {
        return promoRoomLayout;
    }

    /**
     * The ids are searched only inside base and its descendants, so base must be the inflated hero
     * card layout or a view that contains it.
     */
    public HeroCardViews(View base) {
        // A view under this id that is not a SafeViewPager makes the cast throw, which aborts the
        // whole constructor.
        viewPager = (SafeViewPager) base.findViewById(R.id.pdp_p_gallery_viewpager);
        contentView = base.findViewById(R.id.pdp_p_hero_card_content);
        // The gallery indicator is looked up independently of the view pager; this class does not
        // link the two, so the caller must connect them.
        galleryIndicator  = (PageNumberIndicator) base.findViewById(R.id.pdp_p_hero_card_gallery_indicator);
        guestReviewText = (TextView) base.findViewById(R.id.pdp_p_guest_review_text);
        tripAdvisorText = (TextView) base.findViewById(R.id.pdp_p_tripadvisor_text);
        mainAmenitiesTitle = (TextView) base.findViewById(R.id.pdp_p_main_amenities_title);
        amenitiesGrid = (TableLayout) base.findViewById(R.id.pdp_p_main_amenities_grid);
        renovationLayout = (ViewGroup) base.findViewById(R.id.pdp_p_main_renovation_layout);
        fullDetailsText = (TextView) base.findViewById(R.id.pdp_res_p_full_details_text);
        aboutThisHotelTitle = (TextView) base.findViewById(R.id.pdp_p_about_this_hotel_title);
        bookNowButton  = (Button) base.findViewById(R.id.pdp_p_book_now_button);
        changeDateButton  = (Button) base.findViewById(R.id.pdp_p_change_date_button);
        priceOriginal = (TextView) base.findViewById(R.id.pdp_p_card_price_original);
        priceDiscounted = (TextView) base.findViewById(R.id.pdp_p_card_price_discounted);
        priceSummary = (TextView) base.findViewById(R.id.pdp_p_price_summary);
        hotelName = (TextView) base.findViewById(R.id.pdp_hotel_name);
        starRating = (RatingBar) base.findViewById(R.id.hotel_card_star_rating);
        qualitativeBadge = (TextView) base.findViewById(R.id.pdp_p_qualitative_badge);
        hotelSummary = (TextView) base.findViewById(R.id.pdp_p_hotel_summary);
        highlightedAmenity = (TextView) base.findViewById(R.id.pdp_p_highlighted_amenity);
        callText = (TextView) base.findViewById(R.id.pdp_p_call_text);
        shareText = (TextView) base.findViewById(R.id.pdp_p_share_text);
        guestReviewsHolder = (LinearLayout) base.findViewById(R.id.pdp_p_guest_reviews_holder);
        tripAdvisorHolder = (LinearLayout) base.findViewById(R.id.pdp_p_tripadvisor_holder);
        tripAdvisorRating = (RatingBar) base.findViewById(R.id.pdp_p_trip_advisor_rating);
        specialMessage = (TextView) base.findViewById(R.id.pdp_p_special_message);
        noGuestReviewsText = (TextView) base.findViewById(R.id.pdp_p_no_guest_reviews_tv);
        noTripAdvisorReviewsText = (TextView) base.findViewById(R.id.pdp_p_no_trip_advisor_reviews_tv);
        aboutThisHotelLayout = (ViewGroup) base.findViewById(R.id.pdp_p_about_this_hotel_layout);
        loadingProgress = (ProgressBar) base.findViewById(R.id.pdp_hero_loading_progress);
        lowImage = (MaterialDraweeView) base.findViewById(R.id.pdp_p_low_image);
        savedDateLayout = (LinearLayout) base.findViewById(R.id.pdp_p_hero_card_saved_date_layout);
        savedPin = (ImageView) base.findViewById(R.id.pdp_p_hero_card_saved_pin);
        savedDateText = (TextView) base.findViewById(R.id.pdp_p_hero_card_saved_date);
        saveButton = (TypefacedButtonWithDrawable) base.findViewById(R.id.pdp_p_save_button);
        actionsLayout = (LinearLayout) base.findViewById(R.id.pdp_p_actions_layout);

        // The ids from here on do not share the pdp_p_ prefix used above; the lookup is the same,
        // and any id missing under base leaves its field null.
        reviewsLayout = (LinearLayout) base.findViewById(R.id.reviews_layout);
        reviewsSeparator = base.findViewById(R.id.pdp_p_hero_card_reviews_separator);
        fullDetailsTextSeparator = base.findViewById(R.id.pdp_p_hero_card_full_details_text_separator);
        renovationSeparator = base.findViewById(R.id.pdp_p_hero_card_renovation_separator);
        aboutThisHotelSeparator = base.findViewById(R.id.pdp_p_hero_card_about_this_hotel_separator);
        fullDetailsSeparator = base.findViewById(R.id.pdp_p_hero_card_full_details_separator);
        promoRoomLayout = (LinearLayout) base.findViewById(R.id.promo_room_layout);
        // The header and the top header layout are exposed by the getters declared before the
        // constructor.
        header = (FrameLayout) base.findViewById(R.id.pdp_p_header);
        topHeaderLayout= (LinearLayout) base.findViewById(R.id.hotel_top_header_layout);

        // The brand name is read from resources first so it can be passed as the format argument
        // of the no-guest-reviews string.
        String brandInShort = base.getResources().getString(R.string.brand_name);
        // This line needs the no-guest-reviews view to exist under base; if it is missing, the
        // field is null and setText throws NullPointerException, so construction fails.
        noGuestReviewsText.setText(base.getResources().getString(R.string.pdp_hero_card_no_guest_reviews, brandInShort));
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Each getter returns the same instance on every call without searching the layout again, so a
     * view that replaces one of these in the hierarchy after construction is not seen here.
     */
    public SafeViewPager getViewPager() {
        return viewPager;
    }

    public PageNumberIndicator getGalleryIndicator() {
        return galleryIndicator;
    }

    public TextView getGuestReviewText() {
        return guestReviewText;
    }
 /**
  * The original and discounted prices are separate TextViews, so callers format and show each one
  * independently.
  */
 public TextView getPriceOriginal() {
        return priceOriginal;
    }
    public TextView getPriceDiscounted() {
        return priceDiscounted;
    }

    public TextView getTripAdvisorText() {
        return tripAdvisorText;
    }

    public TextView getMainAmenitiesTitle() {
        return mainAmenitiesTitle;
    }

    public TableLayout getAmenitiesGrid() {
        return amenitiesGrid;
    }

    public ViewGroup getRenovationLayout() {
        return renovationLayout;
    }

    public TextView getFullDetailsText() {
        return fullDetailsText;
    }

    public TextView getAboutThisHotelTitle() {
        return aboutThisHotelTitle;
    }

    public Button getBookNowButton() {
        return bookNowButton;
    }

    public Button getChangeDateButton() {
        return changeDateButton;
    }

    public TextView getPriceSummary() {
        return priceSummary;
    }

    public TextView getHotelName() {
        return hotelName;
    }

    public RatingBar getStarRating() {
        return starRating;
    }

    public TextView getCallText() {
        return callText;
    }

    public TextView getShareText() {
        return shareText;
    }

    public TextView getQualitativeBadge() {
        return qualitativeBadge;
    }

    public TextView getHotelSummary() {
        return hotelSummary;
    }

    public LinearLayout getGuestReviewsHolder() {
        return guestReviewsHolder;
    }

    public LinearLayout getTripAdvisorHolder() {
        return tripAdvisorHolder;
    }

    public TextView getHighlightedAmenity() {
        return highlightedAmenity;
    }

    public RatingBar getTripAdvisorRating() {
        return tripAdvisorRating;
    }

    public TextView getSpecialMessage() {
        return specialMessage;
    }

    /**
     * This view already holds the brand-formatted message from the constructor, so a caller that
     * calls setText on it again replaces that message.
     */
    public TextView getNoGuestReviewsText() {
        return noGuestReviewsText;
    }

    public TextView getNoTripAdvisorReviewsText() {
        return noTripAdvisorReviewsText;
    }

    public ViewGroup getAboutThisHotelLayout() {
        return aboutThisHotelLayout;
    }

    public ProgressBar getLoadingProgress() {
        return loadingProgress;
    }

    public MaterialDraweeView getLowImage() {
        return lowImage;
    }

    public LinearLayout getSavedDateLayout() {
        return savedDateLayout;
    }

    public ImageView getSavedPin() {
        return savedPin;
    }

    public TextView getSavedDateText() {
        return savedDateText;
    }

    /**
     * The save button is returned as the project's own button type, so callers can use its extra
     * methods without casting.
     */
    public TypefacedButtonWithDrawable getSaveButton() {
        return saveButton;
    }

    public LinearLayout getActionsLayout() {
        return actionsLayout;
    }

    public LinearLayout getReviewsLayout() {
        return reviewsLayout;
    }

    /**
     * Each separator getter returns the view looked up in the constructor, so callers can hide a
     * separator in step with its section.
     */
    public View getReviewsSeparator() {
        return reviewsSeparator;
    }

    public View getFullDetailsSeparator() {
        return fullDetailsSeparator;
    }

    public View getRenovationSeparator() {
        return renovationSeparator;
    }

    public View getAboutThisHotelSeparator() {
        return aboutThisHotelSeparator;
    }

    public View getFullDetailsTextSeparator() {
        return fullDetailsTextSeparator;
    }
}
