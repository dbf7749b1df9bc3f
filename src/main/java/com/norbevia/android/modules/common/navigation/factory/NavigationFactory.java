/*
 * Builds an unstarted navigation object for each screen and leaves calling start() or launch() to
 * the caller. Most builders use DeviceUtils.isTabletUi to choose a variant. Tablets get a
 * dialog-fragment navigation or an embedded browser. Phones get an intent navigation, an external
 * URL navigation or a different target activity. Some builders hand the factory's own Intent and
 * DialogFactory fields to the navigation, while others create fresh ones. Every navigation built
 * with the shared Intent on one factory instance therefore receives the same Intent object.
 */
package com.norbevia.android.modules.common.navigation.factory;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.booking.request.BookingRequestParameterBuilder;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.gallery.GalleryActivity;
import com.norbevia.android.modules.common.gallery.TabletGalleryActivity;
import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.navigation.NavigationStep;
import com.norbevia.android.modules.common.navigation.intents.AllRoomsNavigation;
import com.norbevia.android.modules.common.navigation.intents.AppInfoNavigation;
import com.norbevia.android.modules.common.navigation.intents.BookingBrowserNavigation;
import com.norbevia.android.modules.common.navigation.intents.BrandHomeNavigation;
import com.norbevia.android.modules.common.navigation.intents.EmbeddedBrowserNavigation;
import com.norbevia.android.modules.common.navigation.intents.EmptyNavigation;
import com.norbevia.android.modules.common.navigation.intents.GalleryNavigation;
import com.norbevia.android.modules.common.navigation.intents.HybridBookingNavigation;
import com.norbevia.android.modules.common.navigation.intents.InformationMenuNavigation;
import com.norbevia.android.modules.common.navigation.intents.IntentNavigation;
import com.norbevia.android.modules.common.navigation.intents.OpinionLabNavigation;
import com.norbevia.android.modules.common.navigation.intents.PropertyDetailsNavigation;
import com.norbevia.android.modules.common.navigation.intents.PropertyDetailsSubPageNavigation;
import com.norbevia.android.modules.common.navigation.intents.RegistrationNavigation;
import com.norbevia.android.modules.common.navigation.intents.ReservationFormNavigation;
import com.norbevia.android.modules.common.navigation.intents.SearchResultsNavigation;
import com.norbevia.android.modules.common.navigation.intents.SettingsNavigation;
import com.norbevia.android.modules.common.navigation.intents.SignUpNavigation;
import com.norbevia.android.modules.common.navigation.intents.TabletAllRoomsNavigation;
import com.norbevia.android.modules.common.navigation.intents.TabletBookingBrowserNavigation;
import com.norbevia.android.modules.common.navigation.intents.TripPlannerNavigation;
import com.norbevia.android.modules.common.navigation.intents.UrlNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.presenter.model.PDPDataModel;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.notification.inbox.presenter.NotificationListActivity;
import com.norbevia.android.modules.notification.inbox.presenter.TabletNotificationListActivity;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.LocalDealsActivity;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.TabletLocalDealsActivity;
import com.norbevia.android.modules.search.result.presenter.TabletSearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;
import com.norbevia.android.modules.tablet.common.web.opinionlab.presenter.OpinionLabDialogFragment;
import com.norbevia.android.modules.tablet.settings.presenter.SettingsDialogFragment;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.OpinionLabHelper;
import com.norbevia.android.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/** Creates the navigations to the application's screens. */
public class NavigationFactory {

    /**
     * Shared by the default, phone settings, notification list, booking, home and room details
     * navigations. A fresh Intent is created for every other navigation.
     */
    private final Intent intent = new Intent();
    private final DialogFactory dialogPresenter = new DialogFactory();

    public BaseNavigation createDefaultNavigation(final FragmentActivity activity) {
        return new InformationMenuNavigation(activity, intent, dialogPresenter);
    }

    /**
     * On tablets, settings open as a SettingsDialogFragment that receives isExitingHomePage. On
     * phones that flag is not used.
     */
    public BaseNavigation createSettingsNavigation(final FragmentActivity activity, boolean isExitingHomePage) {
        if (DeviceUtils.isTabletUi(activity)) {

            SettingsDialogFragment settingsDialogFragment = new SettingsDialogFragment();
            return new com.norbevia.android.modules.common.navigation.dialog.SettingsNavigation(activity, settingsDialogFragment, dialogPresenter,
                    isExitingHomePage);
        }

        // The phone variant is marked to expect a result under the country-change request code.
        return new SettingsNavigation(activity, intent, dialogPresenter).enableResult()
            .setRequestCode(SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode());
    }

    /**
     * Both branches build the same OpinionLab URL from the activity. The tablet branch shows it in
     * a dialog fragment titled from a string resource, and the phone branch passes it to an intent
     * navigation.
     */
    public BaseNavigation createOpinionLabNavigation(final FragmentActivity activity) {
        if (DeviceUtils.isTabletUi(activity)) {

            String dialogTitle = activity.getResources().getString(R.string.tab_opinion_lab_p_header_text);
            OpinionLabDialogFragment fragment = OpinionLabDialogFragment.newInstance(OpinionLabHelper.buildOpinionLabUrl(activity), dialogTitle);
            return new com.norbevia.android.modules.common.navigation.dialog.OpinionLabNavigation(activity, fragment, new DialogFactory());
        }

        return new OpinionLabNavigation(activity, OpinionLabHelper.buildOpinionLabUrl(activity), new Intent(), new DialogFactory());
    }

    /**
     * Plain string concatenation, so webPageUrl must supply any separator the secure base URL
     * lacks; the result then takes the same tablet/phone split as createExternalUrlNavigation.
     */
    public BaseNavigation createWebNavigation(final FragmentActivity activity, final String webPageUrl) {
        final String url = UrlUtils.secureServerUrl() + webPageUrl;
        return createExternalUrlNavigation(activity, url);
    }

    /**
     * Tablets keep the page inside the app through EmbeddedBrowserNavigation; phones get a
     * UrlNavigation.
     */
    public BaseNavigation createExternalUrlNavigation(final FragmentActivity activity, final String url) {

        if (DeviceUtils.isTabletUi(activity)) {
            return new EmbeddedBrowserNavigation(activity, url, new Intent(), new DialogFactory());
        }

        return new UrlNavigation(activity, url, new Intent(), new DialogFactory());
    }

    /**
     * Uses the non-secure serverUrl plus a configured path and has no tablet branch.
     * createTermsNavigation below follows the same pattern.
     */
    public BaseNavigation createPrivacyPolicyNavigation(final FragmentActivity activity) {
        final String url = UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.INFO_PRIVACY_POLICY_URL);
        return new AppInfoNavigation(activity, url, new Intent(), new DialogFactory());
    }

    public BaseNavigation createTermsNavigation(final FragmentActivity activity) {
        final String url = UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.INFO_TERMS_AND_CONDITIONS_URL);
        return new AppInfoNavigation(activity, url, new Intent(), new DialogFactory());
    }

    /**
     * Branches exactly like createExternalUrlNavigation.
     */
    public BaseNavigation createUrlNavigation(final FragmentActivity activity, final String url) {
        if (DeviceUtils.isTabletUi(activity)) {
            return new EmbeddedBrowserNavigation(activity, url, new Intent(), new DialogFactory());
        }

        return new UrlNavigation(activity, url, new Intent(), new DialogFactory());
    }

    /**
     * The same boolean goes to different setters. On tablets it is the dialog's setRetain; on
     * phones it is setFromDeeplink, on a navigation that is also marked as invoked from a list.
     * The return type is NavigationStep, not BaseNavigation.
     */
    public NavigationStep createSelectionNavigation(final FragmentActivity activity, final boolean isBackNavigationChangeCountry) {

        if (DeviceUtils.isTabletUi(activity)) {
            return new com.norbevia.android.modules.common.navigation.dialog.ReservationFormNavigation(activity).setRetain(isBackNavigationChangeCountry);
        }

        return new ReservationFormNavigation(activity).markInvokedFromList().setFromDeeplink(isBackNavigationChangeCountry);
    }

    /**
     * The navigation carries no behaviour of its own here; only the target activity class is
     * chosen, depending on the device.
     */
    public IntentNavigation createNotificationListNavigation(final FragmentActivity currentActivity) {

        EmptyNavigation intentNavigation = new EmptyNavigation(currentActivity, intent, dialogPresenter);
        intentNavigation.setTargetClass(DeviceUtils.isTabletUi(currentActivity) ? TabletNotificationListActivity.class : NotificationListActivity.class);

        return intentNavigation;
    }

    /**
     * This builder and the two after it only forward to PropertyDetailsNavigation constructors.
     * They differ in the extra hotel list or result model that is passed, and none of them
     * branches on device.
     */
    public PropertyDetailsNavigation createPropertyDetailsNavigation(final FragmentActivity currentActivity, final PropertyDetailsPageParams propertyDetailsPageParams,
        final SearchParamDTO pivotSearchParamDTO) {

        return new PropertyDetailsNavigation(currentActivity, propertyDetailsPageParams, pivotSearchParamDTO);
    }

    public PropertyDetailsNavigation createPropertyDetailsWithHotelsNavigation(final FragmentActivity currentActivity,
        final PropertyDetailsPageParams propertyDetailsPageParams, final SearchParamDTO pivotSearchParamDTO, List<Hotel> hotels) {

        return new PropertyDetailsNavigation(currentActivity, propertyDetailsPageParams, pivotSearchParamDTO, hotels);
    }

    public PropertyDetailsNavigation createPropertyDetailsWithResultsNavigation(final FragmentActivity currentActivity,
        final PropertyDetailsPageParams propertyDetailsPageParams, final SearchParamDTO pivotSearchParamDTO, SearchResultModel results) {

        return new PropertyDetailsNavigation(currentActivity, propertyDetailsPageParams, pivotSearchParamDTO, results);
    }

    /**
     * Gets its own DialogFactory rather than the shared one.
     */
    public PropertyDetailsSubPageNavigation createPropertySubpageNavigation(final FragmentActivity currentActivity, PDPDataModel pdpDataModel,
        PropertyDetailsSubpageType subpageType) {

        return new PropertyDetailsSubPageNavigation(currentActivity, new DialogFactory(), pdpDataModel, subpageType);

    }

    public TripPlannerNavigation createBookingNavigation(final FragmentActivity activity) {
        return new TripPlannerNavigation(activity, intent, dialogPresenter);
    }

    /**
     * Picks the target activity from the search type and the device. For example, LOCAL_DEALS on a
     * phone gives LocalDealsActivity, and any other type on a tablet gives
     * TabletSearchResultActivity. A null search type is not equal to LOCAL_DEALS, so it gets the
     * ordinary results screen. A null searchParamDTO throws at getSearchType().
     */
    public SearchResultsNavigation createSearchResultsNavigation(FragmentActivity activity, SearchParamDTO searchParamDTO) {

        SearchResultsNavigation navigation = buildSearchResultsNavigation(activity, searchParamDTO);
        if (SearchEntryPoint.LOCAL_DEALS.equals(searchParamDTO.getSearchType())) {
            navigation.setTargetClass(DeviceUtils.isTabletUi(activity) ? TabletLocalDealsActivity.class : LocalDealsActivity.class);
        } else {
            navigation.setTargetClass(DeviceUtils.isTabletUi(activity) ? TabletSearchResultActivity.class : SearchResultActivity.class);
        }

        return navigation;
    }

    public IntentNavigation createHomeNavigation(FragmentActivity activity) {
        return createHomeRecreateNavigation(activity, false);
    }

    /**
     * The recreate flag travels as a Boolean extra under the qualified name of
     * HOME_PAGE_RECREATE_NEEDED; createHomeNavigation always passes false.
     */
    public IntentNavigation createHomeRecreateNavigation(FragmentActivity activity, boolean recreate) {

        IntentNavigation navigation = new BrandHomeNavigation(activity, intent, dialogPresenter);
        navigation.putExtra(IntentExtraKey.HOME_PAGE_RECREATE_NEEDED.getQualifiedName(), Boolean.valueOf(recreate));

        return navigation;

    }

    /**
     * Delegates with an empty title.
     */
    public IntentNavigation createTitledDefaultNavigation(final FragmentActivity activity) {
        return createTitledNavigation(activity, "");
    }

    /**
     * Tablets get a SignUpNavigation that expects a result under request code 53481. Phones get a
     * RegistrationNavigation with no result set up here.
     */
    public IntentNavigation createTitledNavigation(final FragmentActivity activity, final String title) {

        if (DeviceUtils.isTabletUi(activity)) {
            return new SignUpNavigation(activity, new Intent(), new DialogFactory(), title).enableResult().setRequestCode(53481);
        }

        return new RegistrationNavigation(activity, new Intent(), new DialogFactory(), title);
    }

    /**
     * Both branches receive the same arguments; only the navigation class differs between tablet
     * and phone.
     */
    public IntentNavigation createHotelDetailsNavigation(final FragmentActivity activity, SearchModel searchModel,
            SearchFormHistory searchResultNavigationHistory, HotelDetailsContext hotelDetailsContext, HotelImageResult galleryViewModel) {

        if (DeviceUtils.isTabletUi(activity)) {
            return new TabletAllRoomsNavigation(activity, new Intent(), new DialogFactory(), searchModel, searchResultNavigationHistory, hotelDetailsContext,
                    galleryViewModel);
        }

        return new AllRoomsNavigation(activity, new Intent(), new DialogFactory(), searchModel, searchResultNavigationHistory, hotelDetailsContext,
                galleryViewModel);
    }


    /**
     * Builds the mobile booking base URL and, separately, the parameters for this hotel and room.
     * The parameters are set on the navigation rather than appended to the URL here. Search
     * context and history are attached, and request code 17 is set.
     */
    public IntentNavigation createRoomDetailsNavigation(FragmentActivity activity, HotelDetailsContext hotelDetailsContext, SearchModel searchModel,
                                                      SearchFormHistory searchResultNavigationHistory, HotelDetailsRemoteResult hotelData, HotelRoomDetail roomDetails) {

        String mobileBookingUrl = BookingRequestParameterBuilder.buildMobileBookingUrl();
        String bookingMobileParameters = BookingRequestParameterBuilder.buildBookingUrl(hotelData, roomDetails);

        BookingBrowserNavigation bookingBrowserNavigation;

        if (DeviceUtils.isTabletUi(activity)) {
            bookingBrowserNavigation = new TabletBookingBrowserNavigation(activity, mobileBookingUrl, intent, dialogPresenter);
        } else {
            bookingBrowserNavigation = new BookingBrowserNavigation(activity, mobileBookingUrl, intent, dialogPresenter);
        }
        bookingBrowserNavigation.setParameters(bookingMobileParameters).setSearchModel(searchModel).setSearchFormHistory(searchResultNavigationHistory)
            .setHotelDetailsContext(hotelDetailsContext).setRequestCode(17);

        return bookingBrowserNavigation;
    }


    /**
     * On tablets the dialog variant receives the activity's support FragmentManager and its data
     * through separate setters. On phones an intent navigation receives the same four values
     * through chained setters.
     */
    public BaseNavigation createRoomRateNavigation(final FragmentActivity activity, HotelRoomRateDisplayBean hotelRoomRateDisplayBean, SearchModel searchModel,
            SearchFormHistory searchResultNavigationHistory, HotelDetailsContext hotelDetailsContext) {

        if (DeviceUtils.isTabletUi(activity)) {

            com.norbevia.android.modules.common.navigation.dialog.HybridBookingNavigation hybridBookingNavigation = new com.norbevia.android.modules.common.navigation.dialog.HybridBookingNavigation(
                    activity, activity.getSupportFragmentManager(), new DialogFactory());

            hybridBookingNavigation.setRoomRate(hotelRoomRateDisplayBean);
            hybridBookingNavigation.setSearchModel(searchModel);
            hybridBookingNavigation.setSearchHistory(searchResultNavigationHistory);
            hybridBookingNavigation.setHotelDetails(hotelDetailsContext);
            return hybridBookingNavigation;
        }

        return new HybridBookingNavigation(activity, new Intent(), new DialogFactory()).setHybridRoom(hotelRoomRateDisplayBean).setHotelDetailsContext(hotelDetailsContext)
                .setSearchModel(searchModel).setSearchFormHistory(searchResultNavigationHistory);
    }

    /**
     * galleryImages must be an ArrayList or null, because it is cast. Any other List
     * implementation throws ClassCastException. The gallery activity class is chosen by device.
     */
    public IntentNavigation createGalleryNavigation(final FragmentActivity activity, List<ImageData> galleryImages, int selectedImage, Long hotelIdForHotelDetails,
            String propertyName) {
        return new GalleryNavigation(activity, new Intent(), new DialogFactory()).setImages((ArrayList<ImageData>) galleryImages).setSelectedImage(selectedImage)
                .setHotelId(hotelIdForHotelDetails).setGalleryType(propertyName)
                .setTargetClass(DeviceUtils.isTabletUi(activity) ? TabletGalleryActivity.class : GalleryActivity.class);

    }

    /**
     * Always selects image 0 and marks the navigation to return a result under the caller's
     * request code.
     */
    public IntentNavigation createGalleryNavigationAtIndex(FragmentActivity activity, List<ImageData> images, Long hotelId, int requestCode, String galleryType) {

        return createGalleryNavigation(activity, images, 0, hotelId, galleryType).enableResult().setRequestCode(requestCode);
    }

    /**
     * Each call makes a new SearchResultsNavigation with a fresh Intent and stores the search
     * parameters; the caller sets the target class afterwards.
     */
    private SearchResultsNavigation buildSearchResultsNavigation(FragmentActivity activity, SearchParamDTO searchParamDTO) {

        SearchResultsNavigation navigation = new SearchResultsNavigation(activity, new Intent(), new DialogFactory());
        navigation.withSearchParams(searchParamDTO);

        return navigation;
    }

}
