/*
 * Creates the three transaction kinds for a session through one shared instance. Each argument
 * passes straight to the matching constructor, so any validation or setup happens there.
 */
package com.ixnotec.speechkit;

import org.json.JSONObject;

final class TransactionFactory {
    private static final TransactionFactory INSTANCE = new TransactionFactory();

    static TransactionFactory instance() {
        return INSTANCE;
    }

    /**
     * This is the only builder that declares RecognitionException, so callers must catch or
     * rethrow it.
     */
    RecogTransaction buildRecogTransaction(SessionImpl session, Transaction.Options options, Transaction.Listener listener,
            String serviceId, JSONObject appServerData, Audio audio) throws RecognitionException {
        return new RecogTransaction(session, options, listener, serviceId, appServerData, audio);
    }

    ServiceTransaction buildServiceTransaction(SessionImpl session, Transaction.Options options, Transaction.Listener listener,
            String service, JSONObject serviceData) {
        return new ServiceTransaction(session, options, listener, service, serviceData);
    }

    /**
     * Unlike the other builders, it takes the text and the ssml flag before options and listener.
     */
    TtsTransaction buildTtsTransaction(SessionImpl session, String text, boolean ssml, Transaction.Options options,
            Transaction.Listener listener) {
        return new TtsTransaction(session, text, ssml, options, listener);
    }
}
