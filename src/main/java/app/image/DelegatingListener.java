package app.image;

import api.RequestListener;

/**
 * Forwards log messages to delegate. It does nothing while delegate is null.
 */
public class DelegatingListener implements RequestListener {
    public RequestListener delegate;

    @Override
    public void onLog(String message) {
        if (this.delegate != null) {
            this.delegate.onLog(message);
        }

    }
}
