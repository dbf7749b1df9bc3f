/*
 * Looks up four card views once, in the constructor, from the given root, and hands them out
 * through getters. The map-bearing screens build on it: SearchResultMapPresenter adds the Google
 * map, and ShortlistCardHost adds the web map view.
 */
package com.norbevia.android.modules.search.result.view.map;

import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;

/**
 * The hotel card views laid over the result map: the full card container and the minimized card.
 */
public class MapCardLayouts {

    private final View mainCard;
    private final View secondaryCard;
    private final ViewGroup cardContainer;
    private final View minimizedCard;

    /**
     * findViewById returns null for any id the root does not hold, so a getter can return null.
     * The cast to ViewGroup throws ClassCastException if the container id names some other kind of
     * view.
     */
    public MapCardLayouts(View root) {
        this.mainCard = root.findViewById(R.id.ser_res_p_map_main_card);
        this.secondaryCard = root.findViewById(R.id.ser_res_p_map_secondary_card);
        this.cardContainer = (ViewGroup) root.findViewById(R.id.ser_res_p_map_card_container);
        this.minimizedCard = root.findViewById(R.id.ser_res_p_map_minimized_card);
    }

    public View getMainCard() {
        return mainCard;
    }

    public View getSecondaryCard() {
        return secondaryCard;
    }

    public ViewGroup getCardContainer() {
        return cardContainer;
    }

    public View getMinimizedCard() {
        return minimizedCard;
    }
}
