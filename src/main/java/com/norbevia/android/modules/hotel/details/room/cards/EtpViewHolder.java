/*
 * Holds references to the views of a price card with a pay-now and a pay-later side. The views are
 * looked up once from the root view passed to the constructor, so binding code can reach them
 * without repeated findViewById calls. The first fields cover the pay-now section and the texts
 * prefixed pre; the second half mirrors them for the pay-later section and the texts prefixed
 * post. All fields are filled in the constructor through the public setters, which callers can
 * also use later to swap a view; the getters return whatever was last stored.
 */
package com.norbevia.android.modules.hotel.details.room.cards;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norbevia.android.R;

public class EtpViewHolder {
    /**
     * urgencyMessageLayout is typed as a plain View and stored apart from urgencyMessageText, so
     * no TextView cast is applied to it.
     */
    private TextView priceText;
    private TextView priceInfoText;
    private Button payNowButton;
    private TextView urgencyMessageText;
    private View urgencyMessageLayout;
    private TextView paymentCurrencyMessageText;

    /**
     * Six texts looked up under ids containing interstitial_pre. The post group below has five,
     * with no coupons text, and with checkout-pay and pay-at-hotel texts in place of the payment
     * and local currency ones.
     */
    private TextView preHcomPaymentText;
    private TextView preLocalCurrencyText;
    private TextView preCancelPolicyText;
    private TextView preHrText;
    private TextView preCouponsText;
    private TextView preInstallmentPaymentText;

    /**
     * Pay-later counterparts of the pay-now fields above, one for one, with payLaterButton in
     * place of payNowButton.
     */
    private TextView postPriceText;
    private TextView postPriceInfoText;
    private Button payLaterButton;
    private TextView postUrgencyMessageText;
    private View postUrgencyMessageLayout;
    private TextView postPaymentCurrencyMessageText;

    private TextView postCheckoutPayText;
    private TextView postPayAtHotelText;
    private TextView postCancelPolicyText;
    private TextView postHrText;
    private TextView postInstallmentPaymentText;

    /**
     * Each lookup is a findViewById on rootView, so a view whose id is absent from that hierarchy
     * is stored as null and only fails when a caller uses it. A view of the wrong type makes the
     * cast throw ClassCastException here in the constructor.
     */
    public EtpViewHolder(View rootView) {
        setPriceText((TextView) rootView.findViewById(R.id.pdp_p_etp_price_text));
        setPriceInfoText((TextView) rootView.findViewById(R.id.pdp_p_etp_price_info_textview));
        setPayNowButton((Button) rootView.findViewById(R.id.pdp_p_etp_pay_now_button));
        setUrgencyMessageText((TextView) rootView.findViewById(R.id.pdp_p_etp_urgency_message_textview));
        // This layout lookup and the post one have no cast, so any view type is accepted for them.
        setUrgencyMessageLayout(rootView.findViewById(R.id.pdp_p_etp_urgency_message_layout));
        setPaymentCurrencyMessageText((TextView) rootView.findViewById(R.id.pdp_p_etp_payment_currency_message_textview));
        // The interstitial lookups follow the field order of the declarations: pre group first,
        // then the pay-later section, then the post group.
        setPreHcomPaymentText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_pre_hcom_payment_textview));
        setPreLocalCurrencyText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_pre_localcurrency_textview));
        setPreCancelPolicyText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_pre_cancelpolicy_textview));
        setPreHrText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_pre_hr_textview));
        setPreCouponsText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_pre_coupons));
        setPreInstallmentPaymentText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_pre_installment_payment));
        setPostPriceText((TextView) rootView.findViewById(R.id.pdp_p_etp_post_price_text));
        setPostPriceInfoText((TextView) rootView.findViewById(R.id.pdp_p_etp_post_price_info_textview));
        setPayLaterButton((Button) rootView.findViewById(R.id.pdp_p_etp_pay_later_button));
        setPostUrgencyMessageText((TextView) rootView.findViewById(R.id.pdp_p_etp_post_urgency_message_textview));
        setPostUrgencyMessageLayout(rootView.findViewById(R.id.pdp_p_etp_post_urgency_message_layout));
        setPostPaymentCurrencyMessageText((TextView) rootView.findViewById(R.id.pdp_p_etp_post_payment_currency_message_textview));
        setPostCheckoutPayText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_post_checkoutPay_textview));
        setPostPayAtHotelText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_post_pay_at_hotel_textview));
        setPostCancelPolicyText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_post_cancel_policy_textview));
        setPostHrText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_post_hr_textview));
        setPostInstallmentPaymentText((TextView) rootView.findViewById(R.id.pdp_p_etp_interstitial_post_installment_payment));
    }

    /**
     * Returns the view set by the constructor or by the last setPriceText call, which may be null
     * if the id was absent.
     */
    public TextView getPriceText() {
        return priceText;
    }

    /**
     * Setters store the reference without checks; passing null replaces the looked-up view with
     * null.
     */
    public void setPriceText(TextView priceText) {
        this.priceText = priceText;
    }

    public TextView getPriceInfoText() {
        return priceInfoText;
    }

    public void setPriceInfoText(TextView priceInfoText) {
        this.priceInfoText = priceInfoText;
    }

    /**
     * Returned as Button, matching the cast applied in the constructor.
     */
    public Button getPayNowButton() {
        return payNowButton;
    }

    public void setPayNowButton(Button payNowButton) {
        this.payNowButton = payNowButton;
    }

    public TextView getUrgencyMessageText() {
        return urgencyMessageText;
    }

    public void setUrgencyMessageText(TextView urgencyMessageText) {
        this.urgencyMessageText = urgencyMessageText;
    }

    /**
     * Returned as a plain View because the constructor stores it without a cast; callers that need
     * a subtype must cast it themselves.
     */
    public View getUrgencyMessageLayout() {
        return urgencyMessageLayout;
    }

    public void setUrgencyMessageLayout(View urgencyMessageLayout) {
        this.urgencyMessageLayout = urgencyMessageLayout;
    }

    public TextView getPaymentCurrencyMessageText() {
        return paymentCurrencyMessageText;
    }

    public void setPaymentCurrencyMessageText(TextView paymentCurrencyMessageText) {
        this.paymentCurrencyMessageText = paymentCurrencyMessageText;
    }

    public TextView getPreHcomPaymentText() {
        return preHcomPaymentText;
    }

    public void setPreHcomPaymentText(TextView preHcomPaymentText) {
        this.preHcomPaymentText = preHcomPaymentText;
    }

    public TextView getPreLocalCurrencyText() {
        return preLocalCurrencyText;
    }

    public void setPreLocalCurrencyText(TextView preLocalCurrencyText) {
        this.preLocalCurrencyText = preLocalCurrencyText;
    }

    public TextView getPreCancelPolicyText() {
        return preCancelPolicyText;
    }

    public void setPreCancelPolicyText(TextView preCancelPolicyText) {
        this.preCancelPolicyText = preCancelPolicyText;
    }

    public TextView getPreHrText() {
        return preHrText;
    }

    public void setPreHrText(TextView preHrText) {
        this.preHrText = preHrText;
    }

    public TextView getPreCouponsText() {
        return preCouponsText;
    }

    public void setPreCouponsText(TextView preCouponsText) {
        this.preCouponsText = preCouponsText;
    }

    public TextView getPreInstallmentPaymentText() {
        return preInstallmentPaymentText;
    }

    public void setPreInstallmentPaymentText(TextView preInstallmentPaymentText) {
        this.preInstallmentPaymentText = preInstallmentPaymentText;
    }

    public TextView getPostPriceText() {
        return postPriceText;
    }

    public void setPostPriceText(TextView postPriceText) {
        this.postPriceText = postPriceText;
    }

    public TextView getPostPriceInfoText() {
        return postPriceInfoText;
    }

    public void setPostPriceInfoText(TextView postPriceInfoText) {
        this.postPriceInfoText = postPriceInfoText;
    }

    public Button getPayLaterButton() {
        return payLaterButton;
    }

    public void setPayLaterButton(Button payLaterButton) {
        this.payLaterButton = payLaterButton;
    }

    /**
     * Paired with getPostUrgencyMessageLayout as two separate references, like the pay-now urgency
     * pair.
     */
    public TextView getPostUrgencyMessageText() {
        return postUrgencyMessageText;
    }

    public void setPostUrgencyMessageText(TextView postUrgencyMessageText) {
        this.postUrgencyMessageText = postUrgencyMessageText;
    }

    public View getPostUrgencyMessageLayout() {
        return postUrgencyMessageLayout;
    }

    public void setPostUrgencyMessageLayout(View postUrgencyMessageLayout) {
        this.postUrgencyMessageLayout = postUrgencyMessageLayout;
    }

    public TextView getPostPaymentCurrencyMessageText() {
        return postPaymentCurrencyMessageText;
    }

    public void setPostPaymentCurrencyMessageText(TextView postPaymentCurrencyMessageText) {
        this.postPaymentCurrencyMessageText = postPaymentCurrencyMessageText;
    }

    public TextView getPostCheckoutPayText() {
        return postCheckoutPayText;
    }

    public void setPostCheckoutPayText(TextView postCheckoutPayText) {
        this.postCheckoutPayText = postCheckoutPayText;
    }

    public TextView getPostPayAtHotelText() {
        return postPayAtHotelText;
    }

    public void setPostPayAtHotelText(TextView postPayAtHotelText) {
        this.postPayAtHotelText = postPayAtHotelText;
    }

    public TextView getPostCancelPolicyText() {
        return postCancelPolicyText;
    }

    public void setPostCancelPolicyText(TextView postCancelPolicyText) {
        this.postCancelPolicyText = postCancelPolicyText;
    }

    public TextView getPostHrText() {
        return postHrText;
    }

    public void setPostHrText(TextView postHrText) {
        this.postHrText = postHrText;
    }

    /**
     * Last accessor pair; like the rest, it holds nothing beyond the single stored reference.
     */
    public TextView getPostInstallmentPaymentText() {
        return postInstallmentPaymentText;
    }

    public void setPostInstallmentPaymentText(TextView postInstallmentPaymentText) {
        this.postInstallmentPaymentText = postInstallmentPaymentText;
    }
}
