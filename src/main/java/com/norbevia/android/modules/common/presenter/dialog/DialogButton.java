/*
 * Button choices stored in DialogParams and handed to ActionDialog's setCancelAction by
 * DialogFactory.
 */
package com.norbevia.android.modules.common.presenter.dialog;

public enum DialogButton {
    POSITIVE, NEUTRAL, CANCEL;
}
