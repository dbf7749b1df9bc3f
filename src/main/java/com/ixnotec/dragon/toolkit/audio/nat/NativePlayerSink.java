package com.ixnotec.dragon.toolkit.audio.nat;

import android.os.Handler;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Sink for playing audio using the native audio subsystem.
 */
class NativePlayerSink extends PlayerSink
{
    /**
     * Native audio subsystem.
     */
    private final NativeAudio _audio;

    /**
     * Native layer player, if active.
     */
    private NativeAudio.Player _player;

    /**
     * Queue of buffers waiting to be written to the native layer.
     */
    private final LinkedList<short[]> _buffers;

    /**
     * Whether we have started actual playback.
     */
    private boolean _started;

    /**
     * Whether we are currently playing.
     */
    private boolean _playing;

    /**
     * Whether we have gotten the "no more" call.
     */
    private boolean _noMore;

    /**
     * Polling runs every 200 ms while audio is flowing and every 400 ms once nothing more is
     * coming. 400 ms is also the amount requested through handleAudioNeeded.
     */
    private static final int REQUEST_SIZE_MS = 400;

    /**
     * Creates a new native player sink.
     * @param audioType Audio type being produced (currently only supports PCM 16/16k).
     * @param audio Native audio subsystem.
     * @param workerThreadHandler Worker thread's message handler.
     */
    NativePlayerSink(final AudioType audioType, final NativeAudio audio, final NMTHandler workerThreadHandler)
    {
        super(audioType, workerThreadHandler);
        _audio = audio;
        _buffers = new LinkedList<short[]>();
    }

    /**
     * Override to support only 16kHz PCM.
     */
    @Override
    protected boolean isCodecSupported(final AudioType audioType)
    {
        return audioType.encoding == AudioType.Encoding.PCM_16 && audioType.frequency == 16000;
    }

    /**
     * Start playing.
     */
    @Override
    protected boolean startPlayingInternal(final AudioType audioType)
    {
        boolean result = false;

        if (_player == null)
        {
            _player = _audio.createPlayer(audioType.frequency);
            if (_player != null)
            {
                if (!_player.start())
                {
                    // player failed to start
                    _player.release();
                    _player = null;
                }
                else
                {
                    _playing = true;

                    // An Android Handler created here is bound to the calling thread's looper, so
                    // the polling loop runs on whichever thread starts playback.
                    final Handler handler = new Handler();
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Once the player is stopped or released, the loop is not rescheduled
                            // and ends.
                            if (_player != null && _playing)
                            {
                                // try pushing more audio to write, if any
                                final boolean wrote = tryWrite();

                                if (_playing)
                                {
                                    // With nothing written, no more audio coming and an empty
                                    // queue, handleNoMore stops playback once the native player
                                    // stalls. Until then it keeps polling at the slower rate.
                                    if (!wrote && _noMore && _buffers.isEmpty())
                                    {
                                        handleNoMore();

                                        // still playing, wait for more
                                        if (_playing)
                                        {
                                            handler.postDelayed(this, REQUEST_SIZE_MS);
                                        }
                                    }
                                    else
                                    {
                                        // While audio is still moving, poll at twice the request
                                        // rate.
                                        handler.postDelayed(this, REQUEST_SIZE_MS / 2);
                                    }
                                }
                            }
                        }
                    });

                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    protected void stopPlayingInternal()
    {
        // Acts only while playing, so a repeated stop does nothing and handleStopped fires once
        // per start.
        if (_playing)
        {
            _player.stop();
            _player.release();
            _player = null;
            _playing = false;
            handleStopped();
        }
    }

    @Override
    protected void newChunksInternal(final List<AudioChunk> chunks)
    {
        for (final AudioChunk chunk : chunks)
        {
            // An empty buffer would make the player return 0, which tryWrite treats as "player
            // full" and ends the write loop.
            if (chunk.audioShorts.length > 0)
            {
                _buffers.add(chunk.audioShorts);
            }
            else
            {
                LoggerOem.warn(this, "Skipping empty audio chunk");
            }
        }

        // Writes immediately rather than waiting for the next poll.
        tryWrite();
    }

    @Override
    protected void noNewChunksInternal()
    {
        if (_playing)
        {
            handleNoMore();
        }
    }

    /**
     * Attempts to write more audio to the native layer.
     * @return True if at least some audio was written out.
     */
    private boolean tryWrite()
    {
        boolean result = false;
        if (_playing)
        {
            // try writing data to the player
            int totalWritten = 0;
            while (!_buffers.isEmpty())
            {
                short[] buffer = _buffers.remove();
                // Buffers are written in order, and the loop stops at the first one the player
                // doesn't take in full, so queue order is kept.
                final int written = _player.write(buffer);
                if (written < 0)
                {
                    // write failure
                    LoggerOem.error(this, "Error writing audio buffer");
                    break;
                }
                else if (written == 0)
                {
                    // no data written, store buffer and wait
                    if (buffer.length > 0)
                    {
                        _buffers.addFirst(buffer);
                    }
                    break;
                }
                else
                {
                    totalWritten += written;

                    // check if we only wrote part of a buffer
                    if (written < buffer.length)
                    {
                        // For example, 4000 of 6400 samples accepted leaves a 2400-sample
                        // remainder at the front of the queue.
                        final short[] remaining = new short[buffer.length - written];
                        System.arraycopy(buffer, written, remaining, 0, remaining.length);
                        _buffers.addFirst(remaining);
                        break;
                    }
                }
            }

            // if there was no data in the queue, notify audio is needed
            if (_buffers.isEmpty())
            {
                // Whenever the queue is fully drained, another REQUEST_SIZE_MS (400 ms) of audio
                // is requested.
                handleAudioNeeded(REQUEST_SIZE_MS);
            }

            // check if we have started playback
            if (!_started && totalWritten > 0)
            {
                // _started is never reset, so handleStarted fires once per sink, on the first
                // successful write.
                _started = true;
                handleStarted();
            }

            // check if we have any played audio to report
            if (_player != null)
            {
                final ArrayList<AudioChunk> playedChunks = new ArrayList<AudioChunk>();
                AudioChunk playedChunk;
                do
                {
                    // Every chunk the player now reports is collected before one
                    // handleChunksPlayed call.
                    playedChunk = _player.getPlayedAudio();
                    if (playedChunk != null)
                    {
                        playedChunks.add(playedChunk);
                    }
                }
                while (playedChunk != null);
                if (!playedChunks.isEmpty())
                {
                    handleChunksPlayed(playedChunks);
                }
            }

            result = totalWritten > 0;
        }
        return result;
    }

    /**
     * Marks that no more audio is coming and stops playing if the player is stalled with nothing queued.
     */
    private void handleNoMore()
    {
        _noMore = true;
        // Playback stops only when the native player has stalled and nothing is queued. Otherwise
        // the polling loop calls this again later.
        if (_player.isStalled() && _buffers.isEmpty())
        {
            stopPlayingInternal();
        }
    }
}
