/*
 * Hotel card presenter for the trip planner: it binds cards as the base class does but swaps in a
 * price presenter whose bind leaves the price views untouched.
 */
package com.norbevia.android.modules.search.result.presenter.common.card;

import android.content.Context;

import com.norbevia.android.modules.search.result.presenter.common.card.price.PricePresenter;
import com.norbevia.android.modules.search.result.presenter.common.card.price.TripPlannerPricePresenter;

public class TripPlannerCardPresenter extends HotelCardPresenter {

    public TripPlannerCardPresenter(Context context) {
        super(context);
    }

    /**
     * Runs inside the base constructor, after the context field is assigned, so getContext()
     * already returns it.
     */
    @Override
    protected PricePresenter createPricePresenter() {
        return new TripPlannerPricePresenter(getContext());
    }

}
