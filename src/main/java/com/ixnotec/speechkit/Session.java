package com.ixnotec.speechkit;

import android.content.Context;
import android.net.Uri;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;

import org.json.JSONObject;

/**
 * An interface to allow speech recognition and text to speech.
 */
public interface Session {

    /**
     * Speech recognition.
     * The audio format is determined by the setting in the recognition options
     * @param options The recognition options.
     * @param transactionListener The interface to listen to the transaction events
     * @return The Pending recognition transaction. 
     */
    Transaction recognize(Transaction.Options options, Transaction.Listener transactionListener);

    /**
     * Service transaction.
     * A transaction to call a service on SpeechKit Server
     * @param service The service name 
     * @param serviceData Data for the service
     * @param options The recognition options.
     * @param transactionListener The interface to listen to the transaction events
     * @return The service transaction request. 
     */
    Transaction recognizeWithService(String service, JSONObject serviceData, Transaction.Options options, Transaction.Listener transactionListener);

    /**
     * Service transaction.
     * A transaction to call a service on SpeechKit Server without  using speech recognition functionality.
     * @param service The service name 
     * @param serviceData Data for the service
     * @param options The recognition options.
     * @param transactionListener The interface to listen to the transaction events
     * @return The service transaction request. 
     */
    Transaction transactionWithService(String service, JSONObject serviceData, Transaction.Options options, Transaction.Listener transactionListener);

    /**
     * TTS functionality. Will automatically start outputting audio
     * @param string The text to be spoken.
     * @param options The text to speech options.
     * @param ttsListener The interface to listen to the transaction events
     * @return The Text to Speech transaction. 
     */
    Transaction speakString(String string, Transaction.Options options, Transaction.Listener ttsListener);

    /**
     * TTS functionality. Will automatically start outputting audio
     * @param markupText The text to be spoken marked up.
     * @param options The text to speech options.
     * @param ttsListener The interface to listen to the transaction events
     * @return The Text to Speech transaction. 
     */
    Transaction speakMarkup(String markupText, Transaction.Options options, Transaction.Listener ttsListener);

    /**
     * AudioPlayer controls
     * @return The AudioPlayer used for TTS.
     */
    AudioPlayer getAudioPlayer();

    /**
     * Set the default options for the session (used on all transactions by default)
     * @param options The default options for the session
     */
    void setDefaultOptions(Transaction.Options options);



    /**
     * Builder for Session instances.
     */
    static class Factory {

        /**
         * Create a session to SpeechKit Server.
         * @param context The Android context
         * @param serverUri The server URI
         * @param appKey Your application key
         * @return The session instance
         */
        public static Session session(Context context,
                                      Uri serverUri,
                                      String appKey) {
            // Empty options are used here. SessionImpl still sets their language to eng-USA.
            Transaction.Options defaultOptions = new Transaction.Options();
            return session(context, serverUri, appKey, defaultOptions);
        }

        /**
         * Create a session to SpeechKit Server with custom default options
         * @param context The Android context
         * @param serverUri The server URI
         * @param appKey Your application key
         * @param defaultOptions The default options for the session
         * @return The session instance
         */
        public static Session session(Context context,
                                      Uri serverUri,
                                      String appKey,
                                      Transaction.Options defaultOptions) {

            // Each call builds its own CloudServices and AudioPlayer. defaultOptions must not be
            // null, and the session keeps it by reference and changes its language.
            CloudServices cs = CloudServicesFactory.instance().buildServices(context, serverUri, appKey);
            AudioPlayer ap = AudioPlayerFactory.instance().buildAudioPlayer();
            return new SessionImpl(context, defaultOptions, cs, ap);
        }
    }
}
