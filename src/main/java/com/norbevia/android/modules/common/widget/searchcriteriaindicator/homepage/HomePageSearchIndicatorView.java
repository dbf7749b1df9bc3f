/*
 * Recent-search card for the home page that shows search criteria through a
 * HomePageSearchPresenter together with a destination image. Every constructor leads to
 * initialize(), which takes the LowBandwidthManager from the app component, builds the presenter
 * with it and looks up the image view. searchDestination() sets a placeholder and asks the
 * presenter to load the destination image asynchronously. The presenter later applies the loaded
 * URI through getDestinationImage(). The presenter and image fields are filled in initialize(),
 * not at declaration, so they are not final.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator.homepage;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.norbevia.android.R;
import com.norbevia.android.injection.component.AppComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.BaseSearchCriteriaView;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.SearchCriteriaPresenter;
import com.norbevia.android.modules.recentsearches.model.RecentSearch;
import com.norbevia.android.util.ValueChecks;

import thirdparty.image.fresco.custom.MaterialDraweeView;

/**
 * HomePage Search Indicator View
 */
public class HomePageSearchIndicatorView extends BaseSearchCriteriaView {

    private SearchCriteriaPresenter presenter;
    private LowBandwidthManager lowBandwidthManager;
    private MaterialDraweeView destinationImage;

    public HomePageSearchIndicatorView(Context context) {
        // Chains down to the three-argument constructor with no attributes and default style 0.
        this(context, null);
    }

    public HomePageSearchIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePageSearchIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * The four-argument ViewGroup constructor exists only from Lollipop on, so this path is used
     * on those versions only.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomePageSearchIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    @Override
    protected int getLayout() {
        return R.layout.hp_p_recent_search_item;
    }

    @Override
    protected SearchCriteriaPresenter getPresenter() {
        return presenter;
    }

    /**
     * Shows the placeholder and loads the image of the destination by its name.
     */
    public void searchDestination(final HcomBaseActivity activity, final String destinationName, final long recentSearchId) {
        // The placeholder is set before the name check, so a blank name still leaves the
        // placeholder showing.
        destinationImage.getHierarchy().setPlaceholderImage(R.drawable.recent_searches_placeholder_city);
        // Blank names start no load; the presenter repeats this check on its own.
        if (ValueChecks.isNotBlankText(destinationName)) {
            final HomePageSearchPresenter homePageSearchPresenter = (HomePageSearchPresenter) getPresenter();
            homePageSearchPresenter.searchDestination(activity, destinationName, recentSearchId);
        }
    }

    public void clearImage() {
        // Passing a null URI drops any image previously set on the destination view.
        destinationImage.setImageURI(null);
    }

    private void initialize() {
        // The component's image loader is the LowBandwidthManager that the presenter hands to each
        // HomePageImageLoader.
        lowBandwidthManager = AppComponent.ComponentHolder.get().getImageLoader();
        presenter = new HomePageSearchPresenter(getContext(), lowBandwidthManager, this);
        // The presenter reads this view only later in onUriLoaded, so looking it up after building
        // the presenter is enough.
        destinationImage = (MaterialDraweeView) findViewById(R.id.destination_image);
    }

    public void setRecentSearch(final RecentSearch recentSearch) {
        ((HomePageSearchPresenter) getPresenter()).setRecentSearch(recentSearch);
    }

    /**
     * Exposed so the presenter can apply a loaded URI and read the view's size.
     */
    public MaterialDraweeView getDestinationImage() {
        return destinationImage;
    }
}
