/*
 * Wraps a third-party speech SDK. Voice search is offered only when the pending point of sale
 * defines a speech locale. createSession builds a session from the configured app id, host, port
 * and key, and returns null when speech is unavailable. startRecognition then runs a short,
 * search-type recognition in that same locale and delivers results to the given listener.
 */
package com.norbevia.android.modules.common.speech;

import android.net.Uri;

import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.ixnotec.speechkit.DetectionType;
import com.ixnotec.speechkit.Language;
import com.ixnotec.speechkit.RecognitionType;
import com.ixnotec.speechkit.Session;
import com.ixnotec.speechkit.Transaction;

public final class SpeechRecognizer {

    public static boolean isAvailable() {
        return PosManager.getInstance().getPendingPos().getSpeechLocale() != null;
    }

    public static Session createSession() {
        Session session = null;
        if (isAvailable()) {
            Uri uri = Uri.parse("nmsps://" + AppConfig.getString(ConfigKey.DRAGON_MOBILE_APP_ID) + "@"
                                        + AppConfig.getString(ConfigKey.DRAGON_MOBILE_SSL_HOST) + ":"
                                        + AppConfig.getInteger(ConfigKey.DRAGON_MOBILE_PORT).intValue());

            String appKey = AppConfig.getString(ConfigKey.DRAGON_MOBILE_APP_KEY);

            session = Session.Factory.session(HotelsAndroidApplication.getAppContext(), uri, appKey);
        }
        return session;
    }

    /**
     * The session must not be null, so callers check the result of createSession before calling
     * this.
     */
    public static Transaction startRecognition(Session session, Transaction.Listener listener) {
        Transaction.Options options = new Transaction.Options();
        options.setRecognitionType(RecognitionType.SEARCH);
        options.setDetection(DetectionType.Short);
        // The locale is read again here, so a point-of-sale change between session creation and
        // recognition changes the recognition language.
        options.setLanguage(new Language(PosManager.getInstance().getPendingPos().getSpeechLocale()));

        return session.recognize(options, listener);
    }

}
