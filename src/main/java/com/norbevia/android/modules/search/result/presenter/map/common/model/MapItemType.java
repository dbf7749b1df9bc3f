/*
 * The two kinds of map item; HotelMapItem uses HOTEL.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.model;

public enum MapItemType {

    HOTEL, DESTINATION

}
