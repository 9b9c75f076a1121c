/*
 * Client configuration that creates HttpCall objects and owns one DefaultDispatcher, so each
 * client has its own pool, call lists and limit.
 */
package app.net.http;

import android.text.TextUtils;

import app.http.Call;
import app.http.ClientConfig;
import app.http.Dispatcher;
import app.http.Request;

public class HttpClient extends ClientConfig{
    public DefaultDispatcher dispatcher ;

    public HttpClient(Builder builder) {
        super(builder);
        dispatcher = new DefaultDispatcher();
    }

    @Override
    public Call newCall(Request request) {
        // The client is attached before the URL check, so doRequest finds timeouts and
        // interceptors through request.client. A missing or empty URL yields null.
        request.setClient(this);
        if (request.url() == null || request.url().getUrl() == null || TextUtils.isEmpty(request.url().getUrl().toString())) {
            return null;
        }
        HttpCall call = new HttpCall(request, dispatcher);
        dispatcher.getRunningCalls().add(call);
        return call;
    }

    @Override
    public Dispatcher dispatcher() {
        return dispatcher;
    }
}
