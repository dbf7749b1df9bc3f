/*
 * A fragment that fills a hotel details map card: the address, the distance from the user's
 * current location, a static map image with a pin, a phone line, and an optional list of nearby
 * places. update stores the hotel context and the location and calls refresh if the fragment is
 * added; onResume calls refresh again whenever a context is set. refresh needs the holder built in
 * onCreateView and a context whose hotel details include a map and room rates, because several
 * binders dereference them without checks. Clicks open subpages through the parent property
 * details fragment, whose active flag guards the about-location subpage; a map click instead
 * disables the three map views.
 */
package com.norbevia.android.modules.hotel.details.card.map;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.di.component.PropertyDetailsComponent;
import com.norbevia.android.modules.common.http.PhoneNumbers;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.hotel.common.address.AddressFormatter;
import com.norbevia.android.modules.hotel.common.fragment.PDPSubpageBaseFragment;
import com.norbevia.android.modules.hotel.details.card.map.pin.MapPinDrawables;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.util.CallUsHelper;
import com.norbevia.android.util.GeoUtils;
import com.norbevia.android.util.ValueChecks;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PropertyDetailsMapCard extends PDPSubpageBaseFragment {

    /**
     * Package-private so that PropertyDetailsMapCard_MembersInjector can assign it during
     * onCreate; it is used only to track map and map-options clicks.
     */
    HotelDetailsTracker presenter;

    /**
     * Keeps at most one fraction digit and drops a trailing zero: 3.46 formats as "3.5" and 3.0
     * formats as "3".
     */
    private static final DecimalFormat distanceFormat = new DecimalFormat("#.#");

    /**
     * The user's location as passed to update; it stays null until update runs, and bindDistance
     * hides the distance text while it is null.
     */
    private Geolocation geolocation;

    /**
     * This holder is null until onCreateView runs; refresh and the click handlers all read views
     * through it.
     */
    private MapCardHolder mapCardViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before any view or click exists, so presenter is set by the
        // time a tracking call needs it.
        PropertyDetailsComponent.Factory2.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.pdp_map_card, container, false);

        mapCardViews = new MapCardHolder(rootView);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both conditions are needed: without a context the binders would dereference null, and
        // without being added, getActivity and getResources are not usable.
        if (ValueChecks.isNotNull(getHotelDetailsContext()) && isAdded()) {
            refresh();
        }
    }

    /**
     * If the fragment is not added yet, only the values are stored; the next onResume binds them.
     */
    public void update(HotelDetailsContext hotelDetailsContext, Geolocation currentLocation) {
        setHotelDetailsContext(hotelDetailsContext);
        geolocation = currentLocation;

        if (isAdded()) {
            refresh();
        }
    }

    private void refresh() {
        // The layout decides the path: a card with a what's-around holder gets the location rows,
        // while a card without one re-arms the parent's active flag and centres the map details
        // text.
        if (mapCardViews.hasWhatsAroundHolder()) {
            populateDescription();
        } else {
            getPropertyDetailsFragment().setActive(true);
            mapCardViews.getMapDetailsText().setGravity(Gravity.CENTER);
        }
        setupButtons();
        refreshViews();
    }

    private void refreshViews() {
        bindHotelSummary();
        bindDistance();
        bindMapImage();
    }

    /**
     * The holder is emptied first because refresh can run several times (from update and from
     * onResume), and without this the rows would be added again each time.
     */
    private void populateDescription() {
        mapCardViews.getWhatsAroundHolder().removeAllViews();

        List<String> locationDescription = new ArrayList<>();
        HotelDetailsContext hotelDetailsContext = getHotelDetailsContext();
        if (hotelDetailsContext.getHotelDetails() != null && hotelDetailsContext.getHotelDetails().getDescription() != null &&
                hotelDetailsContext.getHotelDetails().getDescription().getBulletedContent() != null) {
            locationDescription = hotelDetailsContext.getHotelDetails().getDescription().getBulletedContent().getLocationSection();
        }

        // At least two entries are required because addDescriptionRows skips the first one; with
        // one entry the title would show above an empty list. Size 1 gives false, and size 3 gives
        // true with rows for indices 1 and 2.
        boolean descriptionExists = ValueChecks.isNotEmptyCollection(locationDescription) && locationDescription.size() != 1;

        mapCardViews.getWhatsAroundTitle().setVisibility(descriptionExists ? View.VISIBLE : View.GONE);

        if (descriptionExists) {
            addDescriptionRows(locationDescription);
        }
    }

    /**
     * The row count is min(size, 6) minus 1: for 8 entries len is 6, so rows are built for indices
     * 1 to 5; for 3 entries, rows are built for indices 1 and 2.
     */
    private void addDescriptionRows(List<String> locationDescription) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first entry is skipped and at most five rows are added.
        for (int i = 1, len = Math.min(locationDescription.size(), 6); i < len; i++) {
            mapCardViews.getWhatsAroundHolder().addView(createLocationRow(inflater, locationDescription.get(i)));
        }
    }

    private View createLocationRow(LayoutInflater inflater, String location) {
        // The row is inflated with no parent; addView attaches it afterwards.
        View locationView = inflater.inflate(R.layout.pdp_about_this_location_row, null);
        ((TextView) locationView.findViewById(R.id.pdp_about_this_location_name_tv)).setText(location);
        return locationView;
    }

    private void setupButtons() {
        // Compares only the language of the pending point-of-sale locale; "en" matches
        // Locale.ENGLISH, while any other language hides the map details text.
        String locale = PosManager.getInstance().getPendingPos().getHcomLocale().getLanguage();
        // getMap() is dereferenced without a check, so this requires a non-null map, and it needs
        // non-empty distance groups as well.
        boolean shouldDisplayAboutThisLocation = ValueChecks.isNotEmptyCollection(getHotelDetailsContext().getHotelDetails().getMap().getDistanceGroupsAll())
                && Locale.ENGLISH.getLanguage().equalsIgnoreCase(locale);

        mapCardViews.getMapDetailsText().setVisibility(shouldDisplayAboutThisLocation ? View.VISIBLE : View.GONE);

        if (shouldDisplayAboutThisLocation) {
            setupAboutLocationClick();
        }

        // Re-enables the phone text that onCallClick disabled; if the device cannot dial, the text
        // is enabled but gets no listener here.
        mapCardViews.getPhoneText().setEnabled(true);
        if (CallUsHelper.canDialPhone(getBaseActivity())) {
            setupCallClick();
        }

        // Re-enables the three views that onMapClick disabled, so after the user returns and
        // refresh runs, the map becomes clickable again; all three share one listener.
        mapCardViews.getMapImageTouchOverlay().setEnabled(true);
        mapCardViews.getAddressText().setEnabled(true);
        mapCardViews.getMapImage().setEnabled(true);
        View.OnClickListener clickListener = createButtonClickListener();
        mapCardViews.getMapImageTouchOverlay().setOnClickListener(clickListener);
        mapCardViews.getAddressText().setOnClickListener(clickListener);
        mapCardViews.getMapImage().setOnClickListener(clickListener);
    }

    private void setupAboutLocationClick() {
        mapCardViews.getMapDetailsText().setVisibility(View.VISIBLE);
        mapCardViews.getMapDetailsText().setOnClickListener(view -> onAboutLocationClick(view));
    }

    @SuppressWarnings("unused")
    final void onAboutLocationClick(View view) {
        HotelDetailsContext hotelDetailsContext = getHotelDetailsContext();

        presenter.trackMapOptions(hotelDetailsContext);
        if (getPropertyDetailsFragment().isActive()) {
            getPropertyDetailsFragment().setActive(false);
            getPropertyDetailsFragment().openSubpageWithContext(PropertyDetailsSubpageType.ABOUT_THIS_LOCATION, hotelDetailsContext);
        }
    }

    private void setupCallClick() {
        mapCardViews.getPhoneText().setOnClickListener(itemView -> onCallClick(itemView));
    }

    @SuppressWarnings("unused")
    final void onCallClick(View itemView) {
        // Disabling comes before the call so that repeated taps do not start several calls;
        // setupButtons re-enables the text on the next refresh.
        mapCardViews.getPhoneText().setEnabled(false);
        CallUsHelper.callUs(getBaseActivity());
    }

    private View.OnClickListener createButtonClickListener() {
        return theButton -> onMapClick(theButton);
    }

    private void onMapClick(View theButton) {
        HotelDetailsContext hotelDetailsContext = getHotelDetailsContext();
        presenter.trackMap(hotelDetailsContext);
        // The three entry points are disabled before the subpage opens so that repeated taps
        // cannot open it twice; setupButtons turns them back on.
        mapCardViews.getMapImageTouchOverlay().setEnabled(false);
        mapCardViews.getAddressText().setEnabled(false);
        mapCardViews.getMapImage().setEnabled(false);
        PropertyDetailsSubpageType subpageType = PropertyDetailsSubpageType.MAP;
        getPropertyDetailsFragment().openSubpageWithContext(subpageType, hotelDetailsContext);
    }

    private void bindHotelSummary() {
        // getRoomRates() must be non-null; only a null summary is handled, and in that case the
        // address text is hidden.
        HotelSummary hotelSummary = getHotelDetailsContext().getHotelDetails().getRoomRates().getHotelSummary();
        if (hotelSummary != null) {
            AddressFormatter addressFormatter = new AddressFormatter();
            String addressString = addressFormatter.formatAddress(getActivity(), hotelSummary);
            mapCardViews.getAddressText().setText(addressString);
        } else {
            mapCardViews.getAddressText().setVisibility(View.GONE);
        }
    }

    private void bindDistance() {
        HotelDetailsContext context = getHotelDetailsContext();
        // The distance is shown only when both the current location and the hotel map exist;
        // otherwise the text is set to GONE.
        boolean displayDistance = ValueChecks.isNotNull(geolocation) && context.getHotelDetails().getMap() != null;
        mapCardViews.getDistanceText().setVisibility(displayDistance ? View.VISIBLE : View.GONE);
        if (displayDistance) {
            // The configured string must exactly match a DistanceUnit constant name, or valueOf
            // throws IllegalArgumentException; any unit other than KILOMETERS gets the mile label.
            final GeoUtils.DistanceUnit distanceUnit = GeoUtils.DistanceUnit.valueOf(AppConfig.getString(ConfigKey.DISTANCE_UNIT));
            int unitLabel = distanceUnit == GeoUtils.DistanceUnit.KILOMETERS ? R.string.pdp_map_card_kilometer : R.string.pdp_map_card_mile;

            Double distance = GeoUtils.distanceBetween(geolocation, context.getHotelDetails().getMap().getGeoloc(), distanceUnit);
            // The two format arguments are the rounded number and the unit label; for example,
            // 2.34 in kilometers is inserted as "2.3" followed by the kilometer label.
            String distanceString = String.format(getResources().getString(R.string.pdp_p_map_card_distance_from_your_current_location),
                    distanceFormat.format(distance),
                    getResources().getString(unitLabel));

            mapCardViews.getDistanceText().setText(distanceString);
        }
    }

    private void bindMapImage() {
        // Uses the same pin drawable as the marker in PropertyDetailsMapFragment's native map.
        mapCardViews.getMarkerImage().setImageResource(MapPinDrawables.getPinDrawable());

        mapCardViews.getPhoneText().setText(buildCallText());
        // The static map URL comes from getMap(), which again must be non-null at this point.
        mapCardViews.getMapImage().setImageURI(Uri.parse(getHotelDetailsContext().getHotelDetails().getMap().getStaticMapUrl()));
    }

    /**
     * The text is the label, a space and the phone number; only the label is coloured, with a span
     * from 0 to tel.length(). For a 4-character label the span covers indices 0 to 4 and the
     * number keeps the default colour.
     */
    private SpannableString buildCallText() {
        String tel = getResources().getString(R.string.pdp_p_map_card_tel);
        final StringBuilder sb = new StringBuilder().append(tel).append(" ").append(PhoneNumbers.getPhoneNumber(getActivity()));
        SpannableString s = new SpannableString(sb);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.one_brand_text_general_copy)), 0, tel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
