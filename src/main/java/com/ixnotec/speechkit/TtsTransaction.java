/*
 * Requests speech synthesis for one piece of text or SSML and hands the audio to the client. The
 * constructor does all the setup. It fills tts_input and tts_type, adds language and voice only
 * when set, and wraps them in a TtsSpec for PCM 16 kHz. It then connects the source from
 * CloudVocalizer.generateTts to a TtsSink, which fills the shared Audio and triggers autoplay.
 * Success and errors arrive through the CloudVocalizer.Listener callbacks and are posted to the
 * _mainThread handler before the client listener sees them.
 */
package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.vocalizer.CloudVocalizer;
import com.ixnotec.dragon.toolkit.cloudservices.vocalizer.TtsSpec;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

/**
 * Text to speech transaction.
 */
class TtsTransaction implements CloudVocalizer.Listener, Transaction {
    private CloudVocalizer _cloudVocalizer;
    private SessionImpl _session;
    private Transaction.Listener _transactionListener;
    private TtsSink _ttsSink;
    /**
     * One Audio per transaction; the sink fills it and passes it to the client and the audio
     * player.
     */
    private Audio _audio;
    private NMTHandler _mainThread;
    /**
     * Read once from the options; when it is unset, Options.getAutoplay yields true.
     */
    private boolean _autoplay;
    private final int TRANSACTION_TIMEOUT_MS = 60000;

    /**
     * Starts the text to speech generation.
     */
    TtsTransaction(SessionImpl session, String text, boolean ssml, Transaction.Options options, Transaction.Listener listener) {
        _cloudVocalizer = new CloudVocalizer(session.getCloudServices());
        // _audio must be set before the sink is created, because the TtsSink constructor reads
        // getAudio from this transaction.
        _audio = new Audio();
        _session = session;
        _transactionListener = listener;
        _ttsSink = new TtsSink(this, listener);
        _mainThread = Factory.createNMTHandler();
        _autoplay = options.getAutoplay();

        Data.Dictionary text_input = new Data.Dictionary();
        text_input.put("tts_input", text);
        // ssml is true for speakMarkup and false for speakString.
        text_input.put("tts_type", (ssml == true) ? "ssml" : "text");
        

        Data.Dictionary ttsParams = new Data.Dictionary();
        if (options.getLanguage() != null)
            ttsParams.put("tts_language", options.getLanguage().toString());
        if (options.getVoice() != null)
            ttsParams.put("tts_voice", options.getVoice().toString());
        ttsParams.put("nmt_version_build", "SpeechKit 2.1.3");
        
        // The spec names the command, its parameters, the text parameter, PCM at 16 kHz and the
        // 60000 ms timeout.
        TtsSpec ttsSpec = new TtsSpec(
                "NMDP_TTS_CMD",
                ttsParams,
                "TEXT_TO_READ",
                text_input,
                AudioType.PCM_16k,
                TRANSACTION_TIMEOUT_MS);

        // Connecting is the last step, after every field that the sink and the callbacks read has
        // been assigned.
        _ttsSink.connectAudioSource(_cloudVocalizer.generateTts(ttsSpec, this));
    }

    public AudioSink<AudioChunk> getTtsSink() {
        return _ttsSink;
    }

    Audio getAudio() {
        return _audio;
    }

    boolean isAutoplay() {
        return _autoplay;
    }


    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#cancel()
     */
    @Override
    public void cancel() {
        _cloudVocalizer.cancel();
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#getSession()
     */
    @Override
    public Session getSession() {
        return _session;
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#getSessionID()
     */
    @Override
    public String getSessionID() {
        return _session.getCloudServices().getSessionID();
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#getAudioLevel()
     */
    @Override
    public float getAudioLevel() {
        // Nothing is recorded here, so the level is always 0 and stopRecording does nothing.
        return 0.0f;
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#stopRecording()
     */
    @Override
    public void stopRecording() {
    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.vocalizer.CloudVocalizer.Listener#onProcessingStarted()
     */
    @Override
    public void onProcessingStarted() {        
    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.vocalizer.CloudVocalizer.Listener#onSuccess()
     */
    @Override
    public void onSuccess() {
        if (_transactionListener != null) {
            // Success is posted rather than called directly, so the client receives it through the
            // same handler that TtsSink uses for onAudio.
            _mainThread.post(new Runnable() {
                @Override
                public void run() {
                    _transactionListener.onSuccess(TtsTransaction.this, null);
                }
            });
        }
    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.vocalizer.CloudVocalizer.Listener#onError(com.ixnotec.dragon.toolkit.cloudservices.TransactionError)
     */
    @Override
    public void onError(final TransactionError error) {
        if (_transactionListener != null) {
            _mainThread.post(new Runnable() {
                @Override
                public void run() {
                    String description = "";
                    // Each known error type maps to a fixed description; any other type keeps the
                    // initial value. Error text from the server replaces the description, and a
                    // server prompt replaces the default suggestion. For example, type 1 with no
                    // text and no prompt gives the connection message and the network hint.
                    switch (error.getType()) {
                        case 0:
                            description = "The transaction was cancelled";
                            break;
                        case 1:
                            description = "A 'connection' error occurred during the transaction";
                            break;
                        case 2:
                            description = "A 'retry' error occurred during the transaction";
                            break;
                        case 3:
                            description = "A 'query' error occurred during the transaction";
                            break;
                        case 4:
                            description = "An 'unknown' error occurred during the transaction";
                            break;
                        case 5:
                            description = "A 'security' error occurred during the transaction";
                            break;
                    }

                    String errorString = error.getErrorText() != null ? error.getErrorText() : description;
                    String suggestion = error.getPrompt() != null ? error.getPrompt() : "Verify network connection and that your parameters are set properly";

                    _transactionListener.onError(TtsTransaction.this, suggestion, new ServerException(errorString));
                }
            });

        }
    }
}
