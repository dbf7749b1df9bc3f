package com.norbevia.android.modules.trips.details.subpage.taxicard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.trips.ReservationDetailsTaxiCardComponent;
import com.norbevia.android.modules.common.image.drawee.BrandTintController;
import com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment;
import com.norbevia.android.modules.trips.details.subpage.taxicard.viewholder.ReservationDetailsTaxiCardViewHolder;
import com.norbevia.android.modules.trips.details.subpage.taxicard.model.ReservationDetailsTaxiCardModel;
import com.norbevia.android.util.CallUsHelper;

/**
 * Shows a reservation's taxi card: hotel name, localized address, star rating, thumbnail and phone
 * number. All values come from the model passed in the arguments.
 */
public class ReservationDetailsTaxiCardFragment extends TripDetailsSubPageBaseFragment {

    private ReservationDetailsTaxiCardModel model;
    private ReservationDetailsTaxiCardViewHolder viewHolder;
    MapPresenter presenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume, which tracks through presenter; without injection that call
        // throws a NullPointerException.
        ReservationDetailsTaxiCardComponent.Factory2.create().inject(this);
        // Arguments must be set with the model under the base fragment's extra key. With no
        // arguments getArguments() returns null and this line throws.
        model = (ReservationDetailsTaxiCardModel) getArguments()
                .getSerializable("com.norbevia.android.modules.trips.details.subpage.TripDetailsSubPageBaseFragment.EXTRA_MODEL");
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.trackTripDetailsTaxiCard();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.trp_det_taxi_card;
    }

    @Override
    protected void setupViews(View view) {
        viewHolder = new ReservationDetailsTaxiCardViewHolder(view);

        viewHolder.getHotelAddressView().setText(model.getHotelAddressLocalized());
        viewHolder.getHotelAddressView().setTextColor(getResources().getColor(R.color.text_color_80));
        viewHolder.getHotelNameView().setText(model.getHotelName());
        viewHolder.getRatingBar().setRating(model.getStarRating());
        // The local-language line and direction layout are never used on this card, so they stay
        // hidden.
        viewHolder.getLocalLanguageView().setVisibility(View.GONE);
        viewHolder.getDestinationDirectionLayout().setVisibility(View.GONE);

        updatePhoneNumberView();
        // Replaced params make the address fill the row width and grow with multi-line text.
        viewHolder.getHotelAddressView().setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        new BrandTintController(viewHolder.getImageView()).setImageUrl(model.getImageURL());
    }

    // Shows a clickable phone number only when the device can place calls.
    private void updatePhoneNumberView() {
        // The call holder and call button are always hidden here, so the phone number text is the
        // only way to call.
        viewHolder.getCallHotelHolder().setVisibility(View.GONE);
        viewHolder.getCallButton().setVisibility(View.GONE);

        if (CallUsHelper.canDialPhone(getBaseActivity())) {
            viewHolder.getPhoneNumberView().setVisibility(View.GONE);
            viewHolder.getActivePhoneNumberView().setVisibility(View.VISIBLE);
            viewHolder.getActivePhoneNumberView().setText(model.getPhoneNumber());
            viewHolder.getActivePhoneNumberView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callHotel();
                }
            });
        } else {
            viewHolder.getPhoneNumberView().setVisibility(View.VISIBLE);
            viewHolder.getActivePhoneNumberView().setVisibility(View.GONE);
            viewHolder.getPhoneNumberView().setText(model.getPhoneNumber());
        }
    }


    private void callHotel() {
        // Dials first, then tracks the call.
        CallUsHelper.dialPhone(getBaseActivity(), model.getPhoneNumber());
        presenter.trackTripDetailsCallHotel();
    }

    @Override
    protected int getTitleResId() {
        return R.string.trp_det_taxi_card;
    }

}
