/*
 * Action-bar search indicator for the property details page. createIndicatorView builds the view,
 * gives it the search model and destination name, and wires a click to navigateToSearch. Both a
 * click and onEditClicked start the property-details search navigation with the current hotelId,
 * destinationId, destinationName and selected destination. updateDestination and
 * setSelectedDestination change that state for the next navigation.
 */
package com.norbevia.android.modules.hotel.details.searchindicator;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.SearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar.ActionBarPresenter;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar.ActionBarSearchIndicatorView;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class PropertyDetailsSearchIndicator extends ActionBarPresenter {

    private final SearchModel searchModel;
    private String destinationName;
    private Long hotelId;
    private ActionBarSearchIndicatorView indicatorView;
    private String selectedDestination;
    /**
     * Fixed at construction; updateDestination changes the hotel and name but never this id.
     */
    private final Long destinationId;

    public PropertyDetailsSearchIndicator(HcomBaseActivity activity, Long hotelId, Long destinationId, String destinationName,
            SearchModel searchModel, ActionBarSearchIndicatorView.IndicatorListener listener) {
        super(activity, listener);
        this.searchModel = searchModel;
        this.destinationName = destinationName;
        this.hotelId = hotelId;
        this.destinationId = destinationId;
    }

    @Override
    protected ActionBarSearchIndicatorView createIndicatorView() {
        // The view is kept in indicatorView. setIndicatorAlpha and updateDestination dereference
        // it, so call them only after this method has run.
        indicatorView = new ActionBarSearchIndicatorView(getActivity(), getListener());

        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedDestination is read at click time, so later calls to
                // setSelectedDestination or clearSelectedDestination change what the click sends.
                navigateToSearch(selectedDestination);
            }
        });
        indicatorView.setSearchModel(searchModel, destinationName);
        return indicatorView;
    }

    public void navigateToSearch(String destination){
        // destinationName is the indicator's current name, while destination is the selected
        // value, which may be null.
        new SearchNavigationFactory().createPropertyDetailsNavigation(getActivity(), searchModel, hotelId, destinationId, destinationName, destination).start();
    }

    public void setIndicatorAlpha(float destinationAlpha) {
        // Only the destination child view changes opacity; the rest of the indicator is left as it
        // is.
        indicatorView.getDestination().setAlpha(destinationAlpha);
    }

    /**
     * The new hotel id and name are used by the next navigation, and the name is also shown in the
     * indicator at once.
     */
    public void updateDestination(String name, Long hotelId) {
        this.hotelId = hotelId;
        this.destinationName = name;
        indicatorView.setDestination(destinationName);
    }
    public void setSelectedDestination(String selectedDestination) {
        this.selectedDestination = selectedDestination;
    }

    public void clearSelectedDestination() {
        // After this, a click or edit sends a null selected destination.
        this.setSelectedDestination(null);
    }

    /**
     * The edit action of the tablet menu: opens the search as a click on the indicator does.
     */
    public void onEditClicked(String omnitureProp71) {
        navigateToSearch(selectedDestination);
    }
}
