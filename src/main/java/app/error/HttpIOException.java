/*
 * Checked IOException subtype that only carries a message.
 */
package app.error;

import java.io.IOException;

public class HttpIOException extends IOException {

    public HttpIOException(String msg) {
        super(msg);
    }
}
