/*
 * Serializable description of a hotel that combines its bulleted content with its notifications;
 * both are exposed through getters only and may be null.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The description of a hotel.
 */
public class HotelDescription implements Serializable {

    private HotelBulletedContent bulletedContent;

    private HotelNotifications notifications;

    public HotelBulletedContent getBulletedContent() {
        return bulletedContent;
    }

    public HotelNotifications getNotifications() {
        return notifications;
    }
}
