/*
 * Property-details variant of the about-hotel fragment: it uses the pdp layout and injects its
 * tracker from the shared PropertyDetailsComponent in onCreate, before onCreateView needs it.
 */
package com.norbevia.android.modules.common.card;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.di.component.PropertyDetailsComponent;

public class PDPAboutHotelFragment extends AboutHotelFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.pdp_p_abouthotel_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PropertyDetailsComponent.Factory2.getInstance().inject(this);
    }

}
