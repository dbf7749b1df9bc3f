package com.ixnotec.dragon.toolkit.audio;

/**
 * Audio of one or two channels, stored one channel after the other (not interleaved).
 */
public class MultiChannelAudioChunk {
    public final AudioType audioType;
    public final short[] audioShorts;
    public final int channelCount;
    public final long audioTimestamp;

    public MultiChannelAudioChunk(AudioType audioType, short[] audioShorts, int channelCount, long audioTimestamp) {
        this.audioType = audioType;
        this.audioShorts = audioShorts;
        this.channelCount = channelCount;
        this.audioTimestamp = audioTimestamp;
    }
}
