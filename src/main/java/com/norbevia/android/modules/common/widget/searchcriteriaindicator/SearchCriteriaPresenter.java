/*
 * Pulls search criteria from subclass getters and pushes them into a BaseSearchCriteriaView
 * whenever updateView is called. Nothing is cached, so each call reads fresh values. Dates are
 * formatted with a localized pattern read once from a string resource at construction.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.util.DateFormats;

import java.text.DateFormat;
import java.util.Date;

public abstract class SearchCriteriaPresenter {

    private final DateFormat dateFormat;
    private final BaseSearchCriteriaView view;


    public SearchCriteriaPresenter(Context context, BaseSearchCriteriaView view){
       this.dateFormat = DateFormats.createLocalizedFormat(context.getString(R.string.ser_res_p_searchcriteria_indicator_date_format));
       this.view = view;
    }

    protected void updateView(){
        view.setDestination(getDestination());
        updateDates();
        view.setNumberOfPersons(getNumberOfPersons());
        updateChildren();
    }

    private void updateChildren() {
        final int numberOfChildren = getNumberOfChildren();
        // A count of zero or less only hides the count and icon, leaving the previous number text
        // in place.
        if (numberOfChildren > 0) {
            view.setNumberOfChildren(numberOfChildren);
            view.setChildrenIndicatorVisibility(true);
        } else {
            view.setChildrenIndicatorVisibility(false);
        }
    }

    private void updateDates() {
        // Both dates use the same format and are joined as check-in, space, dash, space,
        // check-out.
        String checkinCheckoutText = dateFormat.format(getCheckinDate()) + " - " + dateFormat.format(getCheckoutDate());
        view.setCheckinCheckoutText(checkinCheckoutText);
    }

    protected abstract String getDestination();
    protected abstract int getNumberOfPersons();
    protected abstract int getNumberOfChildren();

    protected abstract Date getCheckinDate();
    protected abstract Date getCheckoutDate();
}
