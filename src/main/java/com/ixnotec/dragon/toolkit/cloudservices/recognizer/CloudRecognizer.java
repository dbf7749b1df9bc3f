/*
 * Runs one speech recognition per startRecognition call as a service transaction. The spec's
 * command, settings and parameters go first, then the audio source as the last parameter, and the
 * transaction is queued on the cloud services at fixed priority 1. Results and errors from the
 * transaction are rewrapped into recognition types for the caller's listener. processResult must
 * follow startRecognition to end the parameters, and cancel stops the recognition.
 */
package com.ixnotec.dragon.toolkit.cloudservices.recognizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.cloudservices.AudioSourceParam;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.Param;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;

/**
 * Recognizes speech on the speech service: one transaction per recognition, streaming the audio of a source.
 */
public class CloudRecognizer {

    public interface Listener {
        void onResult(CloudRecognitionResult result);

        void onError(CloudRecognitionError error);

        void onTransactionIdGenerated(String transactionId);
    }

    private static final int PRIORITY = 1;

    private final CloudServices _cloudServices;
    /**
     * Only the most recent transaction is held. processResult and cancel act on it, and both do
     * nothing before the first start.
     */
    private Transaction _transaction;

    public CloudRecognizer(CloudServices cloudServices) {
        _cloudServices = cloudServices;
    }

    /**
     * Queues the recognition: the spec's parameters, then the audio of the source until it closes.
     */
    public void startRecognition(RecogSpec spec, AudioSource<AudioChunk> audioSource, final Listener listener) {
        _transaction = new Transaction(spec.getCommand(), spec.getSettings(), new Transaction.Listener() {
            @Override
            public void onTransactionStarted(Transaction t) {
            }

            @Override
            public void onTransactionIdGenerated(String transactionId) {
                listener.onTransactionIdGenerated(transactionId);
            }

            @Override
            public void onTransactionProcessingStarted(Transaction t) {
            }

            @Override
            public void onTransactionResult(Transaction t, TransactionResult result, boolean complete) {
                // Finality is taken from the result itself; the complete flag is not passed on to
                // the listener.
                listener.onResult(new CloudRecognitionResult(result.getContents(), result.isFinal()));
            }

            @Override
            public void onTransactionError(Transaction t, TransactionError error) {
                listener.onError(new CloudRecognitionError(error));
            }
        }, spec.getTimeoutMs());
        // Parameters are read at this call, so any added to the spec later are not sent with this
        // recognition.
        for (Param param : spec.getParams()) {
            _transaction.addParam(param);
        }
        // Added after the spec's parameters so that the audio is the last parameter sent.
        _transaction.addParam(new AudioSourceParam(spec.getAudioParamName(), audioSource));
        _cloudServices.addTransaction(_transaction, PRIORITY);
    }

    /**
     * No more parameters: the service processes the recognition once the audio has ended.
     */
    public void processResult() {
        if (_transaction != null) {
            _transaction.finish();
        }
    }

    public void cancel() {
        if (_transaction != null) {
            _transaction.cancel();
        }
    }
}
