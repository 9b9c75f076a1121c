package event;

import org.json.JSONObject;

/**
 * One ad-log event: its id, its JSON body, the (source, type) pair that picks its table and memory
 * cache, and its place in the log queue (priority, then timestamp and index).
 */
public abstract class AdEvent {
    protected String id;
    protected JSONObject data;
    protected byte source;
    protected byte type;
    protected int priority;
    protected final Meta meta = new Meta();

    public String getId() {
        return id;
    }

    public JSONObject getData() {
        return data;
    }

    public byte getSource() {
        return source;
    }

    public byte getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setTimestamp(long timestamp) {
        meta.timestamp = timestamp;
    }

    public static class Meta {
        public long timestamp;
        public long index;

        public long getTimestamp() {
            return timestamp;
        }

        public long getIndex() {
            return index;
        }
    }
}
