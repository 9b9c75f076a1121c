package app.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The cache file a download writes into. Its errors are NetException, so a failing disk stops the
 * download instead of counting as a network error that another URL may mend.
 */
public class RandomFile {

    public final RandomAccessFile file;

    public RandomFile(File file, String mode) throws NetException {
        try {
            this.file = new RandomAccessFile(file, mode);
        } catch (IOException e) {
            throw new NetException(e);
        }
    }

    public void seek(long position) throws NetException {
        try {
            file.seek(position);
        } catch (IOException e) {
            throw new NetException(e);
        }
    }

    public void write(byte[] buffer, int offset, int count) throws NetException {
        try {
            file.write(buffer, offset, count);
        } catch (IOException e) {
            throw new NetException(e);
        }
    }

    public void close() throws NetException {
        try {
            file.close();
        } catch (IOException e) {
            throw new NetException(e);
        }
    }

    public static class NetException extends Exception {
        public NetException(Throwable cause) {
            super(cause);
        }
    }
}
