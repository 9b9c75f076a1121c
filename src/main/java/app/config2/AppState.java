package app.config2;

import android.content.Context;

import java.util.List;

import config.DataSource;
import event.AdEvent;
import app.monitor.BatchLogCallback;
import app.monitor.LogManager;
import app.provider.ConfigProvider;
import app.provider.DefaultConfigProvider;
import app.route.DbTableConfig;
import app.transport.Transport;

/**
 * Process-wide holder of the context, sources and callbacks. Fields are volatile so that values
 * set on one thread are seen by others.
 */
public class AppState {
    public volatile Context context;
    public volatile DbTableConfig tableConfig;
    public volatile DataSource sourceA;
    public volatile DataSource sourceB;
    public static volatile ConfigProvider defaultConfig;
    public volatile DataSource sourceD;
    public volatile LogDepend depend;
    public static AppState instance;
    public volatile DataSource sourceC;
    public volatile BatchLogCallback eventSink;
    public volatile boolean running;

    /**
     * Lazy singleton. Synchronizing the whole method ensures only one instance is created when the
     * first calls are concurrent.
     */
    public synchronized static AppState getInstance() {
        if (null == instance) {
            instance = new AppState();
        }
        return instance;
    }

    public static ConfigProvider getDefaultConfig() {
        // Double-checked locking. This is sound only because defaultConfig is volatile, so no
        // thread sees a half-built provider.
        if (null == defaultConfig) {
            synchronized (AppState.class) {
                if (null == defaultConfig) {
                    defaultConfig = new DefaultConfigProvider();
                }
            }
        }
        return defaultConfig;
    }

    public void setEventSink(BatchLogCallback eventSink) {
        this.eventSink = eventSink;
    }

    public LogDepend getDepend() {
        return depend;
    }

    public void setTableConfig(DbTableConfig tableConfig) {
        this.tableConfig = tableConfig;
    }

    public void setDepend(LogDepend depend) {
        this.depend = depend;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void sendRequest(String name, List<String> urls, boolean isTrust) {
        Transport.getInstance().sendRequest(name, urls, isTrust);
    }

    public void sendCommand(String analyticsUrl) {
        Transport.getInstance().sendCommand(analyticsUrl);
    }

    public void setSourceC(DataSource sourceC) {
        this.sourceC = sourceC;
    }

    public void recordEvent(AdEvent adEvent) {
        if (adEvent == null) return;
        // Overwrites any existing timestamp with the current time, then logs the event under its
        // own log type. Null events are ignored.
        adEvent.setTimestamp(System.currentTimeMillis());
        LogManager.instance.writeLog(adEvent, adEvent.getSource());
    }
    public void setRunning(boolean running) {
        this.running = running;
    }


    public DataSource getSourceC() {
        return sourceC;
    }

    public void setSourceA(DataSource sourceA) {
        this.sourceA = sourceA;
    }

    public void setSourceB(DataSource sourceB) {
        this.sourceB = sourceB;
    }


    public Context getContext() {
        return context;
    }

    public DbTableConfig getTableConfig() {
        return tableConfig;
    }

    public void setSourceD(DataSource sourceD) {
        this.sourceD = sourceD;
    }

    public DataSource getSourceA() {
        return sourceA;
    }


    public void flushLogs() {
        LogManager.instance.flushLogs();
    }

    public DataSource getSourceD() {
        return sourceD;
    }

    public DataSource getSourceB() {
        return sourceB;
    }

    public BatchLogCallback getEventSink() {
        return eventSink;
    }

    public boolean isRunning() {
        return running;
    }

    public void stopLogThread() {
        LogManager.instance.stopLogThread();
    }
}
