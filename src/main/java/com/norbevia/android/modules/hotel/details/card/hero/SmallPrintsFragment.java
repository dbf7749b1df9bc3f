/*
 * Hero card page that renders a hotel's small print as a stack of titled paragraphs inside
 * paragraphHolder. newInstance stores the details context in the arguments under the PDP model
 * key. bindViews must find the holder before populate runs, because populate clears it and
 * rebuilds it from the context's small-print content. The sections come in a fixed order:
 * policies, mandatory fees, optional extras, welcome rewards, accessibility, cancellation, terms.
 * Each is skipped when its model part is null. Most sections join several text parts through
 * chained appendSection calls into one text row, while mandatory fees adds an intro web row plus
 * paragraph rows.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintAccessibility;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintCancellationPolicy;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintContent;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintMandatoryFees;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintOptionalExtras;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintPolicies;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintTermsAndCondition;
import com.norbevia.android.modules.hoteldetails.model.SmallPrintWelcomeReward;
import com.norbevia.android.util.ValueChecks;

public class SmallPrintsFragment extends HeroCardPageFragment {

    /**
     * Set in bindViews and cleared at the start of every populate.
     */
    private LinearLayout paragraphHolder;

    public static HeroCardPageFragment newInstance(HotelDetailsContext hotelDetailsContext) {
        final Bundle args = new Bundle();
        // The context is stored as a Serializable, so it must be serializable to go into the
        // arguments bundle.
        args.putSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), hotelDetailsContext);

        HeroCardPageFragment fragment = new SmallPrintsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void populate() {
        // Clearing first keeps repeated populate calls from stacking duplicate paragraphs.
        paragraphHolder.removeAllViews();
        // The chain through getHotelDetails and getSmallPrints has no null checks, so the details
        // and their small prints must be present.
        SmallPrintContent content = getHotelDetailsContext().getHotelDetails().getSmallPrints().getContent();

        // Call order fixes the on-screen order of the paragraphs, since each section appends its
        // paragraph to the end of the holder.
        addPoliciesSection(content.getPolicies());
        addMandatoryFeesSection(content.getMandatoryFees());
        addOptionalExtrasSection(content.getOptionalExtras());
        addWelcomeRewardSection(content.getWelcomeRewards());
        addAccessibilitySection(content.getAccessibility());
        addCancellationSection(content.getCancelPolicy());
        addTermsSection(content.getTermsAndCondition());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pdp_about_hotel;
    }

    @Override
    protected void bindViews(View container) {
        paragraphHolder = (LinearLayout) container.findViewById(R.id.pdp_about_this_hotel_paragraph_holder);
    }

    @Override
    protected int getTitleResId() {
        return R.string.hero_card_about_this_hotel_title;
    }

    private void addPoliciesSection(final SmallPrintPolicies policies) {
        if (policies != null) {
            final View paragraph = createParagraph(policies.getTitle());

            final LinearLayout paragraphRowHolder = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);
            final StringBuilder paragraphContentBuilder = new StringBuilder();

            // Each appendSection call gets the previous call's builder, so the last builder holds
            // every part in call order. The text order is service, additional, then facility
            // policies, whatever the variable names suggest.
            final StringBuilder serviceAdditionalPolicy = appendSection(policies.getServicePolicies(), paragraphContentBuilder);
            final StringBuilder facilityAdditionalPolicy = appendSection(policies.getAdditionalPolicies(), serviceAdditionalPolicy);
            final StringBuilder additionalPolicies = appendSection(policies.getFacilityPolicies(), facilityAdditionalPolicy);

            // All the policy text goes into one row rather than one row per part.
            addTextRow(paragraphRowHolder, additionalPolicies.toString(), false);
            paragraphHolder.addView(paragraph);
        }
    }

    private void addMandatoryFeesSection(final SmallPrintMandatoryFees mandatoryFees) {
        if (mandatoryFees != null) {
            final View paragraph = createParagraph(mandatoryFees.getTitle());

            final LinearLayout paragraphRowHolder = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);

            // Only the intro uses a web row. The four lists that follow become paragraph rows, in
            // the order deposits, fees, fees in booking, then taxes.
            addWebRow(paragraphRowHolder, mandatoryFees.getIntro());
            addParagraphRows(paragraphRowHolder, mandatoryFees.getMandatoryDeposits());
            addParagraphRows(paragraphRowHolder, mandatoryFees.getMandatoryFees());
            addParagraphRows(paragraphRowHolder, mandatoryFees.getMandatoryFeesInBooking());
            addParagraphRows(paragraphRowHolder, mandatoryFees.getMandatoryTaxes());

            paragraphHolder.addView(paragraph);
        }
    }

    private void addOptionalExtrasSection(final SmallPrintOptionalExtras optionalExtras) {
        if (optionalExtras != null) {
            final View paragraph = createParagraph(optionalExtras.getTitle());

            final LinearLayout paragraphRowHolder = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);

            final StringBuilder paragraphContentBuilder = new StringBuilder();
            // Seven parts are chained: policy, facilities, in-room, dining, travelling with kids,
            // travelling with pets, then services, joined into the single row added below.
            final StringBuilder feesPolicyContent = appendSection(optionalExtras.getFeesPolicy(), paragraphContentBuilder);
            final StringBuilder feesFacilitiesContent = appendSection(optionalExtras.getFeesFacilities(), feesPolicyContent);
            final StringBuilder feesInroomContent = appendSection(optionalExtras.getFeesInroom(), feesFacilitiesContent);
            final StringBuilder feesDiningContent = appendSection(optionalExtras.getFeesDining(), feesInroomContent);
            final StringBuilder feesTravellingWithKidsContent = appendSection(optionalExtras.getFeesTravelingWithKids(), feesDiningContent);
            final StringBuilder feesTravelingWithPets = appendSection(optionalExtras.getFeesTravelingWithPets(), feesTravellingWithKidsContent);

            final StringBuilder feesSection = appendSection(optionalExtras.getFeesServices(), feesTravelingWithPets);

            addTextRow(paragraphRowHolder, feesSection.toString(), false);
            paragraphHolder.addView(paragraph);
        }
    }

    private void addWelcomeRewardSection(final SmallPrintWelcomeReward welcomeRewards) {
        if (welcomeRewards != null) {
            // The title comes from a string resource rather than the model, unlike the policies,
            // fees and terms sections.
            final View paragraph = createParagraph(getResources().getString(R.string.tab_chp_p_menu_welcome_rewards_tm));

            final LinearLayout paragraphRowHolder = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);
            final StringBuilder paragraphContentBuilder = new StringBuilder();
            // Text order is the credit-card guarantee, then preferences not available, then
            // reservation info.
            final StringBuilder creditGuaranteeSection = appendSection(welcomeRewards.getCreditCardToGuarantee(), paragraphContentBuilder);
            final StringBuilder notAvailableSection = appendSection(welcomeRewards.getPreferencesNotAvailable(), creditGuaranteeSection);
            final StringBuilder reservationInfo = appendSection(welcomeRewards.getReservationInfo(), notAvailableSection);

            addTextRow(paragraphRowHolder, reservationInfo.toString(), false);
            paragraphHolder.addView(paragraph);
        }
    }

    private void addAccessibilitySection(final SmallPrintAccessibility accessibility) {
        // A present accessibility part with blank "not available" text adds no paragraph at all.
        if (accessibility != null && ValueChecks.isNotBlankText(accessibility.getNotAvailable())) {
            final View paragraph = createParagraph(accessibility.getTitle());

            final LinearLayout paragraphRowHolder = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);

            addTextRow(paragraphRowHolder, accessibility.getNotAvailable(), false);
            paragraphHolder.addView(paragraph);
        }
    }

    private void addCancellationSection(final SmallPrintCancellationPolicy cancelPolicy) {
        if (cancelPolicy != null) {
            // Uses a fixed resource title. Both policy texts get their own row, in the order
            // shown.
            final View paragraph = createParagraph(getResources().getString(R.string.hot_det_p_cancellation));

            final LinearLayout paragraphRowHolder = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);

            addTextRow(paragraphRowHolder, cancelPolicy.getCancelPolicy(), false);
            addTextRow(paragraphRowHolder, cancelPolicy.getCancelPolicyCanvary(), false);
            paragraphHolder.addView(paragraph);
        }
    }

    private void addTermsSection(final SmallPrintTermsAndCondition termsAndCondition) {
        if (termsAndCondition != null) {
            final View paragraph = createParagraph(termsAndCondition.getTitle());

            final LinearLayout paragraphRowHolder = (LinearLayout) paragraph.findViewById(R.id.pdp_about_this_paragraph_holder);

            // Five separate rows are added in fixed order, whether or not each text has content;
            // addTextRow gets each value as is.
            addTextRow(paragraphRowHolder, termsAndCondition.getAdditionalDisclaimerGds1(), false);
            addTextRow(paragraphRowHolder, termsAndCondition.getAdditionalDisclaimerGds2(), false);
            addTextRow(paragraphRowHolder, termsAndCondition.getCheckInPolicyText(), false);
            addTextRow(paragraphRowHolder, termsAndCondition.getCurrencyDisclaimer(), false);
            addTextRow(paragraphRowHolder, termsAndCondition.getTaxExcludedDisclaimer(), false);

            paragraphHolder.addView(paragraph);
        }
    }
}
