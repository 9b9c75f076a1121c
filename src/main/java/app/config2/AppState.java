/*
 * Holds process-wide logging state in one lazily created instance: the Android context, the table
 * config, a data source for each table group, the dependency object, the batch callback and a
 * running flag, each set and read through plain accessors. The fields are volatile, so a value set
 * on one thread is seen by reads on other threads without locking. Recording, flushing, stopping
 * the log thread and sending requests are passed straight to the LogManager and Transport
 * singletons.
 */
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

public class AppState {
    public volatile Context context;
    public volatile DbTableConfig tableConfig;
    public volatile DataSource highSource;
    public volatile DataSource v3AdAndStatsSource;
    public static volatile ConfigProvider defaultConfig;
    public volatile DataSource otherSource;
    public volatile LogDepend depend;
    public static AppState instance;
    public volatile DataSource batchSource;
    public volatile BatchLogCallback eventSink;
    public volatile boolean running;

    /**
     * Synchronized on the class, so concurrent first calls still create only one AppState.
     */
    public synchronized static AppState getInstance() {
        if (null == instance) {
            instance = new AppState();
        }
        return instance;
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the provider exists, and the
     * inner test stops two threads that both saw null from each creating a DefaultConfigProvider;
     * this relies on defaultConfig being volatile.
     */
    public static ConfigProvider getDefaultConfig() {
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

    /**
     * Hands the name, URL list and trust flag unchanged to the Transport singleton; nothing is
     * checked here.
     */
    public void sendRequest(String name, List<String> urls, boolean isTrust) {
        Transport.getInstance().sendRequest(name, urls, isTrust);
    }

    public void sendCommand(String analyticsUrl) {
        Transport.getInstance().sendCommand(analyticsUrl);
    }

    public void setBatchSource(DataSource batchSource) {
        this.batchSource = batchSource;
    }

    /**
     * A null event is ignored; otherwise the event is stamped with the current wall-clock time in
     * milliseconds, replacing any earlier timestamp, before LogManager writes it under the event's
     * own source value.
     */
    public void recordEvent(AdEvent adEvent) {
        if (adEvent == null) return;
        adEvent.setTimestamp(System.currentTimeMillis());
        LogManager.instance.writeLog(adEvent, adEvent.getSource());
    }
    public void setRunning(boolean running) {
        this.running = running;
    }


    public DataSource getBatchSource() {
        return batchSource;
    }

    public void setHighSource(DataSource highSource) {
        this.highSource = highSource;
    }

    public void setV3AdAndStatsSource(DataSource v3AdAndStatsSource) {
        this.v3AdAndStatsSource = v3AdAndStatsSource;
    }


    public Context getContext() {
        return context;
    }

    public DbTableConfig getTableConfig() {
        return tableConfig;
    }

    public void setOtherSource(DataSource otherSource) {
        this.otherSource = otherSource;
    }

    public DataSource getHighSource() {
        return highSource;
    }


    public void flushLogs() {
        LogManager.instance.flushLogs();
    }

    public DataSource getOtherSource() {
        return otherSource;
    }

    public DataSource getV3AdAndStatsSource() {
        return v3AdAndStatsSource;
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
