/*
 * Runs a voice search: it creates a speech session when the view is built and immediately starts a
 * recognition transaction. VoiceSearchListener drives the visible state through showRecording,
 * showLoading and the error methods. While resumed with a transaction, a timer resizes a bouncing
 * indicator to follow the audio level. Tapping the indicator stops an active recording or starts a
 * new one. A recognition error schedules an automatic retry after 2 seconds. onDetach cancels the
 * listener, the transaction and any pending retry.
 */
package com.norbevia.android.modules.search.form.voicesearch.presenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.speech.SpeechRecognizer;
import com.norbevia.android.modules.search.form.common.presenter.fragment.SearchFormFragment;
import com.norbevia.android.modules.search.form.voicesearch.listener.VoiceSearchListener;
import com.norbevia.android.util.ValueChecks;
import com.ixnotec.speechkit.Session;
import com.ixnotec.speechkit.Transaction;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceSearchFragment extends SearchFormFragment {

    private TextView voiceLabel;
    private View speechIndicator;
    private View speechIndicatorLayout;

    /**
     * True after showRecording and false after either error method. It decides whether a tap stops
     * the recording or starts a new one.
     */
    private boolean recognizing;

    private Session session;
    private Transaction transaction;
    private VoiceSearchListener transactionListener;

    private Timer levelTimer;
    private ProgressBar loader;
    private ImageView bouncingIndicator;
    /**
     * Posted on voiceLabel after a recognition error. It is removed before a manual start and on
     * detach, so two recordings are not started.
     */
    private Runnable retryRunnable;

    public static VoiceSearchFragment newInstance() {
        return new VoiceSearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        transactionListener = new VoiceSearchListener(getSearchFormActivity(), this);
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                startRecording();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The level timer exists only while resumed and a transaction exists. It fires every 20 ms
        // after a 20 ms delay. onPause cancels it, so each resume needs a new Timer.
        if (ValueChecks.isNotNull(transaction)) {
            levelTimer = new Timer();
            levelTimer.scheduleAtFixedRate(createLevelTask(), 20, 20);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ValueChecks.isNotNull(levelTimer)) {
            levelTimer.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cancelled first, so callbacks caused by cancelling the transaction, or
        // arriving later, do not update views of a detached fragment.
        transactionListener.cancel();
        if (ValueChecks.isNotNull(transaction)) {
            transaction.cancel();
            transaction.stopRecording();
        }
        if (retryRunnable != null) {
            voiceLabel.removeCallbacks(retryRunnable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new session is created every time the view is created.
        session = SpeechRecognizer.createSession();

        View view = inflater.inflate(R.layout.ser_for_p_voice_search_fragment, container, false);
        speechIndicatorLayout = view.findViewById(R.id.ser_for_p_voice_search_speech_indicator_layout);
        voiceLabel = (TextView) view.findViewById(R.id.voice_search_label);
        speechIndicator = view.findViewById(R.id.ser_for_p_voice_search_speech_indicator);
        bouncingIndicator = (ImageView) view.findViewById(R.id.ser_for_p_voice_search_speech_bouncing_indicator);
        speechIndicatorLayout.setVisibility(View.GONE);

        speechIndicatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recognizing) {
                    transaction.stopRecording();
                } else {
                    if (retryRunnable != null) {
                        voiceLabel.removeCallbacks(retryRunnable);
                    }
                    startRecording();
                }
            }
        });

        loader = (ProgressBar) view.findViewById(R.id.ser_for_p_voice_search_loader);
        // The loader and "please wait" text stay until the listener's onStartedRecording calls
        // showRecording.
        loader.setVisibility(View.VISIBLE);
        voiceLabel.setText(R.string.voice_search_please_wait);
        startRecording();
        return view;
    }

    public void showRecording() {
        showIdle();
        speechIndicator.setBackgroundResource(R.drawable.voice_search_icon_selector);
        voiceLabel.setText(R.string.voice_search_label);
        recognizing = true;
    }

    public void showLoading() {
        speechIndicatorLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);
    }

    public void showIdle() {
        speechIndicatorLayout.setVisibility(View.VISIBLE);
        loader.setVisibility(View.GONE);
    }

    /**
     * Nothing changes when the network is unavailable. Otherwise recording is retried
     * automatically 2000 ms later through retryRunnable.
     */
    public void showRecognizingError() {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            showIdle();
            voiceLabel.setText(R.string.voice_search_recognizing_error_msg);
            voiceLabel.postDelayed(retryRunnable, 2000);
            recognizing = false;
        }
    }

    public void showConnectionError() {
        showIdle();
        voiceLabel.setText(R.string.voice_search_connection_error_msg);
        speechIndicator.setBackgroundResource(R.drawable.voice_search_icon_inactive);
        recognizing = false;
    }

    /**
     * When offline, no new transaction is started, and the field keeps the previous transaction,
     * or null.
     */
    private void startRecording() {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            transaction = SpeechRecognizer.startRecognition(session, transactionListener);
        } else {
            showConnectionError();
        }
    }

    /**
     * run() executes on the Timer's thread, so only the size is computed there and the layout
     * change is posted to the UI thread. For example, audio level 10 at density 2 gives 2 × 10 × 2
     * = 40 px, capped at the indicator's max height.
     */
    private TimerTask createLevelTask() {
        return new TimerTask() {
            @Override
            public void run() {
                final ViewGroup.LayoutParams layoutParams = bouncingIndicator.getLayoutParams();
                int scaling = 2;

                // Indicator size follows the audio level, scaled by screen density
                float screenDensity = getActivity().getResources().getDisplayMetrics().density;
                final int size = Math.min(bouncingIndicator.getMaxHeight(),
                        (int) (scaling * transaction.getAudioLevel() * screenDensity));
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutParams.width = size;
                        layoutParams.height = size;
                        bouncingIndicator.setLayoutParams(layoutParams);
                        bouncingIndicator.postInvalidate();
                    }
                });
            }
        };
    }
}
