/*
 * Shows the stored user's informal salutation as a long toast; nothing appears when no user is
 * stored, the context is null or the salutation is blank.
 */
package com.norbevia.android.modules.tablet.common;

import android.content.Context;
import android.widget.Toast;

import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ValueChecks;

public final class SalutationToast {

    public static void showSalutation(Context context) {
        UserContextBean user = UserSessionManager.getInstance().getStoredUser(context);

        if (user != null) {
            String salutation = user.getInformalSalutation();
            if (context != null && ValueChecks.isNotBlankText(salutation)) {
                Toast t = Toast.makeText(context, salutation, Toast.LENGTH_LONG);
                t.show();
            }
        }
    }
}
