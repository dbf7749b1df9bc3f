/*
 * Runs a speech synthesis as one service transaction and returns at once a source that streams the
 * synthesized audio. The text goes in a single TTS parameter whose sink is the returned source.
 * The transaction is finished before it is queued at priority 1, since nothing more will be added.
 * The source closes on the last audio buffer, on a complete result or on an error, whichever comes
 * first, and the listener hears of success or error after the source has closed.
 */
package com.ixnotec.dragon.toolkit.cloudservices.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioSource;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.MultiSinkSource;
import com.ixnotec.dragon.toolkit.cloudservices.CloudServices;
import com.ixnotec.dragon.toolkit.cloudservices.NMTAudioSink;
import com.ixnotec.dragon.toolkit.cloudservices.Transaction;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionError;
import com.ixnotec.dragon.toolkit.cloudservices.TransactionResult;
import com.ixnotec.dragon.toolkit.cloudservices.TtsParam;

/**
 * Synthesizes speech on the speech service; the audio (16-bit little-endian PCM from the service) comes out of the
 * returned source as it arrives.
 */
public class CloudVocalizer {

    public interface Listener {
        void onProcessingStarted();

        void onSuccess();

        void onError(TransactionError error);
    }

    private static final int PRIORITY = 1;

    private final CloudServices _cloudServices;
    private Transaction _transaction;

    public CloudVocalizer(CloudServices cloudServices) {
        _cloudServices = cloudServices;
    }

    public AudioSource<AudioChunk> generateTts(final TtsSpec spec, final Listener listener) {
        final TtsSource source = new TtsSource(spec.audioType);
        _transaction = new Transaction(spec.command, spec.settings, new Transaction.Listener() {
            @Override
            public void onTransactionStarted(Transaction t) {
            }

            @Override
            public void onTransactionIdGenerated(String transactionId) {
            }

            @Override
            public void onTransactionProcessingStarted(Transaction t) {
                listener.onProcessingStarted();
            }

            @Override
            public void onTransactionResult(Transaction t, TransactionResult result, boolean complete) {
                // Partial results are ignored, because the audio arrives through the sink and not
                // through results.
                if (complete) {
                    source.close();
                    listener.onSuccess();
                }
            }

            @Override
            public void onTransactionError(Transaction t, TransactionError error) {
                source.close();
                listener.onError(error);
            }
        }, spec.timeoutMs);
        _transaction.addParam(new TtsParam(spec.textParamName, spec.text, source));
        _transaction.finish();
        _cloudServices.addTransaction(_transaction, PRIORITY);
        return source;
    }

    public void cancel() {
        if (_transaction != null) {
            _transaction.cancel();
        }
    }

    private static class TtsSource extends MultiSinkSource<AudioChunk> implements NMTAudioSink {
        private final AudioType _audioType;
        private long _timestamp;
        /**
         * Makes close take effect once: whichever of the last buffer, a complete result or an
         * error comes first closes the source, and later calls do nothing.
         */
        private boolean _closed;

        TtsSource(AudioType audioType) {
            super(null);
            _audioType = audioType;
        }

        @Override
        public AudioType getAudioType() {
            return _audioType;
        }

        @Override
        public synchronized void addAudioBuf(byte[] buffer, int offset, int length, boolean isLastBuf) {
            // At least one full sample is needed. A null or one-byte buffer yields no chunk but
            // can still close the source.
            if (buffer != null && length >= 2) {
                // An odd length drops its last byte; for example, a length of 5 gives 2 samples.
                short[] samples = new short[length / 2];
                for (int i = 0; i < samples.length; i++) {
                    // Decodes little-endian samples. The low byte is masked so that it does not
                    // sign-extend, while the high byte keeps its sign; for example, bytes 0x34 and
                    // 0xF2 give 0xF234, which is -3532.
                    samples[i] = (short) ((buffer[offset + 2 * i] & 0xff) | (buffer[offset + 2 * i + 1] << 8));
                }
                AudioChunk chunk = new AudioChunk(_audioType, samples, _timestamp);
                // Each chunk starts where the previous one ended, so timestamps run on without
                // gaps across buffers.
                _timestamp = chunk.audioEndTimestamp;
                handleNewAudio(chunk);
            }
            if (isLastBuf) {
                close();
            }
        }

        synchronized void close() {
            if (!_closed) {
                _closed = true;
                handleSourceClosed();
            }
        }
    }
}
