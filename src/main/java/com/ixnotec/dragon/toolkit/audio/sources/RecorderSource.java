/*
 * Drives a recording through a subclass's device hooks and turns each outcome into a listener
 * callback posted to the inherited handler. startRecording stores the listener, then checks the
 * codec and starts the device; a refusal goes to handleError. Subclasses report progress by
 * calling handleStarted, handleError or handleSourceClosed, and the last two both pass the close
 * on to MultiSinkSource.
 */
package com.ixnotec.dragon.toolkit.audio.sources;

import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

/**
 * A source that records audio. Subclasses start and stop the device; this class tells the listener and the sinks.
 */
public abstract class RecorderSource<T> extends MultiSinkSource<T> {

    /**
     * Callbacks arrive through posted runnables, so they come on the handler's thread, after the
     * method that reported the event has returned.
     */
    public interface Listener<T> {
        void onStarted(RecorderSource<T> source);

        void onStopped(RecorderSource<T> source);

        void onError(RecorderSource<T> source);
    }

    private final AudioType _audioType;
    /**
     * Read only when a posted runnable runs, so calling startRecording again before then sends the
     * pending callback to the newer listener; null is allowed and silences callbacks.
     */
    private Listener<T> _listener;

    protected RecorderSource(AudioType audioType, NMTHandler handler) {
        super(handler);
        _audioType = audioType;
    }

    protected abstract boolean isCodecSupported(AudioType audioType);

    protected abstract boolean startRecordingInternal(AudioType audioType);

    protected abstract void stopRecordingInternal();

    @Override
    public AudioType getAudioType() {
        return _audioType;
    }

    /**
     * Starts recording; the listener gets onStarted when audio flows, or onError if recording can't start.
     */
    public void startRecording(Listener<T> listener) {
        _listener = listener;
        // The check short-circuits: with an unsupported codec, startRecordingInternal is never
        // called, and either failure reaches the listener as onError.
        if (!isCodecSupported(_audioType) || !startRecordingInternal(_audioType)) {
            handleError();
        }
    }

    public void stopRecording() {
        stopRecordingInternal();
    }

    protected void handleStarted() {
        _mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onStarted(RecorderSource.this);
                }
            }
        });
    }

    protected void handleError() {
        _mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onError(RecorderSource.this);
                }
            }
        });
        // This calls the parent's close directly, bypassing the override below, so an error gives
        // the listener onError without onStopped.
        super.handleSourceClosed();
    }

    @Override
    protected void handleSourceClosed() {
        // Sinks are told of the close first; onStopped follows only when the posted runnable runs.
        super.handleSourceClosed();
        _mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onStopped(RecorderSource.this);
                }
            }
        });
    }
}
