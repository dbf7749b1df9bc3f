package com.exacttarget.etpushsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): builds the intent a tapped push
 * notification opens.
 */
public interface ETNotificationLaunchIntent {

    Intent setupLaunchIntent(Context context, Bundle bundle);
}
