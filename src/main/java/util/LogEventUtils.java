package util;

import org.json.JSONObject;

import java.util.Iterator;

import app.config2.AppState;
import event.AdEvent;
import storage.DbAccess;

/**
 * Prepares the log library's database and frees an event's body once the event is done with.
 */
public class LogEventUtils {

    /**
     * Opens the log database, which may create or upgrade it; EventDispatcher runs this off the
     * main thread.
     */
    public static void preload() {
        DbAccess.getDatabase(AppState.getInstance().getContext());
    }

    /**
     * Empties the event's JSON body; StatsRepo calls this as it deletes the event's row.
     */
    public static void release(AdEvent event) {
        JSONObject data = event.getData();
        if (data == null) {
            return;
        }
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            keys.next();
            keys.remove();
        }
    }
}
