/*
 * Looks up the guest review card's child views once from an inflated card layout and keeps them
 * for later binding, so callers don't repeat findViewById searches. The constructor does all the
 * lookups and the getters return the stored references; TabletGuestReviewViewHolder extends it
 * with the tablet's rating views.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.holder;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class GuestReviewViewHolder {

    private final TextView commentText;
    private final TextView commentDate;
    private final TextView readAllText;
    private final TextView noReviewText;
    private final View rootView;
    private final View contentView;

    /**
     * Each view is found inside the given root, so the layout must contain these ids or the
     * matching field stays null.
     */
    public GuestReviewViewHolder(View view) {
        this.rootView = view;
        commentText = (TextView) view.findViewById(R.id.pdp_guest_review_first_comment_tv);
        commentDate = (TextView) view.findViewById(R.id.pdp_guest_review_first_comment_date_tv);
        readAllText = (TextView) view.findViewById(R.id.pdp_p_pdp_guset_review_read_all_tv);
        noReviewText = (TextView) view.findViewById(R.id.pdp_guest_review_no_review_text);
        contentView = view.findViewById(R.id.pdp_guest_review_content);
    }

    public TextView getCommentText() {
        return commentText;
    }

    public TextView getCommentDate() {
        return commentDate;
    }

    public TextView getReadAllText() {
        return readAllText;
    }

    public View getRootView() {
        return rootView;
    }
}
