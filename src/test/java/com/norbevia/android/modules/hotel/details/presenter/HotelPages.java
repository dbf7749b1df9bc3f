package com.norbevia.android.modules.hotel.details.presenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.AndroidHost;
import com.norbevia.android.brands.common.ExchangeVenereActivity;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.initial.presenter.error.InitialHotelDetailsErrorHandler;
import com.norbevia.android.modules.planner.TripPlannerActivityTest;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.factory.DeeplinkSearchModelFactory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.util.DeeplinkParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import java.time.Duration;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Opens the hotel page the way a hotel deep link does (DeeplinkRouter.openHotelDetails): the
 * search model of the link, the page params and the app's PropertyDetailsNavigation, started from
 * a screen of the app; then waits for what the page shows.
 */
public final class HotelPages {

    private HotelPages() {
    }

    /**
     * A hotel deep link's dates: from the first Thursday from today + days on, two nights: a weekday
     * night, then a Friday night, which the local server prices dearer (search_soldout.tsv's nights follow it).
     */
    public static String dates(int days) {
        Calendar day = TripPlannerActivityTest.day(days, Calendar.THURSDAY);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String arrival = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        return "&arrivalDate=" + arrival + "&departureDate=" + format.format(day.getTime());
    }

    /** The intent that the app's navigation starts for the hotel of the deep link. */
    public static Intent navigationIntent(String deeplink) {
        Activity host = Robolectric.buildActivity(ExchangeVenereActivity.class).setup().get();
        SearchModel searchModel = new DeeplinkSearchModelFactory(DeeplinkParser.parse(deeplink)).create();
        PropertyDetailsPageParams params = new PropertyDetailsPageParams.Builder()
                .setHotelId(DeeplinkParser.parse(deeplink).getHotelid().longValue())
                .setSearchModel(searchModel).setErrorHandler(new InitialHotelDetailsErrorHandler(searchModel, true)).build();
        SearchParamDTO searchParams = new SearchParamDTO(params.getSearchFormHistory(), params.getSearchModel(),
                SearchEntryPoint.USER_SEARCH, LocationSource.GIVEN_LOCATION);
        new NavigationFactory().createPropertyDetailsNavigation((ExchangeVenereActivity) host, params, searchParams).start();
        return shadowOf(host).getNextStartedActivity();
    }

    /** The hotel page of the deep link, once its details have loaded. */
    public static PropertyDetailsPageActivity openLoaded(String deeplink, String hotelName) throws InterruptedException {
        PropertyDetailsPageActivity activity = open(PropertyDetailsPageActivity.class, navigationIntent(deeplink));
        if (!awaitText(activity, hotelName)) {
            throw new AssertionError("hotel page did not load: " + screenText(activity.getWindow().getDecorView()));
        }
        return activity;
    }

    /** Clicks the view and returns the activity intent that the click started. */
    public static Intent click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        return controller.get();
    }

    /** Runs the main looper until the text shows on the activity's screen, 15 s at most. */
    public static boolean awaitText(Activity activity, String text) throws InterruptedException {
        long deadline = System.nanoTime() + 15000000000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (screenText(activity.getWindow().getDecorView()).contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs the main looper until the condition holds, 15 s at most. */
    public static boolean awaitCondition(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + 15000000000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** A finger on the room's cancellation line: the "Cancellation" dialog shows the room's policy. */
    public static boolean tapOpensCancellation(Activity activity, String line, String policy) throws InterruptedException {
        // The line may not be laid out yet when the page first shows its text.
        if (!awaitCondition(() -> textView(activity.getWindow().getDecorView(), line) != null
                && AndroidHost.scrolledOnScreen(textView(activity.getWindow().getDecorView(), line)))) {
            return false;
        }
        TextView text = textView(activity.getWindow().getDecorView(), line);
        AndroidHost.fingerTap(text);
        return awaitCondition(() -> {
            String shown = ShadowDialog.getLatestDialog() == null ? "" : screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            return shown.contains("Cancellation") && shown.contains(policy) && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    /** The first text view under the view whose text is the text, or null; views not visible (and theirs) are passed over. */
    public static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(" / ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
