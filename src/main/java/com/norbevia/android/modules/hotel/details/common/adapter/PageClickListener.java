/*
 * Click listener bound to one pager adapter and one page position; each click forwards that fixed
 * position, with the clicked view, to the adapter's notifyPageChanged.
 */
package com.norbevia.android.modules.hotel.details.common.adapter;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
    private final ImagePagerAdapter owner;
    private final int position;

    private PageClickListener(ImagePagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(ImagePagerAdapter owner, int position) {
        return new PageClickListener(owner, position);
    }

    @Override
    public void onClick(View v) {
        owner.notifyPageChanged(position, v);
    }
}
