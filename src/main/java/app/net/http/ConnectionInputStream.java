/*
 * Input stream that forwards each call to a wrapped stream. When closed, it also disconnects the
 * HTTP connection the stream came from, so a body reader's close releases the connection too.
 */
package app.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ConnectionInputStream extends InputStream {
    /**
     * Set to null on close; each method checks it before forwarding.
     */
    public InputStream stream;
    /**
     * Used only by close, which disconnects it and sets it to null.
     */
    public HttpURLConnection connection;

    public ConnectionInputStream(InputStream stream, HttpURLConnection connection) {
        this.stream = stream;
        this.connection = connection;
    }

    @Override
    public int read() throws IOException {
        // Calls pass straight through while the stream is open. After close, reads return -1 (end
        // of stream) and other calls do nothing.
        if (stream != null) {
            return stream.read();
        }
        return -1;
    }

    @Override
    public int available() throws IOException {
        if (stream != null) {
            return stream.available();
        }
        return 0;
    }

    @Override
    public synchronized void mark(int readlimit) {
        if (stream != null) {
            stream.mark(readlimit);
        }
    }

    @Override
    public boolean markSupported() {
        if (stream != null) {
            return stream.markSupported();
        }
        return false;
    }

    @Override
    public void reset() throws IOException {
        if (stream != null) {
            stream.reset();
        }
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (stream != null) {
            return stream.skip(byteCount);
        }
        return 0;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (stream != null) {
            return stream.read(buffer);
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int byteOffset,
                    int byteCount) throws IOException {
        if (stream != null) {
            return stream.read(buffer, byteOffset, byteCount);
        }
        return -1;
    }

    @Override
    public void close() throws IOException {
        // Setting both references to null makes a repeated close do nothing.
        if (stream != null) {
            stream.close();
            stream = null;
        }
        if (connection != null) {
            // The stream is closed first, then the connection is torn down because its body is no
            // longer needed.
            connection.disconnect();
            connection = null;
        }
    }
}
