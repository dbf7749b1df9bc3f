/*
 * Holder for the card shown when the planner has no trips. It sets the message from a string
 * resource and fills the card's footer with actions inflated from XML. It then relabels the first
 * action and sends footer clicks to the supplied listener.
 */
package com.norbevia.android.modules.planner.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionInflater;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;

import java.util.List;

public class GetStartedViewHolder extends RecyclerView.ViewHolder {

    public static final String TAG = GetStartedViewHolder.class.getSimpleName();

    private CardView card;
    private TextView message;
    private FooterView.ActionClickListener footerListener;

    /**
     * messageId and footerActionId are string resource ids, resolved with the view's context.
     */
    public GetStartedViewHolder(View view, FooterView.ActionClickListener aFooterListener,
                                int messageId, int footerActionId) {
        super(view);

        // Must be set before setupFooter runs, because that method passes this field to the
        // footer.
        footerListener = aFooterListener;

        card = (CardView) view.findViewById(R.id.trip_planner_no_trips_card);
        card.setTag(TAG);
        message = (TextView) view.findViewById(R.id.trip_planner_get_started_card_message);
        message.setText(view.getContext().getString(messageId));

        setupFooter(footerActionId);
    }

    private void setupFooter(int actionId) {
        FooterView footer = (FooterView) card.findViewById(R.id.trip_planner_get_started_card_footer);
        List<FooterActionItem> footerItems = new FooterActionInflater(card.getContext()).
                inflate(R.xml.trip_planner_get_started_card_footer);
        // The footer XML must define at least one action. The first action's text is replaced by
        // the footerActionId string.
        footerItems.get(0).setActionText(card.getContext().getString(actionId));
        footer.setAdapter(new FooterActionAdapter(footerItems, card.getContext()));
        footer.setClickListener(footerListener);
    }

    public CardView getCard() {
        return card;
    }

    public TextView getMessageView() {
        return message;
    }
}
