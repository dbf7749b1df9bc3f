/*
 * Hero card fragment at the top of the property details page: hotel name, hero image or gallery,
 * amenity bullets, action links and a save-to-planner toggle. newInstance stores the hotel id and
 * an optional hotel from search in the arguments. onCreateView builds the views, the binder and
 * the gallery presenter, then shows that initial hotel at once. bindHotelDetails later fills the
 * full card when the details context arrives, and bindImageResult feeds the gallery. bindHotel
 * instead shows a given hotel in a sold-out state with a details link. The hotel, searchModel and
 * imageResult fields are shared by the binding code and by listeners that run on click.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.PropertyDetailsComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.SearchNavigationFactory;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.common.fragment.PDPSubpageBaseFragment;
import com.norbevia.android.modules.hotel.common.layout.TableRowFiller;
import com.norbevia.android.modules.hotel.details.card.hero.binder.PropertyDetailsHeroCardBinder;
import com.norbevia.android.modules.hotel.details.card.hero.view.HeroCardViews;
import com.norbevia.android.modules.hotel.details.card.listener.AboutHotelClickListener;
import com.norbevia.android.modules.hotel.details.card.listener.ActivityClickListener;
import com.norbevia.android.modules.hotel.details.card.listener.NavigateToSearchClickListener;
import com.norbevia.android.modules.hotel.details.card.listener.ReviewsClickListener;
import com.norbevia.android.modules.hotel.details.card.listener.ShareClickListener;
import com.norbevia.android.modules.hotel.details.gallery.HeroGalleryPresenter;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.PdpInitialImageDataFromSearch;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.request.ShortlistFetchRequest;
import com.norbevia.android.modules.search.result.request.ShortlistSyncRequest;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.CallUsHelper;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PropertyDetailsHeroCard extends PDPSubpageBaseFragment {

    /**
     * Injected in onCreate; receives the save and remove events from the shortlist toggle.
     */
    AnalyticsHelper saveService;

    LowBandwidthManager priceFormatter;

    /**
     * Injected; passed to the gallery presenter and to the share listener.
     */
    HotelDetailsTracker imageLoader;

    private PropertyDetailsHeroCardBinder heroCardPresenter;
    private HeroGalleryPresenter galleryPresenter;
    private HeroCardViews heroCardViews;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;
    private Hotel hotel;
    private HotelImageResult imageResult;
    /**
     * Read from the arguments in onCreateView; defaults to 0 if the fragment was not made through
     * newInstance.
     */
    private long hotelId;

    @Override
    public HcomBaseActivity getBaseActivity() {
        // Every call to getBaseActivity goes through the cast in getPropertyActivity, so the host
        // must be a PropertyDetailsPageActivity or a ClassCastException is thrown.
        return getPropertyActivity();
    }

    public static PropertyDetailsHeroCard newInstance(long hotelId, Hotel initialHotelData) {
        PropertyDetailsHeroCard heroCard = new PropertyDetailsHeroCard();
        final Bundle args = new Bundle();
        // These keys must match the reads in onCreateView and loadInitialHotel.
        args.putLong("HotelIdExtra", hotelId);
        args.putSerializable("InitialHotelDataExtra", initialHotelData);
        heroCard.setArguments(args);
        return heroCard;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PropertyDetailsComponent.Factory2.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View heroCardView = LayoutInflater.from(getActivity()).inflate(R.layout.pdp_p_hero_card, container, false);

        heroCardViews = new HeroCardViews(heroCardView);
        heroCardPresenter = new PropertyDetailsHeroCardBinder(getActivity(), heroCardViews);

        // getArguments is dereferenced directly, so the fragment needs an arguments bundle, as
        // newInstance provides.
        hotelId = getArguments().getLong("HotelIdExtra");

        // The gallery presenter works on the binder's views, so it has to be built after the
        // binder.
        galleryPresenter = new HeroGalleryPresenter(getActivity(), heroCardPresenter.getViews(), hotelId, imageLoader, priceFormatter);

        // setupHeroLayout runs after the initial hotel is bound, so its special-deal check sees
        // the binder's state after that binding.
        loadInitialHotel();

        setupHeroLayout();
        return heroCardView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Actions are enabled on resume only if the content view is already visible; refreshCard
        // enables them unconditionally.
        heroCardPresenter.setActionsEnabled(heroCardViews.getContentView().getVisibility() == View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A missing extra defaults to index 0, which selects the first gallery image.
        int selectedImage = data.getIntExtra(IntentExtraKey.GALLERY_SELECTED_IMAGE.getQualifiedName(), 0);
        selectGalleryImage(selectedImage);
    }

    public PropertyDetailsPageActivity getPropertyActivity() {
        return (PropertyDetailsPageActivity) super.getBaseActivity();
    }

    public void bindHotelDetails(Hotel initialHotel, HotelDetailsContext model, SearchModel searchModel, SearchFormHistory searchFormHistory) {
        this.hotel = initialHotel;
        this.searchModel = searchModel;
        this.searchFormHistory = searchFormHistory;
        setHotelDetailsContext(model);

        // When not yet attached, the data is only stored; populateCard runs only on a later call
        // made while added.
        if (isAdded()) {
            populateCard();
        }
    }

    public void bindImageResult(HotelImageResult imageResult) {
        this.imageResult = imageResult;

        // The imageResult parameter is dereferenced, so null throws. The gallery is updated only
        // for an error-free result with a non-null hotel and at least one image, but the result is
        // stored in every case.
        if (!imageResult.hasError() && ValueChecks.isNotNull(imageResult.getHotelImagesRemoteResult())
                && ValueChecks.isNotNull(imageResult.getHotelImagesRemoteResult().getHotel())
                && ValueChecks.isNotEmptyCollection(imageResult.getHotelImagesRemoteResult().getHotel().getHotelImages())) {

            // The book-now listener receives imageResult when setClickListeners runs inside
            // populateCard. A result bound afterwards reaches that listener only if populateCard
            // runs again.
            setGalleryImages(imageResult.getHotelImagesRemoteResult().getHotel().getHotelImages());
        }
    }

    public void refreshCard() {
        updateShortlistState();

        if (heroCardPresenter.hasHotelName()) {

            // The primary action is shown only on tablet layouts, and the planner save button only
            // when a hotel name has been bound.
            if (DeviceUtils.isTabletUi(getActivity())) {
                heroCardPresenter.showPrimaryAction();
            }
            heroCardPresenter.showPlannerSaveButton();
        }

        heroCardPresenter.showDealBadge();
        heroCardPresenter.setActionsEnabled(true);
    }

    public void bindHotel(Hotel hotel) {
        this.hotel = hotel;
        // The search model is replaced with the one from the property details fragment's search
        // params, so later saves and navigation use it.
        this.searchModel = getPropertyDetailsFragment().getSearchParams().getSearchModel();

        setShortlistListener();
        refreshCard();
        heroCardPresenter.showSoldOut();
        // The lambda captures the hotel argument, so the details link keeps pointing at that hotel
        // even if the field changes later.
        heroCardPresenter.setDetailsClickListener(view -> navigateToHotel(hotel, view));
        heroCardPresenter.hideAdditionalInfo();
    }

    void navigateToHotel(final Hotel hotel, final View view) {
        // The destination id comes from the card's searchModel, which bindHotel has just set.
        Long stopGoJourneyDestinationId = searchModel.getDestinationData().getDestinationId();
        new SearchNavigationFactory().createPropertyDetailsNavigation(getActivity(), searchModel, hotel.getHotelId(), stopGoJourneyDestinationId,
                hotel.getHotelName(), getOmnitureProp71()).start();
    }

    private void updateShortlistState() {
        // Planner UI is updated only after a successful planner check. hotel must be non-null here
        // because its saved state is read.
        if (PlannerStatus.isCheckSuccessful()) {
            DateFormat savedDateFormat = DateFormats.createLocalizedFormat(getString(R.string.trip_planner_pinned_date_format));
            String savedText = getSavedText(hotel, savedDateFormat);
            boolean isPinnedDate = Hotel.ShortlistSavedState.SAVED == hotel.getSavedState();

            heroCardPresenter.showDiscountLabel(isPinnedDate, savedText);
            heroCardPresenter.updateSaveButton(getContext(), isPinnedDate);
        }
    }

    private String getSavedText(final Hotel hotel, final DateFormat savedDateFormat) {
        // A saved hotel shows "saved on" with its saved time. Any other state shows "viewed on"
        // with the start of today. Both dates use the localized pinned-date format.
        return Hotel.ShortlistSavedState.SAVED == hotel.getSavedState() ? getString(R.string.trip_planner_saved_on, DateFormats.formatDate(
                savedDateFormat, hotel.getSavedTime())) : getString(R.string.trip_planner_viewed_on,
                DateFormats.formatDate(savedDateFormat, DateUtils.getStartOfToday()));
    }

    private void setupHeroLayout() {
        final FrameLayout header = heroCardViews.getHeader();
        final LinearLayout topHeaderlayout = heroCardViews.getTopHeaderLayout();

        // The special-deal layout moves the name block out of the image header and tightens the
        // gallery indicator margin. Otherwise the layout file is used as is.
        if (heroCardPresenter.isSpecialDealVisible()) {
            moveHeroContent(header, topHeaderlayout);
            applyBottomMargin();
        }
    }

    private void applyBottomMargin() {
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.pdp_p_hero_card_padding_from_image_bottom_closer);
        FrameLayout galleryIndicator = heroCardViews.getGalleryIndicator();
        // The cast needs the indicator's parent to give margin-aware layout params.
        // setLayoutParams is called again so the new margin takes effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) galleryIndicator.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;

        galleryIndicator.setLayoutParams(layoutParams);
    }

    private void moveHeroContent(FrameLayout header, LinearLayout topHeaderLayout) {
        // A view can have only one parent; without this removal, the addView below would throw
        // IllegalStateException.
        header.removeView(topHeaderLayout);
        LinearLayout promoRoomLayout = heroCardViews.getPromoRoomLayout();

        // Background and padding are cleared because the block no longer sits over the image, and
        // the name switches to the plain text colour.
        topHeaderLayout.setBackground(null);
        topHeaderLayout.setPaddingRelative(0, 0, 0, 0);

        final TextView hotelName = heroCardViews.getHotelName();
        hotelName.setTextColor(getResources().getColor(R.color.text_color_100));
        hotelName.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.pdp_p_hero_card_hotel_name_lines_spacing), 1);

        promoRoomLayout.addView(topHeaderLayout, 0);

        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.pdp_p_hero_card_rating_bar_padding_bottom_mvt);
        final RatingBar starRating = heroCardViews.getStarRating();

        // Only the bottom padding changes; the other three sides keep their current values.
        starRating.setPadding(starRating.getPaddingLeft(), starRating.getPaddingTop(), starRating.getPaddingRight(), bottomPadding);
    }

    private void addAmenityViews(LayoutInflater layoutInflater, List<String> amenities) {
        // A single amenity adds no table rows.
        if (amenities.size() > 1) {
            TableLayout tableLayout = heroCardPresenter.getTableLayout();
            // Shrinking all columns keeps two long amenity texts side by side within the table
            // width.
            tableLayout.setShrinkAllColumns(true);
            final int amenitiesInRow = 2;
            TableRowFiller rowFiller = new TableRowFiller(amenitiesInRow, tableLayout);
            for (int i = 0; i < amenities.size(); i++) {
                String amenity = amenities.get(i);
                // Each item is inflated against the filler's current row for its layout params but
                // not attached. TableRowFiller, with a row width of 2, places it.
                View container = layoutInflater.inflate(R.layout.pdp_p_hero_card_amenity_item_layout, rowFiller.getCurrentRow(), false);
                ((TextView) container.findViewById(R.id.pdp_p_amenity_textview)).setText(amenity);

                rowFiller.addItem(container);

            }
        }
    }

    private void populateCard() {
        // Details are bound first so the listeners, sections and gallery page set afterwards work
        // on bound views.
        heroCardPresenter.bindHotelDetails(getHotelDetailsContext());
        setClickListeners();

        setupHotelSections();
        heroCardPresenter.hideAdditionalInfo();

        selectGalleryImage(0);
    }

    private void loadInitialHotel() {

        // The initial hotel is optional. Without it, the card stays empty until bindHotelDetails,
        // and setClickListeners will skip unless a hotel is bound by then.
        final Serializable data = getArguments().getSerializable("InitialHotelDataExtra");

        if (data != null) {
            Hotel initialHotel = (Hotel) data;
            hotel = initialHotel;
            loadHeroImage(initialHotel);
            heroCardPresenter.bindHotel(initialHotel);
            updateShortlistState();
        }

        // Runs whether or not an initial hotel was present.
        heroCardPresenter.hideSecondaryImage();
    }

    private void setupHotelSections() {
        NetworkConnectionService networkConnectionService = NetworkConnectionService.getInstance();

        // With no network, the gallery background is shown instead of loading images.
        if (networkConnectionService.isNetworkAvailable()) {
            bindGallery();
        } else {
            heroCardPresenter.showGalleryBackground();
        }

        heroCardPresenter.showLoyaltyBadge();
        setupDescriptionBullets();
    }

    private void setupDescriptionBullets() {
        // The gallery is cleared before the bullets are built, on every populateCard call.
        heroCardPresenter.clearGallery();

        // Starts as an empty list so a missing description path leads to the title-bar branch.
        List<String> bulletedContent = new ArrayList<String>();

        if (getHotelDetailsContext().getHotelDetails() != null && getHotelDetailsContext().getHotelDetails().getDescription() != null
                && getHotelDetailsContext().getHotelDetails().getDescription().getBulletedContent() != null) {
            bulletedContent = getHotelDetailsContext().getHotelDetails().getDescription().getBulletedContent().getPropertySection();
        }

        // More than one bullet is needed. The list is cut to at most six, so 9 bullets show the
        // first 6, while 0 or 1 bullets (or a null property section) hide the title bar instead.
        if (bulletedContent != null && bulletedContent.size() > 1) {
            List<String> amenities = bulletedContent.subList(0, Math.min(bulletedContent.size(), 6));

            addAmenityViews(getLayoutInflater(null), amenities);
        } else {
            heroCardPresenter.hideTitleBar();
        }
    }

    private void bindGallery() {
        galleryPresenter.setDetails(getHotelDetailsContext());
    }

    private void setGalleryImages(List<ImageData> imageData) {
        galleryPresenter.updateImages(imageData);
    }

    private void loadHeroImage(final Hotel hotel) {
        String imageUrl = hotel.getImageUrl();

        // Phones show a single hero image, and only for a non-blank URL. Tablets seed the gallery
        // with one search image until bindImageResult supplies the full set.
        if (!DeviceUtils.isTabletUi(getActivity())) {
            if (ValueChecks.isNotBlankText(imageUrl)) {
                heroCardPresenter.showHeroImage(Uri.parse(imageUrl));
            }
        } else {
            List<ImageData> images = new ArrayList<ImageData>();
            images.add(new PdpInitialImageDataFromSearch(imageUrl));
            galleryPresenter.setImages(images);
            galleryPresenter.resetPageChangeAllowed();
        }
    }

    private void selectGalleryImage(int position) {
        // Positions beyond the adapter's count are ignored, as is any call made before the adapter
        // exists. For example, with 10 pages a request for 12 does nothing.
        if (galleryPresenter.getViewPager().getAdapter() != null && position < galleryPresenter.getViewPager().getAdapter().getCount()) {
            this.galleryPresenter.setCurrentPage(position);
        }
    }

    private void setClickListeners() {
        // Listeners are wired only when a hotel is known, either from the arguments or from
        // bindHotelDetails.
        if (ValueChecks.isNotNull(hotel)) {
            heroCardViews.getBookNowButton().setOnClickListener(
                    new NavigateToSearchClickListener(getActivity(), searchModel, searchFormHistory, getHotelDetailsContext(), imageResult));
            heroCardViews.getFullDetailsText().setOnClickListener(new AboutHotelClickListener(getPropertyDetailsFragment()));
            heroCardViews.getGuestReviewsHolder().setOnClickListener(new ReviewsClickListener(getPropertyDetailsFragment(), false));
            heroCardViews.getTripAdvisorHolder().setOnClickListener(new ReviewsClickListener(getPropertyDetailsFragment(), true));
            heroCardViews.getShareText().setOnClickListener(new ShareClickListener(getPropertyActivity(), getHotelDetailsContext(), imageLoader));
            heroCardViews.getCallText().setOnClickListener(new ActivityClickListener(getPropertyActivity()));

            // The top badge is shown only when the activity reports that a phone call can be made.
            heroCardPresenter.setTopBadgeVisible(CallUsHelper.canDialPhone(getPropertyActivity()));

            setShortlistListener();
        }
    }

    private void setShortlistListener() {
        // The listener reads the hotel field on each click, so after bindHotel it acts on the new
        // hotel. It toggles on the current saved state, then refreshes the label and button.
        if (PlannerStatus.isCheckSuccessful()) {
            ClickListener saveClickListener = new ClickListener() {
                @Override
                public void onViewClicked(View v) {
                    if (Hotel.ShortlistSavedState.SAVED.equals(hotel.getSavedState())) {
                        unsaveHotel();
                    } else {
                        saveHotel();
                    }
                    updateShortlistState();
                }

            };

            heroCardPresenter.setSaveClickListener(saveClickListener);
        }
    }

    private void saveHotel() {
        // The saved time is set before the planner save, so the "saved on" label built by
        // updateShortlistState shows this moment.
        hotel.setSavedTime(new Date());
        HotelsAndroidApplication.getInstance().getPlanner().saveHotel(hotel, getSearchModelWithDestination());

        requestSaveHotel(hotel);
        // Unboxes the hotel id, so a hotel without an id throws NullPointerException here.
        saveService.saveHotel(hotel.getHotelId().longValue());
    }

    private void unsaveHotel() {
        // Clearing the saved time pairs with the unsave. The remote request is sent before the
        // local planner delete.
        hotel.setSavedTime(null);
        requestUnsaveHotel(hotel);

        HotelsAndroidApplication.getInstance().getPlanner().deleteHotel(hotel, getSearchModelWithDestination());
        saveService.removeHotel(hotel.getHotelId().longValue());
    }

    private void requestSaveHotel(Hotel hotel) {
        ShortlistSyncRequest request = new ShortlistSyncRequest(hotel.getHotelId(), getPropertyActivity(),
                getSearchModelWithDestination());
        // No listener is passed, so the request's outcome is not observed here.
        getPropertyActivity().getSpiceManager().execute(request, null);
    }

    private void requestUnsaveHotel(Hotel hotel) {
        ShortlistFetchRequest request = new ShortlistFetchRequest(hotel.getHotelId(), getPropertyActivity(), getSearchModelWithDestination());
        getPropertyActivity().getSpiceManager().execute(request, null);
    }

    // Copies the activity's destination id into the card's search model when one is present.
    private SearchModel getSearchModelWithDestination() {
        if (getPropertyActivity().getSearchModel() != null && getPropertyActivity().getSearchModel().getDestinationData() != null
                && getPropertyActivity().getSearchModel().getDestinationData().getDestinationId() != null) {

            // This mutates the card's own searchModel in place, so later navigation also sees the
            // copied id. It needs searchModel and its destination data to be non-null.
            searchModel.getDestinationData().setDestinationId(getPropertyActivity().getSearchModel().getDestinationData().getDestinationId());
        }
        return searchModel;
    }

    public HeroCardViews getViewHolder() {
        return heroCardViews;
    }
}
