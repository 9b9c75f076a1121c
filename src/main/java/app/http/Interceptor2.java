package app.http;

import java.io.IOException;

/**
 * An interceptor gets the chain; proceed hands a request onward and returns its response.
 */
public interface Interceptor2 {

    interface Chain {

        Request2 request();

        Response2 proceed(final Request2 request) throws IOException;
    }

    Response2 intercept(Chain chain) throws IOException;
}
