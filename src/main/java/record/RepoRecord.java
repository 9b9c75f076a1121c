package record;

import org.json.JSONObject;

import event.AdEvent;

/**
 * An event read back from a log table; the repo tags it with its table's type and source.
 */
public class RepoRecord extends AdEvent {

    public RepoRecord(String id, JSONObject data) {
        this.id = id;
        this.data = data;
    }

    public void setEventType(byte type) {
        this.type = type;
    }

    public void setSourceType(byte source) {
        this.source = source;
    }
}
