/*
 * Chooses the two price strings a gallery price summary shows. Ready-made main and strike prices
 * take priority, and the room list is scanned for the lowest prices only when both are blank. The
 * result is built once in the constructor and read through getSummary.
 */
package com.norbevia.android.modules.hotel.details.gallery;

import com.norbevia.android.modules.common.model.price.PriceDetails;
import com.norbevia.android.modules.hoteldetails.model.HotelPriceModule;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class PriceSummaryBuilder {

    /**
     * Both prices stay null when no input supplies one.
     */
    private PriceSummary summary = new PriceSummary();

    public PriceSummaryBuilder(String strikePrice, String mainPrice, List<HotelRoomDetail> rooms) {
        chooseSummary(strikePrice, mainPrice, rooms);
    }

    public PriceSummary getSummary() {
        return summary;
    }

    private void chooseSummary(String strikePrice, String mainPrice, List<HotelRoomDetail> roomDetails) {
        // Precedence: with both prices, original is the strike price and promo is the main price.
        // With only one, original is that price and there is no promo. With neither, the rooms are
        // used.
        if (ValueChecks.isNotBlankText(mainPrice) && ValueChecks.isNotBlankText(strikePrice)) {
            summary.setOriginalPrice(strikePrice);
            summary.setPromoPrice(mainPrice);
        } else if (ValueChecks.isNotBlankText(mainPrice)) {
            summary.setOriginalPrice(mainPrice);
        } else if (ValueChecks.isNotBlankText(strikePrice)) {
            summary.setOriginalPrice(strikePrice);
        } else if (ValueChecks.isNotEmptyCollection(roomDetails)) {
            computeSummary(roomDetails);
        }
    }

    /**
     * Tracks the cheapest discounted price and the cheapest regular price separately, keeping the
     * number for comparison and the display string for output.
     */
    private void computeSummary(List<HotelRoomDetail> roomList) {
        Integer lowestDiscountedPrice = null;
        Integer lowestRegularPrice = null;
        String priceProper = null;
        String priceOriginal = null;
        for (HotelRoomDetail room : roomList) {
            HotelPriceModule priceModule = room.getRoomPrice().getPriceModule();
            if (ValueChecks.isNotNull(priceModule.getPriceOrigDetails()) && ValueChecks.isNotNull(priceModule.getPricePromoDetails())) {
                // Each string is chosen before its numeric minimum is updated. Swapping the order
                // would compare the room against its own new value, and its string would never be
                // picked.
                priceProper = isLower(lowestDiscountedPrice, priceModule.getPricePromoDetails())
                        ? priceModule.getPricePromo() : priceProper;
                lowestDiscountedPrice = isLower(lowestDiscountedPrice, priceModule.getPricePromoDetails())
                        ? priceModule.getPricePromoDetails().getValue()
                        : lowestDiscountedPrice;
                // Example: room A with original 120 and promo 100, then room B with original 110
                // and promo 105, ends with the promo string from A (100) and the original string
                // from B (110). The two strings can come from different rooms.
                priceOriginal = isLower(lowestRegularPrice, priceModule.getPriceOrigDetails())
                        ? priceModule.getPriceOrig() : priceOriginal;
                lowestRegularPrice = isLower(lowestRegularPrice, priceModule.getPriceOrigDetails())
                        ? priceModule.getPriceOrigDetails().getValue()
                        : lowestRegularPrice;
            } else if (ValueChecks.isNotNull(priceModule.getPriceOrigDetails())) {
                priceOriginal = isLower(lowestRegularPrice, priceModule.getPriceOrigDetails())
                        ? priceModule.getPriceOrig() : priceOriginal;
                lowestRegularPrice = isLower(lowestRegularPrice, priceModule.getPriceOrigDetails())
                        ? priceModule.getPriceOrigDetails().getValue()
                        : lowestRegularPrice;
            } else if (ValueChecks.isNotNull(priceModule.getPricePromoDetails())) {
                // A room with only a promo price competes for the regular minimum, not the
                // discounted one.
                priceOriginal = isLower(lowestRegularPrice, priceModule.getPricePromoDetails())
                        ? priceModule.getPricePromo() : priceOriginal;
                lowestRegularPrice = isLower(lowestRegularPrice, priceModule.getPricePromoDetails())
                        ? priceModule.getPricePromoDetails().getValue()
                        : lowestRegularPrice;
            } else if (ValueChecks.isNotNull(priceModule.getPriceNormalDetails())) {
                // The normal price is used only when a room has neither original nor promo
                // details.
                priceOriginal = isLower(lowestRegularPrice, priceModule.getPriceNormalDetails())
                        ? priceModule.getPriceNormal() : priceOriginal;
                lowestRegularPrice = isLower(lowestRegularPrice, priceModule.getPriceNormalDetails())
                        ? priceModule.getPriceNormalDetails().getValue()
                        : lowestRegularPrice;
            }
        }
        summary.setOriginalPrice(priceOriginal);
        summary.setPromoPrice(priceProper);
    }

    private boolean isLower(Integer lowest, PriceDetails priceDetails) {
        // True when the details exist and either there is no minimum yet or the value is strictly
        // lower; on a tie the earlier room is kept.
        return ValueChecks.isNotNull(priceDetails) && ((lowest != null && priceDetails.getValue() < lowest) || lowest == null);
    }

    public class PriceSummary {

        private String originalPrice;
        private String promoPrice;

        public PriceSummary() {
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getPromoPrice() {
            return promoPrice;
        }

        public void setPromoPrice(String promoPrice) {
            this.promoPrice = promoPrice;
        }
    }

}
