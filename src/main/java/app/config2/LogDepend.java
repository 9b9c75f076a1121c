/*
 * Supplies the services and settings that the logging code draws on; EventDispatcher uses its
 * executors, its enabled flag, its mode and its process check.
 */
package app.config2;

import android.content.Context;

import java.util.concurrent.Executor;

import event.AdEvent;

import task.NetworkClient;

import org.json.JSONObject;

public interface LogDepend {
    /**
     * EventDispatcher.isMainProcess consults this only in mode 1.
     */
    boolean isMainProcess();

    boolean isDebugMode();

    boolean isSampled();

    boolean isSync();

    AdEvent parseEvent(JSONObject jsonObject);

    /**
     * Wraps a stats report (LogStats.buildReport) in an event for the log queue.
     */
    AdEvent createReportEvent(JSONObject report);

    /**
     * If this returns null, the dispatch methods return without doing anything.
     */
    Executor getExecutor();

    Executor getFallbackExecutor();

    LogStorage getStorage();

    boolean checkPermission(Context context);

    String resolveUrl(String url);

    NetworkClient getNetwork();

    /**
     * Of EventDispatcher's methods, only trackEvent and trackList check this.
     */
    boolean isEnabled();

    void configureSampling(boolean enabled, int mode, long seed);

    void setEnabled(boolean enabled);

    int getMode();

    boolean isEncrypted();

    String getAppId();

    String getDeviceId();

    ListenerEventManager getEventManager();

    String lookupString(String key);

    void clearCache();
}
