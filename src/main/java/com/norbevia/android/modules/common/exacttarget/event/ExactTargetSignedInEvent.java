/*
 * Decorates another event with the signed-in user's details. Through the decorator, a general send
 * first runs the wrapped event's own chain and then reads the stored user. It builds a key from
 * the email, point-of-sale name and locale, and sends the account number, key and email as
 * attributes. It then sets the same key as the subscriber key. Push manager, activity and point of
 * sale all come from the wrapped event.
 */
package com.norbevia.android.modules.common.exacttarget.event;

import com.exacttarget.etpushsdk.ETException;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.exacttarget.general.SubscriberAttribute;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.ValueChecks;

/**
 * Exact Target signed in event decorator
 */
public class ExactTargetSignedInEvent extends ExactTargetEventDecorator {

    private static final String TAG = ExactTargetSignedInEvent.class.getName();

    /**
     * Constructor
     *
     * @param toWrap
     */
    public ExactTargetSignedInEvent(ExactTargetBaseEvent toWrap) {
        super(toWrap);
    }

    @Override
    void sendGeneralAttributes() {

        super.sendGeneralAttributes();

        sendSignedInAttributes();
    }

    /**
     * Sends the attributes for signed in user
     */
    private void sendSignedInAttributes() {

        // Uses the wrapped event's activity. A stored user is expected here, which
        // ExactTargetEventWrapper checks before wrapping.
        UserContextBean storedUser = UserSessionManager.getInstance().getStoredUser(getActivity());

        try {
            // For email E, name P and locale L, the key is EPL.
            String subscriberAttribute = storedUser.getEmail() + getPos().getPosName() + getPos().getHcomLocale().toString();

            if (ValueChecks.isNotBlankText(subscriberAttribute)) {
                String dossierId = storedUser.getAccountNumber();
                String emailAdress = storedUser.getEmail();
                getPushManager().addAttribute(SubscriberAttribute.DOSSIER_ID.getValue(), dossierId);
                getPushManager().addAttribute(SubscriberAttribute.SUBSCRIBER_ATTRIBUTE.getValue(), subscriberAttribute);
                getPushManager().addAttribute(SubscriberAttribute.EMAIL_ADRESS.getValue(), emailAdress);
                // Reached only after the three attributes succeed; an ETException on any of them
                // leaves the subscriber key unset.
                getPushManager().setSubscriberKey(subscriberAttribute);

                Logger.debug(TAG, "EXACT_TARGET_DOSSIER_ID: " + dossierId);
                Logger.debug(TAG, "EXACT_TARGET_SUBSCRIBER_ATTRIBUTE: " + subscriberAttribute);
                Logger.debug(TAG, "EXACT_TARGET_EMAIL_ADRESS: " + emailAdress);
            }

        } catch (ETException e) {
            Logger.error(TAG, "Error at sending Exact Target signed in attributes");
        }

    }
}
