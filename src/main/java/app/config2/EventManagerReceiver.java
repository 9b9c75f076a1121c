package app.config2;

import android.content.ContentValues;
import android.net.Uri;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.Logger2;

/**
 * The main process's end of HeavyModeBridge and LightModeBridge, which the host hands to its other
 * processes as their ListenerEventManager: an event they insert is rebuilt with
 * LogDepend.parseEvent and recorded here as this process records its own.
 */
public class EventManagerReceiver extends ListenerEventManager.EventManagerStub {

    @Override
    public String insert(Uri uri, ContentValues values) {
        if (values != null && "dispatch".equals(values.getAsString("call"))) {
            try {
                LogDepend depend = AppState.getInstance().getDepend();
                AppState.getInstance().recordEvent(depend.parseEvent(new JSONObject(values.getAsString("event"))));
            } catch (JSONException e) {
                Logger2.error("EventManagerReceiver", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Map query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
