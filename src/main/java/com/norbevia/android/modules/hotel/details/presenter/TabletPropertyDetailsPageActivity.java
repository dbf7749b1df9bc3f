/*
 * Tablet entry point that reuses the phone activity's behaviour unchanged.
 */
package com.norbevia.android.modules.hotel.details.presenter;

public class TabletPropertyDetailsPageActivity extends PropertyDetailsPageActivity {
}
