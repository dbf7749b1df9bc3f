/*
 * Builds the ordered drawer list from current app state: the session, feature checks and device
 * type. A new list is made on each call. The adapter and click handler index by list position, so
 * the order here is the row order.
 */
package com.norbevia.android.modules.common.navigation.drawer;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public final class DrawerItems {

    public static List<DrawerMenuItem> buildMenuItems() {
        List<DrawerMenuItem> items = new ArrayList<DrawerMenuItem>();

        // Read once, so the rewards variant and the sign-out row always agree.
        final boolean signedIn = UserSessionManager.getInstance().hasStoredUser(HotelsAndroidApplication.getAppContext());

        // The header is always position 0, followed by a separator.
        items.add(DrawerMenuItem.HEADER);
        items.add(DrawerMenuItem.SEPARATOR);

        items.add(DrawerMenuItem.HOME);
        items.add(DrawerMenuItem.DEALS);
        // DUMMY_MAP_SCREEN is added only when BooleanConstants.FALSE_VALUE is true.
        if (BooleanConstants.FALSE_VALUE) {
            items.add(DrawerMenuItem.DUMMY_MAP_SCREEN);
        }

        items.add(DrawerMenuItem.SEPARATOR);

        if (PlannerStatus.isCheckSuccessful()) {
            items.add(DrawerMenuItem.TRIP_PLANNER);
        }
        items.add(DrawerMenuItem.BOOKINGS);
        if (BrandWrFeature.isEnabled()) {
            items.add(signedIn ? DrawerMenuItem.YOUR_REWARDS : DrawerMenuItem.REWARDS);
        }
        items.add(DrawerMenuItem.MESSAGES);

        items.add(DrawerMenuItem.SEPARATOR);

        // INFO appears only on non-tablet UI.
        if (!DeviceUtils.isTabletUi(HotelsAndroidApplication.getAppContext())) {
            items.add(DrawerMenuItem.INFO);
        }

        items.add(DrawerMenuItem.FEEDBACK);

        items.add(DrawerMenuItem.SETTINGS);
        items.add(DrawerMenuItem.CALL_US);

        if (signedIn) {
            items.add(DrawerMenuItem.SIGN_OUT);
        }

        // Example: a signed-out phone, with that flag off, a failed planner check and rewards
        // disabled, gets 12 rows: HEADER, SEPARATOR, HOME, DEALS, SEPARATOR, BOOKINGS, MESSAGES,
        // SEPARATOR, INFO, FEEDBACK, SETTINGS, CALL_US.
        return items;
    }

}
