/*
 * Turns a deep link into a screen launch. The link is either a url handed to setUrl or the data of
 * the activity's launch intent. setUrl must run before route: it parses the uri into a
 * DeeplinkModel and a SearchModel and reads the referral id, and route throws
 * IllegalStateException while no model has been parsed. route reports the referral, then picks an
 * open method by the model's deep link type. Each open method builds its navigation from the
 * shared models and starts it from the held activity, falling back to
 * StartupNavigator.openFromDeeplink when data or a condition is missing.
 */
package com.norbevia.android.modules.initial.presenter.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.deeplink.DeeplinkModel;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.HotelsRewardsNavigation;
import com.norbevia.android.modules.common.navigation.intents.PropertyDetailsNavigation;
import com.norbevia.android.modules.common.navigation.intents.RewardsBrowserNavigation;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.session.ReferralTracker;
import com.norbevia.android.modules.common.session.adx.model.ReferralIdType;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.initial.presenter.InitialActivity;
import com.norbevia.android.modules.initial.presenter.error.InitialHotelDetailsErrorHandler;
import com.norbevia.android.modules.initial.presenter.startup.StartupNavigator;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.presenter.ReservationBasePresenter;
import com.norbevia.android.modules.reservation.presenter.ReservationListPresenter;
import com.norbevia.android.modules.reservation.presenter.ReviewNavigator;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.factory.DeeplinkSearchModelFactory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.tablet.initial.presenter.error.TabletInitialHotelDetailsErrorHandler;
import com.norbevia.android.modules.trips.list.loading.TripsListLoader;
import com.norbevia.android.modules.web.presenter.rewards.RewardsSummaryUrl;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DeeplinkParser;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

public class DeeplinkRouter {

    private final Intent intent;
    private final HcomBaseActivity activity;
    /**
     * Receives the referral report on every route call, with the referral id and the first-run
     * flag from AppInfoService.
     */
    private final ExperimentTracker listener;
    /**
     * Copied from the model's rffrid by parseModel, and stays null until some uri has been parsed.
     */
    private String referralId;
    private String targetUrl;
    private Uri deeplinkUri;
    private SearchModel searchModel;
    private DeeplinkModel deeplinkModel;
    /**
     * Set by the first openRewards call on this router, so any later rewards route goes to sign-in
     * instead of the rewards page.
     */
    private boolean hasRouted;
    /**
     * Recomputed on each setUrl from the tablet UI check, and chooses HotelsRewardsNavigation over
     * RewardsBrowserNavigation in openRewards.
     */
    private boolean openInNewTask;

    /**
     * The launch intent is captured once here, so an intent the activity is given later is not
     * seen by this router.
     */
    public DeeplinkRouter(HcomBaseActivity activity, ExperimentTracker listener) {
        this.activity = activity;
        intent = activity.getIntent();
        this.listener = listener;
    }

    public void route() {
        if (deeplinkModel == null) {
            throw new IllegalStateException("Deep link model is null!");
        }
        // Referral reporting and the load counter increment happen before the history check below,
        // so they run even when only the default screen opens.
        trackReferral();

        // A launch from the recent tasks list does not open the deep link target again.
        if ((intent == null && ValueChecks.isNotBlankText(targetUrl)) || (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)) {
            // Reached when there is no intent but a non-blank target url, or when the intent lacks
            // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY. A type without a case here goes to the default
            // screen.
            switch (deeplinkModel.getDeeplinkType()) {
                case SEARCH:
                    openSearch();
                    break;
                case HOTEL_DETAILS:
                    openHotelDetails();
                    break;
                case HOTELS_REWARDS:
                    // Rewards links open the rewards flow only while BrandWrFeature is enabled,
                    // and otherwise open the default screen.
                    if (BrandWrFeature.isEnabled()) {
                        openRewards();
                    } else {
                        openDefaultScreen();
                    }
                    break;
                case RESERVATION_LIST:
                    openTripList();
                    break;
                case RESERVATION_DETAILS:
                    openReservationDetails();
                    break;
                case REVIEW_FORM:
                    openReview();
                    break;
                case NOTIFICATION_INBOX:
                    openNotificationInbox();
                    break;
                default:
                    openDefaultScreen();
            }
        } else {
            openDefaultScreen();
        }

    }

    /**
     * Sets the deep link target url and parses it into the deep link and search models. Without a
     * url the data of the launch intent is used.
     */
    public void setUrl(String url) {
        // The url is stored before parsing because parseUri prefers it over the intent data.
        targetUrl = url;
        openInNewTask = DeviceUtils.isTabletUi(activity);
        parseUri();
        // parseModel re-parses whatever deeplinkUri holds. When that is null, the models and
        // referral id keep their earlier values, and route throws if none was ever parsed.
        parseModel();
    }

    private void parseUri() {
        // A non-blank url wins over the intent data. With a blank url and no intent, deeplinkUri
        // is left as it was.
        if (ValueChecks.isNotBlankText(targetUrl)) {
            deeplinkUri = Uri.parse(targetUrl);
        } else if (intent != null) {
            deeplinkUri = intent.getData();
        }
    }

    private void parseModel() {
        if (deeplinkUri != null) {
            deeplinkModel = DeeplinkParser.parse(deeplinkUri.toString());
            searchModel = new DeeplinkSearchModelFactory(deeplinkModel).create();
            referralId = deeplinkModel.getRffrid();
        }
    }

    private void trackReferral() {
        // Reported on every route call, even with a null or blank referral id; only the network
        // send below needs a non-blank id.
        listener.trackReferral(referralId, AppInfoService.getInstance().isFirstRun(activity));
        AppInfoService.getInstance().incrementLoadCounter(activity);
        if (ValueChecks.isNotBlankText(referralId)) {
            // The ReferralTracker is built and the referral sent inside doInBackground of a
            // parallel AsyncTask, so this work does not run on the calling thread.
            TaskExecutor.executeParallel(new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    new ReferralTracker(activity, ReferralIdType.DEEP_LINK, PlayServicesChecker.isPlayServicesAvailable(activity)).sendReferral(referralId);
                    return null;
                }
            }, new Void[0]);
        }
    }

    /**
     * Builds search-results navigation from the deep link SearchModel, with search form history
     * whose entrance page is the initial page.
     */
    private void openSearch() {
        SearchFormInputParams.Builder builder = new SearchFormInputParams.Builder();
        builder.setEntrancePage(SearchPage.INITIAL);
        SearchFormInputParams inputParams = builder.build();
        SearchFormHistory searchFormHistory = new SearchFormHistory().applyParams(inputParams);
        SearchParamDTO searchParams = new SearchParamDTO(searchFormHistory, searchModel, SearchEntryPoint.USER_SEARCH,
                        LocationSource.GIVEN_LOCATION);
        searchParams.setFlagged(true);
        searchParams.setEnabled(true);
        new NavigationFactory().createSearchResultsNavigation(activity, searchParams).start();
    }

    private void openHotelDetails() {
        // A hotel id is required. Without one, the tablet or phone error handler is handed an
        // empty HotelDetailsResult instead of opening details.
        if (ValueChecks.isNotNull(deeplinkModel.getHotelid())) {
            // The details error handler is built with true here, while the phone handler in the
            // no-id branch below gets false.
            PropertyDetailsPageParams detailsParams = new PropertyDetailsPageParams.Builder().setHotelId(deeplinkModel.getHotelid().longValue())
                            .setSearchModel(searchModel).setErrorHandler(new InitialHotelDetailsErrorHandler(searchModel, true)).build();
            SearchParamDTO searchParams = new SearchParamDTO(detailsParams.getSearchFormHistory(), detailsParams.getSearchModel(),
                            SearchEntryPoint.USER_SEARCH, LocationSource.GIVEN_LOCATION);
            PropertyDetailsNavigation detailsNavigation = new NavigationFactory().createPropertyDetailsNavigation(activity, detailsParams, searchParams)
                            .setFromDeeplink(true).setUseTabletFlag(true);
            // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_MULTIPLE_TASK makes details open
            // in a fresh task even when a matching task already exists.
            detailsNavigation.addIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            detailsNavigation.addIntentFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            detailsNavigation.start();
        } else {
            (DeviceUtils.isTabletUi(activity)
                            ? new TabletInitialHotelDetailsErrorHandler()
                            : new InitialHotelDetailsErrorHandler(searchModel, false))
                            .handleError(new HotelDetailsResult(), activity);
        }
    }

    private void openRewards() {
        UserSessionManager sessionMgr = UserSessionManager.getInstance();
        // A user counts only when both stored and current.
        boolean hasUser = sessionMgr.hasStoredUser(activity) && sessionMgr.hasCurrentUser();
        boolean enabled = sessionMgr.isWrEnabled(activity);

        // The rewards page opens only for a user with rewards enabled and no earlier rewards
        // route; every other case asks the startup presenter to open sign-in, which needs the
        // activity to be an InitialActivity.
        if (!hasRouted && hasUser && enabled) {
            // This local intent only carries the FROM_DEEPLINK extra into the navigation, and it
            // shadows the launch intent field.
            Intent intent = new Intent();
            intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), true);
            // The rewards url is the secure server base followed by the summary path.
            String rewardsUrl = UrlUtils.secureServerUrl() + new RewardsSummaryUrl().getSummaryUrl();

            (openInNewTask
                            ? new HotelsRewardsNavigation(activity, rewardsUrl, intent, new DialogFactory())
                            : new RewardsBrowserNavigation(activity, rewardsUrl, intent, new DialogFactory())).start();
        } else {
            ((InitialActivity) activity).getStartupPresenter().openSignIn();
        }

        // Set on both branches, so a second call on the same router always lands on sign-in.
        hasRouted = true;
    }

    private void openTripList() {
        // Trip list links only refresh the trips list from the activity, and no deep link data is
        // used.
        new TripsListLoader(activity).refresh();
    }

    private void openReservationDetails() {
        // Without a stored user, the selection navigation opens instead of loading a reservation.
        if (UserSessionManager.getInstance().hasStoredUser(activity)) {
            loadReservation(new ReservationListPresenter(activity));
        } else {
            new NavigationFactory().createSelectionNavigation(activity, true).start();
        }
    }

    private void openReview() {
        // The review navigator gets the link's origin and the deep link flag, then loads through
        // the same reservation form as reservation details.
        ReviewNavigator reviewNavigator = new ReviewNavigator(activity, deeplinkModel.getOrigin());
        reviewNavigator.setFromDeeplink(true);
        loadReservation(reviewNavigator);
    }

    private void openNotificationInbox() {
        new NavigationFactory().createNotificationListNavigation(activity).launch();
    }

    private void loadReservation(ReservationBasePresenter presenter) {
        // Both an itinerary id and a non-blank last name are needed to build the form; missing
        // either sends the user to the default screen.
        if (deeplinkModel.getItineraryId() != null && ValueChecks.isNotBlankText(deeplinkModel.getLastName())) {
            presenter.load(buildReservationForm(), false);
        } else {
            openDefaultScreen();
        }
    }

    private ReservationFormModel buildReservationForm() {
        ReservationFormModel formModel = new ReservationFormModel();
        // The itinerary id becomes the confirmation number as its toString text.
        formModel.setConfirmationNumber(deeplinkModel.getItineraryId().toString());
        formModel.setLastName(deeplinkModel.getLastName());
        formModel.setFromDeepLink(true);

        return formModel;
    }

    private void openDefaultScreen() {
        StartupNavigator.openFromDeeplink(activity);
    }
}
