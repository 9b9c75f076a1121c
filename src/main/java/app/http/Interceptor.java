/*
 * Declares an interception step: it gets a Chain and returns the Response, typically by calling
 * proceed with a request.
 */
package app.http;

import java.io.IOException;

public interface Interceptor {

    interface Chain {

        Request request();

        Response proceed(final Request request) throws IOException;
    }

    Response intercept(Chain chain) throws IOException;
}
