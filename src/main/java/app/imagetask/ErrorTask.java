/*
 * A Task that fails the request: dispatch passes the stored code, message and throwable unchanged
 * to the request callback's onFailure.
 */
package app.imagetask;

import app.image.ImageRequest;

/**
 * Reports a request's failure to its callback.
 */
public class ErrorTask implements Task {
    public final int code;
    public final String message;
    public final Throwable throwable;

    public ErrorTask(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String getName() {
        // The name "error" sets this step apart from DefaultTask's "load".
        return "error";
    }

    @Override
    public void dispatch(ImageRequest request) {
        request.getCallback().onFailure(code, message, throwable);
    }
}
