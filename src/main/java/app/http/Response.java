/*
 * Abstract HTTP response exposing status, headers, body, length and timing; HttpResponse wraps one
 * and reads from it.
 */
package app.http;

import java.io.Closeable;
import java.io.IOException;

/**
 * Response is Closeable, so callers can release it with try-with-resources.
 */
public abstract class Response implements Closeable {

    public abstract Protocol protocol();

    public abstract int code();

    public abstract Headers headers();

    public abstract String header(String name, String defaultValue);

    public abstract ResponseBody body();

    public abstract long receivedAtMillis();

    public abstract boolean isSuccessful();

    @Override public abstract void close();

    public abstract long contentLength();

    /**
     * Declared to throw IOException, which HttpResponse.getMessage turns into an empty string.
     */
    public abstract String message() throws IOException;
}
