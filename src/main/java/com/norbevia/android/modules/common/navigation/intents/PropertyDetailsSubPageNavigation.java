/*
 * Opens one sub page of the property details page, picking the tablet or phone sub-page activity
 * from the current UI. It bypasses the intent-based navigation base: each call builds a new
 * Intent, so no caller flags, options or result request apply.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.presenter.model.PDPDataModel;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsPageSubPageActivity;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;
import com.norbevia.android.modules.hotel.details.subpage.TabletPropertyDetailsPageSubPageActivity;

public class PropertyDetailsSubPageNavigation extends BaseNavigation {

    /**
     * Must be non-null when navigating. Its hotel details context, search model, search form
     * history and image result are read at that moment, not at construction.
     */
    private PDPDataModel pdpDataModel;
    private PropertyDetailsSubpageType subPage;

    public PropertyDetailsSubPageNavigation(FragmentActivity activity, DialogFactory dialogPresenter, PDPDataModel pdpDataModel, PropertyDetailsSubpageType subPage) {
        super(activity, dialogPresenter);

        this.pdpDataModel = pdpDataModel;
        this.subPage = subPage;
    }

    @Override
    protected void performNavigation() {
        Intent intent = new Intent(getActivity(), DeviceUtils.isTabletUi(getActivity()) ? TabletPropertyDetailsPageSubPageActivity.class : PropertyDetailsPageSubPageActivity.class);
        // The sub page type is sent under the fragment-to-show key, and each model value is copied
        // under its own key.
        intent.putExtra(IntentExtraKey.PDP_TAG_FRAGMENT_TO_SHOW.getQualifiedName(), subPage);
        intent.putExtra(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), pdpDataModel.getHotelDetailsContext());
        intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), pdpDataModel.getSearchModel());
        intent.putExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName(), pdpDataModel.getSearchFormHistory());
        intent.putExtra(IntentExtraKey.PDP_IMAGE_RESULT.getQualifiedName(), pdpDataModel.getHotelImageResult());
        getActivity().startActivity(intent);
    }
}
