/*
 * List adapter that shows reviews grouped under title rows and merges groups that arrive across
 * pages. addGroups folds new groups into the groups list by id and rebuilds items, a flat list of
 * titles and reviews. getItemViewType tells titles from reviews by their type. getView sends
 * titles to a header layout and reviews to the superclass's binding, which uses a score holder.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewItemHolder;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewsAdapter;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.holders.ReviewScoreHolder;
import com.norbevia.android.modules.review.model.GuestReviewGroup;
import com.norbevia.android.modules.review.model.GuestReviewGroupId;
import com.norbevia.android.modules.review.model.GuestReviewItem;
import com.norbevia.android.util.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

public class InternalReviewsAdapter extends GuestReviewsAdapter {

    /**
     * Groups in the order they were first seen; addGroups keeps each id here at most once.
     */
    private final List<GuestReviewGroup> groups = new ArrayList<GuestReviewGroup>();
    // Group titles (String) followed by the reviews of each group
    private final List<Object> items = new ArrayList<Object>();

    public InternalReviewsAdapter(Context context) {
        super(context);
    }

    /**
     * Type 0 is a review row built by the superclass; type 1 is a section title.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return (getItemViewType(position) == 0) ? createOrBindView(position, convertView, parent) : getSectionHeaderView(position, convertView,
            parent);
    }

    /**
     * The casts hold because createHolder always builds a ReviewScoreHolder.
     */
    @Override
    protected void bindReview(GuestReviewItemHolder holder, int position, GuestReviewItem item) {
        super.bindReview(holder, position, item);

        ((ReviewScoreHolder) holder).getBadgeView().setText(item.getQualitativeBadgeText());
        ((ReviewScoreHolder) holder).getScoreView().setText(Html.fromHtml(HtmlTextUtils.formatRating(item.getRating(), true)));
    }

    /**
     * Reusing convertView works here because ListView passes back only a view of the same view
     * type, and getViewTypeCount declares both types.
     */
    private View getSectionHeaderView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.pdp_p_guest_reviews_section_header, parent, false);
        }
        TextView headerText = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_section_header_text);
        headerText.setText(getItem(position).toString());
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Titles are stored as Strings, so any String item is a header (1) and anything else is a
     * review (0).
     */
    @Override
    public int getItemViewType(int position) {
        return (getItem(position) instanceof String) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * For example, if page 1 brings groups A and B and page 2 brings A again, the new A reviews
     * are appended to the stored A instead of adding a second A. The items then become title A,
     * all A reviews, title B, B reviews. The stored group's review list is changed in place.
     */
    public void addGroups(List<GuestReviewGroup> newGroups) {

        for (GuestReviewGroup g : newGroups) {
            GuestReviewGroup match = findGroupById(g.getId());

            if (match != null) {
                match.getReviews().addAll(g.getReviews());
            } else {
                groups.add(g);
            }
        }

        rebuildItems();
    }

    /**
     * Rebuilt from scratch on every add, so items always follows groups in order.
     */
    private void rebuildItems() {
        items.clear();
        for (GuestReviewGroup g : groups) {
            items.add(g.getTitle());
            items.addAll(g.getReviews());
        }
    }

    private GuestReviewGroup findGroupById(GuestReviewGroupId id) {
        GuestReviewGroup match = null;
        for (GuestReviewGroup g : groups) {
            if (g.getId().equals(id)) {
                match = g;
            }
        }
        return match;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.pdp_p_guest_reviews_hcom_review;
    }

    @Override
    protected GuestReviewItemHolder createHolder(View view) {
        return new ReviewScoreHolder(view);
    }
}
