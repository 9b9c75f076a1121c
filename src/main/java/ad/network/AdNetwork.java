/*
 * Builds one OkHttp client from the timeouts set on the nested Builder and passes that same client
 * to every GetRequest that newGetRequest creates. All requests from one AdNetwork therefore share
 * the client and its timeouts.
 */
package ad.network;

import app.request.GetRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The SDK's HTTP client: it hands out GET requests over one OkHttp client.
 */
public class AdNetwork {

    public final OkHttpClient client;

    public AdNetwork(OkHttpClient client) {
        this.client = client;
    }

    public GetRequest newGetRequest() {
        return new GetRequest(client);
    }

    /**
     * Each setter hands its value to one OkHttpClient.Builder and returns this, so calls chain
     * before build(). A timeout that is never set keeps OkHttp's default.
     */
    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public AdNetwork build() {
            return new AdNetwork(builder.build());
        }
    }
}
