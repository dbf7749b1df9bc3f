/*
 * Stand-in for the speech service that the SDK's NMSP client talks to (the real service cannot be
 * had). Plain JDK: one connection per command, in the client stand-in's frame format (4-byte
 * length + UTF-8 JSON, 4-byte length + binary payload; see stubs/sdk .../resource/nmas/Frames).
 * The client sends "create" (command name, settings), "param" and "audio" frames, then "end"; the
 * service answers "created" at once and, after "end", "result", "error", "retry" or TTS "audio"
 * frames. Recognition matches the audio against the recordings it ships, TTS runs espeak-ng,
 * word-list upload, download, version and delete keep the data in memory, a service call without
 * audio gets its application data posted back.
 */
package stubs.server.speech;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechServer implements Closeable {
    static final int ERROR_UNKNOWN_COMMAND = 1;
    static final int ERROR_BAD_REQUEST = 2;
    static final int ERROR_ENGINE_UNAVAILABLE = 3;

    private final ServerSocket _serverSocket;
    private final Recognizer _recognizer;
    private final Vocalizer _vocalizer = new Vocalizer();
    private final DataStore _dataStore = new DataStore();

    /** Serves on the given socket (plain or TLS, bound to loopback by the caller). */
    public SpeechServer(ServerSocket serverSocket) throws IOException {
        _serverSocket = serverSocket;
        _recognizer = new Recognizer();
    }

    public int getPort() {
        return _serverSocket.getLocalPort();
    }

    public SpeechServer start() {
        Thread acceptor = new Thread(new Runnable() {
            @Override public void run() {
                while (!_serverSocket.isClosed()) {
                    final Socket socket;
                    try {
                        socket = _serverSocket.accept();
                    } catch (IOException e) {
                        return;
                    }
                    Thread worker = new Thread(new Runnable() {
                        @Override public void run() {
                            serve(socket);
                        }
                    }, "speech-server-command");
                    worker.setDaemon(true);
                    worker.start();
                }
            }
        }, "speech-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    @Override public void close() throws IOException {
        _serverSocket.close();
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            Reply reply = new Reply(new DataOutputStream(new BufferedOutputStream(socket.getOutputStream())));
            JSONObject create = readFrame(in, null);
            if (!"create".equals(create.optString("frame"))) {
                return;
            }
            Request request = new Request(create);
            reply.frame(new JSONObject().put("frame", "created").put("session_id", UUID.randomUUID().toString()), null);
            while (true) {
                ByteArrayOutputStream payload = new ByteArrayOutputStream();
                JSONObject frame = readFrame(in, payload);
                String kind = frame.getString("frame");
                if (kind.equals("end")) {
                    break;
                } else if (kind.equals("param")) {
                    request.addParam(frame);
                } else if (kind.equals("audio")) {
                    request.addAudio(frame.getString("name"), payload.toByteArray());
                }
            }
            answer(request, reply);
        } catch (IOException e) {
            // the client went away
        } catch (JSONException e) {
            // not a frame of this protocol
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void answer(Request request, Reply reply) throws IOException, JSONException {
        String command = request.command;
        if (command.equals("NMDP_ASR_CMD") || command.equals("NDSP_ASR_APP_CMD")) {
            _recognizer.recognize(request, reply);
        } else if (command.equals("NMDP_TTS_CMD")) {
            _vocalizer.speak(request, reply);
        } else if (command.equals("NDSP_APP_CMD")) {
            // the application server behind a service is the application's own: this one posts back the data it got
            JSONObject data = Tagged.getDictionary(request.dictionary("REQUEST_INFO"), "appserver_data");
            if (data == null) {
                reply.error(ERROR_BAD_REQUEST, "The service's appserver_data is missing");
            } else {
                reply.result(Tagged.dictionary("result_format", Tagged.string("appserver_post_results"),
                        "appserver_results", data), true);
            }
        } else if (command.equals("NCS_GET_DATA_VERSION_CMD")) {
            _dataStore.version(request, reply);
        } else if (command.equals("NCS_UPLOAD_DATA_CMD")) {
            _dataStore.upload(request, reply);
        } else if (command.equals("NCS_DELETE_DATA_CMD")) {
            _dataStore.delete(request, reply);
        } else if (request.params.containsKey("UPLOAD_DONE")) {
            // the list uploader's command name is the application's choice
            _dataStore.uploadLists(request, reply);
        } else if (Tagged.get(request.dictionary("REQUEST_INFO"), "max_num_items") != null) {
            // so is the downloader's
            _dataStore.download(request, reply);
        } else {
            reply.error(ERROR_UNKNOWN_COMMAND, "Unknown command " + command);
        }
    }

    private static JSONObject readFrame(DataInputStream in, ByteArrayOutputStream payload) throws IOException, JSONException {
        byte[] text = new byte[in.readInt()];
        in.readFully(text);
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        if (payload != null) {
            payload.write(data);
        }
        return new JSONObject(new String(text, "UTF-8"));
    }

    /** One command as the client sent it. */
    static final class Request {
        final String command;
        final JSONObject settings;
        final String user;
        final Map<String, List<JSONObject>> params = new LinkedHashMap<String, List<JSONObject>>();
        final Map<String, ByteArrayOutputStream> audio = new LinkedHashMap<String, ByteArrayOutputStream>();

        Request(JSONObject create) throws JSONException {
            command = create.getString("command");
            settings = create.optJSONObject("settings");
            String deviceId = create.optString("device_id", "");
            user = create.optString("app_id", "") + "/" + deviceId;
        }

        void addParam(JSONObject frame) throws JSONException {
            String name = frame.getString("name");
            List<JSONObject> list = params.get(name);
            if (list == null) {
                list = new ArrayList<JSONObject>();
                params.put(name, list);
            }
            list.add(frame);
        }

        void addAudio(String name, byte[] pcm) throws IOException {
            ByteArrayOutputStream stream = audio.get(name);
            if (stream == null) {
                stream = new ByteArrayOutputStream();
                audio.put(name, stream);
            }
            stream.write(pcm);
        }

        /** The dictionary of the first param of that name, or null. */
        JSONObject dictionary(String name) {
            List<JSONObject> list = params.get(name);
            return list != null ? list.get(0).optJSONObject("value") : null;
        }

        /** The dictionaries of every param of that name, in order. */
        List<JSONObject> dictionaries(String name) {
            List<JSONObject> result = new ArrayList<JSONObject>();
            List<JSONObject> list = params.get(name);
            if (list != null) {
                for (JSONObject frame : list) {
                    result.add(frame.optJSONObject("value"));
                }
            }
            return result;
        }
    }

    /** Writes the answer frames of one command. */
    static final class Reply {
        private final DataOutputStream _out;

        Reply(DataOutputStream out) {
            _out = out;
        }

        void result(JSONObject dictionary, boolean isFinal) throws IOException, JSONException {
            frame(new JSONObject().put("frame", "result").put("final", isFinal).put("value", dictionary), null);
        }

        void error(int error, String description) throws IOException, JSONException {
            frame(new JSONObject().put("frame", "error").put("error", error).put("description", description), null);
        }

        void retry(int cause, String prompt, String name) throws IOException, JSONException {
            frame(new JSONObject().put("frame", "retry").put("cause", cause).put("prompt", prompt).put("name", name), null);
        }

        void audio(String name, byte[] pcm, boolean last) throws IOException, JSONException {
            frame(new JSONObject().put("frame", "audio").put("name", name).put("last", last), pcm);
        }

        void frame(JSONObject json, byte[] payload) throws IOException {
            byte[] text = json.toString().getBytes("UTF-8");
            _out.writeInt(text.length);
            _out.write(text);
            int length = payload != null ? payload.length : 0;
            _out.writeInt(length);
            if (length > 0) {
                _out.write(payload);
            }
            _out.flush();
        }
    }
}
