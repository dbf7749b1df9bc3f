/*
 * Click listener bound to one thumbnail position. Each click hands that fixed position and the
 * clicked view to the adapter's notifyPageChanged, which reports the position to the adapter's
 * listener.
 */
package com.norbevia.android.modules.common.gallery.adapter.pager;

import android.view.View;

final class ThumbnailClickListener implements View.OnClickListener {
	private final ThumbnailGalleryAdapter adapter;
	private final int position;

	private ThumbnailClickListener(ThumbnailGalleryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static View.OnClickListener create(ThumbnailGalleryAdapter adapter, int position) {
		return new ThumbnailClickListener(adapter, position);
	}

	@Override
	public void onClick(View view) {
		adapter.notifyPageChanged(position, view);
	}
}
