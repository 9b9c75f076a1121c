/*
 * Declares how a response body is read: as text, bytes or a stream, plus its length and closing.
 */
package app.http;

import java.io.Closeable;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable {

    public abstract String string();

    public abstract byte[] bytes();

    public abstract InputStream byteStream();


    public abstract long contentLength();

    @Override
    public abstract void close();

}
