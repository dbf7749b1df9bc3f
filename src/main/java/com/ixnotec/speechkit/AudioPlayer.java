package com.ixnotec.speechkit;

/**
 * Plays queued audio, one after the other.
 */
public interface AudioPlayer {

    interface Listener {
        void onBeginPlaying(AudioPlayer audioPlayer, Audio audio);

        void onFinishedPlaying(AudioPlayer audioPlayer, Audio audio);
    }

    void setListener(Listener listener);

    /**
     * Starts playing the queue; audio enqueued before waits until then.
     */
    void play();

    void enqueue(Audio audio);
}
