/*
 * Callback that receives a batch of ad events along with a further callback to hand resulting log
 * records to.
 */
package app.monitor;

import java.util.List;

import event.AdEvent;

public interface BatchLogCallback {
    void onLogsReady(List<AdEvent> list, LogListCallback callback);
}
