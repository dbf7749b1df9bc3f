/*
 * Copies the pending point of sale from PosManager into Apptimize user attributes. Its name goes
 * under the key POSa and its locale text under the key locale.
 */
package com.norbevia.android.modules.common.apptimize;

import com.apptimize.Apptimize;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.locale.pos.PosManager;

public final class ApptimizeUserAttributes {

    public static void setApptimizeUserAttributes() {
        POS pos = PosManager.getInstance().getPendingPos();
        Apptimize.setUserAttribute("POSa", pos.getPosName());
        Apptimize.setUserAttribute("locale", pos.getHcomLocale().toString());
    }

}
