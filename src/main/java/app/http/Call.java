package app.http;

import java.io.IOException;

/**
 * One request ready to run, synchronously with execute or on the dispatcher's pool with enqueue.
 */
public interface Call {

    Response execute() throws IOException;

    void enqueue(Callback responseCallback);

    Call clone();
}
