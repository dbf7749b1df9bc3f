/*
 * Builds a card with a single footer action that starts the sign-in activity navigation. The
 * constructor finds the card and builds the footer at once, so no separate bind call is needed.
 */
package com.norbevia.android.modules.trips.list.card;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;

import java.util.ArrayList;
import java.util.List;

public class SignInViewHolder extends RecyclerView.ViewHolder {

    private CardView card;

    public SignInViewHolder(View itemView) {
        super(itemView);
        card = (CardView) itemView.findViewById(R.id.trp_lis_sign_in_card);
        bindFooter();
    }

    /**
     * Each call creates a new footer and replaces the card's footer with it.
     */
    public void bindFooter() {
        Context context = card.getContext();
        FooterActionItem item = new FooterActionItem();
        // Must equal the id checked in the click listener, or tapping the action does nothing.
        item.setItemId(101);
        item.setOrderPriority(0);
        item.setActionText(context.getString(R.string.trp_lis_p_card_sign_in_action));

        List<FooterActionItem> footerActionItems = new ArrayList<>();
        footerActionItems.add(item);

        FooterActionAdapter adapter = new FooterActionAdapter(footerActionItems, context);
        FooterView footer = new FooterView(context);
        // The footer spans the card's width and takes only the height its content needs.
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setAdapter(adapter);
        footer.setClickListener(new FooterView.ActionClickListener() {
            @Override
            public void onActionClick(FooterActionItem item) {
                if (101 == item.getItemId()) {
                    // The context is read at click time and cast to FragmentActivity, so the card
                    // must live in one or the tap throws ClassCastException.
                    new SignInNavigationFactory()
                            .createActivityNavigation((FragmentActivity) card.getContext(), false)
                            .start();
                }
            }
        });

        card.setFooter(footer);
    }
}
