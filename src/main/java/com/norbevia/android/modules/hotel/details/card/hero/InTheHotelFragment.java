/*
 * Renders the "in the hotel" page. bindViews keeps the paragraph container and the renovation
 * views. populate clears the container and shows or hides the renovation notice. It then adds one
 * titled paragraph per attribute, with one icon row per item. getHotel and showRenovationNotice
 * are protected hooks a subclass can replace to reuse this rendering for other data.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hoteldetails.model.Attribute;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.InTheHotel;
import com.norbevia.android.util.ResourceHtml;

public class InTheHotelFragment extends HeroCardPageFragment {
    private LinearLayout paragraphHolder;
    private RelativeLayout renovationLayout;
    private WebView renovationWebView;

    public static HeroCardPageFragment newInstance(HotelDetailsContext context) {
        Bundle args = new Bundle();
        // Same argument key that HeroCardPageFragment.onActivityCreated reads back.
        args.putSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), context);

        HeroCardPageFragment fragment = new InTheHotelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdp_about_hotel;
    }

    @Override
    protected void bindViews(View rootView) {
        paragraphHolder = (LinearLayout) rootView.findViewById(R.id.pdp_about_this_hotel_paragraph_holder);
        renovationLayout = (RelativeLayout) rootView.findViewById(R.id.pdp_about_p_renovation_layout);
        renovationWebView = (WebView) rootView.findViewById(R.id.pdp_p_hotel_renovation_webview);

    }

    @Override
    protected int getTitleResId() {
        return R.string.hero_card_about_this_hotel_title;
    }

    @Override
    protected void populate() {
        // Clearing first keeps a second populate call from duplicating paragraphs.
        paragraphHolder.removeAllViews();
        // Runs before the data check, so the renovation notice can appear even when there are no
        // hotel items.
        showRenovationNotice(paragraphHolder);

        InTheHotel data = getHotel();
        // With no data the container stays empty apart from whatever the renovation step did.
        if (data == null) {
            return;
        }

        for (Attribute itemDetail : data.getItems()) {
            // Each attribute becomes a paragraph whose title is the attribute title; its string
            // items become icon rows inside that paragraph's holder.
            View paragraphView = createParagraph(itemDetail.getTitle());
            LinearLayout paragraphItems = (LinearLayout) paragraphView.findViewById(R.id.pdp_about_this_paragraph_holder);
            for (String paragraphItem : itemDetail.getItems()) {
                addTextRow(paragraphItems, paragraphItem, true);
            }
            paragraphHolder.addView(paragraphView);
        }
    }

    protected InTheHotel getHotel() {
        return getHotelDetailsContext().getHotelDetails().getInTheHotel();
    }

    protected void showRenovationNotice(LinearLayout paragraphHolder) {
        HotelDetailsContext hotelContext = getHotelDetailsContext();

        // If any link in this chain is null, the renovation layout is hidden.
        if (hotelContext.getHotelDetails() != null
                && hotelContext.getHotelDetails().getDescription() != null
                && hotelContext.getHotelDetails().getDescription().getNotifications() != null
                && hotelContext.getHotelDetails().getDescription().getNotifications().getRenovationNotice() != null) {
            renovationLayout.setVisibility(View.VISIBLE);
            String renovationNotice = hotelContext.getHotelDetails().getDescription().getNotifications().getRenovationNotice().getMessage();
            String newLinesFreeText = hotelContext.getHotelDetails().getDescription().getNotifications().getRenovationNotice().getFreeTextBlock();
            // Strips line breaks and the exact "<br/>" tag from the free text: "a<br/>\nb" becomes
            // "ab", while a spaced "<br />" is left as is.
            newLinesFreeText = newLinesFreeText.replace("\n", "");
            newLinesFreeText = newLinesFreeText.replace("<br/>", "");

            // The string resource takes the notice message and the cleaned free text as format
            // arguments. The result is loaded into the web view as HTML against the asset base
            // URL.
            String freeText = getString(R.string.pdp_p_renovation_string, renovationNotice, newLinesFreeText);
            renovationWebView.loadDataWithBaseURL(ResourceHtml.getAssetBaseUrl(), freeText, "text/html", "utf-8", null);
        } else {
            renovationLayout.setVisibility(View.GONE);
        }
    }
}
