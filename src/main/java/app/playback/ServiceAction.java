/*
 * Runs UPnP control actions through a cling ControlPoint and hands each outcome to an
 * ActionResultCallback on the Android main thread. A caller builds a subclass around a Service and
 * calls invoke. invoke stores the callback and checks the action name, the service and whether the
 * service declares that action. It then executes the cling callback built by createActionListener.
 * That callback's success or failure override calls reportResult or reportError, which call the
 * stored callback directly on the main thread and post to it from any other thread.
 */
package app.playback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Logger2;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;

import util.ActionResultCallback;

/**
 * Service Action, wraps an {@link ActionCallback} and delivers its result or error to a callback on the main thread
 *
 * @param <T> the expected return type
 */
public abstract class ServiceAction<T> {
    /**
     * Bound to the main looper so that posted deliveries run on the UI thread, whichever thread
     * reported.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    public final Service<?, ?> service;
    /**
     * Set by invoke and null before it; while null, reportResult does nothing and reportError only
     * logs.
     */
    public ActionResultCallback<T> callback;

    public ServiceAction(@Nullable Service<?, ?> service) {
        this.service = service;
    }
    
    /**
     * Runs from a posted task; a null message becomes "error", the same as in the direct branch of
     * reportError.
     */
    private void deliverError(String message) {
        this.callback.onResult(null, message == null ? "error" : message);
    }
    
    /**
     * Casts back to T unchecked, since the posted lambda hands the result over as an Object.
     */
    private void deliverResult(Object result) {
        callback.onResult((T) result, null);
    }

    /**
     * Logs every error, even when no callback is set, and replaces a null message with "error".
     */
    public void reportError(String message) {
        Logger2.error(message != null ? message : "error");
        if (callback != null) {
            // Off the main thread the delivery is posted, so it runs later, after this method has
            // returned.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() -> deliverError(message));
            } else {
                callback.onResult(null, message == null ? "error" : message);
            }
        }
    }

    /**
     * Must run before any report, because it installs the callback that results and errors are
     * sent to.
     */
    public final void invoke(ControlPoint controlPoint, ActionResultCallback<T> callback) {
        this.callback = callback;

        // The checks run in order, and each failure reports one error and returns, so nothing is
        // executed unless all of them pass.
        if (TextUtils.isEmpty(getActionName())) {
            reportError("not find action name!");
            return;
        }

        if (getService() == null) {
            reportError("the service is NULL!");
            return;
        }

        // Looks up the action by name in the service metadata, so the string from getActionName,
        // such as "Play", must match a declared action exactly.
        if (getService().getAction(getActionName()) == null) {
            reportError(String.format("this service not support '%s' action.", getActionName()));
            return;
        }
        
        // A null listener, which subclasses return for a null service, ends in an error instead of
        // an execute call.
        if (createActionListener() != null) {
            controlPoint.execute(createActionListener());
        } else {
            reportError("this service action is NULL!");
        }
    }

    @Nullable
    public final Service<?, ?> getService() {
        return service;
    }

    // delivers the result on the main thread
    public void reportResult(T result) {
        if (callback != null) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mainHandler.post(() ->deliverResult(result));
            } else {
                callback.onResult(result, null);
            }
        }
    }

    /**
     * Subclasses return a cling callback whose success and failure overrides call reportResult and
     * reportError.
     */
    public abstract ActionCallback createActionListener();
    public abstract String getActionName();

    public static final class GetVolumeAction extends ServiceAction<Integer> {
        public GetVolumeAction(@NonNull Service<?, ?> service) {
            super(service);
        }

        @Override
        public ActionCallback createActionListener() {
            return getService() != null ? new GetVolume(getService()) {
                @Override
                public void received(ActionInvocation actionInvocation, int currentVolume) {
                    // The int volume is boxed to Integer to fit T.
                    reportResult(currentVolume);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    // If defaultMsg is null, reportError delivers "error" instead.
                    reportError(defaultMsg);
                }
            } : null;
        }

        @Override
        public String getActionName() {
            return "GetVolume";
        }
    }

    public static final class GetPositionInfoAction extends ServiceAction<PositionInfo> {
        public GetPositionInfoAction(@NonNull Service<?, ?> service) {
            super(service);
        }

        @Override
        public ActionCallback createActionListener() {
            return getService() != null ? new GetPositionInfo(getService()) {
                @Override
                public void received(ActionInvocation actionInvocation, PositionInfo positionInfo) {
                    reportResult(positionInfo);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    // Failure text from cling goes straight to the callback as the error, with a
                    // null result.
                    reportError(defaultMsg);
                }
            } : null;
        }

        @Override
        public String getActionName() {
            return "GetPositionInfo";
        }
    }

    /** Hands the renderer the URI to play, with its metadata; the result is null. */
    public static final class SetUriAction extends ServiceAction<Void> {
        /**
         * Passed unchanged to SetAVTransportURI together with metadata.
         */
        private final String uri;
        private final String metadata;

        public SetUriAction(@NonNull Service<?, ?> service, String uri, String metadata) {
            super(service);
            this.uri = uri;
            this.metadata = metadata;
        }

        @Override
        public ActionCallback createActionListener() {
            return getService() != null ? new SetAVTransportURI(getService(), uri, metadata) {
                @Override
                public void success(ActionInvocation invocation) {
                    // With a Void result, success shows as a null result paired with a null error.
                    reportResult(null);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    reportError(defaultMsg);
                }
            } : null;
        }

        @Override
        public String getActionName() {
            return "SetAVTransportURI";
        }
    }

    /** Starts the renderer playing its URI; the result is null. */
    public static final class PlayAction extends ServiceAction<Void> {
        public PlayAction(@NonNull Service<?, ?> service) {
            super(service);
        }

        @Override
        public ActionCallback createActionListener() {
            return getService() != null ? new Play(getService()) {
                @Override
                public void success(ActionInvocation invocation) {
                    // Success carries no value, so the callback receives a null result and a null
                    // error.
                    reportResult(null);
                }

                @Override
                public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                    reportError(defaultMsg);
                }
            } : null;
        }

        @Override
        public String getActionName() {
            return "Play";
        }
    }

}
