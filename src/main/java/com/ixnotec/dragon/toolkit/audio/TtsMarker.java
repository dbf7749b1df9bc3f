package com.ixnotec.dragon.toolkit.audio;

/**
 * Marks the part of a TTS text (start, length) that a chunk of audio speaks.
 */
public class TtsMarker {
    public final String text;
    public final int start;
    public final int len;

    public TtsMarker(String text, int start, int len) {
        this.text = text;
        this.start = start;
        this.len = len;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TtsMarker)) {
            return false;
        }
        TtsMarker other = (TtsMarker) o;
        return start == other.start && len == other.len && (text == null ? other.text == null : text.equals(other.text));
    }

    @Override
    public int hashCode() {
        return 31 * start + len;
    }
}
