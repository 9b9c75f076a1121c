package app.http;

import app.config.AdSdkConfig;

import java.io.IOException;
import java.util.Map;

/**
 * Runs the video cache's requests synchronously on a ClientConfig, the SDK's shared one until
 * the preloader sets its own timeouts.
 */
public class HttpExecutor {

    public volatile ClientConfig config = AdSdkConfig.getConfig();

    /**
     * Null when the client refuses the call (over its limit, or an empty URL).
     */
    public HttpResponse execute(HttpRequest request) throws IOException {
        Request.RequestBuilder builder = new Request.RequestBuilder().url(request.url);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // HEAD goes with an empty body, for which HttpCall sends the method and writes nothing.
        builder = "HEAD".equals(request.method) ? builder.method("HEAD", new RequestBody()) : builder.get();
        Call call = config.newCall(builder.build());
        Response response = call == null ? null : call.execute();
        return response == null ? null : new HttpResponse(request, response);
    }
}
