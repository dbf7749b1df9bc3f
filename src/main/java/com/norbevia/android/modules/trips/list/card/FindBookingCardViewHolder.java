/*
 * Builds a card whose label depends on whether a user session is stored, with a footer holding one
 * action that opens selection navigation. The constructor looks up the card and label and then
 * builds the footer, so the holder is ready to show as soon as it is created.
 */
package com.norbevia.android.modules.trips.list.card;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.storage.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

public class FindBookingCardViewHolder extends RecyclerView.ViewHolder {
    private CardView card;
    private TextView label;

    public FindBookingCardViewHolder(View view) {
        super(view);
        card = (CardView) view.findViewById(R.id.trp_lis_find_booking_card);
        label = (TextView) view.findViewById(R.id.trp_lis_find_booking_label);
        bindFooter();
    }

    /**
     * Calling this again updates the label to the current session state. Each call builds a new
     * footer view and hands it to the card.
     */
    public void bindFooter() {
        final Context context = card.getContext();
        label.setText(UserSessionManager.getInstance().hasStoredUser(context) ? R.string.trp_lis_p_find_booking_signed_in : R.string.trp_lis_p_find_booking_signed_out);

        FooterActionItem item = new FooterActionItem();
        // The click listener below checks for this same id, so the two values must change
        // together.
        item.setItemId(120);
        item.setOrderPriority(0);
        item.setActionText(context.getString(R.string.trp_lis_p_card_find_booking_action));

        List<FooterActionItem> footerActionItems = new ArrayList<>();
        footerActionItems.add(item);

        FooterActionAdapter adapter = new FooterActionAdapter(footerActionItems, context);
        FooterView footer = new FooterView(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setAdapter(adapter);
        footer.setClickListener(new FooterView.ActionClickListener() {
            @Override
            public void onActionClick(FooterActionItem item) {
                if (120 == item.getItemId()) {
                    // The card's context is cast to FragmentActivity here, so the holder must be
                    // inflated inside one or the tap throws ClassCastException.
                    new NavigationFactory()
                            .createSelectionNavigation((FragmentActivity) context, false)
                            .start();
                }
            }
        });

        card.setFooter(footer);
    }
}
