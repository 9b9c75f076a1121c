/*
 * Forwards each log message to a replaceable delegate, and drops messages while none is set.
 */
package app.image;

import api.Logger;

public class DelegatingLogger implements Logger {
    public Logger delegate;

    @Override
    public void onLog(String message) {
        if (this.delegate != null) {
            this.delegate.onLog(message);
        }

    }
}
