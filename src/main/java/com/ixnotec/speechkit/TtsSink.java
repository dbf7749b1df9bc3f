package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSink;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio sink collecting TTS audio chunks and notifying the listener on the main thread.
 */
class TtsSink extends AudioSink<AudioChunk> {
    private TtsTransaction _ttsTransaction;
    private Transaction.Listener _listener;
    private Audio _audio;
    /**
     * Listener callbacks are posted through this handler instead of being run on the thread that
     * delivers chunks.
     */
    private NMTHandler _mainThread = Factory.createNMTHandler();
    /**
     * Ensures onAudio and autoplay happen only once for this sink, on the first chunk received.
     */
    private boolean _firstChunk;

    /**
     * Sink constructor.
     * @param transaction the underlying TTS transaction
     * @param listener the listener that handled the transaction results
     */
    public TtsSink(TtsTransaction transaction, Transaction.Listener listener) {
        // No source yet. TtsTransaction connects the vocalizer output after building this sink.
        super(null);
        _ttsTransaction  = transaction;
        _listener = listener;
        // The transaction must have created its Audio before constructing the sink, because the
        // sink keeps this reference.
        _audio = _ttsTransaction.getAudio();
        _firstChunk = true;
    }

    @Override
    public void chunksAvailable(AudioSource<AudioChunk> audioSource) {

        // only do something if we have a listener and chunks available
        if (_listener != null && audioSource.getChunksAvailable() > 0) {
            // Without a listener, chunks are neither pulled nor added to the audio.
            List<AudioChunk> newChunks =  new ArrayList<AudioChunk>();

            // pull chunks from the audio source
            audioSource.getAllAudioChunksForSink(this, newChunks);
            for (AudioChunk chunk : newChunks) {

                // add chunks to audio
                _audio.addNewChunk(chunk);

                // On the first chunk notify the client and, if auto-play is enabled, queue up the audio to be played
                if (_firstChunk) {
                    // Cleared before posting, so later chunks in the same batch do not post again.
                    _firstChunk = false;

                    _mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            _listener.onAudio(_ttsTransaction, _audio);
                            if (_ttsTransaction.isAutoplay()) {
                                _ttsTransaction.getSession().getAudioPlayer().play();
                                _ttsTransaction.getSession().getAudioPlayer().enqueue(_audio);
                            }
                        }
                    });
                }
            }
        }
    }

      
    @Override
    public void framesDropped(AudioSource<AudioChunk> source) {
    }

    /**
     * Marks the audio complete even when no listener was set.
     */
    @Override
    public void sourceClosed(AudioSource<AudioChunk> source) {

        // inform the audio that there are no more newChunks coming
        _audio.setCompleted();
    }
 }
