/*
 * Walks a list of interceptors with one shared position, handing the same chain to each so that
 * proceed runs the next one.
 */
package app.net.http;

import app.http.Interceptor;
import app.http.Request;
import app.http.Response;

import java.io.IOException;
import java.util.List;

public class InterceptorChain implements Interceptor.Chain {

    /**
     * Starts at 0 because the caller runs the first interceptor itself; proceed only moves
     * forward.
     */
    public int index = 0;

    public List<Interceptor> interceptors;

    public Request request;

    public InterceptorChain(List<Interceptor> interceptors, Request request) {
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        // The request passed here becomes the one that later interceptors read through request().
        this.request = request;
        ++index;
        // Past the last interceptor, proceed returns null. Example: with two client interceptors
        // plus HttpCall's final link (size 3), a proceed at index 2 gives null.
        if (index >= interceptors.size()) {
            return null;
        }
        Interceptor interceptor = interceptors.get(index);
        return interceptor.intercept(this);
    }

    @Override
    public Request request() {
        return request;
    }
}
