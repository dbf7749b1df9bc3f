/*
 * Holds one mutable Point for a bitmap's size, with a getter, a setter and a toString that prints
 * it; the Point stays null until the setter runs.
 */
package com.norbevia.android.modules.hotel.details.card.hero.model;

import android.graphics.Point;

public class ItemInfo {

    private Point bitmapSize;

    public Point getBitmapSize() {
        return bitmapSize;
    }

    public void setBitmapSize(Point bitmapSize) {
        this.bitmapSize = bitmapSize;
    }

    @Override
    public String toString() {
        return "ItemInfo [bitmapSize=" + bitmapSize + "]";
    }


}
