/*
 * Opens the property details page, choosing the tablet or phone activity from the current UI. It
 * passes page parameters, search parameters, entry-point markers and, when present, the hotel list
 * or the search result model. It creates its own Intent and DialogFactory, so callers supply only
 * data through the constructors and chained setters. Flags are added on the held intent during
 * prepareIntent, so they combine with any flags the caller added beforehand.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.TabletPropertyDetailsPageActivity;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;

import java.util.ArrayList;
import java.util.List;

public class PropertyDetailsNavigation extends IntentNavigation {

    /**
     * Only requests result forwarding; the flag is added only when the tablet UI is also active.
     */
    private boolean useTabletFlag;
    private boolean fromDeeplink;
    private PropertyDetailsPageParams pageParams;
    private SearchParamDTO searchParams;
    private List<Hotel> hotelList;
    private SearchResultModel searchResultModel;
    private boolean fromTripPlanner;

    public PropertyDetailsNavigation(FragmentActivity activity, PropertyDetailsPageParams params, SearchParamDTO searchParams) {
        super(activity, new Intent(), new DialogFactory());
        pageParams = params;
        this.searchParams = searchParams;
    }

    public PropertyDetailsNavigation(FragmentActivity activity, PropertyDetailsPageParams params, SearchParamDTO searchParams, List<Hotel> hotelList) {
        this(activity, params, searchParams);
        this.hotelList = hotelList;
    }

    public PropertyDetailsNavigation(FragmentActivity activity, PropertyDetailsPageParams params, SearchParamDTO searchParams, SearchResultModel searchResultModel) {
        this(activity, params, searchParams);
        this.searchResultModel = searchResultModel;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), resolveActivityClass());
        intent.putExtra(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName(), pageParams);
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), fromDeeplink);
        intent.putExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName(), searchParams);
        intent.putExtra(IntentExtraKey.FROM_TRIP_PLANNER_TAB.getQualifiedName(), fromTripPlanner);
        // The copy gives an ArrayList, which is Serializable where List is not, and freezes the
        // list's contents at this moment. An empty or null list adds no extra.
        if (ValueChecks.isNotEmptyCollection(hotelList)) {
            intent.putExtra(IntentExtraKey.SEARCH_RESULT_HOTEL_LIST.getQualifiedName(), new ArrayList<Hotel>(hotelList));
        }
        if(ValueChecks.isNotNull(searchResultModel)) {
            intent.putExtra(IntentExtraKey.SEARCH_RESULT_MODEL.getQualifiedName(), searchResultModel);
        }

        addTabletFlags();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP is always added, so an existing details activity in the task is
     * reused and given the new intent rather than recreated. FORWARD_RESULT passes the caller's
     * pending result target on. Android rejects that flag when the start also requests a result,
     * so enableResult must not be combined with the tablet flag.
     */
    private void addTabletFlags() {
        addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        addIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if(useTabletFlag && DeviceUtils.isTabletUi(getActivity())) {
            addIntentFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
    }

    public PropertyDetailsNavigation setUseTabletFlag(boolean useTabletFlag) {
        this.useTabletFlag = useTabletFlag;
        return this;
    }

    public PropertyDetailsNavigation setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
        return this;
    }

    public PropertyDetailsNavigation markFromTripPlanner() {
        fromTripPlanner = true;
        return this;
    }

    /**
     * Evaluated on each prepare. For example, a phone UI gives PropertyDetailsPageActivity and no
     * forwarding, even if useTabletFlag is true.
     */
    private Class resolveActivityClass() {
        return DeviceUtils.isTabletUi(getActivity()) ? TabletPropertyDetailsPageActivity.class : PropertyDetailsPageActivity.class;
    }

}
