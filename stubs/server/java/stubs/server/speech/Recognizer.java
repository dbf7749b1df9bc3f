/*
 * Part of the stand-in for the speech service (the real one cannot be had): recognition. It knows
 * the recordings it ships (recordings/*.pcm, 16-bit little-endian PCM, 16 kHz mono, with their
 * text in recordings.properties) and recognizes one when its speech (the recording without its
 * leading and trailing silence) occurs, sample for sample, in the audio received. Other audio gets
 * a retry answer: not understood.
 */
package stubs.server.speech;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

final class Recognizer {
    static final String AUDIO_PARAM = "AUDIO_INFO";
    static final int RETRY_NOT_UNDERSTOOD = 1;
    /** Samples quieter than this count as silence. */
    private static final int SILENCE = 300;

    private final Map<String, short[]> _speechByText = new LinkedHashMap<String, short[]>();

    Recognizer() throws IOException {
        Properties texts = new Properties();
        InputStream in = Recognizer.class.getResourceAsStream("recordings/recordings.properties");
        try {
            texts.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }
        for (String file : new TreeSet<String>(texts.stringPropertyNames())) {
            _speechByText.put(texts.getProperty(file), speech(samples(read("recordings/" + file))));
        }
    }

    void recognize(SpeechServer.Request request, SpeechServer.Reply reply) throws IOException, JSONException {
        ByteArrayOutputStream audio = request.audio.get(AUDIO_PARAM);
        short[] received = samples(audio != null ? audio.toByteArray() : new byte[0]);
        for (Map.Entry<String, short[]> entry : _speechByText.entrySet()) {
            if (contains(received, entry.getValue())) {
                reply.result(transcription(entry.getKey()), true);
                return;
            }
        }
        reply.retry(RETRY_NOT_UNDERSTOOD, "Sorry, I did not understand. Please try again.", "NO_MATCH");
    }

    /** The rec_text_results answer for one exact match. */
    private static JSONObject transcription(String text) throws JSONException {
        List<JSONObject> words = new ArrayList<JSONObject>();
        for (String word : text.split(" ")) {
            words.add(Tagged.dictionary("word", Tagged.string(word), "confidence", Tagged.string("1.00")));
        }
        // Each word's confidence is always "1.00" and the transcription's is always 100, whatever
        // the audio. These are fixed values in this stub, whereas a real recognizer reports scores
        // it computes for each result.
        return Tagged.dictionary(
                "result_format", Tagged.string("rec_text_results"),
                "transcriptions", Tagged.sequence(Collections.singletonList(Tagged.string(text))),
                "words", Tagged.sequence(Collections.singletonList(Tagged.sequence(words))),
                "confidences", Tagged.sequence(Collections.singletonList(Tagged.integer(100))));
    }

    private static boolean contains(short[] audio, short[] speech) {
        if (speech.length == 0) {
            return false;
        }
        for (int start = 0; start + speech.length <= audio.length; start++) {
            int i = 0;
            while (i < speech.length && audio[start + i] == speech[i]) {
                i++;
            }
            if (i == speech.length) {
                return true;
            }
        }
        return false;
    }

    private static short[] speech(short[] samples) {
        int first = 0;
        while (first < samples.length && Math.abs(samples[first]) <= SILENCE) {
            first++;
        }
        int last = samples.length - 1;
        while (last >= first && Math.abs(samples[last]) <= SILENCE) {
            last--;
        }
        short[] speech = new short[last - first + 1];
        System.arraycopy(samples, first, speech, 0, speech.length);
        return speech;
    }

    static short[] samples(byte[] pcm) {
        short[] samples = new short[pcm.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
        return samples;
    }

    private static byte[] read(String resource) throws IOException {
        InputStream in = Recognizer.class.getResourceAsStream(resource);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
