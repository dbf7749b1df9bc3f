/*
 * Base for the screen that shows more information about a room type. A subclass factory passes a
 * new instance to initArguments, which stores the qualifier text and two amenity items under keys
 * prefixed with this class's name. onCreateView inflates the shared layout, calls the bindViews
 * hook so the subclass can find its views, sets the qualifier as HTML, and then hands room
 * amenities and accessibility options, in that order, to the abstract add methods. bindViews has
 * to find whatever the add methods write to, because it runs before them.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelAmenityItem;

public abstract class MoreRoomFragment extends HcomBaseFragment {

    /**
     * Keys are prefixed with the full class name so they do not clash with other entries in a
     * fragment's arguments.
     */
    public static final String ROOM_TYPE_QUALIFIER_ARG = MoreRoomFragment.class.getName() + "RoomTypeQualifier";
    public static final String ROOM_AMENITIES_ARG = MoreRoomFragment.class.getName() + "RoomAmenities";
    public static final String ACCESSIBILITY_OPTIONS_ARG = MoreRoomFragment.class.getName() + "HotelAccessibilityOptions";
    private TextView roomTypeQualifierView;
    private View rootView;

    /**
     * Returns the instance it was given, so subclass factories can return the result directly.
     */
    protected static MoreRoomFragment initArguments( String roomTypeQualifier, HotelAmenityItem hotelRoomAmenities, HotelAmenityItem hotelAccessibilityOptions, MoreRoomFragment instance) {
        Bundle arguments = new Bundle();
        arguments.putString(ROOM_TYPE_QUALIFIER_ARG, roomTypeQualifier);
        arguments.putSerializable(ROOM_AMENITIES_ARG, hotelRoomAmenities);
        arguments.putSerializable(ACCESSIBILITY_OPTIONS_ARG, hotelAccessibilityOptions);
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        setRootView(inflater.inflate(R.layout.pdp_p_rooms_more_room_information_layout, null));

        // Runs after the root view is stored, because subclass hooks look up views through
        // getRootView.
        bindViews();

        roomTypeQualifierView = (TextView) getRootView().findViewById(R.id.pdp_p_rooms_more_room_type_qualifier_textview);
        Bundle args = getArguments();
        // Without arguments, the qualifier and amenity sections are left as inflated.
        if (args != null) {
            String qualifier = args.getString(ROOM_TYPE_QUALIFIER_ARG);
            HotelAmenityItem roomAmenities = (HotelAmenityItem) args.get(ROOM_AMENITIES_ARG);
            HotelAmenityItem accessibilityOptions = (HotelAmenityItem) args.get(ACCESSIBILITY_OPTIONS_ARG);
            setQualifierText(qualifier);
            addRoomAmenities(inflater, roomAmenities);
            addAccessibilityOptions(inflater, accessibilityOptions);
        }

        return getRootView();
    }

    /**
     * Default does nothing; subclasses override it to look up their own views.
     */
    protected void bindViews() {

    }

    private void setQualifierText(String qualifier) {
        // The qualifier is parsed as HTML, so markup in it is rendered as styled text instead of
        // shown literally.
        roomTypeQualifierView.setText(Html.fromHtml(qualifier));
    }

    protected abstract void addRoomAmenities(LayoutInflater inflater, HotelAmenityItem roomAmenities);

    protected abstract void addAccessibilityOptions(LayoutInflater inflater, HotelAmenityItem accessibilityOptions);

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
