/*
 * One shared code, used both as the request code and as the returned result across the
 * country-selection screens.
 */
package com.norbevia.android.modules.settings.common.presenter.constants;

public enum SettingsRequestCode {

    COUNTRY_CHANGE_RESULT_CODE(1254);

    private int code;

    SettingsRequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
