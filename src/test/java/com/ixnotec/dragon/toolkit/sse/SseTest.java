/*
 * Initializes the enhancer for AudioType.PCM_16k and runs one buffer of a sine wave through it. It
 * then releases the enhancer and checks that the output keeps the input's sample count.
 */
package com.ixnotec.dragon.toolkit.sse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnotec.dragon.toolkit.audio.AudioChunk;
import com.ixnotec.dragon.toolkit.audio.AudioType;
import com.ixnotec.dragon.toolkit.audio.pipes.SseInitParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Speech signal enhancement through the native engine (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SseTest {

    @Test
    public void enhancesAFrameOfAudio() {
        Sse sse = new Sse(RuntimeEnvironment.getApplication());
        assertTrue(sse.initialize(AudioType.PCM_16k, new SseInitParam(1, true, true, false, false, false), null, null));
        // Sixteen times the required frame size, so the buffer is a whole number of frames.
        short[] frame = new short[16 * Sse.getRequiredFrameSize()];
        for (int i = 0; i < frame.length; i++) {
            // A sine of amplitude 1000 with a period of 2π·5, about 31 samples, so the input is
            // not silence.
            frame[i] = (short) (1000 * Math.sin(i / 5.0));
        }

        AudioChunk out = sse.process(new AudioChunk(AudioType.PCM_16k, frame));
        sse.release();

        // Only the length is checked: enhancement must not add or drop samples.
        assertEquals(frame.length, out.audioShorts.length);
    }
}
