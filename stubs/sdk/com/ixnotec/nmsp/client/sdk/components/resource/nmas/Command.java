/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * one command to the speech service over its own TCP connection. Params and audio are written in
 * order on a writer thread; the service's answers are read on a reader thread and handed to the
 * listeners there. Connection failures are reported as PDXCreateCommandFailed(reason) before the
 * service confirmed the command, and as PDXCommandEvent(reason) after, with the reasons below.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Command {
    /** The speech service could not be reached. */
    public static final short CONNECT_FAILED = 1;
    /** The connection broke before the command's last answer. */
    public static final short CONNECTION_LOST = 2;
    /** No answer came within the command's timeout. */
    public static final short TIMED_OUT = 3;

    private final NMASResource _resource;
    private final NMASResourceListener _resourceListener;
    private final PDXCommandListener _listener;
    private final int _timeout;
    private final ExecutorService _writer;
    private final Map<String, TTSParam> _ttsParams = new ConcurrentHashMap<String, TTSParam>();
    private Socket _socket;
    private DataOutputStream _out;
    private volatile boolean _created;
    private volatile boolean _done;
    private volatile boolean _released;

    Command(NMASResource resource, NMASResourceListener resourceListener, PDXCommandListener listener,
            final JSONObject createFrame, int timeout) {
        _resource = resource;
        _resourceListener = resourceListener;
        _listener = listener;
        _timeout = timeout;
        _writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "nmsp-command-writer");
                t.setDaemon(true);
                return t;
            }
        });
        _writer.execute(new Runnable() {
            @Override public void run() {
                open(createFrame);
            }
        });
    }

    public void sendParam(Parameter param) {
        if (param instanceof AudioParam) {
            ((AudioParam) param)._command = this;
        }
        if (param instanceof TTSParam) {
            _ttsParams.put(param._name, (TTSParam) param);
        }
        try {
            send(param.toFrame(), param.payload());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** No more params: the service answers now. */
    public void end() {
        try {
            send(new JSONObject().put("frame", "end"), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void sendAudio(String name, byte[] pcm, boolean last) {
        try {
            send(new JSONObject().put("frame", "audio").put("name", name).put("last", last), pcm);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Called when the resource is freed: closes the connection, no more callbacks. */
    void release() {
        _released = true;
        finish();
    }

    private void open(JSONObject createFrame) {
        try {
            Socket socket = _resource._manager.connect();
            synchronized (this) {
                if (_done) {
                    socket.close();
                    return;
                }
                _socket = socket;
            }
            socket.setSoTimeout(_timeout);
            _out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            Frames.write(_out, createFrame, null);
            final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            Thread reader = new Thread(new Runnable() {
                @Override public void run() {
                    read(in);
                }
            }, "nmsp-command-reader");
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            if (!_done) {
                finish();
                failed(CONNECT_FAILED);
            }
        }
    }

    private void send(final JSONObject frame, final byte[] payload) {
        if (_done) {
            return;
        }
        try {
            _writer.execute(new Runnable() {
                @Override public void run() {
                    if (_out == null || _done) {
                        return;
                    }
                    try {
                        Frames.write(_out, frame, payload);
                    } catch (IOException e) {
                        if (!_done) {
                            finish();
                            failed(CONNECTION_LOST);
                        }
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // finished in the meantime
        }
    }

    private void read(DataInputStream in) {
        try {
            while (!_done) {
                Frames f = Frames.read(in);
                String kind = f.json.getString("frame");
                if (_released) {
                    return;
                }
                if (kind.equals("created")) {
                    _created = true;
                    _resourceListener.PDXCommandCreated(f.json.getString("session_id"));
                } else if (kind.equals("create_failed")) {
                    finish();
                    _resourceListener.PDXCreateCommandFailed((short) f.json.getInt("reason"));
                } else if (kind.equals("event")) {
                    _listener.PDXCommandEvent((short) f.json.getInt("event"));
                } else if (kind.equals("audio")) {
                    TTSParam param = _ttsParams.get(f.json.getString("name"));
                    if (param != null) {
                        param._sink.addAudioBuf(f.payload, 0, f.payload.length, f.json.getBoolean("last"));
                    }
                } else if (kind.equals("result")) {
                    boolean isFinal = f.json.getBoolean("final");
                    QueryResult result = new QueryResult(Dictionary.createFromJSON(f.json.getJSONObject("value")), isFinal);
                    if (isFinal) {
                        finish();
                    }
                    _listener.PDXQueryResultReturned(result);
                } else if (kind.equals("error")) {
                    finish();
                    _listener.PDXQueryErrorReturned(new QueryError(f.json.getInt("error"), f.json.optString("description", null)));
                } else if (kind.equals("retry")) {
                    finish();
                    _listener.PDXQueryRetryReturned(new QueryRetry(f.json.getInt("cause"),
                            f.json.optString("prompt", null), f.json.optString("name", null)));
                }
            }
        } catch (SocketTimeoutException e) {
            if (!_done) {
                finish();
                failed(TIMED_OUT);
            }
        } catch (IOException e) {
            if (!_done) {
                finish();
                failed(CONNECTION_LOST);
            }
        } catch (JSONException e) {
            if (!_done) {
                finish();
                failed(CONNECTION_LOST);
            }
        }
    }

    private void failed(short reason) {
        if (_released) {
            return;
        }
        if (_created) {
            _listener.PDXCommandEvent(reason);
        } else {
            _resourceListener.PDXCreateCommandFailed(reason);
        }
    }

    private void finish() {
        Socket socket;
        synchronized (this) {
            _done = true;
            socket = _socket;
        }
        _writer.shutdown();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        _resource.commandFinished(this);
    }
}
