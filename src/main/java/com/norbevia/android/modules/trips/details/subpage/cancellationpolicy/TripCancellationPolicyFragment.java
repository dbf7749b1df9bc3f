/*
 * Shows a trip's cancellation policy as a sub-page. In onCreate it has its component inject its
 * dependencies and reads the policy model from its arguments. The base class then inflates the
 * layout and calls setupViews, where the formatter turns the model into HTML text for the policy
 * view. Each resume records a tracking event.
 */
package com.norbevia.android.modules.trips.details.subpage.cancellationpolicy;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.trips.TripCancellationPolicyComponent;
import com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model.TripCancellationPolicyModel;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.text.CancellationPolicyTextBuilder;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.view.CancellationPolicyViewHolder;

public class TripCancellationPolicyFragment extends TripDetailsSubPageBaseFragment {

    private TripCancellationPolicyModel model;

    CancellationPolicyTextBuilder formatter;

    MapPresenter presenter;

    private CancellationPolicyViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TripCancellationPolicyComponent.Factory2.create().inject(this);
        // Requires arguments holding a serializable TripCancellationPolicyModel under this key.
        // Android runs onCreate before onCreateView, so the model is set by the time setupViews
        // reads it.
        model = (TripCancellationPolicyModel) getArguments().getSerializable("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL");
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.trackTripDetailsCancellationPolicy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.trp_det_cancellation_policy;
    }

    @Override
    protected void setupViews(View v) {
        viewHolder = new CancellationPolicyViewHolder(v);
        // The built text is parsed as HTML, so its markup is displayed as styled text.
        viewHolder.getPolicyText().setText(Html.fromHtml(formatter.buildPolicyText(model)));
    }

    @Override
    protected int getTitleResId() {
        return R.string.trp_det_cancellation_policy;
    }
}
