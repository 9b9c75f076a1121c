package logging;

import java.util.List;

import event.AdEvent;

/**
 * The sender's result for part of a batch: the result code (200 sent, -1 dropped, other codes
 * kept for a later try) and the events it covers.
 */
public class LogRecord {
    public final int code;
    public final List<AdEvent> events;

    public LogRecord(int code, List<AdEvent> events) {
        this.code = code;
        this.events = events;
    }
}
