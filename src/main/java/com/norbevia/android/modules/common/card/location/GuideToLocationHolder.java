/*
 * Looks up the title, body and paragraph-container views of a location guide card once, from the
 * view passed in. The getters then hand out those same cached references. A lookup whose id is
 * missing from that view leaves its field null.
 */
package com.norbevia.android.modules.common.card.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class GuideToLocationHolder {

    private TextView titleView;
    private TextView bodyView;
    private LinearLayout paragraphHolder;

    public GuideToLocationHolder(View viewForIds) {
        paragraphHolder = (LinearLayout) viewForIds.findViewById(R.id.pdp_map_about_this_location_paragraph_holder);
        titleView = (TextView) viewForIds.findViewById(R.id.pdp_guide_to_location_title_tv);
        bodyView = (TextView) viewForIds.findViewById(R.id.pdp_guide_to_location_tv);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getBodyView() {
        return bodyView;
    }

    public LinearLayout getParagraphHolder(){ return paragraphHolder;}
}
