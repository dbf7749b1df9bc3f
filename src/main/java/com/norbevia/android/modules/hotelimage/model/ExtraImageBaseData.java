package com.norbevia.android.modules.hotelimage.model;

import java.io.Serializable;

/**
 * One image variant of a hotel image; the type tells which size it is.
 */
public class ExtraImageBaseData implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
