/*
 * Part of the stand-in for the speech service (the real one cannot be had): the word lists that
 * clients upload, kept in memory per application and device and per list (id and type), each
 * with a version. It answers the version, upload, delete and download commands, and the list
 * uploader's command (DATA_BLOCK + UPLOAD_DONE params).
 */
package stubs.server.speech;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class DataStore {
    private final Map<String, Map<String, WordList>> _listsByUser = new HashMap<String, Map<String, WordList>>();

    private static final class WordList {
        int version;
        final Map<String, JSONObject> items = new LinkedHashMap<String, JSONObject>();
    }

    /** NCS_GET_DATA_VERSION_CMD: REQUEST_INFO {id, type} -> {version, upload_in}. */
    synchronized void version(SpeechServer.Request request, SpeechServer.Reply reply) throws IOException, JSONException {
        WordList list = list(request, request.dictionary("REQUEST_INFO"), reply);
        if (list != null) {
            reply.result(Tagged.dictionary("version", Tagged.integer(list.version), "upload_in", Tagged.integer(0)), true);
        }
    }

    /**
     * NCS_UPLOAD_DATA_CMD: UPLOAD_INFO {id, type, version_current, version_new, clear_all} and
     * DATA_BLOCKs {items_to_add: [{id, content}], items_to_remove: [id]}. The change applies only
     * to the version the client started from.
     */
    synchronized void upload(SpeechServer.Request request, SpeechServer.Reply reply) throws IOException, JSONException {
        JSONObject info = request.dictionary("UPLOAD_INFO");
        WordList list = list(request, info, reply);
        if (list == null) {
            return;
        }
        Integer current = Tagged.getInteger(info, "version_current");
        Integer next = Tagged.getInteger(info, "version_new");
        String status;
        if (current == null || next == null) {
            status = "failure";
        } else if (current != list.version) {
            status = "version_mismatch";
        } else {
            if (Integer.valueOf(1).equals(Tagged.getInteger(info, "clear_all"))) {
                list.items.clear();
            }
            for (JSONObject block : request.dictionaries("DATA_BLOCK")) {
                for (JSONObject id : Tagged.getItems(block, "items_to_remove")) {
                    list.items.remove(id.optString("value"));
                }
                for (JSONObject item : Tagged.getItems(block, "items_to_add")) {
                    list.items.put(Tagged.getString(item, "id"), item);
                }
            }
            list.version = next;
            status = "success";
        }
        reply.result(Tagged.dictionary(
                "data_storage_result", Tagged.dictionary("status", Tagged.string(status), "upload_in", Tagged.integer(0)),
                "grammar_generation_result", Tagged.dictionary("status", Tagged.string("not_applicable"))), true);
    }

    /** NCS_DELETE_DATA_CMD: drops every list of the client. */
    synchronized void delete(SpeechServer.Request request, SpeechServer.Reply reply) throws IOException, JSONException {
        _listsByUser.remove(request.user);
        reply.result(Tagged.dictionary(), true);
    }

    /**
     * The list uploader: DATA_BLOCKs {[delete_all: 1,] data_list: [{id, type, actions: [{action:
     * clear_all} or {action: add/remove/update, content: {list: [...]}}]}]}, then UPLOAD_DONE
     * {num_data_blocks, ...} -> {result_list: [{status}]}.
     */
    synchronized void uploadLists(SpeechServer.Request request, SpeechServer.Reply reply) throws IOException, JSONException {
        List<JSONObject> blocks = request.dictionaries("DATA_BLOCK");
        JSONObject done = request.dictionary("UPLOAD_DONE");
        Integer count = Tagged.getInteger(done, "num_data_blocks");
        String status = "success";
        if (count == null || count != blocks.size()) {
            status = "failure";
        } else {
            for (JSONObject block : blocks) {
                if (Integer.valueOf(1).equals(Tagged.getInteger(block, "delete_all"))) {
                    _listsByUser.remove(request.user);
                }
                for (JSONObject data : Tagged.getItems(block, "data_list")) {
                    WordList list = list(request.user, Tagged.getString(data, "id"), Tagged.getString(data, "type"));
                    for (JSONObject action : Tagged.getItems(data, "actions")) {
                        String name = Tagged.getString(action, "action");
                        if ("clear_all".equals(name)) {
                            list.items.clear();
                        }
                        for (JSONObject item : Tagged.getItems(Tagged.getDictionary(action, "content"), "list")) {
                            String key = Tagged.getString(item, "content_id");
                            if (key == null) {
                                key = item.toString();
                            }
                            if ("remove".equals(name)) {
                                list.items.remove(key);
                            } else {
                                list.items.put(key, item);
                            }
                        }
                    }
                    list.version++;
                }
            }
        }
        List<JSONObject> results = new ArrayList<JSONObject>();
        results.add(Tagged.dictionary("status", Tagged.string(status)));
        reply.result(Tagged.dictionary("result_list", Tagged.sequence(results)), true);
    }

    /**
     * The downloader: REQUEST_INFO {id, type, max_num_items, current_num_items, current_version,
     * expected_version} -> {latest_version, actions: [purge_all?, complete or request_more], data}.
     * A download whose expected version is no longer the latest starts again from the first item.
     */
    synchronized void download(SpeechServer.Request request, SpeechServer.Reply reply) throws IOException, JSONException {
        JSONObject info = request.dictionary("REQUEST_INFO");
        WordList list = list(request, info, reply);
        if (list == null) {
            return;
        }
        int max = value(Tagged.getInteger(info, "max_num_items"));
        int start = value(Tagged.getInteger(info, "current_num_items"));
        List<JSONObject> actions = new ArrayList<JSONObject>();
        List<JSONObject> data = new ArrayList<JSONObject>();
        if (value(Tagged.getInteger(info, "current_version")) == list.version) {
            actions.add(Tagged.string("complete"));
        } else {
            if (value(Tagged.getInteger(info, "expected_version")) != list.version && start > 0) {
                actions.add(Tagged.string("purge_all"));
                start = 0;
            }
            Iterator<JSONObject> items = list.items.values().iterator();
            for (int i = 0; items.hasNext() && i < start + max; i++) {
                JSONObject item = items.next();
                if (i >= start) {
                    data.add(item);
                }
            }
            actions.add(Tagged.string(start + data.size() >= list.items.size() ? "complete" : "request_more"));
        }
        reply.result(Tagged.dictionary("latest_version", Tagged.integer(list.version),
                "actions", Tagged.sequence(actions), "data", Tagged.sequence(data)), true);
    }

    private WordList list(SpeechServer.Request request, JSONObject info, SpeechServer.Reply reply) throws IOException, JSONException {
        String id = Tagged.getString(info, "id");
        String type = Tagged.getString(info, "type");
        if (id == null || type == null) {
            reply.error(SpeechServer.ERROR_BAD_REQUEST, "The list's id and type are missing");
            return null;
        }
        return list(request.user, id, type);
    }

    private WordList list(String user, String id, String type) {
        Map<String, WordList> lists = _listsByUser.get(user);
        if (lists == null) {
            lists = new HashMap<String, WordList>();
            _listsByUser.put(user, lists);
        }
        WordList list = lists.get(id + "/" + type);
        if (list == null) {
            list = new WordList();
            lists.put(id + "/" + type, list);
        }
        return list;
    }

    private static int value(Integer value) {
        return value != null ? value : 0;
    }
}
