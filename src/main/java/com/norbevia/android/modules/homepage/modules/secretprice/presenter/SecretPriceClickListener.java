/*
 * Adapts View.OnClickListener to SecretPriceModuleFragment, forwarding each click and its view to
 * the fragment's package-private onGotItClicked.
 */
package com.norbevia.android.modules.homepage.modules.secretprice.presenter;

import android.view.View;

/** Forwards clicks on the "got it" view to the fragment. */
final class SecretPriceClickListener implements View.OnClickListener {
    private final SecretPriceModuleFragment fragment;

    private SecretPriceClickListener(SecretPriceModuleFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this factory is the only way to obtain the listener.
     */
    public static View.OnClickListener create(SecretPriceModuleFragment fragment) {
        return new SecretPriceClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onGotItClicked(v);
    }
}
