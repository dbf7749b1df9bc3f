/*
 * Changes how the all-rooms fragment lays out its room cards. After each card the parent adds, a
 * separator view is appended and the container is given a bottom margin. Cards get a fixed width
 * and full height, and the card background value is overridden with 0.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.room.handlers.CancellationPolicyClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.MoreRoomClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.RoomDetailsClickListener;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;

import java.util.List;
import java.util.Map;

public class TabletAllRoomsFragment extends AllRoomsFragment {

    @Override
    protected void addRoomCard(Map.Entry<String, List<HotelRoomRateDisplayBean>> roomEntry, MoreRoomClickListener moreRoomClickListener,
            CancellationPolicyClickListener cancellationPolicyClickListener, RoomDetailsClickListener roomDetailsClickListener,
            String descriptionLabel, String descriptionContent) {

        super.addRoomCard(roomEntry, moreRoomClickListener, cancellationPolicyClickListener, roomDetailsClickListener, descriptionLabel,
                descriptionContent);

        // Inflating with the container as parent but attachToRoot false gives the separator the
        // container's layout params without attaching it. The following addView then adds it
        // exactly once, right after the card.
        View separatorView = getActivity().getLayoutInflater().inflate(R.layout.card_separator, getContainer(), false);
        getContainer().addView(separatorView);

        // This runs for every card, but each time it copies only the container's width and height
        // into fresh margin params and sets the same bottom margin, so repeated calls leave a
        // single margin of that size.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(getContainer().getLayoutParams());
        layoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.pdp_sp_allrooms_bottom_padding));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams);
        getContainer().setLayoutParams(params);

    }

    @Override
    protected int getCardBackground() {
        return 0;
    }

    @Override
    protected LinearLayout.LayoutParams createCardLayoutParams() {
        // Width comes from a dimension resource and height matches the parent. The margin params
        // are wrapped in LinearLayout params, so the card's margins start at zero.
        int width = this.getResources().getDimensionPixelSize(R.dimen.pdp_p_card_width);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        return new LinearLayout.LayoutParams(layoutParams);
    }
}
