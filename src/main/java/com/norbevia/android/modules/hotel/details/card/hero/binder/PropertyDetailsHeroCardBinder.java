/*
 * Writes hotel and price data into the hero card's views and switches their visibility by device
 * type, planner state and an experiment flag. It is fed in two stages. bindHotel fills the card
 * from a search-result hotel and shows a loading indicator. bindHotelDetails then fills it from
 * the full details and room rates. Both stages share one HeroCardViews holder. Because
 * setHotelName only writes into an empty name view, the name from the first bind stays. The
 * remaining public methods toggle single parts such as the sold-out state, the save button and
 * click listeners, or fade buttons in.
 */
package com.norbevia.android.modules.hotel.details.card.hero.binder;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.norbevia.android.util.StringUtils.nullToEmpty;
import static com.norbevia.android.util.ValueChecks.isNotBlankText;
import static com.norbevia.android.util.ValueChecks.isNotEmptyCollection;
import static com.norbevia.android.util.ValueChecks.isNotNull;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.text.ResourceTextFormatter;
import com.norbevia.android.modules.hotel.details.card.hero.view.HeroCardViews;
import com.norbevia.android.modules.hotel.details.gallery.PriceSummaryBuilder;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hoteldetails.model.RoomRates;
import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

public class PropertyDetailsHeroCardBinder {

    /**
     * Read from the application context once, when the class is first loaded, so that context must
     * already exist by then. This value is the fade-in duration used by fadeInView.
     */
    private static final int ANIMATION_DURATION = HotelsAndroidApplication.getAppContext().getResources()
            .getInteger(R.integer.animation_duration);

    private Context context;

    private HeroCardViews views;

    public PropertyDetailsHeroCardBinder(Context context, HeroCardViews views) {
        this.context = context;
        this.views = views;
    }

    /**
     * Assumes the room rates and their hotel summary are non-null and that the star rating is
     * non-null, since each is dereferenced without a check. The hasRoomsWithPrice value is passed
     * as the hasSecretPrice flag of bindRoomDetails, so it picks the discounted price colour. The
     * same value also drives the deal tag.
     */
    public void bindHotelDetails(HotelDetailsContext ctx) {
        RoomRates roomRates = ctx.getHotelDetails().getRoomRates();

        bindReviewSummary(roomRates);
        bindTripAdvisor(roomRates);
        bindRoomDetails(roomRates.getLowPrice(), roomRates.getPromoLowPrice(), roomRates.getRoomDetails(), ctx.hasRoomsWithPrice());
        setHotelName(roomRates.getHotelSummary().getHotelName());
        setStarRatingValue(roomRates.getHotelSummary().getStarRating().floatValue());
        updateDealTag(ctx.hasRoomsWithPrice(), ctx.getHotelDetails().isDealOfTheDay());
        setAddressLine(roomRates.getPriceInfo(), roomRates.getPriceSummary());
        bindDescription(ctx);
        showRenovationNotice(ctx);
    }

    public void showPrimaryAction() {
        fadeInView(views.getBookNowButton());
    }

    public void showPlannerSaveButton() {
        if (PlannerStatus.isCheckSuccessful()) {
            fadeInView(views.getSaveButton());
        }
    }

    public void showDealBadge() {
        fadeInView(views.getContentView());
    }

    /**
     * Puts the sold-out text in the discounted price slot, grey, and clears the original price. It
     * then hides reviews, description, renovation, details and actions together with their
     * separators. The flow is changed from booking to choosing other dates by hiding Book Now and
     * showing the change-date button.
     */
    public void showSoldOut() {
        setDiscountText(context.getString(R.string.trip_planner_sold_out), context.getResources().getColor(R.color.text_color_80));
        views.getPriceOriginal().setText("");
        views.getReviewsLayout().setVisibility(GONE);
        views.getAboutThisHotelLayout().setVisibility(GONE);
        views.getRenovationLayout().setVisibility(GONE);
        views.getFullDetailsText().setVisibility(GONE);
        views.getActionsLayout().setVisibility(GONE);
        boolean isTablet = DeviceUtils.isTabletUi(HotelsAndroidApplication.getAppContext());
        // On tablets the special message becomes INVISIBLE, so it keeps its space in the layout.
        // On phones it is removed with GONE.
        views.getSpecialMessage().setVisibility(isTablet ? INVISIBLE : GONE);
        views.getAboutThisHotelSeparator().setVisibility(GONE);
        views.getFullDetailsTextSeparator().setVisibility(GONE);
        views.getReviewsSeparator().setVisibility(GONE);
        views.getRenovationSeparator().setVisibility(GONE);

        // The full-details separator can be null in some layouts, so it is checked before use.
        if (views.getFullDetailsSeparator() != null) {
            views.getFullDetailsSeparator().setVisibility(GONE);
        }

        views.getBookNowButton().setVisibility(GONE);
        views.getChangeDateButton().setVisibility(VISIBLE);
    }

    public void showLoyaltyBadge() {
        boolean isTablet = DeviceUtils.isTabletUi(HotelsAndroidApplication.getAppContext());
        views.getAboutThisHotelTitle().setVisibility(isTablet ? VISIBLE : GONE);
    }

    public void showHeroImage(Uri uri) {
        views.getLowImage().setVisibility(VISIBLE);
        views.getLowImage().setImageURI(uri);
    }

    public void hideSecondaryImage() {
        if (views.getGalleryIndicator() != null) {
            views.getGalleryIndicator().setVisibility(GONE);
        }
    }

    public void clearGallery() {
        views.getAmenitiesGrid().removeAllViews();
    }

    public void hideTitleBar() {
        views.getMainAmenitiesTitle().setVisibility(GONE);
    }

    /**
     * If the gallery indicator view exists, the pager gets the gallery background and the
     * indicator is hidden. Otherwise the whole pager is hidden.
     */
    public void showGalleryBackground() {
        if (views.getGalleryIndicator() != null) {
            views.getViewPager().setBackgroundResource(R.color.pdp_gallery_background);
            views.getGalleryIndicator().setVisibility(GONE);
        } else {
            views.getViewPager().setVisibility(GONE);
        }
    }

    public void setTopBadgeVisible(boolean visible) {
        views.getCallText().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSaveClickListener(View.OnClickListener listener) {
        views.getSaveButton().setOnClickListener(listener);
    }

    public void setDetailsClickListener(View.OnClickListener listener) {
        views.getChangeDateButton().setOnClickListener(listener);
    }

    public void showDiscountLabel(boolean hasSecretPrice, String dateRanges) {
        views.getSavedDateLayout().setVisibility(VISIBLE);
        views.getSavedPin().setVisibility(hasSecretPrice ? VISIBLE : GONE);
        views.getSavedDateText().setText(dateRanges);
    }

    /**
     * The saved flag switches three things at once: the text, the text style, and the start
     * drawable. All three must change together, or the button shows a mixed state.
     */
    public void updateSaveButton(Context ctx, boolean saved) {
        views.getSaveButton().setText(saved ? R.string.pdp_p_hero_card_saved_button_text : R.string.pdp_p_hero_card_save_button_text);
        views.getSaveButton().setTextAppearance(ctx, saved ? R.style.pdp_p_hero_card_saved_button : R.style.pdp_p_hero_card_save_button);
        views.getSaveButton().setCompoundDrawablesRelativeWithIntrinsicBounds(
                ctx.getResources().getDrawable(saved ? R.drawable.ic_pdp_saved_btn : R.drawable.ic_pdp_save_btn), null, null, null);
    }

    public void hideAdditionalInfo() {
        views.getLoadingProgress().setVisibility(GONE);
    }

    /**
     * A star rating of null becomes 0, which hides the rating bar. hasPromo is used both for the
     * deal tag and as the secret-price flag. A non-blank promo price id is treated as saved dates,
     * which sends loadRoomRates down the room-details path.
     */
    public void bindHotel(Hotel target) {
        showOverview();
        setHotelName(target.getHotelName());
        setStarRatingValue(!isNotNull(target.getStarRating()) ? 0.0f : target.getStarRating().floatValue());
        updateDealTag(HotelPromoChecker.hasPromo(target), target.isDealOfTheDay());
        loadRoomRates(target.getAvgPrice(), target.getPromoPrice(), HotelPromoChecker.hasPromo(target), isNotBlankText(target.getPromoPriceId()));
    }

    public void setActionsEnabled(boolean enabled) {
        views.getBookNowButton().setEnabled(enabled);
        views.getFullDetailsText().setEnabled(enabled);
        views.getGuestReviewsHolder().setEnabled(enabled);
        views.getTripAdvisorHolder().setEnabled(enabled);
        views.getShareText().setEnabled(enabled);
        views.getCallText().setEnabled(enabled);
    }

    public boolean hasHotelName() {
        return isNotBlankText(views.getHotelName().getText().toString());
    }

    /**
     * Checks the device first, so on tablets the experiment flag is never read or activated.
     */
    public boolean isSpecialDealVisible() {
        return !DeviceUtils.isTabletUi(context) && isSessionValid();
    }

    public HeroCardViews getViews() {
        return views;
    }

    public TableLayout getTableLayout() {
        return views.getAmenitiesGrid();
    }

    /**
     * Each call builds a new ExperimentFlags and activates the hotel-name flag before reading it.
     * One updateDealTag call on a phone can therefore activate it several times.
     */
    private boolean isSessionValid() {
        BooleanExperiment experimentFlag = new ExperimentFlags().getHotelNameOnHeroCard();
        experimentFlag.activate();
        return experimentFlag.isEnabled();
    }

    private void showOverview() {
        views.getLoadingProgress().setVisibility(VISIBLE);
    }

    /**
     * Writes only when the name view is blank, so the first name bound wins. A later bind cannot
     * overwrite it.
     */
    private void setHotelName(String hotelName) {
        if (!hasHotelName()) {
            views.getHotelName().setText(hotelName);
        }
    }

    /**
     * A rating of 0 hides the bar. A non-zero value does not set it back to VISIBLE, so a bar
     * hidden by an earlier zero stays hidden.
     */
    private void setStarRatingValue(float starRating) {
        views.getStarRating().setRating(starRating);

        if (starRating == 0.0f) {
            views.getStarRating().setVisibility(GONE);
        }
    }

    /**
     * Joins the non-blank parts with ", " and writes the result into the price summary view. For
     * example, "A" and "B" give "A, B", and a blank first part with "B" gives "B". Two blank parts
     * give an empty string.
     */
    private void setAddressLine(String addressLine1, String addressLine2) {
        StringBuilder priceSummaryBuilder = new StringBuilder();

        if (isNotBlankText(addressLine1)) {
            priceSummaryBuilder.append(addressLine1);
        }

        if (isNotBlankText(addressLine2)) {
            if (priceSummaryBuilder.length() > 0) {
                priceSummaryBuilder.append(", ");
            }
            priceSummaryBuilder.append(addressLine2);
        }

        views.getPriceSummary().setText(priceSummaryBuilder.toString());
    }

    /**
     * The tag is VISIBLE when there is a secret price or a deal of the day. Otherwise its hidden
     * state is worked out as follows. On a phone where the planner check succeeded, it is GONE. In
     * any other case it is INVISIBLE, unless isSpecialDealVisible is true, which forces GONE. For
     * example, a tablet with a failed planner check and no deal gives INVISIBLE.
     */
    private void updateDealTag(boolean hasSecretPrice, boolean isDOTD) {
        boolean isDealTagVisible = hasSecretPrice || isDOTD;
        int visibility = PlannerStatus.isCheckSuccessful() && !DeviceUtils
                .isTabletUi(HotelsAndroidApplication.getAppContext()) ? GONE : INVISIBLE;
        visibility = !isSpecialDealVisible() ? visibility : GONE;
        views.getSpecialMessage().setVisibility(!isDealTagVisible ? visibility : VISIBLE);

        // The deal of the day takes precedence over a secret price. Only the secret-price branch
        // sets the message text, so in the deal-of-the-day branch the text comes from elsewhere.
        if (isDOTD) {
            DeviceUtils.setBackgroundKeepPadding(views.getSpecialMessage(),
                    isDealHighlighted() ? R.drawable.deals_red_background : R.drawable.deal_of_the_day_tag_bg);
        } else if (hasSecretPrice) {
            views.getSpecialMessage().setText(R.string.drive_direct_secret_price_msg);
            DeviceUtils.setBackgroundKeepPadding(views.getSpecialMessage(),
                    isDealHighlighted() ? R.drawable.secret_price_purple_background : R.drawable.secret_price_tag_bg);
        }

        applySpecialMessageMargins(views.getSpecialMessage());
    }

    /**
     * Highlighted backgrounds apply only on phones, and only when the planner check succeeded or
     * the special-deal experiment is on.
     */
    private boolean isDealHighlighted() {
        return !DeviceUtils.isTabletUi(context) && (PlannerStatus.isCheckSuccessful() || isSpecialDealVisible());
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws. The left and right
     * margins are kept, and only the top and bottom margins are replaced.
     */
    private void applySpecialMessageMargins(TextView specialMessageTextView) {
        if (isSpecialDealVisible()) {
            int topMargin = context.getResources().getDimensionPixelSize(R.dimen.pdp_p_special_message_margin_top_mvt);
            int bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.pdp_p_special_message_margin_bottom_mvt);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) specialMessageTextView.getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, topMargin, marginLayoutParams.rightMargin, bottomMargin);
            specialMessageTextView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * With saved dates, both prices go through bindRoomDetails with an empty room list, so an
     * original-plus-discount display is possible. Without them, only one price is shown: the promo
     * price if it is non-blank, else the original. Passing "" as the second value forces the
     * single-price branch of setPriceLabels.
     */
    private void loadRoomRates(String avgPrice, String promoAvgPrice, boolean hasSecretPrice, boolean hasSavedDates) {
        if (hasSavedDates) {
            bindRoomDetails(avgPrice, promoAvgPrice, new ArrayList<HotelRoomDetail>(), hasSecretPrice);
        } else {
            PriceSummaryBuilder.PriceSummary priceSummary = new PriceSummaryBuilder(avgPrice, promoAvgPrice, null).getSummary();
            setPriceLabels(isNotBlankText(priceSummary.getPromoPrice()) ? priceSummary.getPromoPrice() : priceSummary.getOriginalPrice(), "", false);
        }
    }

    private void bindRoomDetails(String lowPrice, String promoLowPrice, List<HotelRoomDetail> roomDetails, boolean hasSecretPrice) {
        PriceSummaryBuilder priceSummaryBuilder = new PriceSummaryBuilder(lowPrice, promoLowPrice, roomDetails);
        setPriceLabels(priceSummaryBuilder.getSummary().getOriginalPrice(), priceSummaryBuilder.getSummary().getPromoPrice(), hasSecretPrice);
    }

    private void bindReviewSummary(RoomRates roomRates) {
        int guestReviewCount = roomRates.getHotelSummary().getReviewsTotalCount();

        // For example, a count of 12 gives the plural review text and then the badge plus score. A
        // count of 0 hides the review holder.
        if (guestReviewCount > 0) {
            String formattedReviewText = ResourceTextFormatter.format(context.getResources(), guestReviewCount, R.plurals.pdp_verified_guest_review_text,
                    R.string.pdp_p_hero_card_hotels_com_review_text);
            views.getGuestReviewText().setText(formattedReviewText);
            setGuestRatingText(roomRates.getHotelSummary().getQualitativeBadgeText(), roomRates.getHotelSummary().getGuestRatingValue());
        } else { // only show when there isn't any guest reviews
            views.getNoGuestReviewsText().setVisibility(VISIBLE);
            views.getGuestReviewsHolder().setVisibility(GONE);
        }
    }

    /**
     * A null badge text becomes empty, so the result starts with a space before the score. The
     * joined string is parsed as HTML.
     */
    private void setGuestRatingText(String qualitativeBadgeText, Double guestRatingValue) {
        String guestRatingScoreText = HtmlTextUtils.formatRatingScore(guestRatingValue, false);
        StringBuilder sb = new StringBuilder(nullToEmpty(qualitativeBadgeText));
        sb.append(" ").append(guestRatingScoreText);
        views.getQualitativeBadge().setText(Html.fromHtml(sb.toString()));
    }

    private void bindTripAdvisor(RoomRates roomRates) {
        // All three values must be present. The review count is unboxed to an int in
        // bindTripAdvisorReviews, and this check keeps that unboxing from hitting null.
        if (isNotNull(roomRates.getHotelSummary().getTripAdvisorReviewSummary())
                && roomRates.getHotelSummary().getTripAdvisorReviewSummary().getTotalReviewCount() != null
                && roomRates.getHotelSummary().getTripAdvisorReviewSummary().getScore() != null) {
            bindTripAdvisorReviews(roomRates);
        } else {
            views.getTripAdvisorText().setVisibility(GONE);
        }
    }

    private void bindTripAdvisorReviews(RoomRates roomRates) {
        int tripAdvisorRatingCount = roomRates.getHotelSummary().getTripAdvisorReviewSummary().getTotalReviewCount();
        // A non-null count of 0 still reaches this method. In that case the TripAdvisor holder is
        // hidden instead of the rating.
        if (tripAdvisorRatingCount > 0) {

            String formattedReviewText = ResourceTextFormatter.format(context.getResources(), tripAdvisorRatingCount, R.plurals.trip_advisor_reviews_text,
                    R.string.pdp_p_hero_card_tripadvisor_review_text);

            views.getTripAdvisorText().setText(formattedReviewText);
            views.getTripAdvisorRating().setRating(roomRates.getHotelSummary().getTripAdvisorReviewSummary().getScore());
            views.getTripAdvisorText().setVisibility(VISIBLE);

        } else { // only show when there isn't any trip advisor reviews
            views.getNoTripAdvisorReviewsText().setVisibility(VISIBLE);
            views.getTripAdvisorHolder().setVisibility(GONE);
        }
    }

    /**
     * With both prices non-blank, the discounted price is shown in the secret-price or red colour
     * and the original price is shown beside it. With only one price non-blank, that price is
     * shown alone in the default colour and the original view is hidden. With both blank, no view
     * is changed.
     */
    private void setPriceLabels(String originalPrice, String discountedPrice, boolean hasSecretPrice) {
        if (isNotBlankText(originalPrice) && isNotBlankText(discountedPrice)) {
            setDiscountText(discountedPrice,
                    hasSecretPrice ? context.getResources().getColor(R.color.secret_price_color) : context.getResources()
                            .getColor(R.color.pdp_p_discounted_red));
            views.getPriceOriginal().setVisibility(VISIBLE);
            views.getPriceOriginal().setText(originalPrice);

        } else if (isNotBlankText(originalPrice)) {
            views.getPriceOriginal().setVisibility(GONE);
            setDiscountText(originalPrice, context.getResources().getColor(R.color.pdp_hero_card_discount_price_color));

        } else if (isNotBlankText(discountedPrice)) {
            views.getPriceOriginal().setVisibility(GONE);
            setDiscountText(discountedPrice, context.getResources().getColor(R.color.pdp_hero_card_discount_price_color));
        }

    }

    private void bindDescription(HotelDetailsContext ctx) {
        // The null checks in hasDescriptionBullets must run first. hasTagLineOrFreebies
        // dereferences the same chain without any checks of its own.
        if (hasDescriptionBullets(ctx) && hasTagLineOrFreebies(ctx)) {
            showTagLine(ctx);
        } else {
            views.getAboutThisHotelSeparator().setVisibility(GONE);
            views.getAboutThisHotelLayout().setVisibility(GONE);
        }
    }

    private boolean hasDescriptionBullets(HotelDetailsContext ctx) {
        return isNotNull(ctx.getHotelDetails()) && isNotNull(ctx.getHotelDetails().getDescription()) && isNotNull(ctx.getHotelDetails().getDescription()
                .getBulletedContent());
    }

    private boolean hasTagLineOrFreebies(HotelDetailsContext ctx) {
        return isNotBlankText(ctx.getHotelDetails().getDescription().getBulletedContent().getTagLine()) || isNotEmptyCollection(ctx.getHotelDetails()
                .getDescription().getBulletedContent().getFreebies());
    }

    /**
     * A null tag line becomes empty before HTML parsing, so a description with only freebies still
     * shows an empty summary.
     */
    private void showTagLine(HotelDetailsContext ctx) {
        views.getHotelSummary().setText(Html.fromHtml(nullToEmpty(ctx.getHotelDetails().getDescription().getBulletedContent().getTagLine())));

        if (isNotEmptyCollection(ctx.getHotelDetails().getDescription().getBulletedContent().getFreebies())) {
            views.getHighlightedAmenity().setVisibility(VISIBLE);
            views.getHighlightedAmenity().setText(joinFreebies(ctx));
        } else {
            views.getHighlightedAmenity().setVisibility(GONE);
        }
    }

    /**
     * At most three freebies are joined, with "," and no space. For example, four items a, b, c, d
     * give "a,b,c".
     */
    private String joinFreebies(HotelDetailsContext ctx) {
        StringBuilder highlightedAmenitiesBuilder = new StringBuilder();
        List<String> highlightedAmenities = ctx.getHotelDetails().getDescription().getBulletedContent().getFreebies();

        if (isNotEmptyCollection(highlightedAmenities)) {
            for (int i = 0; i < Math.min(highlightedAmenities.size(), 3); i++) {
                if (i != 0) {
                    highlightedAmenitiesBuilder.append(",");
                }
                highlightedAmenitiesBuilder.append(highlightedAmenities.get(i));
            }
        }

        return highlightedAmenitiesBuilder.toString();
    }

    /**
     * Only visibility is switched here, and the notice text is not set. Each link of the chain is
     * null-checked, so missing details just hide the layout and its separator.
     */
    private void showRenovationNotice(HotelDetailsContext ctx) {
        if (ctx.getHotelDetails() != null && ctx.getHotelDetails().getDescription() != null && ctx.getHotelDetails().getDescription().getNotifications()
                != null && ctx.getHotelDetails().getDescription().getNotifications().getRenovationNotice() != null) {
            views.getRenovationLayout().setVisibility(VISIBLE);
        } else {
            views.getRenovationLayout().setVisibility(GONE);
            views.getRenovationSeparator().setVisibility(GONE);
        }
    }

    private void setDiscountText(String discountedPrice, int discountedPriceColor) {
        views.getPriceDiscounted().setVisibility(VISIBLE);
        views.getPriceDiscounted().setText(discountedPrice);
        views.getPriceDiscounted().setTextColor(discountedPriceColor);
    }

    /**
     * Makes the view visible at zero alpha first so the animation starts from fully transparent.
     * Without the alpha reset, an already visible view would not visibly fade.
     */
    private void fadeInView(View view) {
        view.setVisibility(VISIBLE);
        view.setAlpha(0.0f);
        view.animate().setDuration(ANIMATION_DURATION).alpha(1.0f);
    }
}
