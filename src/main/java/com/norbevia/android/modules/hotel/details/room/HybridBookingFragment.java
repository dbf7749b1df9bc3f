/*
 * Shows the pay-now and pay-later choices for one hybrid-priced room. newInstance packs the search
 * state, hotel details context, both message blocks and the room into the arguments; onCreateView
 * unpacks them, inflates the layout and binds both halves through bindViews. bindPayNow has to run
 * before bindPayLater because pay later wraps the booking listener that pay now configured and
 * then replaces the field. The tracker reports when the page is shown in onActivityCreated and
 * when it is dismissed through trackPriceDetails, which HybridBookingActivity calls on back.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.HybridBookingComponent;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.hotel.details.room.cards.EtpViewHolder;
import com.norbevia.android.modules.hotel.details.room.cards.PriceViewBinder;
import com.norbevia.android.modules.hotel.details.room.handlers.HybridPriceRoomClickListener;
import com.norbevia.android.modules.hotel.details.room.handlers.RoomDetailsClickListener;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelPayLaterMessages;
import com.norbevia.android.modules.hoteldetails.model.HotelPayNowMessages;
import com.norbevia.android.modules.hoteldetails.model.HotelPriceModule;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ValueChecks;

public class HybridBookingFragment extends HcomBaseFragment {
    private HotelPayLaterMessages payLaterMessages;
    private HotelPayNowMessages payNowMessages;
    private HotelRoomRateDisplayBean hybridRoom;
    private EtpViewHolder views;
    @Inject
    HotelDetailsTracker presenter;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;
    /**
     * First a plain listener for the pay-now button, then replaced in bindPayLater by a
     * HybridPriceRoomClickListener that wraps it; the pay-now button keeps the plain one.
     */
    private RoomDetailsClickListener bookingPresenter;
    private HotelDetailsContext hotelDetailsContext;

    public static HybridBookingFragment newInstance(HotelRoomRateDisplayBean roomDisplay, SearchModel searchModel,
            SearchFormHistory searchFormHistory, HotelDetailsContext hotelDetailsContext) {
        HybridBookingFragment bookingFragment = new HybridBookingFragment();
        Bundle bundle = new Bundle();
        // When the context or its details are null, nothing is stored and every read in
        // onCreateView yields null; bindPayLater then fails on the null context.
        if (hotelDetailsContext != null && hotelDetailsContext.getHotelDetails() != null) {
            bundle.putParcelable("searchModel", searchModel);
            bundle.putParcelable("searchFormHistory", searchFormHistory);
            bundle.putSerializable("hotelDetailsContext", hotelDetailsContext);
            bundle.putSerializable("payLater", hotelDetailsContext.getHotelDetails()
                    .getPayLaterMessages());
            bundle.putSerializable("payNow", hotelDetailsContext.getHotelDetails()
                    .getPayNowMessages());
            bundle.putSerializable("hybridRoom", roomDisplay);
        }
        // Arguments are set even when empty, so getArguments in onCreateView returns a bundle
        // rather than null.
        bookingFragment.setArguments(bundle);
        return bookingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so the tracker exists before onCreateView and onActivityCreated
        // use it.
        HybridBookingComponent.Factory2.create().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These keys must match the ones written in newInstance.
        payLaterMessages = (HotelPayLaterMessages) getArguments().getSerializable("payLater");
        payNowMessages = (HotelPayNowMessages) getArguments().getSerializable("payNow");
        hybridRoom = (HotelRoomRateDisplayBean) getArguments().getSerializable("hybridRoom");
        searchModel = (SearchModel) getArguments().getParcelable("searchModel");
        searchFormHistory = (SearchFormHistory) getArguments().getParcelable("searchFormHistory");
        hotelDetailsContext = (HotelDetailsContext) getArguments().getSerializable("hotelDetailsContext");
        View view = inflater.inflate(R.layout.pdp_p_etp_hybrid_booking, container, false);
        views = new EtpViewHolder(view);
        bindViews();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports the pay-now room detail's hybrid reporting details; trackPriceDetails reports
        // the same details on dismissal.
        presenter.trackEtp(this.hybridRoom.getRoomDetail().getHybridPriceReportingDetails());
    }

    /**
     * Sets up the shared booking listener with the context and search state, then binds pay now
     * before pay later; see the overview for why this order is required.
     */
    private void bindViews() {
        bookingPresenter = new RoomDetailsClickListener(getBaseActivity(), presenter);
        bookingPresenter.setHotelDetailsContext(hotelDetailsContext);
        bookingPresenter.setSearchModel(searchModel);
        bookingPresenter.setSearchFormHistory(searchFormHistory);
        bindPayNow();
        bindPayLater();
    }

    private void bindPayLater() {
        HotelDetailsRemoteResult detailsRemoteResult = hotelDetailsContext.getHotelDetails();
        // Pay later reads getPayLaterRoomDetail, while pay now reads getRoomDetail of the same
        // display bean.
        HotelRoomDetail roomDetail = hybridRoom.getPayLaterRoomDetail();

        HotelPriceModule priceModule = roomDetail.getRoomPrice().getPriceModule();
        PriceViewBinder.bindPriceView(views.getPostPriceText(), priceModule);
        views.getPostPriceInfoText().setText(PriceViewBinder.getPriceDescription(priceModule));
        // This runs after bindPriceView, so the pay-later price text ends up showing the hybrid
        // price string.
        views.getPostPriceText().setText(roomDetail.getHybridPrice());
        // The pay later button gets a listener that wraps the pay now one
        bookingPresenter = new HybridPriceRoomClickListener(bookingPresenter, presenter);
        // Sets the room detail on the wrapper; the wrapped pay-now listener keeps the detail it
        // was given in bindPayNow.
        bookingPresenter.setRoomDetail(roomDetail);

        views.getPayLaterButton().setOnClickListener(bookingPresenter);

        // Without pay-later messages, all five message texts are hidden; with them, the rewards
        // line is shown only when the brand rewards feature is on.
        if (ValueChecks.isNotNull(payLaterMessages)) {
            views.getPostPaymentCurrencyMessageText().setText(payLaterMessages.getPaymentCurrencyMessage());
            views.getPostCheckoutPayText().setText(payLaterMessages.getEtpInterstitialPost_checkoutPay());
            views.getPostPayAtHotelText().setText(payLaterMessages.getEtpInterstitialPost_payAtHotel());
            views.getPostCancelPolicyText().setText(payLaterMessages.getEtpInterstitialPost_cancelPolicy());
            if (BrandWrFeature.isEnabled()) {
                views.getPostHrText().setText(payLaterMessages.getEtpInterstitialPost_wr());
            } else {
                views.getPostHrText().setVisibility(View.GONE);
            }
        } else {
            views.getPostPaymentCurrencyMessageText().setVisibility(View.GONE);
            views.getPostCheckoutPayText().setVisibility(View.GONE);
            views.getPostPayAtHotelText().setVisibility(View.GONE);
            views.getPostCancelPolicyText().setVisibility(View.GONE);
            views.getPostHrText().setVisibility(View.GONE);
        }

        // The resort fee goes in the installment slot; unlike pay now, there is no fallback text,
        // so the slot is hidden when the fee is blank.
        if (ValueChecks.isNotBlankText(detailsRemoteResult.getResortFee())) {
            views.getPostInstallmentPaymentText().setText(detailsRemoteResult.getResortFee());
        } else {
            views.getPostInstallmentPaymentText().setVisibility(View.GONE);
        }

        // The urgency message shows only when it exists and has a message. Otherwise the text is
        // hidden and its layout's background is set to color 0, which is fully transparent.
        if (roomDetail.getUrgencyMessage() != null && roomDetail.getUrgencyMessage().hasMessage()) {
            views.getPostUrgencyMessageText().setText(roomDetail.getUrgencyMessage().getMessage());
        } else {
            views.getPostUrgencyMessageText().setVisibility(View.GONE);
            views.getPostUrgencyMessageLayout().setBackgroundColor(0);
        }
    }

    /**
     * Binds the pay-now half and finishes configuring the plain booking listener before
     * bindPayLater wraps it.
     */
    private void bindPayNow() {
        HotelDetailsRemoteResult detailsRemoteResult = hotelDetailsContext.getHotelDetails();
        HotelRoomDetail roomDetail = hybridRoom.getRoomDetail();

        HotelPriceModule priceModule = roomDetail.getRoomPrice().getPriceModule();
        PriceViewBinder.bindPriceView(views.getPriceText(), priceModule);
        views.getPriceInfoText().setText(PriceViewBinder.getPriceDescription(priceModule));
        // The room detail goes on the plain listener while it is still the field's value, before
        // bindPayLater replaces it.
        bookingPresenter.setRoomDetail(roomDetail);

        views.getPayNowButton().setOnClickListener(bookingPresenter);

        // Same pattern as pay later, but with six texts, including a coupons line.
        if (ValueChecks.isNotNull(payNowMessages)) {
            views.getPaymentCurrencyMessageText().setText(payNowMessages.getPaymentCurrencyMessage());
            views.getPreHcomPaymentText().setText(payNowMessages.getEtpInterstitialPre_hcomPayment());
            views.getPreLocalCurrencyText().setText(payNowMessages.getEtpInterstitialPre_localCurrency());
            views.getPreCancelPolicyText().setText(payNowMessages.getEtpInterstitialPre_cancelPolicy());
            if (BrandWrFeature.isEnabled()) {
                views.getPreHrText().setText(payNowMessages.getEtpInterstitialPre_wr());
            } else {
                views.getPreHrText().setVisibility(View.GONE);
            }
            views.getPreCouponsText().setText(payNowMessages.getEtpInterstitialPre_coupons());
        } else {
            views.getPaymentCurrencyMessageText().setVisibility(View.GONE);
            views.getPreHcomPaymentText().setVisibility(View.GONE);
            views.getPreLocalCurrencyText().setVisibility(View.GONE);
            views.getPreCancelPolicyText().setVisibility(View.GONE);
            views.getPreHrText().setVisibility(View.GONE);
            views.getPreCouponsText().setVisibility(View.GONE);
        }

        // Fallback order: the hotel's resort fee, then the room's pre-installment text, and
        // otherwise the slot is hidden.
        if (ValueChecks.isNotBlankText(detailsRemoteResult.getResortFee())) {
            views.getPreInstallmentPaymentText().setText(detailsRemoteResult.getResortFee());
        } else if (ValueChecks.isNotBlankText(roomDetail.getEtpInterstitialPreInstallmentPayment())) {
            views.getPreInstallmentPaymentText().setText(roomDetail.getEtpInterstitialPreInstallmentPayment());
        } else {
            views.getPreInstallmentPaymentText().setVisibility(View.GONE);
        }

        if (roomDetail.getUrgencyMessage() != null && roomDetail.getUrgencyMessage().hasMessage()) {
            views.getUrgencyMessageText().setText(roomDetail.getUrgencyMessage().getMessage());
        } else {
            views.getUrgencyMessageText().setVisibility(View.GONE);
            views.getUrgencyMessageLayout().setBackgroundColor(0);
        }
    }

    /**
     * Called by HybridBookingActivity after back is pressed; reports the pay-now room detail's
     * reporting details.
     */
    public void trackPriceDetails() {
        presenter.trackEtpDismissed(hybridRoom.getRoomDetail().getHybridPriceReportingDetails());
    }

}
