package com.norbevia.android.modules.hotel.details.subpage;

/**
 * The subpage screen that tablets open; same behaviour as the phone activity.
 */
public class TabletPropertyDetailsPageSubPageActivity extends PropertyDetailsPageSubPageActivity {
}
