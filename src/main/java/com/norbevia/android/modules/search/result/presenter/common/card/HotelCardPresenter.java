/*
 * Binds one Hotel to a search result card: photo, save icon, name, star or text rating, guest
 * reviews, a message bar, a location line, and the price area, which it hands to a PricePresenter.
 * bind calls each part in a fixed order and then sizes the name from the message bar's final
 * visibility. The selected flag is shared with the price presenter and drives the fade-in
 * animations. The compact flag comes from an experiment read once at construction. Subclasses
 * change only the price presenter, through createPricePresenter.
 */
package com.norbevia.android.modules.search.result.presenter.common.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.norbevia.android.R;
import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.viewholder.HotelCardViewHolder;
import com.norbevia.android.modules.search.result.presenter.common.card.price.PricePresenter;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.HtmlTextUtils;
import com.norbevia.android.util.NumberFormatter;
import com.norbevia.android.util.ValueChecks;

import java.math.BigDecimal;

public class HotelCardPresenter {

    private Context context;
    private boolean selected;
    /**
     * Read once in the constructor, so a presenter keeps the same layout choice for its whole
     * life.
     */
    private boolean compactLayout;
    /**
     * Built by createPricePresenter, so a subclass decides which price presenter every bound card
     * uses.
     */
    private PricePresenter pricePresenter;
    private boolean showLocation;

    public HotelCardPresenter(Context context) {
        this(context, false);
    }

    public HotelCardPresenter(Context context, boolean selected) {
        this(context, selected, false);
    }

    /**
     * context and selected are assigned before createPricePresenter runs, so an override may use
     * getContext(); showLocation and compactLayout are still unset at that point.
     */
    public HotelCardPresenter(Context context, boolean selected, boolean showLocation) {
        this.context = context;
        this.selected = selected;
        this.pricePresenter = createPricePresenter();
        this.showLocation = showLocation;
        this.compactLayout = readCompactFlag();
    }

    /**
     * isLMon switches the name to a lighter typeface and a dimmer text colour. bindMessage must
     * run before the max-lines check below, because that check reads the message bar's visibility.
     */
    public void bind(HotelCardViewHolder holder, Hotel hotel, boolean isLMon) {
        bindImage(holder, hotel);
        bindSavedIcon(holder, hotel);
        bindName(holder, hotel, isLMon);
        bindRating(holder, hotel);
        bindPrice(holder, hotel);
        bindReviews(holder, hotel);
        bindMessage(holder, hotel);
        bindLocation(holder, hotel);
        if (isCompact()) {
            // Without a message bar the hotel name may take an extra line
            boolean oneLine = holder.getRoomsLeft().getVisibility() == View.GONE;
            // For example, with no message the bar is GONE and the name gets 3 lines; with a
            // message it gets 2.
            holder.getHotelName().setMaxLines(oneLine ? 3 : 2);
        }

    }

    private boolean isDistanceUnknown(Hotel hotel) {
        return ValueChecks.isBlankText(hotel.getDistanceFromBaseLandmark());
    }

    public void bindSavedIcon(HotelCardViewHolder holder, Hotel hotel) {

        // The save icon may be absent from the layout. This method hides it when the planner check
        // fails and shows it otherwise.
        if (holder.getTripSaveIcon() != null) {
            // Only SAVED gets the saved drawable; any other state, including null, shows the
            // not-saved one.
            holder.getTripSaveIcon().setImageResource(Hotel.ShortlistSavedState.SAVED == hotel.getSavedState() ? R.drawable.srp_card_saved_trip : R.drawable.srp_card_not_saved_trip);
            holder.getTripSaveIcon().setVisibility(PlannerStatus.isCheckSuccessful() ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isCompact() {
        return compactLayout;
    }

    protected PricePresenter createPricePresenter() {
        return new PricePresenter(context).setSelected(selected);
    }

    private boolean readCompactFlag() {
        BooleanExperiment flag = new ExperimentFlags().getMultiLinesHotelNameOnSrp();

        flag.activate();

        return flag.isEnabled();
    }

    private void bindPrice(HotelCardViewHolder holder, Hotel hotel) {
        pricePresenter.bind(holder, hotel);
    }

    private void bindName(HotelCardViewHolder holder, Hotel hotel, boolean isLMon) {
        holder.getHotelName().setText(hotel.getHotelName());
        holder.getHotelName().setTypefaceByName(isLMon ? "sans-serif" : "sans-serif-medium", Typeface.NORMAL);
        final Resources resources = context.getResources();
        holder.getHotelName().setTextColor(resources.getColor(isLMon ? R.color.text_color_80 : R.color.text_color_100));
    }

    private void bindRating(HotelCardViewHolder holder, Hotel hotel) {

        // A null star rating is treated as 0, which in text mode removes the rating.
        float rating = hotel.getStarRating() != null ? hotel.getStarRating().floatValue() : 0;
        // The card decorator's mode picks one of three displays; any other mode leaves the rating
        // views as they are.
        switch (holder.getCardDecorator().getMode()) {
        case STAR:
            holder.getStarRatingBar().setRating(rating);
            break;
        case TEXT:
            showRatingText(holder, rating);
            break;
        case HIDDEN:
            hideRating(holder, hotel);
            break;
        default:
            break;
        }
    }

    /**
     * The star bar is removed and the landmark un-indented; the wrapper row stays visible only
     * while there is a distance text to show in it.
     */
    private void hideRating(HotelCardViewHolder holder, Hotel hotel) {
        if (isDistanceUnknown(hotel)) {
            holder.getStarRatingDistanceWrapper().setVisibility(View.GONE);
        } else {
            holder.getStarRatingDistanceWrapper().setVisibility(View.VISIBLE);
        }
        holder.getStarRatingBar().setVisibility(View.GONE);
        holder.setLandmarkIndented(false);
    }

    private void showRatingText(HotelCardViewHolder holder, float rating) {
        holder.getStarRatingBar().setVisibility(View.GONE);

        // A rating of exactly 0, which includes a null star rating, removes the text, the gray
        // star and the indent.
        if (rating == 0) {
            holder.getRatingText().setVisibility(View.GONE);
            holder.setLandmarkIndented(false);
            holder.getGrayRatingStar().setVisibility(View.GONE);
        } else {
            holder.getRatingText().setVisibility(View.VISIBLE);
            holder.getGrayRatingStar().setVisibility(View.VISIBLE);
            holder.setLandmarkIndented(true);
            // The cast truncates, so a 3.5 star rating is shown as 3.
            holder.getRatingText().setText(String.valueOf((int) rating));
        }
    }

    private void bindReviews(HotelCardViewHolder holder, Hotel hotel) {
        // compareTo rather than equals, so a zero of any scale, such as 0.0, also counts as no
        // rating and shows the no-guest-rating label with empty numbers.
        if (hotel.getGuestReviewRating() == null || hotel.getGuestReviewRating().compareTo(BigDecimal.ZERO) == 0) {
            holder.getQualitativeBadge().setText(R.string.ser_lis_p_searchresultlist_no_guest_rating);
            holder.getGuestRating().setText("");
            holder.getGuestMaxRating().setText("");
        } else {
            // With a rating but no badge text, all three fields are cleared. With both, they read
            // as the badge text plus a space, the formatted rating, and a fixed " / 5".
            if (ValueChecks.isNotBlankText(hotel.getQualitativeBadgeText())) {
                holder.getQualitativeBadge().setText(String.format("%s ", hotel.getQualitativeBadgeText()));
                holder.getGuestRating().setText(NumberFormatter.formatDecimal(hotel.getGuestReviewRating()));
                holder.getGuestMaxRating().setText(String.format(" / %s", String.valueOf(5)));
            } else {
                holder.getQualitativeBadge().setText("");
                holder.getGuestRating().setText("");
                holder.getGuestMaxRating().setText("");
            }
        }
    }

    private void bindMessage(HotelCardViewHolder holder, Hotel hotel) {
        String message;
        // Priority is promo (secret price) first, then deal of the day, then the hotel's urgency
        // message. Each helper sets the bar's background and text colour as a side effect and
        // returns the text.
        if (isLoyalty(hotel)) {
            message = secretPriceMessage(holder);
        } else if (hotel.isDealOfTheDay()) {
            message = dealMessage(holder);
        } else {
            message = urgencyMessage(holder, hotel);
        }

        // GONE is the state used if setHtmlOrHide hides the bar; bind later reads that visibility
        // to size the hotel name.
        HtmlTextUtils.setHtmlOrHide(holder.getRoomsLeft(), View.GONE, message);

        if (holder.getRoomsLeft().getVisibility() == View.VISIBLE) {
            HtmlTextUtils.animateFadeIn(holder.getRoomsLeft(), selected);
        }
    }

    private String secretPriceMessage(HotelCardViewHolder holder) {
        DeviceUtils.setBackgroundKeepPadding(holder.getRoomsLeft(), R.drawable.secret_price_purple_background);
        holder.getRoomsLeft().setTextColor(context.getResources().getColor(R.color.srp_card_messagebar_light_textcolor));
        return context.getString(R.string.drive_direct_secret_price_msg);
    }

    private String dealMessage(HotelCardViewHolder holder) {
        DeviceUtils.setBackgroundKeepPadding(holder.getRoomsLeft(), R.drawable.deals_red_background);
        holder.getRoomsLeft().setTextColor(context.getResources().getColor(R.color.srp_card_messagebar_light_textcolor));
        return context.getString(R.string.ser_res_p_card_deal_of_day_text);
    }

    private String urgencyMessage(HotelCardViewHolder holder, Hotel hotel) {
        // Starts empty, so with no urgency message the bar's background and colour are not changed
        // here.
        String message = "";
        if (hotel.getUrgencyMessage() != null && hotel.getUrgencyMessage().hasMessage()) {
            message = hotel.getUrgencyMessage().getMessage();
            DeviceUtils.setBackgroundKeepPadding(holder.getRoomsLeft(), R.drawable.urgency_box);
            holder.getRoomsLeft().setTextColor(context.getResources().getColor(R.color.srp_card_messagebar_dark_textcolor));
        }

        return message;
    }

    private void bindLocation(HotelCardViewHolder holder, Hotel hotel) {
        // showLocation picks the location text over the landmark distance. INVISIBLE rather than
        // GONE keeps the line's space when it is hidden.
        String text = showLocation ? hotel.getLocation() : hotel.getDistanceFromBaseLandmark();
        HtmlTextUtils.setHtmlOrHide(holder.getLandmarkDistance(), View.INVISIBLE, text);
    }

    private void bindImage(HotelCardViewHolder holder, Hotel hotel) {
        holder.getPhoto().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Passing the holder's old controller lets Fresco reuse it when a recycled card is
        // rebound; tap to retry lets the user reload a failed image.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(imageUri(hotel)).setOldController(holder.getPhoto().getController()).setTapToRetryEnabled(true).build();
        holder.getPhoto().setController(controller);

        // When the brand feature is off the WR icon is hidden as INVISIBLE, so its space remains.
        if (!BrandWrFeature.isEnabled()) {
            holder.getWrIcon().setVisibility(View.INVISIBLE);
        }
    }

    private Uri imageUri(Hotel hotel) {
        return Uri.parse(ImageUtils.toFullSizeUrl(hotel.getImageUrl()));
    }

    private boolean isLoyalty(Hotel hotel) {
        return HotelPromoChecker.hasPromo(hotel);
    }

    protected Context getContext() {
        return context;
    }

    /**
     * Keeps the price presenter's flag in step, so later fade-ins in both presenters use the same
     * selected state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        pricePresenter.setSelected(selected);
    }
}
