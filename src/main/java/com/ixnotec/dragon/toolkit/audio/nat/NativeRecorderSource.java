package com.ixnotec.dragon.toolkit.audio.nat;

import android.os.Handler;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.sources.RecorderSource;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;

/**
 * Source for recording audio using the native audio subsystem.
 */
class NativeRecorderSource extends RecorderSource<AudioChunk>
{
    /**
     * Native audio subsystem.
     */
    private final NativeAudio _audio;

    /**
     * Native layer recorder, if active.
     */
    private NativeAudio.Recorder _recorder;

    /**
     * Whether actual recording has started.
     */
    private boolean _started;

    /**
     * Whether we are currently recording.
     */
    private boolean _recording;

    /**
     * Creates a new native recorder source.
     * @param audioType Audio type being produced (currently only supports PCM 16/16k).
     * @param audio Native audio subsystem.
     * @param workerThreadHandler Worker thread's message handler.
     */
    NativeRecorderSource(final AudioType audioType, final NativeAudio audio,
        final NMTHandler workerThreadHandler)
    {
        super(audioType, workerThreadHandler);
        _audio = audio;
    }

    /**
     * Override to support only 16kHz PCM.
     */
    @Override
    protected boolean isCodecSupported(final AudioType audioType)
    {
        return audioType.encoding == AudioType.Encoding.PCM_16 && audioType.frequency == 16000;
    }

    @Override
    protected boolean startRecordingInternal(final AudioType audioType)
    {
        boolean result = true;

        if (_recorder != null)
        {
            LoggerOem.error(this, "Recorder already active");
            result = false;
        }
        else
        {
            // The local copy lets the poll loop detect when _recorder has been cleared or
            // replaced, and stop.
            final NativeAudio.Recorder recorder = _recorder = _audio.createRecorder(audioType.frequency);

            // The poll period is half the native buffer duration; for example, a 400 ms buffer is
            // polled every 200 ms.
            final int bufferSizeMs = _recorder.getBufferSizeMs();
            // An Android Handler created here is bound to the calling thread's looper, so polling
            // runs on that thread.
            final Handler handler = new Handler();

            _recorder.start();

            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    AudioChunk chunk;
                    do
                    {
                        // stop polling once this recorder is no longer the active one
                        if (_recorder != recorder)
                        {
                            break;
                        }

                        // read a buffer off the recorder
                        chunk = _recorder.read();
                        // A null chunk means no audio was ready yet.
                        if (chunk != null)
                        {
                            // _started is never reset, so handleStarted fires only for the first
                            // chunk this source ever records.
                            if (!_started)
                            {
                                // mark as started
                                _started = true;
                                handleStarted();
                            }

                            handleNewAudio(chunk);
                        }

                        // if we got audio, loop immediately again to pick up any more waiting
                        if (chunk == null)
                        {
                            // After stop, _recording is false, so the loop is not rescheduled.
                            if (_recording)
                            {
                                // no audio, wait for the next interval to pick up
                                handler.postDelayed(this, bufferSizeMs / 2);
                            }
                            break;
                        }
                    }
                    while (true);
                }
            }, bufferSizeMs / 2);

            // The first poll is posted with a delay and runs later on this thread's looper, so it
            // sees this flag already set.
            _recording = true;
        }

        return result;
    }

    @Override
    protected void stopRecordingInternal()
    {
        // Draining before stop and release passes every buffered sample to handleNewAudio before
        // handleSourceClosed.
        if (_recording)
        {
            // drain the recorder of audio
            AudioChunk chunk;
            do
            {
                // read a buffer off the recorder
                chunk = _recorder.read();
                if (chunk != null)
                {
                    handleNewAudio(chunk);
                }
            }
            while (chunk != null);

            _recorder.stop();
            _recorder.release();
            // Clearing _recorder also ends any pending poll, whose captured recorder no longer
            // matches.
            _recorder = null;
            _recording = false;
            handleSourceClosed();
        }
    }
}
