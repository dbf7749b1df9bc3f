/*
 * Looks up the rooms fragment under R.id.pdp_sp_all_rooms_fragment and casts it to
 * TabletAllRoomsFragment, so a fragment of another type there throws ClassCastException.
 */
package com.norbevia.android.modules.hotel.details.room;

import android.support.v4.app.FragmentManager;

import com.norbevia.android.R;

public class TabletAllRoomsActivity extends AllRoomsActivity {

    @Override
    protected AllRoomsFragment findRoomsFragment(FragmentManager fm) {
        return (TabletAllRoomsFragment)fm.findFragmentById(R.id.pdp_sp_all_rooms_fragment);
    }
}
