/*
 * Shows one property-details subpage, chosen by the subpage type in the launching intent, under a
 * footer with the lowest price and a button that navigates to hotel details. onCreate reads the
 * type before calling super so the theme can be set. It then reads the hotel details context,
 * search model, search history and image result from the intent and shows the fragment. onResume
 * rebuilds the footer each time, wiring its button to navigation with the stored values and
 * binding the price. onResult swaps the action bar title for a custom view.
 */
package com.norbevia.android.modules.hotel.details.subpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.subpage.SubpageResultListener;
import com.norbevia.android.modules.common.widget.TypefacedTextView;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapFragment;
import com.norbevia.android.modules.hotel.details.gallery.PriceSummaryBuilder;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.RoomRates;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.DeviceUtils;

public class PropertyDetailsPageSubPageActivity extends HcomBaseActivity implements SubpageResultListener {

    private HotelDetailsContext hotelDetailsContext;

    private SearchModel searchModel;

    private SearchFormHistory searchFormHistory;

    private HotelImageResult imageResult;

    private Fragment currentFragment;

    private View footerView;

    /**
     * The home item is treated as back and reported as handled. Any other item returns the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return handled;
    }

    @Override
    public void onResult(String resultTitle) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        View customNav = getLayoutInflater().inflate(R.layout.pdp_p_actionbar_custom_textview, null);
        TextView title = (TextView) customNav.findViewById(R.id.pdp_custom_actionbar_title_tv);
        title.setText(resultTitle);
        actionBar.setCustomView(customNav, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subpage type arrives as an enum stored in the intent extras under the qualified key.
        PropertyDetailsSubpageType subpageType = (PropertyDetailsSubpageType) getIntent().getExtras().get(
                IntentExtraKey.PDP_TAG_FRAGMENT_TO_SHOW.getQualifiedName());
        // The theme has to be applied before super.onCreate to take effect. Expandable types get
        // the NoTbShadow style variant.
        setTheme(subpageType.isExpandable() ?
                R.style.DefaultTheme_pdp_subpage_NoTbShadow : R.style.DefaultTheme_pdp_subpage);
        super.onCreate(savedInstanceState);

        // The map subpage gets a fixed map title and a close icon in place of the up arrow. This
        // must follow super.onCreate, because it needs the action bar.
        if (subpageType == PropertyDetailsSubpageType.MAP) {
            onResult(getResources().getString(R.string.ser_m_searchresult_menuitem_map_text));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_close);
        }

        hotelDetailsContext = (HotelDetailsContext) getIntent().getSerializableExtra(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName());
        searchModel = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName());
        searchFormHistory = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName());
        imageResult = (HotelImageResult) getIntent().getSerializableExtra(IntentExtraKey.PDP_IMAGE_RESULT.getQualifiedName());

        showFragment(subpageType);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdp_p_subpage_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initFooter();
    }

    private void showFragment(PropertyDetailsSubpageType subpageType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragmentToRender;
        // The map fragment is built from the hotel's geolocation through its own factory, so it
        // never receives the hotel details context argument.
        if (subpageType == PropertyDetailsSubpageType.MAP) {
            fragmentToRender = PropertyDetailsMapFragment.newInstance(hotelDetailsContext.getHotelDetails().getMap().getGeoloc());
        } else {
            fragmentToRender = subpageType.getFragment();
            // The context is added only when no fragment is shown yet or the shown one has a
            // different class. Arguments the type already put on the fragment, such as the review
            // tab position, are kept and extended.
            if (currentFragment == null || !fragmentToRender.getClass().equals(currentFragment.getClass())) {
                Bundle bundle = fragmentToRender.getArguments() != null ? fragmentToRender.getArguments() : new Bundle();
                bundle.putSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), hotelDetailsContext);
                fragmentToRender.setArguments(bundle);
            }
        }
        // The transaction is skipped while finishing. commitAllowingStateLoss lets the replace run
        // even after state was saved, and that change may then not be restored.
        if (!isFinishing()) {
            currentFragment = fragmentToRender;
            transaction.replace(R.id.pdp_p_subpage_fragment_container, currentFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs on every resume: re-enables the footer button, re-attaches its listener and rebinds the
     * price. On tablet UI the footer is then hidden, although it is still fully set up.
     */
    private void initFooter() {
        footerView = findViewById(R.id.pdp_p_subpage_footer);
        footerView.findViewById(R.id.pdp_p_subpage_footer_button).setEnabled(true);
        setupFooterButton();
        bindPrice();

        // The footer is hidden on tablet layouts.
        if (DeviceUtils.isTabletUi(this)) {
            footerView.setVisibility(View.GONE);
        }
    }

    private void setupFooterButton() {
        footerView.findViewById(R.id.pdp_p_subpage_footer_button).setOnClickListener(new ClickListener() {

            @Override
            public void onViewClicked(View v) {
                // Navigation uses the values read from the intent in onCreate, passing this
                // activity as the source.
                new NavigationFactory().createHotelDetailsNavigation(PropertyDetailsPageSubPageActivity.this,
                        searchModel, searchFormHistory, hotelDetailsContext, imageResult).start();
            }
        });
    }

    /**
     * Shows the promo price when the summary has one, otherwise the original price. When both are
     * null, the label keeps its previous text.
     */
    private void bindPrice() {
        RoomRates hotelRoomRates = hotelDetailsContext.getHotelDetails().getRoomRates();
        PriceSummaryBuilder priceBuilder = new PriceSummaryBuilder(hotelRoomRates.getLowPrice(),
                hotelRoomRates.getPromoLowPrice(), hotelRoomRates.getRoomDetails());
        String onlyPromoPrice = priceBuilder.getSummary().getPromoPrice();
        String result = priceBuilder.getSummary().getOriginalPrice();

        TypefacedTextView priceLabel = (TypefacedTextView) footerView.findViewById(R.id.pdp_p_subpage_footer_price);
        if (onlyPromoPrice != null) {
            priceLabel.setText(onlyPromoPrice);
        } else if (result != null) {
            priceLabel.setText(result);
        }
    }

}
