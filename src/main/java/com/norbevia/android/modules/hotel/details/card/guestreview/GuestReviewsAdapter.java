/*
 * Renders guest reviews as list rows and lets at most one row at a time be expanded to its full
 * summary. getView delegates to createOrBindView, which either inflates a row from the subclass
 * layout and holder or reuses a recycled row through its tag, and then calls bindReview to fill
 * it. toggleExpanded records the single expanded position in selectedPosition and forces a full
 * rebind. bindReview reads that field to choose the line limit and, once the summary is laid out,
 * to show or hide the read-more label.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview;

import android.content.Context;
import android.text.Layout;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.presenter.adapter.BaseArrayAdapter;
import com.norbevia.android.modules.common.widget.LayoutedTextView;
import com.norbevia.android.modules.review.model.GuestReviewItem;

import java.util.ArrayList;
import java.util.Date;

public abstract class GuestReviewsAdapter extends BaseArrayAdapter<Object> {

    /**
     * Sentinel meaning no row is expanded; list positions are never negative, so it cannot match a
     * real row.
     */
    private static final Integer NO_POSITION = -1;

    private final LayoutInflater inflater;
    private Integer selectedPosition = GuestReviewsAdapter.NO_POSITION;

    public GuestReviewsAdapter(Context context) {
        // Starts with an empty list; rows are inflated in createOrBindView from getItemLayoutId,
        // not from these zero resource ids.
        super(context, 0, 0, new ArrayList<Object>());
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return createOrBindView(position, convertView, parent);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    public void toggleExpanded(final int position) {

        // Only review items toggle. Tapping position 3 sets selectedPosition to 3, and tapping it
        // again resets it to -1. Tapping 5 while 3 is expanded moves the expansion to 5, and the
        // rebind collapses 3.
        if (getItem(position) instanceof GuestReviewItem) {
            selectedPosition = selectedPosition == position ? GuestReviewsAdapter.NO_POSITION : position;
            notifyDataSetChanged();
        }

    }

    protected View createOrBindView(final int position, View convertView, final ViewGroup parent) {
        // Assumes every row rendered here is a GuestReviewItem; any other item type would fail
        // this cast.
        final GuestReviewItem item = (GuestReviewItem) getItem(position);

        final GuestReviewItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayoutId(), parent, false);
            holder = createHolder(convertView);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (GuestReviewItemHolder) convertView.getTag();
        }
        bindReview(holder, position, item);
        return convertView;
    }

    protected void bindReview(final GuestReviewItemHolder holder, final int position, final GuestReviewItem item) {
        holder.getTitleText().setText(item.getTitle());

        // The expanded row gets no line limit; every other row is capped at six lines, which
        // isExpandable relies on.
        int maxLines = selectedPosition == position ? Integer.MAX_VALUE : 6;
        holder.getSummaryText().setMaxLines(maxLines);
        holder.getSummaryText().setText("\"" + item.getSummary() + "\"");

        // postedOn is read as milliseconds since the epoch and formatted in the device's medium
        // date style.
        holder.getDateText().setText(DateFormat.getMediumDateFormat(getContext()).format(new Date(item.getPostedOn().longValue())));
        holder.getLocationText().setText(item.getRecommendedBy());
        // When the brand flag is set, the location view is hidden.
        if (AppConfig.getBoolean(ConfigKey.BRAND_HIDE_REVIEWER_NAME)) {
            holder.getLocationText().setVisibility(View.GONE);
        }

        // Whether the summary overflows is only known after layout, so the read-more decision
        // waits for this callback. INVISIBLE rather than GONE keeps the label's space, so the row
        // height does not change.
        holder.getSummaryText().setOnLayoutListener(new LayoutedTextView.OnLayoutListener() {
            @Override
            public void onLayout(TextView view) {
                holder.getReadMoreText().setVisibility(isExpandable(holder.getSummaryText(), position) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    // True when the collapsed text is cut off after the sixth line and the item is not expanded.
    private boolean isExpandable(TextView textView, int position) {
        Layout layout = textView.getLayout();
        return layout.getLineCount() > 5 && layout.getLineEnd(5) < textView.getText().length() && position != selectedPosition;
    }

    /**
     * Subclasses supply the row layout; it must contain the ids that their holder looks up.
     */
    protected abstract int getItemLayoutId();

    protected abstract GuestReviewItemHolder createHolder(View view);
}
