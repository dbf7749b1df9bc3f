/*
 * Holds the two child views of the secret-price module, found once by id under the root view
 * passed to the constructor and handed out through getters.
 */
package com.norbevia.android.modules.homepage.modules.secretprice.view;

import android.view.View;

import com.facebook.drawee.view.DraweeView;
import com.norbevia.android.R;

public class SecretPriceViews {

    private DraweeView iconView;
    private View gotItView;

    public SecretPriceViews(View view) {
        gotItView = view.findViewById(R.id.hp_secret_price_got_it);
        iconView = (DraweeView)view.findViewById(R.id.hp_secret_price_icon);
    }

    public View getGotItView() {
        return gotItView;
    }

    public DraweeView getIconView() {
        return iconView;
    }
}
