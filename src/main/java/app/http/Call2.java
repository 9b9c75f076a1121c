package app.http;

import java.io.IOException;

/**
 * One request ready to run, synchronously with execute or on the dispatcher's pool with enqueue.
 */
public interface Call2 {

    Response2 execute() throws IOException;

    void enqueue(Callback2 responseCallback);

    Call2 clone();
}
