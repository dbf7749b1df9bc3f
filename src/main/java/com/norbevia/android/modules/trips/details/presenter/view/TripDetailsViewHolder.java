/*
 * Holds the views of the trip details screen, looked up once from a window so callers can reuse
 * the references through getters instead of repeating id lookups. The constructor reads every view
 * by id from the given window and also gives the swipe-to-refresh spinner the brand colour. After
 * that the getters only return the stored references.
 */
package com.norbevia.android.modules.trips.details.presenter.view;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class TripDetailsViewHolder {

    private NestedScrollView scroller;
    private FloatingActionButton fab;
    private SwipeRefreshLayout swipeRefresh;
    private MaterialDraweeView staticMapImage;
    private FrameLayout mapContainer;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView staticMapPin;

    /**
     * Must be built after the window's content holds these ids, because Window.findViewById
     * returns null for an id it cannot find.
     */
    public TripDetailsViewHolder (Window window) {

        scroller = (NestedScrollView) window.findViewById(R.id.scroller);
        fab = (FloatingActionButton) window.findViewById(R.id.trp_det_fab);
        swipeRefresh = (SwipeRefreshLayout) window.findViewById(R.id.trp_det_p_swipe_refresh_layout);
        // Colours the refresh indicator once here, so every user of this holder gets the
        // brand-coloured spinner without setting it again.
        swipeRefresh.setColorSchemeColors(window.getContext().getResources().getColor(R.color.brand_color));
        staticMapImage = (MaterialDraweeView) window.findViewById(R.id.trp_det_static_map_image);
        toolbar = (Toolbar) window.findViewById(R.id.material_toolbar);
        toolbarTitle = (TextView) window.findViewById(R.id.toolbar_title);
        mapContainer = (FrameLayout) window.findViewById(R.id.map_container);
        staticMapPin = (ImageView) window.findViewById(R.id.trp_det_static_map_pin);
    }

    public NestedScrollView getScroller() {
        return scroller;
    }

    public FloatingActionButton getFab() {
        return fab;
    }

    public SwipeRefreshLayout getSwipeRefresh() {
        return swipeRefresh;
    }

    public MaterialDraweeView getStaticMapImage() {
        return staticMapImage;
    }

    public FrameLayout getMapContainer() {
        return mapContainer;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public ImageView getStaticMapPin() {
        return staticMapPin;
    }
}
