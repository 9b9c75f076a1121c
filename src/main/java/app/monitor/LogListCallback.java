/*
 * Callback that receives a list of log records once they are ready.
 */
package app.monitor;

import java.util.List;

import logging.LogRecord;

public interface LogListCallback {
    void onLogsReady(List<LogRecord> records);
}
