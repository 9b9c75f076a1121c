package app.net.http;

import app.http.Interceptor2;
import app.http.Request2;
import app.http.Response2;

import java.io.IOException;
import java.util.List;

/**
 * Walks a list of interceptors in order; index points at the one currently running.
 */
public class InterceptorChain implements Interceptor2.Chain {

    public int index = 0;

    public List<Interceptor2> interceptors;

    public Request2 request;

    public InterceptorChain(List<Interceptor2> interceptors, Request2 request) {
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public Response2 proceed(Request2 request) throws IOException {
        // The request passed here becomes the one that later interceptors read through request().
        this.request = request;
        ++index;
        // Past the last interceptor there is nothing to call, so proceed returns null.
        if (index >= interceptors.size()) {
            return null;
        }
        Interceptor2 interceptor = interceptors.get(index);
        return interceptor.intercept(this);
    }

    @Override
    public Request2 request() {
        return request;
    }
}
