package bridge;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.config2.AppState;
import event.AdEvent;
import util.Logger2;

/**
 * Hands log calls made outside the main process to it, through the host's ListenerEventManager:
 * each call is one insert whose values name the call and carry its arguments. An event travels as
 * JSON of its id, source, type, priority and body, which the main process's EventManagerReceiver
 * turns back into an event with LogDepend.parseEvent.
 */
public class HeavyModeBridge {

    public static void track(String url) {
        ContentValues values = call("track");
        values.put("url", url);
        send(values);
    }

    public static void trackList(String name, List<String> urls, boolean isTrust) {
        ContentValues values = call("trackList");
        values.put("name", name);
        values.put("urls", new JSONArray(urls).toString());
        values.put("trust", isTrust);
        send(values);
    }

    public static void dispatch(AdEvent event) {
        ContentValues values = call("dispatch");
        try {
            values.put("event", new JSONObject().put("id", event.getId()).put("source", event.getSource())
                    .put("type", event.getType()).put("priority", event.getPriority()).put("data", event.getData()).toString());
        } catch (JSONException e) {
            Logger2.error("HeavyModeBridge", e.getMessage());
        }
        send(values);
    }

    public static void start() {
        send(call("start"));
    }

    public static void stop() {
        send(call("stop"));
    }

    private static ContentValues call(String name) {
        ContentValues values = new ContentValues();
        values.put("call", name);
        return values;
    }

    private static void send(ContentValues values) {
        try {
            AppState.getInstance().getDepend().getEventManager().insert(null, values);
        } catch (Exception e) {
            Logger2.error("HeavyModeBridge", e.getMessage());
        }
    }
}
