/*
 * Binds one trip planner hotel card. It wraps the root view in a HotelCardViewHolder filled by
 * HotelCardPresenter, writes a saved or viewed date line, and shows the pin only for saved hotels.
 * Click handlers ask the CardPositionProvider for the position at click time, so a card that has
 * moved reports its current index. TripPlannerHotelCard and TripPlannerViewHolder both pass
 * themselves in as that provider.
 */
package com.norbevia.android.modules.search.result.presenter.tripplanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.planner.view.HotelActionListener;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.viewholder.HotelCardViewHolder;
import com.norbevia.android.modules.search.result.presenter.common.card.HotelCardPresenter;
import com.norbevia.android.modules.search.result.presenter.list.actions.CardPositionProvider;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.util.DateUtils;

import java.text.DateFormat;

public class TripPlannerCardHelper {

    private ImageView pin;
    private TextView savedDate;
    private HotelActionListener listener;
    private Context context;
    private HotelCardViewHolder cardHolder;
    private HotelCardPresenter cardPresenter;
    private CardPositionProvider positionProvider;
    private View rootView;

    public TripPlannerCardHelper(View root, HotelActionListener listener, CardPositionProvider positionProvider) {
        this.context = root.getContext();
        this.rootView = root;
        this.listener = listener;
        this.positionProvider = positionProvider;

        // The fields are assigned first because initViews and its click handlers use the root
        // view, context, listener and position provider.
        initViews();
    }

    public void bind(Hotel hotel, DateFormat dateFormat) {

        //Bind regular card
        cardPresenter.bind(cardHolder, hotel, false);
        //Bind date
        savedDate.setText(formatSavedText(hotel, dateFormat));
        //Bind pin
        updatePinVisibility(hotel);
    }

    public HotelCardPresenter getCardPresenter() {
        return cardPresenter;
    }

    private String formatSavedText(Hotel hotel, DateFormat dateFormat) {
        // A SAVED hotel shows its stored save time; any other state shows the start of today as
        // the viewed date, not a stored time.
        if (Hotel.ShortlistSavedState.SAVED == hotel.getSavedState()) {
            return context.getString(
                    R.string.trip_planner_saved_on,
                    DateFormats.formatDate(dateFormat, hotel.getSavedTime()));
        }
        return context.getString(
                R.string.trip_planner_viewed_on,
                DateFormats.formatDate(dateFormat, DateUtils.getStartOfToday()));
    }

    private void updatePinVisibility(Hotel hotel) {
        // The pin is shown only for SAVED; GONE also removes its space from the layout.
        if (Hotel.ShortlistSavedState.SAVED == hotel.getSavedState()) {
            pin.setVisibility(View.VISIBLE);
        } else {
            pin.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // The date text and the pin must exist in this root view, or binding fails on a null view.
        cardHolder = new HotelCardViewHolder(rootView);
        savedDate = (TextView) rootView.findViewById(R.id.trip_planner_saved_date);
        pin = (ImageView) rootView.findViewById(R.id.trip_planner_tab_pin);

        cardPresenter = new HotelCardPresenter(context, true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the card is created.
                listener.onPositionClicked(positionProvider.getCardPosition());
            }
        });

        bindShareButton(rootView, listener);
        bindRemoveButton(rootView, listener);
    }

    private void bindShareButton(View root, final HotelActionListener listener) {
        ImageButton shareButton = (ImageButton) root.findViewById(R.id.trip_planner_tab_share_button);
        shareButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                // The share button passes the card's current position to onHotelRemoved.
                listener.onHotelRemoved(positionProvider.getCardPosition());
            }
        });
    }

    private void bindRemoveButton(View root, final HotelActionListener listener) {
        ImageButton removeButton = (ImageButton) root.findViewById(R.id.trip_planner_tab_remove);
        removeButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                // The remove button passes the card's current position to onHotelSwiped.
                listener.onHotelSwiped(positionProvider.getCardPosition());
            }
        });
    }

}
