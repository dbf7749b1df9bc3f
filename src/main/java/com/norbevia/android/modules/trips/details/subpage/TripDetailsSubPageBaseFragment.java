/*
 * Base for trip sub-page fragments. Subclasses supply a layout, a title and a way to bind views.
 * The base inflates the layout, passes its root to setupViews, and later sends the title to the
 * host activity.
 */
package com.norbevia.android.modules.trips.details.subpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.util.DeviceUtils;

public abstract class TripDetailsSubPageBaseFragment extends HcomBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The attachToRoot argument is false because the fragment manager attaches the returned
        // view itself.
        View mainView = inflater.inflate(getLayoutResId(), container, false);

        setupViews(mainView);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On handsets the host must be a TripSubPageActivity or the cast throws; its onResult puts
        // this title into the action bar.
        if (!DeviceUtils.isTabletUi(getActivity())) {
            //when there is handset ui set title here
            ((TripSubPageActivity) getActivity()).onResult(getResources().getString(getTitleResId()));
        }
    }

    protected abstract int getLayoutResId();

    protected abstract int getTitleResId();

    protected abstract void setupViews(View v);


}
