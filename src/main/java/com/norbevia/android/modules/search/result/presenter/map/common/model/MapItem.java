/*
 * Base for items placed on the results map, with a type, a pin drawable id and selected and
 * visible flags. Subclasses supply the wrapped result item.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.model;

import com.norbevia.android.modules.search.model.SearchResultItem;

public abstract class MapItem {

    private MapItemType type;
    private boolean selected;
    private boolean visible;

    /**
     * Stays 0 until a subclass sets it; HotelMapItem sets it in its constructor.
     */
    private int pinResId;

    public abstract SearchResultItem getItem();

    public MapItemType getType() {
        return type;
    }

    public void setType(MapItemType type) {
        this.type = type;
    }

    public int getPinResId() {
        return pinResId;
    }

    public void setPinResId(int pinResId) {
        this.pinResId = pinResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}
