package com.norbevia.android.modules.locale.model;

import com.norbevia.android.modules.common.model.response.RemoteResult;

/**
 * The server's reply to a POS change: the POS and the locale it has set.
 */
public class POSRemoteResult extends RemoteResult {

    private String pos;
    private String locale;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
