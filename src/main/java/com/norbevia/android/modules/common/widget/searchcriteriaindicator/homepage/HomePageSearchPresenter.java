/*
 * Fills the base criteria presenter from a RecentSearch and acts as the UriCallback for the
 * destination image. setRecentSearch() stores the search and refreshes the view; the getters all
 * dereference recentSearch, so it must be set before they are used. searchDestination() builds a
 * new HomePageImageLoader for each call, keyed by the recent-search id as a string, and passes
 * this presenter as the callback. onUriLoaded() then shows the image at the image view's current
 * size, with the city placeholder as its placeholder.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator.homepage;

import android.content.Context;
import android.net.Uri;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.image.drawee.PlainImageController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.BaseSearchCriteriaView;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.SearchCriteriaPresenter;
import com.norbevia.android.modules.homepage.modules.common.callback.UriCallback;
import com.norbevia.android.modules.homepage.modules.common.image.HomePageImageLoader;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.modules.recentsearches.model.Room;
import com.norbevia.android.util.ValueChecks;

import java.util.Date;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class HomePageSearchPresenter extends SearchCriteriaPresenter implements UriCallback {

    private RecentSearch recentSearch;
    /**
     * Passed unchanged to every HomePageImageLoader this presenter creates.
     */
    private LowBandwidthManager searchApi;
    private HomePageSearchIndicatorView view;

    public HomePageSearchPresenter(Context context, LowBandwidthManager searchApi, BaseSearchCriteriaView view) {
        super(context, view);
        this.searchApi = searchApi;
        // The cast throws ClassCastException if any view other than a HomePageSearchIndicatorView
        // is passed.
        this.view = (HomePageSearchIndicatorView) view;
    }

    @Override
    protected String getDestination() {
        return recentSearch.getDestinationName();
    }

    @Override
    protected int getNumberOfPersons() {
        // Sums adults over the rooms; for example, rooms with 2 and 2 adults give 4, and no rooms
        // give 0.
        int numberOfPersons = 0;
        for (final Room room : recentSearch.getRooms()) {
            numberOfPersons += room.getNumberOfAdults();
        }
        return numberOfPersons;
    }

    @Override
    protected int getNumberOfChildren() {
        int numberOfChildren = 0;
        for (final Room room : recentSearch.getRooms()) {
            numberOfChildren += room.getNumberOfChildren();
        }
        return numberOfChildren;
    }

    @Override
    protected Date getCheckinDate() {
        return recentSearch.getCheckinDate();
    }

    @Override
    protected Date getCheckoutDate() {
        return recentSearch.getCheckoutDate();
    }

    /**
     * Callback of the image loader started by searchDestination; shows the loaded destination image.
     */
    @Override
    public void onUriLoaded(Uri uri) {
        // A null URI is ignored, leaving whatever the view already shows, such as the placeholder.
        if (uri != null) {
            MaterialDraweeView image = view.getDestinationImage();
            // Resizes to the view's current laid-out width and height, read when the callback
            // arrives.
            new PlainImageController(image, R.drawable.recent_searches_placeholder_city).setResize(image.getWidth(), image.getHeight())
                    .setImageUri(uri);
        }
    }

    public void setRecentSearch(final RecentSearch recentSearch) {
        this.recentSearch = recentSearch;
        updateView();
    }

    public void searchDestination(final HcomBaseActivity activity, final String destinationName, final long recentSearchId) {
        if (ValueChecks.isNotBlankText(destinationName)) {
            // A new loader is built on each call, and the numeric id is turned into its decimal
            // string.
            HomePageImageLoader homePageImageLoader = new HomePageImageLoader(activity, searchApi, this, String.valueOf(recentSearchId));
            homePageImageLoader.load(destinationName);
        }
    }
}
