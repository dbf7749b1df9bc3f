/*
 * Stand-in for the NMSP client library (com.ixnotec.nmsp.client.sdk, not served by any registry):
 * the speech resource of a connection manager. It makes commands, dictionaries and params; each
 * command talks to the speech service that the Manager names.
 */
package com.ixnotec.nmsp.client.sdk.components.resource.nmas;

import com.ixnotec.nmsp.client.sdk.components.core.Manager;
import com.ixnotec.nmsp.client.sdk.components.core.pdx.Dictionary;
import com.ixnotec.nmsp.client.sdk.components.core.pdx.Sequence;
import com.ixnotec.nmsp.client.sdk.components.general.NMSPAudioSink;
import com.ixnotec.nmsp.client.sdk.components.resource.common.ResourceException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NMASResource {
    final Manager _manager;
    private final NMASResourceListener _listener;
    private final List<Command> _commands = new ArrayList<Command>();
    private boolean _freed;

    public NMASResource(Manager manager, NMASResourceListener listener) {
        _manager = manager;
        _listener = listener;
    }

    /** Closes the commands still running; they make no more callbacks. */
    public void freeResource() {
        List<Command> commands;
        synchronized (this) {
            _freed = true;
            commands = new ArrayList<Command>(_commands);
        }
        for (Command command : commands) {
            command.release();
        }
    }

    public Dictionary createPDXDictionary() {
        return new Dictionary();
    }

    public Sequence createPDXSequence() {
        return new Sequence();
    }

    public Command createCommand(PDXCommandListener listener, String cmdName, String clientVersion, String language,
            String carrier, String model, Dictionary settings, int timeoutMs) throws ResourceException {
        JSONObject frame = new JSONObject();
        try {
            frame.put("frame", "create");
            frame.put("command", cmdName);
            frame.put("client_version", clientVersion);
            frame.put("language", language);
            frame.put("carrier", carrier);
            frame.put("model", model);
            frame.put("settings", settings.toJSON());
            frame.put("app_id", _manager.getAppId());
            frame.put("app_key", hex(_manager.getAppKey()));
            frame.put("device_id", _manager.getDeviceId());
        } catch (JSONException e) {
            throw new ResourceException(e.toString());
        }
        synchronized (this) {
            if (_freed || _manager.isShutdown()) {
                throw new ResourceException("The resource has been freed");
            }
            Command command = new Command(this, _listener, listener, frame, timeoutMs);
            _commands.add(command);
            return command;
        }
    }

    public AudioParam createPDXAudioParam(String name) {
        return new AudioParam(name);
    }

    public DictParam createPDXDictParam(String name, Dictionary dict) {
        return new DictParam(name, dict);
    }

    public Parameter createPDXTextParam(String name, String text) {
        return new Parameter(name, "text", null, text, null);
    }

    public Parameter createPDXChoiceParam(String name, String choice) {
        return new Parameter(name, "choice", null, choice, null);
    }

    public Parameter createPDXDataParam(String name, byte[] data) {
        return new Parameter(name, "data", null, null, data);
    }

    public SeqStartParam createPDXSeqStartParam(String name, Dictionary dict) {
        return new SeqStartParam(name, dict);
    }

    public SeqChunkParam createPDXSeqChunkParam(String name, Dictionary dict) {
        return new SeqChunkParam(name, dict);
    }

    public SeqEndParam createPDXSeqEndParam(String name, Dictionary dict) {
        return new SeqEndParam(name, dict);
    }

    public TTSParam createPDXTTSParam(String name, Dictionary dict, NMSPAudioSink sink) {
        return new TTSParam(name, dict, sink);
    }

    synchronized void commandFinished(Command command) {
        _commands.remove(command);
    }

    private static String hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
