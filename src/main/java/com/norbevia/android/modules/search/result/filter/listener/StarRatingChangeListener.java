/*
 * Forwards the star rating chooser's chosen star list unchanged to onStarRatingChanged.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.common.widget.StarRatingIntervalChooser;

import java.util.List;

public class StarRatingChangeListener implements StarRatingIntervalChooser.OnChooseListener {

    private FilterChangeListener listener;

    public StarRatingChangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChoose(List<Integer> chosenStars) {
        listener.onStarRatingChanged(chosenStars);
    }

}
