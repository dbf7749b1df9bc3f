/*
 * Contract for an object that supplies one page as a fragment, a dialog fragment and a numeric
 * page type.
 */
package com.norbevia.android.modules.common.subpage;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

public interface SubpageProvider {
    Fragment getFragment();
    DialogFragment getDialogFragment();
    int getPageType();
}
