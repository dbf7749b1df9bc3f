package com.ixnotec.dragon.toolkit.audio.nat;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.util.LinkedList;

import junit.framework.Assert;

/**
 * Helper class for managing native audio input and output.
 */
class NativeAudioImpl implements NativeAudio
{
    /**
     * The native library is loaded once, when the class is first initialized, before any native
     * method below can run.
     */
    static
    {
        System.loadLibrary("dmt_audio");
    }

    /**
     * Helper handle to native audio object.
     */
    private long _audio;

    /**
     * Initializes the native audio object.
     * @return true if succeeded.
     */
    public boolean initialize()
    {
        // Initializing a second time destroys the previous native object first, so its handle is
        // never left alive and unreferenced.
        if (_audio != 0)
        {
            audioDestroy(_audio);
        }
        _audio = audioCreate();
        // A zero handle means creation failed; _audio stays zero, so createRecorder and
        // createPlayer then return null.
        return _audio != 0;
    }

    /**
     * Releases the native audio object.
     */
    public void release()
    {
        // Zeroing the handle turns a second release into a no-op and makes later createRecorder
        // and createPlayer calls return null.
        if (_audio != 0)
        {
            audioDestroy(_audio);
            _audio = 0;
        }
    }

    /**
     * Creates a new recorder with the specified sampling frequency.
     * @param frequency Sampling frequency (currently only supports 16000).
     * @return New recorder instance, or null if failed.
     */
    public NativeAudio.Recorder createRecorder(final int frequency)
    {
        Recorder result = null;
        if (_audio != 0)
        {
            // Recorders and players both request REQUEST_SIZE_MS (400 ms) per native request;
            // RecorderImpl reads back the buffer size the native side actually chose.
            final long recorder = recorderCreate(_audio, frequency, REQUEST_SIZE_MS);
            if (recorder != 0)
            {
                result = new RecorderImpl(recorder);
            }
        }
        return result;
    }

    /**
     * Creates a new player with the specified sampling frequency.
     * @param frequency Sampling frequency (currently only supports 16000).
     * @return New player instance, or null if failed.
     */
    public NativeAudio.Player createPlayer(final int frequency)
    {
        // Null is returned both when the native audio is not initialized and when the native
        // player could not be created.
        if (_audio != 0)
        {
            final long player = playerCreate(_audio, frequency, REQUEST_SIZE_MS);
            if (player != 0)
            {
                return new PlayerImpl(player);
            }
        }
        return null;
    }

    /**
     * Implementation of Recorder using native implementation.
     */
    private static final class RecorderImpl implements NativeAudio.Recorder
    {
        /**
         * Handle to native recorder object.
         */
        private long _recorder;

        /**
         * Buffer for reading audio data.
         */
        private final short[] _buffer;

        /**
         * Duration of the recorder buffer in milliseconds.
         */
        private final int _bufferSizeMs;

        /**
         * Last processed chunk, if any.  For checking whether the native layer
         * somehow dropped audio.
         */
        private AudioChunk _lastChunk;

        /**
         * Buffer length and duration come from the native recorder, so they reflect what it chose
         * rather than the 400 ms requested.
         */
        private RecorderImpl(final long recorder)
        {
            Assert.assertTrue(recorder != 0);

            _recorder = recorder;
            // The native size is used directly as a count of 16-bit samples.
            _buffer = new short[getRecorderBufferSize(_recorder)];
            _bufferSizeMs = getRecorderBufferDuration(_recorder);
        }

        @Override
        public boolean start()
        {
            Assert.assertTrue(_recorder != 0);
            // The native start and stop calls report success as 0.
            return recorderStart(_recorder) == 0;
        }

        @Override
        public boolean stop()
        {
            Assert.assertTrue(_recorder != 0);
            return recorderStop(_recorder) == 0;
        }

        @Override
        public int getBufferSizeMs()
        {
            return _bufferSizeMs;
        }

        @Override
        public AudioChunk read()
        {
            Assert.assertTrue(_recorder != 0);

            AudioChunk result = null;
            // recorderRead fills _buffer and returns the chunk's timestamp; 0 is treated as "no
            // audio available".
            final int timestamp = recorderRead(_recorder, _buffer);
            if (timestamp != 0)
            {
                // _buffer is reused on every read, so each chunk needs its own copy; every chunk
                // has the full buffer length.
                final short[] audio = new short[_buffer.length];
                System.arraycopy(_buffer, 0, audio, 0, audio.length);

                result = new AudioChunk(AudioType.PCM_16k, audio, timestamp);

                if (_lastChunk != null && _lastChunk.audioEndTimestamp != timestamp)
                {
                    // if we have a last chunk and the current timestamp does not follow
                    // on from its end, warn that audio has been dropped.
                    LoggerOem.warn(this, "Audio timestamp mismatch: " + _lastChunk.audioEndTimestamp + " != " + timestamp);
                }
                _lastChunk = result;
            }
            return result;
        }

        @Override
        public void release()
        {
            // After release the handle is zero, so any further call on this recorder fails its
            // assertion.
            Assert.assertTrue(_recorder != 0);
            recorderDestroy(_recorder);
            _recorder = 0;
        }
    }

    /**
     * Implementation of Player using native implementation.
     */
    private static final class PlayerImpl implements NativeAudio.Player
    {
        /**
         * Handle to native player object.
         */
        private long _player;

        /**
         * Buffers that were submitted to the native layer and are currently being played.
         */
        private final LinkedList<short[]> _playingBuffers;

        /**
         * Buffers that were played by the native layer, compiled as audio chunks for return to client.
         */
        private final LinkedList<AudioChunk> _playedBuffers;

        /**
         * Whether we have determined the time of the start of playback.  The native audio
         * only returns the start time after reaching a certain playing milestone; in the
         * meantime, we can play buffers but they aren't reported as played audio chunks yet.
         */
        private boolean _startTimeDetermined;

        /**
         * Starting time of playback.
         */
        private int _startTime;

        /**
         * Keeps track of the duration that has actually been played.
         */
        private int _playedDuration;

        private PlayerImpl(final long player)
        {
            Assert.assertTrue(player != 0);

            _player = player;
            _playingBuffers = new LinkedList<short[]>();
            _playedBuffers = new LinkedList<AudioChunk>();
        }

        @Override
        public boolean start()
        {
            Assert.assertTrue(_player != 0);
            return playerStart(_player);
        }

        @Override
        public boolean stop()
        {
            Assert.assertTrue(_player != 0);
            return playerStop(_player);
        }

        @Override
        public int write(short[] audio)
        {
            Assert.assertTrue(_player != 0);

            // The native layer may accept only a prefix of the buffer; the assertion rejects a
            // count larger than what was offered.
            final int written = playerWrite(_player, audio);
            Assert.assertTrue(written <= audio.length);

            if (written > 0)
            {
                // if we only wrote part of the audio, copy it to another buffer
                if (written < audio.length)
                {
                    // Only the accepted prefix is queued, so reported chunks match exactly what
                    // the native side took. For example, 6400 samples offered with 3200 accepted
                    // gives a 3200-sample copy.
                    final short[] copy = new short[written];
                    System.arraycopy(audio, 0, copy, 0, written);
                    audio = copy;
                }
                _playingBuffers.add(audio);
            }

            // check whether we have now have/still have data on our start time
            if (!_startTimeDetermined)
            {
                // Until the native side reports a start time, written buffers wait in
                // _playingBuffers and nothing is reported as played.
                if (playerHasStartTime(_player))
                {
                    // we now have a start time
                    _startTimeDetermined = true;
                    _startTime = getPlayerStartTime(_player);
                    _playedDuration = 0;
                }
            }
            else
            {
                // If the start time is no longer available, new buffers are held again. Once a
                // start time returns, _playedDuration restarts from 0.
                if (!playerHasStartTime(_player))
                {
                    _startTimeDetermined = false;
                }
            }

            if (_startTimeDetermined)
            {
                for (final short[] buffer : _playingBuffers)
                {
                    // Chunks are timestamped back to back from the start time. With a start of
                    // 1000 and chunks lasting 400 each, they start at 1000, 1400 and 1800. They
                    // are reported as soon as the start time is known, not when the native layer
                    // finishes them.
                    final AudioChunk chunk = new AudioChunk(AudioType.PCM_16k, buffer, _startTime + _playedDuration);
                    _playedDuration += chunk.audioDuration;
                    _playedBuffers.add(chunk);
                }
                _playingBuffers.clear();
            }

            return written;
        }

        @Override
        public AudioChunk getPlayedAudio()
        {
            // Returns one chunk per call, oldest first, and null when none are pending. It does
            // not touch the native handle.
            return !_playedBuffers.isEmpty() ? _playedBuffers.remove() : null;
        }

        @Override
        public boolean isStalled()
        {
            Assert.assertTrue(_player != 0);
            return playerStalled(_player);
        }

        @Override
        public void release()
        {
            Assert.assertTrue(_player != 0);
            playerDestroy(_player);
            _player = 0;
        }
    }

    /**
     * Requested native buffer length in milliseconds, used for both recorders and players.
     */
    private static final int REQUEST_SIZE_MS = 400;

    static native long audioCreate();
    static native void audioDestroy(final long audio);

    static native long recorderCreate(final long audio, final int frequency, final int requestSizeMs);
    static native int getRecorderBufferSize(final long recorder);
    static native int getRecorderBufferDuration(final long recorder);
    static native int recorderRead(final long recorder, final short[] audio);
    static native void recorderDestroy(final long recorder);
    static native int recorderStart(final long recorder);
    static native int recorderStop(final long recorder);

    static native long playerCreate(final long audio, final int frequency, final int requestSizeMs);
    static native boolean playerHasStartTime(final long player);
    static native int getPlayerStartTime(final long player);
    static native boolean playerStart(final long player);
    static native int playerWrite(final long player, final short[] audio);
    static native boolean playerStalled(long player);
    static native boolean playerStop(final long player);
    static native void playerDestroy(final long player);

}
