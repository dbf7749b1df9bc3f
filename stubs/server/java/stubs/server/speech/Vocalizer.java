/*
 * Part of the stand-in for the speech service (the real one cannot be had): text to speech. It
 * hands the text to Debian's espeak-ng (the voice taken from the command's tts_language, e.g.
 * "eng-USA" -> "en-us", else the language alone) and sends its audio back as 16-bit PCM at 16 kHz.
 * Without espeak-ng it answers with an error.
 */
package stubs.server.speech;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;

import org.json.JSONException;
import org.json.JSONObject;

final class Vocalizer {
    static final String TEXT_PARAM = "TEXT_TO_READ";
    private static final int RATE = 16000;
    /** 100 ms of audio per frame. */
    private static final int CHUNK_BYTES = RATE / 10 * 2;

    void speak(SpeechServer.Request request, SpeechServer.Reply reply) throws IOException, JSONException {
        JSONObject text = request.dictionary(TEXT_PARAM);
        String input = Tagged.getString(text, "tts_input");
        if (input == null) {
            reply.error(SpeechServer.ERROR_BAD_REQUEST, "No tts_input in " + TEXT_PARAM);
            return;
        }
        boolean ssml = "ssml".equals(Tagged.getString(text, "tts_type"));
        String language = Tagged.getString(request.settings, "tts_language");
        byte[] wav;
        try {
            wav = espeak(voice(language, true), input, ssml);
            if (wav == null) {
                wav = espeak(voice(language, false), input, ssml);
            }
        } catch (IOException e) {
            reply.error(SpeechServer.ERROR_ENGINE_UNAVAILABLE,
                    "TTS engine espeak-ng is not installed on the speech service (" + e.getMessage() + ")");
            return;
        } catch (InterruptedException e) {
            reply.error(SpeechServer.ERROR_ENGINE_UNAVAILABLE, "TTS engine interrupted");
            return;
        }
        if (wav == null) {
            reply.error(SpeechServer.ERROR_BAD_REQUEST, "No voice for language " + language);
            return;
        }
        byte[] pcm = resample(wav);
        int offset = 0;
        do {
            int length = Math.min(CHUNK_BYTES, pcm.length - offset);
            byte[] chunk = new byte[length];
            System.arraycopy(pcm, offset, chunk, 0, length);
            offset += length;
            reply.audio(TEXT_PARAM, chunk, offset == pcm.length);
        } while (offset < pcm.length);
        reply.result(Tagged.dictionary(), true);
    }

    /** "eng-USA" -> "en-us" (withCountry) or "en"; null or unknown -> "en". */
    private static String voice(String language, boolean withCountry) {
        if (language == null) {
            return "en";
        }
        String[] parts = language.split("[-_]");
        String lang = iso2(parts[0], true);
        if (withCountry && parts.length > 1) {
            return lang + "-" + iso2(parts[1], false);
        }
        return lang;
    }

    private static String iso2(String code, boolean language) {
        String[] codes = language ? Locale.getISOLanguages() : Locale.getISOCountries();
        for (String candidate : codes) {
            Locale locale = language ? new Locale(candidate) : new Locale("", candidate);
            try {
                String iso3 = language ? locale.getISO3Language() : locale.getISO3Country();
                if (iso3.equalsIgnoreCase(code) || candidate.equalsIgnoreCase(code)) {
                    return candidate.toLowerCase(Locale.ROOT);
                }
            } catch (MissingResourceException e) {
                // no three-letter code
            }
        }
        return code.toLowerCase(Locale.ROOT);
    }

    /** The WAV that espeak-ng writes, or null when it has no such voice. */
    private static byte[] espeak(String voice, String text, boolean ssml) throws IOException, InterruptedException {
        ProcessBuilder builder = ssml
                ? new ProcessBuilder("espeak-ng", "-v", voice, "-m", "--stdout", "--stdin")
                : new ProcessBuilder("espeak-ng", "-v", voice, "--stdout", "--stdin");
        builder.redirectError(ProcessBuilder.Redirect.to(new File("/dev/null")));
        Process process = builder.start();
        OutputStream stdin = process.getOutputStream();
        try {
            stdin.write(text.getBytes("UTF-8"));
            stdin.close();
        } catch (IOException e) {
            // espeak-ng ended before it read the text (no such voice): its exit status tells
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream stdout = process.getInputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stdout.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return process.waitFor() == 0 ? out.toByteArray() : null;
    }

    /** The samples of a 16-bit mono WAV, linearly resampled to 16 kHz, as little-endian bytes. */
    private static byte[] resample(byte[] wav) {
        int rate = 0;
        int offset = 12;
        while (offset + 8 <= wav.length) {
            String id = new String(wav, offset, 4);
            int size = le32(wav, offset + 4);
            if (id.equals("fmt ")) {
                rate = le32(wav, offset + 12);
            } else if (id.equals("data")) {
                offset += 8;
                break;
            }
            offset += 8 + size;
        }
        short[] in = Recognizer.samples(Arrays.copyOfRange(wav, offset, wav.length));
        int count = (int) ((long) in.length * RATE / rate);
        byte[] out = new byte[count * 2];
        for (int j = 0; j < count; j++) {
            double position = (double) j * rate / RATE;
            int i = (int) position;
            double fraction = position - i;
            double value = i + 1 < in.length ? in[i] * (1 - fraction) + in[i + 1] * fraction : in[i];
            short sample = (short) Math.round(value);
            out[2 * j] = (byte) sample;
            out[2 * j + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    private static int le32(byte[] b, int offset) {
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }
}
