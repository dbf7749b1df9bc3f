package com.ixnotec.speechkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A pending recognition, service or text to speech transaction.
 */
public interface Transaction {

    /**
     * Abstract class for Transaction events
     */
    abstract class Listener {

        /**
         * Called it indicates that the client has started the recording stage
         * @param transaction the underlying transaction
         */
        public void onStartedRecording(Transaction transaction) {
        }

        /**
         * Called if the client has finished the recording stage
         * @param transaction the underlying transaction
         */
        public void onFinishedRecording(Transaction transaction) {
        }

        /**
         * Called if the client has recieved an Recognized Strings result
         * @param transaction the underlying transaction
         * @param recognition recognition result
         */
        public void onRecognition(Transaction transaction, Recognition recognition) {
            /* do nothing */
        }

        /**
         * Called if the client has recieved an interpretation result
         * @param transaction the underlying transaction
         * @param interpretation interpretation result
         */
        public void onInterpretation(Transaction transaction, Interpretation interpretation) {

        }

        /**
         * Called if the client is expected or able to implement JSON service handler
         *
         * @param transaction the underlying transaction
         * @param serviceResponse JSONObject containing data from the service
         */
        public void onServiceResponse(Transaction transaction, JSONObject serviceResponse) {
            /* do nothing */
        }

        /**
         * Called if the Audio is available.  
         * Used for TTS on Speech Data Services, or anything else that can return audio.
         * @param transaction the underlying transaction
         * @param audio audio in the form of a stream
         */
        public void onAudio(Transaction transaction, Audio audio) {
            /* do nothing */
        }

        /**
         * Called at the end if nothing bad happened
         * @param transaction the underlying transaction
         */
        public void onSuccess(Transaction transaction, String suggestion) {
            /* do nothing */
        }

        /**
         * Called if an error occurs on the server.
         * @param transaction the underlying transaction
         * @param suggestion Suggestion for the server error
         * @param error the error
         */
        public void onError(Transaction transaction, String suggestion, TransactionException error) {
            /* do nothing */
        }

    }

    /**
     * Options for TTS and Recognition.
     */
    public class Options {

        /**
         * Detection Type
         */
        private final static String DETECTION_TYPE = "detectionType";

        /**
         * Language
         */
        private final static String LANGUAGE = "language";

        /**
         * Voice
         */
        private final static String VOICE = "voice";

        /**
         * Core Language Model
         */
        private final static String MODEL = "model";

        /**
         * Recognition Type
         */
        private final static String RECOGNITION_TYPE = "recognitionType";

        /**
         * Grammars
         */
        private final static String GRAMMARS = "grammars";

        /**
         * Autoplay
         */
        private final static String AUTOPLAY = "autoplay";

        /**
         * Start Earcon
         */
        private final static String START_EARCON = "startEarcon";

        /**
         * Stop Earcon
         */
        private final static String STOP_EARCON = "stopEarcon";

        /**
         * Error Earcon
         */
        private final static String ERROR_EARCON = "errorEarcon";

        /**
         * Cancel Earcon
         */
        private final static String CANCEL_EARCON = "cancelEarcon";

        /**
         * Keyed by the constants above. A key that is absent is not the same as a key present with
         * a null value: merge only fills absent keys, so an explicit null overrides a default.
         */
        HashMap<String, Object> options;

        /**
         * Constructor.
         */
        public Options() {
            options = new HashMap<String, Object>();
        }

        /**
         * Set the Save search container to hypothesize beginning and end of speech.
         * @param detection the Detection Type
         */
        public void setDetection(DetectionType detection) {
            options.put(DETECTION_TYPE, detection);
        }

        /**
         * Set the Language used for recognition or TTS
         * @param language the language to use
         */
        public void setLanguage(Language language) {
            options.put(LANGUAGE, language);
        }

        /**
         * Set the voice used for TTS
         * @param voice the voice to use
         */
        public void setVoice(Voice voice) {
            options.put(VOICE, voice);
        }

        /**
         * Set the Core LanguageModel
         * @param model the model used
         */
        public void setCoreLanguageModel(String model) {
            options.put(MODEL, model);
        }

        /**
         * Set the Recognition Type
         * @param recogType the RecognitionType used
         */
        public void setRecognitionType(RecognitionType recogType) {
            options.put(RECOGNITION_TYPE, recogType);
        }

        /**
         * Set the Grammars List
         * @param grammarDefStrings the grammars list used
         */
        void setGrammars(List<GrammarDefinition> grammarDefStrings) {
            // Package-private. ServiceTransaction turns these grammars into grammar_list.
            options.put(GRAMMARS, grammarDefStrings);
        }

        /**
         * Set if the autoplay
         * @param autoplay the autoplay option used
         */
        public void setAutoplay(boolean autoplay) {
            options.put(AUTOPLAY, autoplay);

        }

        /**
         * Set the Earcons
         * @param startEarcon the start earcon
         * @param stopEarcon the stop earcon
         * @param errorEarcon the error earcon
         * @param cancelEarcon the cancel earcon
         */
        public void setEarcons(Audio startEarcon,
                               Audio stopEarcon,
                               Audio errorEarcon,
                               Audio cancelEarcon) {
            // All four keys are always stored, even when null. Any null earcon therefore blocks
            // the session default for that earcon during merge.
            options.put(START_EARCON, startEarcon);
            options.put(STOP_EARCON, stopEarcon);
            options.put(ERROR_EARCON, errorEarcon);
            options.put(CANCEL_EARCON, cancelEarcon);
        }

        /**
         * Get the Save search container to hypothesize beginning and end of speech.
         * @return the Detection Type
         */
        public DetectionType getDetection() {
            // Unset options return null, except autoplay. Each getter casts the stored value to
            // its type.
            return (DetectionType) options.get(DETECTION_TYPE);
        }

        /**
         * Get teh Language used for recognition or TTS
         * @return the language to use
         */
        public Language getLanguage() {
            return (Language) options.get(LANGUAGE);
        }

        /**
         * Get the voice used for TTS
         */
        public Voice getVoice() {
            return (Voice) options.get(VOICE);
        }

        /**
         * Get teh Core LanguageModel
         * @return the model used
         */
        public String getCoreLanguageModel() {
            return (String) options.get(MODEL);
        }

        /**
         * Get teh Recognition Type
         * @return the RecognitionType used
         */
        public RecognitionType getRecognitionType() {
            return (RecognitionType) options.get(RECOGNITION_TYPE);
        }

        /**
         * Get the Grammars List
         * @return the grammars list used
         */
        @SuppressWarnings("unchecked")
        List<GrammarDefinition> getGrammars() {
            return (List<GrammarDefinition>) options.get(GRAMMARS);
        }

        /**
         * Get the autoplay option used
         */
        public boolean getAutoplay() {
            Object value = options.get(AUTOPLAY);
            // Autoplay defaults to true when it was never set.
            return (value == null) ? true : (Boolean) value;
        }

        /**
         * Get the start earcon
         */
        public Audio getStartEarcon() {
            return (Audio) options.get(START_EARCON);
        }

        /**
         * Get the stop earcon
         */
        public Audio getStopEarcon() {
            return (Audio) options.get(STOP_EARCON);
        }

        /**
         * Get the error earcon
         */
        public Audio getErrorEarcon() {
            return (Audio) options.get(ERROR_EARCON);
        }

        /**
         * Get the cancel earcon
         */
        public Audio getCancelEarcon() {
            return (Audio) options.get(CANCEL_EARCON);
        }

        /**
         * Serial ID
         */
        private static final long serialVersionUID = 1L;

        /**
         * Copies each entry of this object into o where o lacks the key, then returns o. This
         * object is left unchanged and o is modified in place. Values are shared, not copied, so a
         * Language or grammar list is the same instance in both objects.
         */
        Options merge(Options o) {
            for (Map.Entry<String, Object> e : options.entrySet()) {
                if (!o.options.containsKey(e.getKey())) {
                    o.options.put(e.getKey(), e.getValue());
                }
            }
            return o;
        }
    }


    /**
     * Get the Session
     *
     * @return the Session associated with this transaction
     */
    public Session getSession();

    /**
     * Get the sessionID associated with this Session. This can be used to search for this
     * session within the log files.
     */
    public String getSessionID();

    /**
     * Cancel the recording and discard the audio.
     */
    public void cancel();

    /**
     * Stop the recording, causing recognition on the PCM data currently in the buffer and
     * notifiying the client through the Recognition Listener filter.
     */
    public void stopRecording();

    /**
     * Get the audio level during recording
     */
    public float getAudioLevel();
}
