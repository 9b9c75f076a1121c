/*
 * Holds the connect, read and write timeouts and the interceptor list for an HTTP client, built
 * through the nested Builder and turned back into one by toBuilder. Builder starts each timeout at
 * 10000 milliseconds, each setter replaces value and unit together, and build hands the builder to
 * ClientFactory.create to get the instance.
 */
package app.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ClientConfig implements Cloneable {

    public long connectTimeout;
    public TimeUnit connectTimeoutUnit;
    public long readTimeout;
    public TimeUnit readTimeoutUnit;
    public long writeTimeout;
    public TimeUnit writeTimeoutUnit;

    public List<Interceptor> interceptors;

    /**
     * Values are taken as they are, with no check for negative timeouts or null units.
     */
    public ClientConfig(Builder builder){
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        // The list is taken by reference, not copied, so interceptors added to the builder after
        // construction also appear in this config.
        interceptors = builder.interceptors;
        connectTimeoutUnit = builder.connectTimeoutUnit;
        readTimeoutUnit = builder.readTimeoutUnit;
        writeTimeoutUnit = builder.writeTimeoutUnit;
    }

    public abstract Call newCall(Request request);
    public abstract Dispatcher dispatcher();


    /**
     * The new builder copies each timeout and unit and appends the interceptors to its own list,
     * so editing it leaves this config unchanged.
     */
    public Builder toBuilder(){
        return new Builder(this);
    }

    public static final class Builder {

        public long connectTimeout = 10000;
        public TimeUnit connectTimeoutUnit = TimeUnit.MILLISECONDS;
        public long readTimeout  = 10000;
        public TimeUnit readTimeoutUnit = TimeUnit.MILLISECONDS;
        public long writeTimeout = 10000;
        public TimeUnit writeTimeoutUnit = TimeUnit.MILLISECONDS;

        /**
         * Final, so it only grows by adding, and each builder owns its own list.
         */
        public final List<Interceptor> interceptors = new ArrayList<Interceptor>();

        public Builder() {
        }

        public Builder(String name) {
        }

        public Builder(ClientConfig clientConfig) {
            connectTimeout = clientConfig.connectTimeout;
            connectTimeoutUnit = clientConfig.connectTimeoutUnit;
            readTimeout = clientConfig.readTimeout;
            readTimeoutUnit = clientConfig.readTimeoutUnit;
            writeTimeout = clientConfig.writeTimeout;
            writeTimeoutUnit = clientConfig.writeTimeoutUnit;
            interceptors.addAll(clientConfig.interceptors);
        }

        /**
         * Value and unit are stored as a pair; for example connectTimeout(5, TimeUnit.SECONDS)
         * replaces the 10000 millisecond default.
         */
        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = timeout;
            connectTimeoutUnit = unit;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public ClientConfig build() {
            return app.client.ClientFactory.create(this);
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = timeout;
            readTimeoutUnit = unit;
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = timeout;
            writeTimeoutUnit = unit;
            return this;
        }
    }

}
