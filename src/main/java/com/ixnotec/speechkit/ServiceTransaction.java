/*
 * Sends one request to a named service on the SpeechKit server and passes the server's replies to
 * a Transaction.Listener. The constructor does all the work: it builds the command settings and
 * the REQUEST_INFO dictionary from the service name, the app server data and the options,
 * registers the cloud transaction with the session's cloud services and finishes it at once, so no
 * audio is streamed. Replies come back through the cloud Transaction.Listener callbacks. Each
 * result is parsed by one ResultParser into an interpretation and a service response, and errors
 * are wrapped in ServerException.
 */
package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.cloudservices.DictionaryParam;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.speechkit.internal.exception.InterpretationFailureException;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service transaction. A transaction to call your service on SpeechKit Server
 */

class ServiceTransaction implements com.ixnotec.dragon.toolkit.cloudservices.Transaction.Listener, Transaction {

    /**
     * Client listener; every callback below checks it for null, so a null listener only silences
     * notifications.
     */
    private Transaction.Listener _transactionListener;
    private SessionImpl _session;
    private com.ixnotec.dragon.toolkit.cloudservices.Transaction _cloudTransaction;
    /**
     * Timeout handed to the cloud transaction: 60000 ms, which is 60 seconds.
     */
    private final int TRANSACTION_TIMEOUT_MS = 60000;
    /**
     * Shared by all result callbacks; it turns the raw result contents into an Interpretation and
     * a service response JSON object.
     */
    private ResultParser _resultParser;

    ServiceTransaction(final SessionImpl session,
                       final Transaction.Options options,
                       final Transaction.Listener listener,
                       final String serviceName,
                       final JSONObject appServerData) {
        _session = session;
        _transactionListener = listener;
        _resultParser = new ResultParser();

        // The settings must exist before the cloud transaction because they go to its constructor;
        // the options need a language here, since createCommandSettings calls toString on it.
        Data.Dictionary commandSettings = createCommandSettings(serviceName, appServerData, options);
        _cloudTransaction = new com.ixnotec.dragon.toolkit.cloudservices.Transaction("NDSP_APP_CMD", commandSettings, this, TRANSACTION_TIMEOUT_MS);

        Data.Dictionary requestInfo = createTransactionParameters(appServerData, options);
        DictionaryParam requestInfoParam = new DictionaryParam("REQUEST_INFO", requestInfo);
        _cloudTransaction.addParam(requestInfoParam);

        // Registration and finish both happen inside the constructor, so building a
        // ServiceTransaction starts the request; this class has no separate start call.
        _session.getCloudServices().addTransaction(_cloudTransaction, 1);
        _cloudTransaction.finish();
    }

    /**
     * context_tag carries the service name and dictation_language the string form of the options'
     * language.
     */
    private Data.Dictionary createCommandSettings(String serviceName, JSONObject appServerData, Transaction.Options options) {
        Data.Dictionary commandSettings = new Data.Dictionary();
        commandSettings.put("context_tag", serviceName);
        commandSettings.put("dictation_language", options.getLanguage().toString());
        commandSettings.put("nmt_version_build", "SpeechKit 2.1.3");
        return commandSettings;
    }

    /**
     * Builds the NLSML options: fixed start, end and text entries, nlsml_results set to 1, the app
     * server data as a dictionary of strings, an optional grammar list and a one-entry checksum
     * list.
     */
    private Data.Dictionary createTransactionParameters(JSONObject appServerData, Transaction.Options options) {
        Data.Dictionary nlsmlOptions = new Data.Dictionary();

        nlsmlOptions.put("start", 0);
        nlsmlOptions.put("end", 0);
        nlsmlOptions.put("text", "");
        nlsmlOptions.put("nlsml_results", 1);

        Data.Dictionary appServerDataDic = new Data.Dictionary();

        // Each JSON entry is copied as a Data.String under the same key. A key whose get throws
        // JSONException has its stack trace printed and is left out, and the loop goes on.
        for (Iterator<String> iter = appServerData.keys(); iter.hasNext(); ) {
            String key = iter.next();

            try {
                appServerDataDic.put(key, new Data.String((String) appServerData.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        nlsmlOptions.put("appserver_data", appServerDataDic);

        // Add grammars to NSLML options if set
        List<GrammarDefinition> grammars = options.getGrammars();
        // grammar_list appears only when grammars were set; an empty list still adds an empty
        // sequence. Grammars keep their list order.
        if (grammars != null) {
            Data.Sequence grammersSeq = new Data.Sequence();

            for (GrammarDefinition grammar : grammars) {
                grammersSeq.add(grammar.getDictionary());
            }
            nlsmlOptions.put("grammar_list", grammersSeq);
        }
        // Fixed checksum entry of type 'contacts' with an arbitrary checksum value ('0')
        Data.Sequence checksumSequence = new Data.Sequence();
        Data.Dictionary checksumItem = new Data.Dictionary();
        checksumItem.put("id", "name");
        checksumItem.put("type", "contacts");
        checksumItem.put("checksum", "0");
        checksumSequence.add(checksumItem);
        nlsmlOptions.put("checksum_list", checksumSequence);
        return nlsmlOptions;
    }

    /*
     * (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#cancel()
     */
    @Override
    public void cancel() {
        _cloudTransaction.cancel();
    }

    /*
     * (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#getSession()
     */
    @Override
    public Session getSession() {
        return _session;
    }

    /*
     * (non-Javadoc)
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
        // A service transaction records no audio, so the level is always 0 and stopRecording does
        // nothing.
        return 0.0f;
    }

    /*
     * (non-Javadoc)
     * @see com.ixnotec.speechkit.Transaction#stopRecording()
     */
    @Override
    public void stopRecording() {

    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.Transaction.Listener#onTransactionStarted(com.ixnotec.dragon.toolkit.cloudservices.Transaction)
     */
    @Override
    public void onTransactionStarted(
            com.ixnotec.dragon.toolkit.cloudservices.Transaction dragonTransaction) {

    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.Transaction.Listener#onTransactionIdGenerated(java.lang.String)
     */
    @Override
    public void onTransactionIdGenerated(String id) {

    }

    /* (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.Transaction.Listener#onTransactionProcessingStarted(com.ixnotec.dragon.toolkit.cloudservices.Transaction)
     */
    @Override
    public void onTransactionProcessingStarted(
            com.ixnotec.dragon.toolkit.cloudservices.Transaction dragonTransaction) {
    }

    /*
     * (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.Transaction.Listener#onTransactionResult(com.ixnotec.dragon.toolkit.cloudservices.Transaction, com.ixnotec.dragon.toolkit.cloudservices.TransactionResult, boolean)
     */
    @Override
    public void onTransactionResult(com.ixnotec.dragon.toolkit.cloudservices.Transaction dragonTransaction, TransactionResult result, boolean success) {

        // A null result is ignored without notice. Otherwise the order is interpretation, then
        // service response, then success, and success comes only for the final result. For
        // example, a non-final result with a service response yields onServiceResponse alone.
        if (result != null) {
            Data.Dictionary contents = result.getContents();
            Interpretation interpretation = null;
            try {
                interpretation = _resultParser.createInterpretationFromResult(contents);
            } catch (InterpretationFailureException e) {
                // A parse failure on a non-final result is also logged. Every parse failure is
                // reported to the listener.
                if (!result.isFinal()) {
                    com.ixnotec.dragon.toolkit.oem.impl.LoggerOem.error(this, "Intepretation error on a response which is not the final response.");
                }
                // Because of the return below, a failed parse on the final result ends with
                // onError only and never reaches onSuccess.
                if (_transactionListener != null) {
                    _transactionListener.onError(this, "Check your request parameters", new ServerException(e.getMessage()));
                }
                // Don't try to create the service response anymore if parsing interpretation failed
                return;
            }

            // OnInterpretation
            if (interpretation != null && _transactionListener != null) {
                _transactionListener.onInterpretation(this, interpretation);
            }
            // OnServiceResponse
            JSONObject serviceResponse = _resultParser.createServiceResponse(contents);
            // When the parser gives no service response, only onServiceResponse is skipped;
            // onSuccess still follows for a final result.
            if (serviceResponse != null && _transactionListener != null) {
                _transactionListener.onServiceResponse(this, serviceResponse);
            }
            // onSuccess
            if (result.isFinal() && _transactionListener != null) {
                _transactionListener.onSuccess(this, null);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ixnotec.dragon.toolkit.cloudservices.Transaction.Listener#onTransactionError(com.ixnotec.dragon.toolkit.cloudservices.Transaction, com.ixnotec.dragon.toolkit.cloudservices.TransactionError)
     */
    @Override
    public void onTransactionError(com.ixnotec.dragon.toolkit.cloudservices.Transaction dragonTransaction, TransactionError transactionError) {
        // The server's error text is used when present, otherwise a generic message; the prompt is
        // passed on unchanged as the suggestion.
        if (_transactionListener != null) {
            String errorMessage = ((transactionError.getErrorText() != null) ? transactionError.getErrorText() : "Error occured while doing your Service Transaction");
            _transactionListener.onError(this, transactionError.getPrompt(), new ServerException(errorMessage));
        }
    }

}
