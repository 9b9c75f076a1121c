/*
 * Logging settings assembled through ConfigBuilder and then only read. The private constructor
 * leaves build() as the only way to obtain a Config, and it copies the builder's chosen values
 * into a fresh instance. A caller chains the with methods, each returning the same builder, then
 * reads the result through getters. There are no setters, so values are fixed once built. Retries
 * default to 10, and page size is 200 since nothing here assigns it.
 */
package app.config2;

import config.DataSource;
import app.monitor.BatchLogCallback;
import app.route.DbTableConfig;

public class Config {
    private DbTableConfig tableConfig;
    private BatchLogCallback eventSink;
    private LogDepend depend;
    private DataSource highSource;
    private DataSource v3AdAndStatsSource;
    private DataSource batchSource;
    private DataSource otherSource;
    private boolean running;
    private int retries = 10;
    private int pageSize = 200;

    /**
     * Private, so instances come only from ConfigBuilder.build().
     */
    private Config() {
    }


    /**
     * Mutable builder with no synchronization; each with method overwrites its field and returns
     * this, so setting a value twice keeps the last one.
     */
    public static class ConfigBuilder {
        private DbTableConfig tableConfig;
        private BatchLogCallback eventSink;
        private LogDepend depend;
        private DataSource highSource;
        private DataSource v3AdAndStatsSource;
        private DataSource batchSource;
        private DataSource otherSource;
        private boolean running;
        /**
         * Same default as Config, so build() yields 10 retries unless withRetries is called.
         */
        private int retries = 10;
        private int timeoutMillis = 5000;

        public ConfigBuilder() {
        }

        public ConfigBuilder withTableConfig(DbTableConfig tableConfig) {
            this.tableConfig = tableConfig;
            return this;
        }

        public ConfigBuilder withEventSink(BatchLogCallback eventSink) {
            this.eventSink = eventSink;
            return this;
        }

        public ConfigBuilder withDepend(LogDepend depend) {
            this.depend = depend;
            return this;
        }

        /**
         * No range check: zero or negative counts are stored as given.
         */
        public ConfigBuilder withRetries(int retries) {
            this.retries = retries;
            return this;
        }

        public ConfigBuilder withHighSource(DataSource highSource) {
            this.highSource = highSource;
            return this;
        }

        public ConfigBuilder withV3AdAndStatsSource(DataSource v3AdAndStatsSource) {
            this.v3AdAndStatsSource = v3AdAndStatsSource;
            return this;
        }

        public ConfigBuilder withBatchSource(DataSource batchSource) {
            this.batchSource = batchSource;
            return this;
        }

        public ConfigBuilder withOtherSource(DataSource otherSource) {
            this.otherSource = otherSource;
            return this;
        }

        public ConfigBuilder withTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public ConfigBuilder withRunning(boolean running) {
            this.running = running;
            return this;
        }

        /**
         * Creates a new Config on every call, so one builder can produce several snapshots, and
         * later builder changes leave configs already built untouched.
         */
        public Config build() {
            Config config = new Config();
            config.eventSink = this.eventSink;
            config.v3AdAndStatsSource = this.v3AdAndStatsSource;
            config.batchSource = this.batchSource;
            config.otherSource = this.otherSource;
            config.highSource = this.highSource;
            config.running = this.running;
            config.depend = this.depend;
            config.tableConfig = this.tableConfig;
            config.retries = this.retries;
            return config;
        }
    }


    public LogDepend getDepend() {
        return depend;
    }

    public int getRetries() {
        return retries;
    }

    public int getPageSize() {
        return pageSize;
    }

    public DbTableConfig getTableConfig() {
        return tableConfig;
    }

    public DataSource getHighSource() {
        return highSource;
    }

    public DataSource getV3AdAndStatsSource() {
        return v3AdAndStatsSource;
    }


    public DataSource getOtherSource() {
        return otherSource;
    }

    public BatchLogCallback getEventSink() {
        return eventSink;
    }

    public DataSource getBatchSource() {
        return batchSource;
    }


    public boolean isRunning() {
        return running;
    }



}
