package com.ixnotec.dragon.toolkit.audio.nat;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sinks.PlayerSink;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;
import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.api.WorkerThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages native audio objects.
 */
public class NativeAudioManager
{
    /**
     * Helper thread to manage the native audio object.
     */
    private final WorkerThread _workerThread;

    /**
     * Handler for worker thread.
     */
    private final NMTHandler _workerThreadHandler;

    /**
     * Underlying native audio object.
     */
    private final NativeAudio _nativeAudio;

    /**
     * Recorders associated with this set of native audio.  Weak-referenced so
     * that we don't hold them past their lifetime.
     */
    private final List<WeakReference<RecorderSource<AudioChunk>>> _recorders;

    /**
     * Players associated with this set of native audio.  Weak-referenced so
     * that we don't hold them past their lifetime.
     */
    private final ArrayList<WeakReference<PlayerSink>> _players;

    /**
     * Creates a new native audio manager.
     */
    public NativeAudioManager()
    {
        _workerThread = Factory.createWorkerThread("com.ixnotec.dragon.toolkit.audio.nat.NativeAudioManager");
        _nativeAudio = new NativeAudioImpl();
        _recorders = new ArrayList<WeakReference<RecorderSource<AudioChunk>>>();
        _players = new ArrayList<WeakReference<PlayerSink>>();

        // The handler is fetched only after the worker thread has been started.
        _workerThread.start();
        _workerThreadHandler = _workerThread.getHandler();

        //
        // Initialize the worker thread.
        //
        _workerThreadHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // init the native audio
                _nativeAudio.initialize();
            }
        });
    }

    /**
     * Releases the native audio.
     */
    public void release()
    {
        //
        // Shut down all the recorders and players.
        //
        for (final WeakReference<RecorderSource<AudioChunk>> recorderRef : _recorders)
        {
            // Sources that have already been garbage-collected are skipped.
            final RecorderSource<AudioChunk> recorder = recorderRef.get();
            if (recorder != null)
            {
                recorder.stopRecording();
            }
        }

        // Stopping players is requested, like stopping recorders, before the native release is
        // posted.
        for (final WeakReference<PlayerSink> playerRef : _players)
        {
            final PlayerSink player = playerRef.get();
            if (player != null)
            {
                player.stopPlaying();
            }
        }

        //
        // Finish up on the worker thread.
        //
        _workerThreadHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // release the native audio
                _nativeAudio.release();
            }
        });

        // The native release is queued before the worker thread is stopped.
        _workerThread.stop();
    }

    /**
     * Creates a new recorder source with the specified native layer.
     * <p>
     * NOTE: Currently only supports recording at 16kHz PCM.
     * @return New recorder source.
     */
    public RecorderSource<AudioChunk> createRecorderSource(AudioType audioType)
    {
        final RecorderSource<AudioChunk> result = new NativeRecorderSource(AudioType.PCM_16k, _nativeAudio,
            _workerThreadHandler);

        // Cleared references are pruned on each creation, so the list holds only live or recently
        // live sources. The i-- re-checks the element that shifted into index i after a removal.
        for (int i = 0; i < _recorders.size(); i++)
        {
            if (_recorders.get(i).get() == null)
            {
                _recorders.remove(i);
                i--;
            }
        }

        _recorders.add(new WeakReference<RecorderSource<AudioChunk>>(result));

        return result;
    }

    /**
     * Creates a new player sink with the specified native layer.
     * <p>
     * NOTE: Currently only supports PCM.
     * @return New player sink.
     */
    public PlayerSink createPlayerSink(AudioType audioType)
    {
        final PlayerSink result = new NativePlayerSink(audioType, _nativeAudio, _workerThreadHandler);

        // Same pruning as for recorders: i-- revisits the element that moved into the removed
        // slot.
        for (int i = 0; i < _players.size(); i++)
        {
            if (_players.get(i).get() == null)
            {
                _players.remove(i);
                i--;
            }
        }

        _players.add(new WeakReference<PlayerSink>(result));

        return result;
    }

}
