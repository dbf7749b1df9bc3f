/*
 * Supplies the recommended destination cards for a grid. getView inflates or recycles a card and
 * binds the destination's name up to its first comma. It starts an asynchronous load of the
 * destination's first image through DestinationImageLoader and attaches a
 * SearchDestinationClickListener for that destination. setDestinations replaces the whole list and
 * notifies the grid so it rebuilds its views.
 */
package com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.destination.model.common.Image;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestination;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.listener.SearchDestinationClickListener;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

import thirdparty.image.fresco.custom.MaterialDraweeView;

/**
 *
 * BaseAdapter extension used for providing the views to be shown inside the Recommended Destinations grid. The image of
 * each destination is loaded asynchronously.
 */
public class RecommendedDestinationsAdapter extends BaseAdapter {

    private final HcomBaseActivity activity;
    private final HomepageTracker presenter;
    private final LowBandwidthManager imageLoader;
    /**
     * Starts as an empty list so getCount and getView work before setDestinations; setDestinations
     * stores the caller's list reference as is.
     */
    private List<RecommendedDestination> destinations;

    public RecommendedDestinationsAdapter(HcomBaseActivity activity, HomepageTracker presenter, LowBandwidthManager imageLoader) {
        this.activity = activity;
        this.presenter = presenter;
        this.imageLoader = imageLoader;
        this.destinations = new ArrayList<RecommendedDestination>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder dynamicHolder;

        // Holder pattern: a new row is inflated and its three child views are looked up once and
        // stored in the tag, while a recycled row reads them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.hp_recommended_destinations_item, parent, false);

            dynamicHolder = new ViewHolder();
            dynamicHolder.setCard((CardView) convertView.findViewById(R.id.destination_card));
            dynamicHolder.setImage((MaterialDraweeView) convertView.findViewById(R.id.destination_image));
            dynamicHolder.setName((TextView) convertView.findViewById(R.id.destination_name));

            convertView.setTag(dynamicHolder);
        } else {
            dynamicHolder = (ViewHolder) convertView.getTag();
        }

        RecommendedDestination currentDestination = destinations.get(position);
        // Only the first image of a destination is loaded; destinations without an image URL
        // have their image cleared.
        String imageUrl = ValueChecks.isNotEmptyCollection(currentDestination.getImages())
                ? currentDestination.getImages().get(0).getUrl() : null;
        if (ValueChecks.isNotBlankText(imageUrl)) {
            // A new loader is created on each bind, and it writes into this row's image view when
            // its URI arrives.
            DestinationImageLoader onDestinationLoaded = new DestinationImageLoader(dynamicHolder.getImage());
            onDestinationLoaded.loadImage(activity, imageLoader, imageUrl, currentDestination.getDestinationId());
        } else {
            // The row may be recycled, and without clearing it would keep showing the previous
            // destination's image.
            dynamicHolder.getImage().setImageURI((Uri) null);
        }

        bindName(dynamicHolder, currentDestination.getDestinationName());
        // Replaces any listener set when this card was bound to another destination.
        dynamicHolder.getCard().setOnClickListener(new SearchDestinationClickListener(activity, currentDestination, presenter));

        return convertView;
    }

    @Override
    public int getCount() {
        // Returns the list size, or 0 when the check reports an empty collection.
        return ValueChecks.isNotEmptyCollection(destinations) ? destinations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return destinations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    public void setDestinations(List<RecommendedDestination> destinations) {
        this.destinations = destinations;
        notifyDataSetChanged();
    }

    /**
     * Keeps the text before the first comma, so "Paris, France" shows as "Paris". With no comma,
     * or a comma at index 0, the name is shown whole, so ",Paris" stays unchanged.
     */
    private void bindName(ViewHolder dynamicHolder, String nameRaw) {
        String name = nameRaw;
        int commaIndex = name.indexOf(",");
        if (commaIndex > 0) {
            name = name.substring(0, commaIndex);
        }
        dynamicHolder.getName().setText(name);
    }

    private static class ViewHolder {

        private CardView card;
        private MaterialDraweeView image;
        private TextView name;

        public CardView getCard() {
            return card;
        }

        public void setCard(CardView card) {
            this.card = card;
        }

        public MaterialDraweeView getImage() {
            return image;
        }

        public void setImage(MaterialDraweeView image) {
            this.image = image;
        }

        public TextView getName() {
            return name;
        }

        public void setName(TextView name) {
            this.name = name;
        }
    }
}
