/*
 * Implements Session by turning each request into a transaction built through TransactionFactory.
 * Before that, it merges the caller's options with the session defaults and checks the required
 * values. Recognition, service and text-to-speech calls share the CloudServices and AudioPlayer
 * passed in by Session.Factory. The overloads without Audio pass null for it, and both recognition
 * paths end in createRecogTransaction, which turns a build failure into a listener error. The
 * cloud services are released at most once, through release or finalize.
 */
package com.ixnotec.speechkit;

import android.content.Context;

import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;

import org.json.JSONObject;

/**
 * Session implementation allowing speech recognition and text to speech.
 */
class SessionImpl implements Session {
    private Context _androidContext;
    private CloudServices _cloudServices;
    private AudioPlayer _audioPlayer;
    /**
     * Guards release so that finalize after an explicit release does not release the cloud
     * services a second time.
     */
    private boolean _isReleased;
    private Transaction.Options _defaultOptions;

    public SessionImpl(Context androidContext, Transaction.Options defaultOptions, CloudServices cloudServices,
                       AudioPlayer audioPlayer) {
        _androidContext = androidContext;
        _defaultOptions = defaultOptions;
        _cloudServices = cloudServices;
        _audioPlayer = audioPlayer;
        _isReleased = false;

        Checker.instance().checkArgForNull("context", _androidContext);

        // The default language is always set to eng-USA here, replacing any language in the
        // defaults passed in.
        Language lang = new Language("eng-USA");
        _defaultOptions.setLanguage(lang);
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Session#recognize(com.ixnotec.speechkit.Transaction.Options, com.ixnotec.speechkit.Transaction.Listener)
     */
    @Override
    public Transaction recognize(Transaction.Options options, Transaction.Listener transactionListener) {
        return recognize(null, options, transactionListener);
    }
    /**
     * Recognize audio passed in. 
     *
     * @param audio The audio to recognize 
     * @param options Options to use for speech recognition 
     * @param transactionListener The Transaction Listener interface
     * @return Details of the transaction 
     */
    public Transaction recognize(Audio audio, Transaction.Options options, Transaction.Listener transactionListener) {
        // Merging comes before the checks, so a value missing from the call but present in the
        // defaults passes.
        Transaction.Options usedOptions = mergeWithDefaultOptions(options);
        
        Checker.instance().checkArgForNull("RecognitionType", usedOptions.getRecognitionType());
        Checker.instance().checkArgForNull("Language", usedOptions.getLanguage());
        Checker.instance().checkArgForNull("DetectionType", usedOptions.getDetection());
        Checker.instance().checkArgForNull("listener", transactionListener);        
        
        // Plain recognition passes null for both the service name and the service data.
        return createRecogTransaction(null, null, audio, usedOptions,  transactionListener);
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Session#recognizeWithService(java.lang.String, org.json.JSONObject, com.ixnotec.speechkit.Transaction.Options, com.ixnotec.speechkit.Transaction.Listener)
     */
    @Override
    public Transaction recognizeWithService(String service, JSONObject serviceData,  Transaction.Options options, Transaction.Listener transactionListener) {
        return recognizeWithService(service, serviceData, null, options, transactionListener);
    }

    public Transaction recognizeWithService(String serviceName,
                                            JSONObject serviceData,
                                            Audio audio,
                                            Transaction.Options options,
                                            Transaction.Listener transactionListener) {
        Transaction.Options usedOptions = mergeWithDefaultOptions(options);

        // Unlike recognize, this path does not check RecognitionType, and the service data may be
        // null; transactionWithService requires it.
        Checker.instance().checkArgForNull("Service", serviceName);
        Checker.instance().checkArgForNull("Language", usedOptions.getLanguage());
        Checker.instance().checkArgForNull("DetectionType", usedOptions.getDetection());
        Checker.instance().checkArgForNull("listener", transactionListener);

        return createRecogTransaction(serviceName, serviceData, audio,
                usedOptions, transactionListener);
    }

    
    RecogTransaction createRecogTransaction(String serviceName, final JSONObject appServerData,
                                            Audio audio,
                                            Transaction.Options options,
                                            Transaction.Listener transactionListener) {

        // Stays null when the factory throws RecognitionException. The error is then logged, given
        // to the listener with a null transaction, and null is returned to the caller.
        RecogTransaction recogTransaction = null;
        try {
            recogTransaction = TransactionFactory.instance().buildRecogTransaction(this, options,
                    transactionListener, serviceName,
                    appServerData, audio);
        } catch (RecognitionException e) {
            Logger.instance().error(this, e.getMessage());
            transactionListener.onError(null, "Verify that the Recognition options are properly set", e);
        }
        return recogTransaction;
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Session#transactionWithService(java.lang.String, org.json.JSONObject, com.ixnotec.speechkit.Transaction.Options, com.ixnotec.speechkit.Transaction.Listener)
     */
    @Override
    public Transaction transactionWithService(String service, JSONObject serviceData, Transaction.Options options, Transaction.Listener transactionListener) {
        Transaction.Options usedOptions = mergeWithDefaultOptions(options);

        Checker.instance().checkArgForNull("Service", service);
        Checker.instance().checkArgForNull("Data", serviceData);
        Checker.instance().checkArgForNull("Language", usedOptions.getLanguage());
        Checker.instance().checkArgForNull("listener", transactionListener);

        // Service calls go straight to a ServiceTransaction, whose constructor already starts the
        // request.
        ServiceTransaction serviceTransaction = TransactionFactory.instance().buildServiceTransaction(this, usedOptions, transactionListener, service, serviceData);
        return serviceTransaction;
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Session#speakString(java.lang.String, com.ixnotec.speechkit.Transaction.Options, com.ixnotec.speechkit.Transaction.Listener)
     */
    @Override
    public Transaction speakString(String string, Transaction.Options options, Transaction.Listener ttsListener) {
        return speak(string, false, options, ttsListener);
    }

    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Session#speakMarkup(java.lang.String, com.ixnotec.speechkit.Transaction.Options, com.ixnotec.speechkit.Transaction.Listener)
     */
    @Override
    public Transaction speakMarkup(String string, Transaction.Options options, Transaction.Listener ttsListener) {
        return speak(string, true, options, ttsListener);
    }

    Transaction speak(String text, boolean ssml, Transaction.Options options, Transaction.Listener ttsListener) {
        // Only the listener is checked; language and voice may be absent, because TtsTransaction
        // adds them only when set.
        Checker.instance().checkArgForNull("listener", ttsListener);
        Transaction.Options usedOptions = mergeWithDefaultOptions(options);
        TtsTransaction transaction = TransactionFactory.instance()
                .buildTtsTransaction(this, text, ssml, usedOptions, ttsListener);
        return transaction;
    }

    /** Finalize implementation. */
    @Override
    protected void finalize() {
        release();
    }

    /**
     * Release the cloud services once.
     */
    void release() {
        if (!_isReleased) {
            _cloudServices.release();
            _isReleased = true;
        }
    }


    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Session#setDefaultOptions(com.ixnotec.speechkit.Transaction.Options)
     */
    @Override
    public void setDefaultOptions(Transaction.Options options){
        // Replaces the defaults entirely. With null, mergeWithDefaultOptions returns the caller's
        // options unmerged.
        _defaultOptions = options;
    }
    
    Transaction.Options getDefaultOptions(){
        return _defaultOptions;
    }

    public CloudServices getCloudServices() {
        return _cloudServices;
    }
    
    /* (non-Javadoc)
     * @see com.ixnotec.speechkit.Session#getAudioPlayer()
     */
    @Override
    public AudioPlayer getAudioPlayer() {
        return _audioPlayer;
    }    

    /**
     * Fills keys missing from the caller's options with the default values and returns the
     * caller's own object, now changed; a null argument becomes a fresh Options first. Example:
     * the defaults hold language eng-USA and the call sets autoplay false, so the result has
     * autoplay false and language eng-USA. The defaults object is not modified.
     */
    Transaction.Options mergeWithDefaultOptions(Transaction.Options options){
        if(options == null){
            options = new Transaction.Options();
        }
        return (_defaultOptions != null) ? _defaultOptions.merge(options) : options;
    }

}
