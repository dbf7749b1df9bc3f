package com.ixnotec.dragon.toolkit.vocalizer;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.oem.api.FileManager;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NativeVocalizer implementation backed by the native VFA library.
 *
 */
class NativeVocalizerAutomotiveImpl implements NativeVocalizer {

    /**
     * The handle to the native Vocalizer instance.
     */
    private long _vocalizer;

    /**
     * The resources which have been loaded with this Vocalizer.
     */
    private final HashMap<String, Long> _resources;

    /**
     * The file manager instance.
     */
    private final FileManager _fileManager;

    /**
     * The AudioType used for this model.
     */
    private AudioType _audioType;

    /**
     * A listener which receives callbacks from the audio output so it can be processed in Java.
     */
    private NativeVocalizer.SpeakListener _listener;

    /**
     * The buffer used to fill small arrays to a target size during speaking.
     */
    private short[] _outputBuffer;

    /**
     * The amount of the output buffer that is currently filled.
     */
    private int _outputBufferFilledLen;

    /**
     * The target buffer length to ensure all audio chunks have a certain number of samples.
     */
    private int _outputBufferTargetLen;

    /**
     * Whether the native VFA library was loaded.
     */
    static boolean LOAD_LIBRARY_SUCCESS = true;

    static {
        // A missing library is recorded in LOAD_LIBRARY_SUCCESS instead of failing class loading.
        // The native methods cannot be called while it is false.
        try {
            System.loadLibrary("dmt_vfa");
        } catch (UnsatisfiedLinkError e) {
            LoggerOem.debug(NativeVocalizerAutomotiveImpl.class, "Failed to load native VFA library.");
            LOAD_LIBRARY_SUCCESS = false;
        }
    }

    NativeVocalizerAutomotiveImpl(FileManager fileManager) {
        _fileManager = fileManager;
        _resources = new HashMap<String, Long>();
    }

    public boolean listAvailableModels(List<VocalizerModelJni>retModels) {
        return (this.getVocalizerModels(_fileManager, retModels) == 0);
    }

    public AudioType init(String lang, String voice, int audioFreqKhz, int speakerGender) {
        // Any previous instance and its loaded resources are released first, so init can be called
        // again. On any failure, null is returned and _vocalizer stays 0.
        destroy();
        _audioType = null;
        // When both language and voice are null or empty, nothing is created and null is returned.
        if ((lang != null && lang.length() > 0) || (voice != null && voice.length() > 0)) {
            long handles[] = new long[1];
            int nativeStatus = -1;
            nativeStatus = vocalizerCreate(handles, _fileManager, lang, voice, audioFreqKhz, new OutputDeviceListener() {
                public void notify(short[] samples, boolean isLast) {
                    // Native output is routed through notify(), which regroups the samples into
                    // fixed-size chunks.
                    NativeVocalizerAutomotiveImpl.this.notify(samples, isLast);
                }
            });
            if (nativeStatus == Status.OK && handles[0] != 0) {
                _vocalizer = handles[0];
                // The model reports its rate in kHz, and 11 and 22 map to 11025 and 22050 Hz. Any
                // other value destroys the new instance, so init returns null.
                switch (vocalizerGetAudioFrequency(_vocalizer)) {
                case 11:
                    _audioType = new AudioType(AudioType.Encoding.PCM_16, 11025);
                    break;
                case 22:
                    _audioType = new AudioType(AudioType.Encoding.PCM_16, 22050);
                    break;
                case 8:
                    _audioType = new AudioType(AudioType.Encoding.PCM_16, 8000);
                    break;
                case 16:
                    _audioType = new AudioType(AudioType.Encoding.PCM_16, 16000);
                    break;
                default:
                    LoggerOem.error(this, "Unable to create native Vocalizer (invalid model frequency).");
                    vocalizerDestroy(_vocalizer);
                    _vocalizer = 0;
                }

            } else {
                LoggerOem.error(this, "Unable to create native Vocalizer (error status = " + nativeStatus + ").");
            }
        }
        return _audioType;
    }

    public boolean speak(String text, boolean isSsml, int speed, int pitch, int vol, int msPerChunk, NativeVocalizer.SpeakListener listener) {
        boolean isOk = false;
        if(_vocalizer != 0) {
            _listener = listener;
            _outputBufferFilledLen = 0;
            // Chunk length in samples for msPerChunk at the model rate; for example, 20 ms at
            // 16000 Hz is 320 samples. This needs a successful init, which sets _audioType
            // whenever _vocalizer is non-zero.
            _outputBufferTargetLen = _audioType.getSampleCount(msPerChunk);
            _outputBuffer = new short[_outputBufferTargetLen];
            LoggerOem.debug(this, "Output buffer target length = " + _outputBufferTargetLen);
            // A return of 0 from the native call counts as success. Audio is delivered through
            // notify().
            isOk = (vocalizerSpeak(_vocalizer, text, speed, vol, msPerChunk) == 0);
        }
        return isOk;
    }

    public void cancel() {
        if(_vocalizer != 0) {
            vocalizerCancel(_vocalizer);
        }
    }

    public void destroy() {
        if(_vocalizer != 0) {
            // Resources are released while their instance still exists. The map is then cleared so
            // no stale handle is released again.
            for (Map.Entry<String, Long> entry : _resources.entrySet()) {
                vocalizerReleaseResource(_vocalizer, entry.getValue());
            }
            _resources.clear();
            vocalizerDestroy(_vocalizer);
            _vocalizer = 0;
        }
    }

    public boolean loadResource(String path, String type) {
        boolean isOk = true;
        // A path that is already loaded returns false without reloading. Nothing is loaded without
        // a native instance.
        if (!_resources.containsKey(path)) {
            if (_vocalizer != 0) {
                long handles[] = new long[1];
                int nativeStatus = vocalizerLoadResource(_vocalizer, path, type, handles);
                if(nativeStatus == Status.OK && handles[0] != 0) {
                    _resources.put(path, handles[0]);
                } else {
                    isOk = false;
                    LoggerOem.warn(this, "Unable to load resource (error status = " + nativeStatus + ").");
                }
            } else {
                isOk = false;
            }
        } else {
            isOk = false;
            LoggerOem.warn(this, "This resource is already loaded.");
        }
        return isOk;
    }


    public void releaseResource(String path) {
        if (_vocalizer != 0) {
            // Removed from the map before release, so a second call for the same path only logs a
            // warning. Nothing is done without an instance.
            Long resource = _resources.remove(path);
            if (resource != null) {
                vocalizerReleaseResource(_vocalizer, resource);
            } else {
                LoggerOem.warn(this, "The vocalizer resource was never loaded or has already been released: " + path);
            }
        }
    }

    public void enableVocalizerVerboseLogging(boolean enableVerbose) {
        vocalizerEnableVerboseLogging(enableVerbose);
    }

    public native int getVocalizerModels(FileManager fileManager, List<VocalizerModelJni> retModels);
    public native int vocalizerGetAudioFrequency(long vocalizer);
    public native int vocalizerCreate(long[] retVocalizer, FileManager fileManager, String model, String voice, int freq, OutputDeviceListener outputDeviceListener);
    public native int vocalizerSpeak(long vocalizer, String text, int speed, int gain, int audioFrameTimeInMillis);
    public native void vocalizerCancel(long vocalizer);
    public native void vocalizerDestroy(long vocalizer);
    public native int vocalizerLoadResource(long vocalizer, String name, String type, long[] retResource);
    public native void vocalizerReleaseResource(long vocalizer, long resource);
    public native void vocalizerEnableVerboseLogging(boolean enable);

    /**
     * Native status codes. Only OK is checked here; any other value is logged as a number.
     */
    public class Status {
        public static final int OK = 0;
        public static final int OOM = 1;
        public static final int INVALID_MODEL = 2;
        public static final int FILE_ERROR = 3;
        public static final int OTHER_ERROR = 4;
    }

    public interface OutputDeviceListener {
        void notify(short[] buffer, boolean isLast);
    }

    /**
     * Receives audio samples from the native module and emits a chunk each time the buffer is filled
     * or the last samples arrive.
     * 
     * @param samples
     *            the next audio samples (may be null).
     * @param isLast
     *            true if this is the last chunk of audio.
     */
    private void notify(short[] samples, boolean isLast) {
        // Fills the buffer up to its target length. The sample that finds the buffer full is not
        // copied; its index is kept, and it and the rest go into the emptied buffer after the
        // chunk is built. With a 320-sample target, 300 filled and 50 new samples: 20 are copied,
        // a 320-sample chunk is sent and 30 remain buffered. A buffer that is filled exactly is
        // sent only on the next call. On isLast the partly filled buffer is sent as is, so the
        // last chunk may be short or empty.
        AudioChunk chunk = null;

        // Copy the audio samples to a buffer. If this fills the buffer or it's
        // the last chunk, we can send it.
        boolean mustSend = false;
        // Stays 0 unless the buffer was full. With null samples, nothing is copied after sending.
        int startOfNextChunk = 0;
        if (samples != null) {
            for (int i = 0; i < samples.length && !mustSend; i++) {
                if (_outputBufferFilledLen < _outputBuffer.length) {
                    _outputBuffer[_outputBufferFilledLen] = samples[i];
                    _outputBufferFilledLen++;
                } else {
                    startOfNextChunk = i;
                    mustSend = true;
                }
            }
        }

        // Only build the chunk if the output buffer is filled (or if the
        // native module has run out of samples).
        if (mustSend || isLast) {
            // Build the chunk
            chunk = NativeVocalizerAutomotiveImpl.getAudioChunk(_audioType, _outputBuffer, _outputBufferFilledLen);
            _outputBufferFilledLen = 0;

            // If we retrieved a chunk, copy the remaining samples to the
            // output buffer.
            if (mustSend) {
                while (startOfNextChunk < samples.length) {
                    if (_outputBufferFilledLen == _outputBuffer.length) {
                        if(_listener != null) {
                            _listener.onNewChunk(chunk, false);
                        }
                        chunk = NativeVocalizerAutomotiveImpl.getAudioChunk(_audioType, _outputBuffer, _outputBufferFilledLen);
                        _outputBufferFilledLen = 0;
                    }
                    _outputBuffer[_outputBufferFilledLen] = samples[startOfNextChunk];
                    _outputBufferFilledLen++;
                    startOfNextChunk++;
                }
                if (isLast && _outputBufferFilledLen > 0) {
                    if(_listener != null) {
                        _listener.onNewChunk(chunk, false);
                    }
                    chunk = NativeVocalizerAutomotiveImpl.getAudioChunk(_audioType, _outputBuffer, _outputBufferFilledLen);
                    _outputBufferFilledLen = 0;
                }
            }

            // notify the listener.
            if(_listener != null) {
                _listener.onNewChunk(chunk, isLast);
            }
        }
    }

    private static AudioChunk getAudioChunk(AudioType audioType, short[] src, int length) {
        LoggerOem.verbose(NativeVocalizerAutomotiveImpl.class, "getAudioChunk() length = " + length);
        // Copies just the filled samples, because the output buffer is reused and overwritten for
        // the next chunk.
        short chunkDest[] = new short[length];
        System.arraycopy(src, 0, chunkDest, 0, chunkDest.length);
        AudioChunk chunk = new AudioChunk(audioType, chunkDest);
        return chunk;
    }
}
