/*
 * Contract for random-access reads from a video source of known length.
 */
package app.video.cache;

import java.io.IOException;

public interface DataSource {

    int read(long position, byte[] buffer, int offset, int length) throws IOException;

    long length() throws IOException;

    void close() throws IOException;
}
