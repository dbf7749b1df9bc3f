/*
 * Same exchange screen and button behaviour, but inflated with the tablet layout.
 */
package com.norbevia.android.brands.common;

import com.norbevia.android.R;

public class TabletExchangeVenereActivity extends ExchangeVenereActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.tablet_exchange_venere_layout;
    }
}
