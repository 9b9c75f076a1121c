package app.monitor;

import java.util.List;

import logging.LogRecord;

/**
 * The list holds LogRecord entries despite the parameter name.
 */
public interface LogListCallback {
    void onLogsReady(List<LogRecord> callback);
}
