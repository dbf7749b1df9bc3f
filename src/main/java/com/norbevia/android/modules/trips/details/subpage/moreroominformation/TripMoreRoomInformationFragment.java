/*
 * Fragment for the more-room-information subpage. onCreate injects the page tracker and reads the
 * serialized room model from the arguments. setupViews creates the list holder and fills a
 * ListView with the model's property strings, and onResume reports a room-details page view. The
 * model must already be read when setupViews runs, since populateList uses it.
 */
package com.norbevia.android.modules.trips.details.subpage.moreroominformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.norbevia.android.R;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.trips.TripMoreRoomInformationComponent;
import com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment;
import com.norbevia.android.modules.trips.details.subpage.moreroominformation.model.TripMoreRoomInformationModel;
import com.norbevia.android.modules.trips.details.subpage.moreroominformation.view.MoreRoomInformationViewHolder;
import com.norbevia.android.util.ValueChecks;

import javax.inject.Inject;

//@formatter:off
public class TripMoreRoomInformationFragment extends TripDetailsSubPageBaseFragment {
//@formatter:on

	@Inject
	MapPresenter pageTracker;

	/**
	 * Read once in onCreate; setupViews and populateList rely on it being set.
	 */
	private TripMoreRoomInformationModel model;
	/**
	 * Created in setupViews before populateList, which needs its ListView.
	 */
	private MoreRoomInformationViewHolder listHolder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the injected pageTracker field; onResume depends on this having run.
		TripMoreRoomInformationComponent.Factory2.create().inject(this);
		// Throws IllegalStateException at creation when the model key is absent, instead of
		// showing an empty list.
		if (getArguments().containsKey("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL")) {
			model = (TripMoreRoomInformationModel) getArguments()
					.getSerializable("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL");
		} else {
			throw new IllegalStateException("Please provide a TripMoreRoomInformationModel object for TripMoreRoomInformationFragment");
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so each return to the page is tracked again.
		pageTracker.trackHotelRoomDetails();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.trp_det_more_room_information;
	}

	@Override
	protected void setupViews(View view) {
		listHolder = new MoreRoomInformationViewHolder(view);
		populateList();
	}

	private void populateList() {
		// Each property string is rendered in the row layout through its android.R.id.text1
		// TextView.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.trp_more_room_information_row,
				android.R.id.text1);
		// With a null model or no properties, the ListView gets no adapter and stays empty.
		if (ValueChecks.isNotNull(model) && ValueChecks.isNotEmptyCollection(model.getProperties())) {
			adapter.addAll(model.getProperties());
			listHolder.getInfoList().setAdapter(adapter);
		}
	}

	@Override
	protected int getTitleResId() {
		return R.string.lowest_priced_more_room_information_text;
	}
}
