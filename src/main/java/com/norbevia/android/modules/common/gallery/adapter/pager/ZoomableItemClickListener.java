/*
 * Click listener bound to one zoomable page position. onClick forwards that stored position and
 * the view to the adapter's onItemClicked, which passes the position on to its page listener if
 * one is set.
 */
package com.norbevia.android.modules.common.gallery.adapter.pager;

import android.view.View;

final class ZoomableItemClickListener implements View.OnClickListener {
	private final ZoomableGalleryAdapter adapter;
	private final int position;

	private ZoomableItemClickListener(ZoomableGalleryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public static View.OnClickListener create(ZoomableGalleryAdapter adapter, int position) {
		return new ZoomableItemClickListener(adapter, position);
	}

	@Override
	public void onClick(View view) {
		adapter.onItemClicked(position, view);
	}
}
