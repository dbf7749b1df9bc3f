/*
 * Supplies a fixed layout resource id for the need-a-hotel home page module.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;

public class NeedAHotelLayoutProvider {

    public int provideLayoutId() {
        return R.layout.hp_need_a_hotel_module;
    }
}
