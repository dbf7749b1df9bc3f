/*
 * Receives speech recognition transaction callbacks and turns them into UI states on the
 * VoiceSearchFragment. On success, recognized text goes to the SearchFormActivity as the
 * destination. The cancelled flag, set through cancel(), stops every UI update, so a detached
 * fragment is not touched by late callbacks.
 */
package com.norbevia.android.modules.search.form.voicesearch.listener;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.modules.search.form.voicesearch.presenter.fragment.VoiceSearchFragment;
import com.norbevia.android.util.ValueChecks;
import com.ixnotec.speechkit.Recognition;
import com.ixnotec.speechkit.ServerException;
import com.ixnotec.speechkit.Transaction;
import com.ixnotec.speechkit.TransactionException;

public class VoiceSearchListener extends Transaction.Listener {

    private final SearchFormActivity activity;
    private final VoiceSearchFragment fragment;
    private String recognizedText;
    /**
     * Once set by cancel() it is never cleared. Recognition text is still stored after cancelling,
     * but nothing is shown.
     */
    private boolean cancelled;

    public VoiceSearchListener(SearchFormActivity activity, VoiceSearchFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onStartedRecording(Transaction transaction) {
        if (!cancelled) {
            fragment.showRecording();
        }
    }

    @Override
    public void onFinishedRecording(Transaction transaction) {
        if (!cancelled) {
            fragment.showLoading();
        }
    }

    @Override
    public void onRecognition(Transaction transaction, Recognition recognition) {
        // Kept until onSuccess, which decides between reporting an error and using the text. A
        // blank result counts as a recognition error.
        this.recognizedText = recognition.getText();
    }

    @Override
    public void onSuccess(Transaction transaction, String s) {
        if (!cancelled) {
            if (ValueChecks.isBlankText(recognizedText)) {
                fragment.showRecognizingError();
            } else {
                activity.setDestinationText(recognizedText);
            }
        }
    }

    /**
     * A ServerException is always shown as a connection error. Any other failure is shown as a
     * connection error only when the network is unavailable, and as a recognition error otherwise.
     */
    @Override
    public void onError(Transaction transaction, String s, TransactionException e) {
        if (!cancelled) {
            if (e instanceof ServerException) {
                fragment.showConnectionError();
            } else {
                if (!NetworkConnectionService.getInstance().isNetworkAvailable()) {
                    fragment.showConnectionError();
                } else {
                    fragment.showRecognizingError();
                }
            }
        }
    }

    public void cancel() {
        this.cancelled = true;
    }
}
