/*
 * Fills a hero card page with the hotel map's distance groups and its area text. populate rebuilds
 * the paragraph holder on every call, adding one inflated paragraph per distance group, titled
 * with the group label and filled by addParagraphRows. It then sets the area name and description,
 * or hides those views when both are blank. bindViews must run before populate, because views is
 * created there.
 */
package com.norbevia.android.modules.common.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.card.location.GuideToLocationHolder;
import com.norbevia.android.modules.hotel.details.card.hero.HeroCardPageFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelMap;
import com.norbevia.android.modules.hoteldetails.model.HotelMapDistanceGroup;
import com.norbevia.android.util.ValueChecks;

public class AboutThisLocationFragment extends HeroCardPageFragment {

    /**
     * Created in bindViews; populate dereferences it without a null check.
     */
    private GuideToLocationHolder views;

    @Override
    protected void populate() {
        HotelDetailsContext hotelDetailsContext = getHotelDetailsContext();

        // A missing context, details or map skips population entirely, leaving whatever the views
        // already show.
        if (hotelDetailsContext == null || hotelDetailsContext.getHotelDetails() == null
            || hotelDetailsContext.getHotelDetails().getMap() == null) {
            return;
        }

        HotelMap map = hotelDetailsContext.getHotelDetails().getMap();

        // Cleared first so that repeated populate calls don't stack duplicate paragraphs.
        views.getParagraphHolder().removeAllViews();

        // Ends up holding only the separator of the last inflated paragraph, since each loop pass
        // overwrites it; with no groups it stays null.
        View separator = null;
        for (HotelMapDistanceGroup currentGroup : map.getDistanceGroupsAll()) {

            // Inflated without a parent, so the paragraph root's own layout params are dropped and
            // addView later applies the holder's defaults.
            View paragraph = getActivity().getLayoutInflater().inflate(R.layout.pdp_about_this_property_paragraph, null);
            TextView titleTv = (TextView) paragraph.findViewById(R.id.pdp_about_this_paragraph_title_tv);
            LinearLayout paragraphItemContainer = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);
            separator = paragraph.findViewById(R.id.pdp_card_separator);

            titleTv.setText(currentGroup.getLabel());
            addParagraphRows(paragraphItemContainer, currentGroup.getGroupDestinations());

            views.getParagraphHolder().addView(paragraph);
        }

        // Hidden only when both texts are blank; if either is present, both are set, so a blank
        // name with a real description shows an empty title over the description.
        if (!ValueChecks.isNotBlankText(map.getAreaName()) && !ValueChecks.isNotBlankText(map.getAreaDescription())) {
            views.getTitleView().setVisibility(View.GONE);
            views.getBodyView().setVisibility(View.GONE);
            if (separator != null) {
                separator.setVisibility(View.GONE);
            }
        } else {
            views.getTitleView().setText(map.getAreaName());
            views.getBodyView().setText(map.getAreaDescription());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdp_about_this_location;
    }

    @Override
    protected int getTitleResId() {
        return R.string.map_about_this_location_action_bar_title;
    }

    @Override
    protected void bindViews(View rootView) {
        views = new GuideToLocationHolder(rootView);
    }

}
