/*
 * Shows a grid of recommended destinations on the home page behind an experiment flag. onCreate
 * injects the tracker, loader presenter and adapter. onModuleResume asks the loader presenter for
 * recommendations only when the flag is enabled; otherwise it hides the module and refreshes.
 * onLoaded, the callback this fragment implements, puts at most twelve destinations in the adapter
 * and records their ids on the home page activity. It then deletes cached image files whose names
 * are not among the recorded ids; a null or empty result hides and refreshes instead.
 */
package com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter;

import android.os.Bundle;
import android.view.View;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.RecommendedDestinationsModuleInjector;
import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestination;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragment;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.view.RecommendedDestinationsHolder;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.adapter.RecommendedDestinationsAdapter;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.callback.RecommendedDestinationsCallback;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.loader.RecommendedDestinationsPresenter;
import com.norbevia.android.util.ValueChecks;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 *
 * Fragment handling the grid showing recommended destinations
 */
public class RecommendedDestinationsModuleFragment extends HomePageModuleFragment implements RecommendedDestinationsCallback {

    private static final String TAG = RecommendedDestinationsModuleFragment.class.getSimpleName();

    /**
     * Package-private so the injector in this package can assign them; they stay null until
     * onCreate has run injection.
     */
    HomepageTracker pagePresenter;
    RecommendedDestinationsPresenter destinationsPresenter;
    RecommendedDestinationsAdapter adapter;

    private RecommendedDestinationsHolder gridHolder;

    public static RecommendedDestinationsModuleFragment newInstance() {
        return new RecommendedDestinationsModuleFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate; initViews, onShown and onModuleResume read the injected
        // fields, so they would meet null fields if called before this.
        RecommendedDestinationsModuleInjector.Factory2.create(this).inject(this);
    }

    @Override
    public void onModuleResume() {
        // The flag is activated and read again on every resume, so a flag that turns off hides the
        // module on the next resume.
        if (applyPendingVisibility()) {
            destinationsPresenter.loadRecommendations();
        } else {
            hide();
            refresh();
        }
    }

    @Override
    protected void initViews(View container) {
        gridHolder = new RecommendedDestinationsHolder(container);
        gridHolder.getGridView().setAdapter(adapter);
    }

    @Override
    protected void onShown() {
        pagePresenter.trackRecommendedDestinationsModule();
    }

    @Override
    protected void onHidden() {
        pagePresenter.hideRecommendedDestinationsModule();
    }

    @Override
    public void onLoaded(RecommendedDestinationsResult result) {
        if (result != null && !ValueChecks.isEmptyCollection(result.getRecommendedDestinations())) {
            show();
            List<RecommendedDestination> destinations = limitDestinations(result.getRecommendedDestinations());
            adapter.setDestinations(destinations);
            for (RecommendedDestination destination : destinations) {
                // Ids build up on the activity, and deleteStaleImages below keeps any cached file
                // whose name is among them.
                getHomePageActivity().addDestinationImageId(destination.getDestinationId());
            }

            deleteStaleImages();
        } else {
            hide();
            refresh();
        }
    }

    private boolean applyPendingVisibility() {
        BooleanExperiment flag = new ExperimentFlags().getRecommendedDestinationsModule();
        flag.activate();
        return flag.isEnabled();
    }

    private List<RecommendedDestination> limitDestinations(List<RecommendedDestination> allDestinations) {
        // Caps at twelve: 20 destinations give the first 12, and 5 give all 5. The result is a
        // view backed by the result's own list.
        return allDestinations.subList(0, Math.min(allDestinations.size(), 12));
    }

    // removes cached images that do not belong to the currently shown destinations
    private void deleteStaleImages() {
        if (ValueChecks.isNotEmptyCollection(getHomePageActivity().getDestinationImageIds())) {
            File[] cachedImages;
            try {
                cachedImages = ImageUtils.getStorageDirectory(getHomePageActivity()).listFiles();
                for (File file : cachedImages) {
                    if (!getHomePageActivity().getDestinationImageIds().contains(file.getName()) && !".nomedia".equals(file.getName())) {
                        file.delete();
                    }
                }
            } catch (IOException e) {
                // If the storage directory cannot be obtained, the error is logged and no file is
                // deleted; the .nomedia file is kept regardless of ids.
                Logger.error(TAG, e.getMessage());
            }
        }
    }
}
