/*
 * Holds one chunk of 16-bit samples and its timing, and works out the duration and end time from
 * the sample count and the audio type's rate. The three public constructors all call the private
 * one, which leaves audioBytes null.
 */
package com.ixnotec.dragon.toolkit.audio;

/**
 * A piece of audio: PCM samples (or encoded bytes) with its start time in milliseconds.
 */
public class AudioChunk {
    public final AudioType audioType;
    public final short[] audioShorts;
    public final byte[] audioBytes;
    public final long audioTimestamp;
    public final long audioEndTimestamp;
    public final int audioDuration;
    public final TtsMarker[] audioTtsMarkers;

    public AudioChunk(AudioType audioType, short[] audioShorts) {
        this(audioType, audioShorts, 0);
    }

    public AudioChunk(AudioType audioType, short[] audioShorts, long timestamp) {
        this(audioType, audioShorts, timestamp, null);
    }

    public AudioChunk(AudioType audioType, short[] audioShorts, TtsMarker[] markers) {
        this(audioType, audioShorts, 0, markers);
    }

    private AudioChunk(AudioType audioType, short[] audioShorts, long timestamp, TtsMarker[] markers) {
        this.audioType = audioType;
        this.audioShorts = audioShorts;
        this.audioBytes = null;
        this.audioTimestamp = timestamp;
        // Duration is in whole milliseconds, rounded down, so 320 samples at 16000 Hz give 20 and
        // the end time is timestamp + 20. A null sample array throws here.
        this.audioDuration = audioType.getDuration(audioShorts.length);
        this.audioEndTimestamp = timestamp + audioDuration;
        this.audioTtsMarkers = markers;
    }

    @Override
    public String toString() {
        return "AudioChunk[" + audioType + ", " + audioShorts.length + " samples, " + audioTimestamp + "-" + audioEndTimestamp + "]";
    }
}
