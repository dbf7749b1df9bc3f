/*
 * Fills a hotel card's price area. bind either shows a sold-out state or picks one displayed price
 * from a fallback chain. Alongside that price it sets a struck-through average price when a promo
 * price id exists, a colour chosen by promo or deal status, a promo description and an installment
 * note. The selected flag, set by the card presenter, only feeds the fade-in animations.
 */
package com.norbevia.android.modules.search.result.presenter.common.card.price;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.loyalty.promo.HotelPromoChecker;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.viewholder.HotelCardViewHolder;
import com.norbevia.android.util.HtmlTextUtils;
import com.norbevia.android.util.ValueChecks;

public class PricePresenter {

    private final Context context;
    private boolean selected;
    private static final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

    public PricePresenter(Context context) {
        this.context = context;
    }

    public PricePresenter setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public void bind(HotelCardViewHolder holder, Hotel hotel) {
        if (hotel.isUnavailable()) {
            bindSoldOut(holder);
        } else {
            bindPrices(holder, hotel);
        }
    }

    private void bindPrices(HotelCardViewHolder holder, Hotel hotel) {
        // The average price is only shown (struck through) when a promo price id is present
        boolean isDrr = ValueChecks.isNotBlankText(hotel.getPromoPriceId());
        String averagePrice = "";
        if (isDrr) {
            averagePrice = hotel.getAvgPrice();
        }
        // Fallback chain for the shown price: promo price, then average price, then low-rate promo
        // price, then low-rate price, else empty. Example: a promo id set, promo price 80 and
        // average 100 give 100 struck through and 80 shown.
        String price;
        if (ValueChecks.isNotBlankText(hotel.getPromoPrice())) {
            price = hotel.getPromoPrice();
        } else if (ValueChecks.isNotBlankText(hotel.getAvgPrice())) {
            price = hotel.getAvgPrice();
            // When the average price itself becomes the shown price it must not also appear struck
            // through, so the strike text is cleared.
            averagePrice = "";
        } else if (ValueChecks.isNotBlankText(hotel.getLowRatePromoPrice())) {
            price = hotel.getLowRatePromoPrice();
        } else if (ValueChecks.isNotBlankText(hotel.getLowRatePrice())) {
            price = hotel.getLowRatePrice();
        } else {
            price = "";
        }
        bindAveragePrice(holder, hotel, averagePrice);
        // Promo hotels get the secret-price colour; others get the deals colour when a promo price
        // id exists, else the normal discount colour.
        if (isLoyaltyHotel(hotel)) {
            bindPromoPrice(holder, price);
        } else {
            bindDiscountPrice(holder, price, isDrr);
        }

        bindPromoDescription(holder, hotel);

        HtmlTextUtils.setHtmlOrHide(holder.getInstallments(), View.GONE, hotel.getEtpInterstitialPreInstallmentPayment());
    }

    private void bindAveragePrice(HotelCardViewHolder holder, Hotel hotel, String averagePrice) {
        if (ValueChecks.isNotBlankText(averagePrice) || ValueChecks.isNotBlankText(hotel.getAvgPriceDescription())) {
            // Joins the average price and its description, then trims, so a blank average leaves
            // no leading space. Example: "100" and "per night" give "100 per night" with the
            // strike over the first 3 characters.
            String strikeTroughText = averagePrice + " " + (ValueChecks.isNotBlankText(hotel.getAvgPriceDescription()) ? hotel.getAvgPriceDescription() : "");
            holder.getOriginalPrice().setText(strikeTroughText.trim(), TextView.BufferType.SPANNABLE);

            int len = ValueChecks.isNotBlankText(averagePrice) ? averagePrice.length() : 0;

            if (len > 0) {
                // The cast holds because the text was set with BufferType.SPANNABLE just above.
                Spannable textSpan = (Spannable) holder.getOriginalPrice().getText();
                textSpan.setSpan(strikethroughSpan, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.getOriginalPrice().setVisibility(View.VISIBLE);
            HtmlTextUtils.animateFadeIn(holder.getOriginalPrice(), selected);
        } else {
            // INVISIBLE keeps the row's space, unlike the sold-out case, which uses GONE.
            holder.getOriginalPrice().setVisibility(View.INVISIBLE);
        }
    }

    private void bindPromoPrice(HotelCardViewHolder holder, String promoOrSecretPrice) {
        holder.getDiscountedPrice().setText(promoOrSecretPrice);
        HtmlTextUtils.animateFadeIn(holder.getDiscountedPrice(), selected);
        holder.getDiscountedPrice().setTextColor(context.getResources().getColor(R.color.secret_price_color));
    }

    private void bindDiscountPrice(HotelCardViewHolder discountedPrice, String promoOrSecretPrice, boolean isDrr) {
        discountedPrice.getDiscountedPrice().setText(promoOrSecretPrice);
        HtmlTextUtils.animateFadeIn(discountedPrice.getDiscountedPrice(), selected);
        discountedPrice.getDiscountedPrice().setTextColor(context.getResources().getColor(isDrr ? R.color.deals_color : R.color.discount_price_color));
    }

    private void bindPromoDescription(HotelCardViewHolder holder, Hotel hotel) {
        // The promo description shows only for non-promo hotels that have a promo price id, and
        // fades in only if setHtmlOrHide left it visible.
        if (isLoyaltyHotel(hotel) || ValueChecks.isBlankText(hotel.getPromoPriceId())) {
            holder.getDrrText().setVisibility(View.GONE);
        } else {
            String description = hotel.getPromoPriceDescription();
            HtmlTextUtils.setHtmlOrHide(holder.getDrrText(), View.GONE, description);

            if (holder.getDrrText().getVisibility() == View.VISIBLE) {
                HtmlTextUtils.animateFadeIn(holder.getDrrText(), selected);
            }

        }
    }

    /**
     * Sold out shows a fixed label in the dimmer colour, removes the original price, and empties
     * the promo and installment texts instead of hiding them.
     */
    private void bindSoldOut(HotelCardViewHolder holder) {
        holder.getDiscountedPrice().setText(R.string.trip_planner_sold_out);
        holder.getDiscountedPrice().setTextColor(context.getResources().getColor(R.color.text_color_80));
        holder.getOriginalPrice().setVisibility(View.GONE);
        holder.getDrrText().setText("");
        holder.getInstallments().setText("");
    }

    private boolean isLoyaltyHotel(Hotel hotel) {
        return HotelPromoChecker.hasPromo(hotel);
    }
}
