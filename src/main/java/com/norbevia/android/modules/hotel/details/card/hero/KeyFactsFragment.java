/*
 * Renders the key facts page from two optional parts. First comes one paragraph per at-a-glance
 * key-facts attribute, with an icon row per item. Then the special check-in instructions are added
 * last as a paragraph titled by their message, with the free text as one row without an icon.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hoteldetails.model.AtGlanceSubCategory;
import com.norbevia.android.modules.hoteldetails.model.Attribute;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.SpecialCheckInInstructions;

public class KeyFactsFragment extends HeroCardPageFragment {
    private LinearLayout paragraphHolder;

    public static HeroCardPageFragment newInstance(HotelDetailsContext context) {
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), context);

        HeroCardPageFragment fragment = new KeyFactsFragment();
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
    }

    @Override
    protected int getTitleResId() {
        return R.string.hero_card_about_this_hotel_title;
    }

    @Override
    protected void populate() {
        HotelDetailsContext hotelContext = getHotelDetailsContext();
        // data and specialCheckInInstructions may each be null, and each missing part is just
        // skipped below.
        AtGlanceSubCategory<Attribute> data = hotelContext.getHotelDetails().getAtAGlance().getKeyFactsAttributes();
        SpecialCheckInInstructions specialCheckInInstructions = hotelContext.getHotelDetails().getSpecialCheckInInstructions();

        // Cleared before adding, so repeated populate calls don't duplicate paragraphs.
        paragraphHolder.removeAllViews();
        if (data != null) {
            for (Attribute itemDetail : data.getItems()) {

                View paragraphView = createParagraph(itemDetail.getTitle());
                LinearLayout paragraphItems = (LinearLayout) paragraphView.findViewById(R.id.pdp_about_this_paragraph_holder);
                for (String paragraphItem : itemDetail.getItems()) {
                    addTextRow(paragraphItems, paragraphItem, true);
                }
                paragraphHolder.addView(paragraphView);
            }
        }

        // Because addTextRow skips blank text, this paragraph can show only its title when the
        // free text is blank.
        if (specialCheckInInstructions != null) {
            View paragraphView = createParagraph(specialCheckInInstructions.getMessage());
            LinearLayout paragraphItems = (LinearLayout) paragraphView.findViewById(R.id.pdp_about_this_paragraph_holder);
            // Passing false clears the row's drawables, so the check-in text shows without the
            // list icon.
            addTextRow(paragraphItems, specialCheckInInstructions.getFreeTextBlock(), false);
            paragraphHolder.addView(paragraphView);
        }
    }
}
