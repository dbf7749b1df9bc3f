/*
 * Child fragment for one room card: it reads its room number, room model and container id from the
 * arguments, builds a RoomFormPresenter over the card view in onCreateView, and forwards
 * renumbering requests and room-update callbacks to that presenter. The tracker is injected in
 * onCreate, and the listener must be set through setListener before the view is created, since its
 * value at that moment is what the presenter receives.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.SearchFormTracker;
import com.norbevia.android.injection.component.SearchFormComponent;
import com.norbevia.android.modules.common.widget.card.CardView;
import com.norbevia.android.modules.search.form.common.presenter.fragment.SearchFormFragment;
import com.norbevia.android.modules.search.form.query.listener.RoomListener;
import com.norbevia.android.modules.search.form.query.listener.RoomUpdateListener;
import com.norbevia.android.modules.search.form.query.presenter.fragment.room.RoomFormPresenter;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

public class SearchQueryRoomFragment extends SearchFormFragment implements RoomUpdateListener {

    SearchFormTracker tracker;

    private int roomNumber;
    private CardView cardView;

    private int holderLayoutId;
    private SearchRoomModel roomModel;
    private RoomFormPresenter presenter;

    private RoomListener listener;

    /**
     * holderLayoutId is the id of the FrameLayout the fragment sits in; the model travels as a
     * Parcelable argument.
     */
    public static SearchQueryRoomFragment newInstance(int roomNumber, SearchRoomModel model, int holderLayoutId) {
        Bundle b = new Bundle();
        b.putInt("room_number", roomNumber);
        b.putParcelable("room_model", model);
        b.putInt("room_holder_layout_id", holderLayoutId);

        SearchQueryRoomFragment instance = new SearchQueryRoomFragment();
        instance.setArguments(b);

        return instance;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        SearchFormComponent.SearchFormComponentFactory.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root =  inflater.inflate(R.layout.sqm_room_fragment, container, false);

        cardView = (CardView) root.findViewById(R.id.sqm_room_card);
        // Must run before the presenter is built, because the presenter receives roomModel,
        // roomNumber and holderLayoutId.
        readArguments();

        presenter = new RoomFormPresenter(getSearchFormActivity(), cardView, listener, roomModel, roomNumber,
                holderLayoutId, this, tracker);

        return root;
    }

    public void setListener(RoomListener listener) {
        this.listener = listener;
    }

    public void updateRoomNumbers(int numberOfRooms, int roomNumber) {
        // presenter exists only after onCreateView; the presenter takes the room number first and
        // the total second, the reverse of this method's parameters.
        presenter.setRoomNumber(roomNumber, numberOfRooms);
    }

    @Override
    public void onRoomUpdated() {
        // This fragment is the RoomUpdateListener given to the presenter, so each update hands it
        // the current roomModel to redraw from.
        presenter.updateRoom(roomModel);
    }

    private void readArguments() {
        roomNumber = getArguments().getInt("room_number");
        roomModel = getArguments().getParcelable("room_model");
        holderLayoutId = getArguments().getInt("room_holder_layout_id");
    }
}
