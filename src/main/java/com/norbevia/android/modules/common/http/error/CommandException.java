/*
 * Checked exception declared by request and response commands, with a detail string read through
 * getDetail.
 */
package com.norbevia.android.modules.common.http.error;

public class CommandException extends Exception {

    private String detail;

    public String getDetail() {
        return detail;
    }
}
