package com.exacttarget.etpushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.exacttarget.etpushsdk.data.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): the SDK's own store of the
 * cloud-page messages that push delivered (the real SDK keeps them in its database), newest first.
 */
public final class CloudPageStore {

    private static final String FILE = "etpush_cloudpages";
    private static final String KEY = "messages";

    private CloudPageStore() {
    }

    public static synchronized List<Message> load(Context context) {
        List<Message> messages = new ArrayList<Message>();
        try {
            JSONArray all = new JSONArray(prefs(context).getString(KEY, "[]"));
            for (int i = 0; i < all.length(); i++) {
                JSONObject o = all.getJSONObject(i);
                messages.add(new Message(o.getString("id"), o.optString("subject"), o.optString("url"), o.optLong("startDate"), o.optBoolean("read")));
            }
        } catch (JSONException e) {
            prefs(context).edit().remove(KEY).apply();
        }
        return messages;
    }

    /** Adds a message at the top, or replaces the stored one of the same id. */
    public static synchronized void save(Context context, Message message) {
        List<Message> messages = load(context);
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getId().equals(message.getId())) {
                messages.remove(i);
            }
        }
        messages.add(0, message);
        write(context, messages);
    }

    public static synchronized void write(Context context, List<Message> messages) {
        JSONArray all = new JSONArray();
        try {
            for (Message m : messages) {
                all.put(new JSONObject().put("id", m.getId()).put("subject", m.getSubject()).put("url", m.getUrl())
                        .put("startDate", m.getStartDate()).put("read", m.getRead()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString(KEY, all.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
