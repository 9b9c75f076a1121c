/*
 * Routes the app's logging calls through the AppState singleton, which init fills from a Config.
 * Each entry point (trackEvent, trackList, dispatchEvent, start, stop) reads the depend back from
 * AppState and returns if it, the context or its executor is missing. When AppState is running and
 * isMainProcess is false, the call goes to HeavyModeBridge or LightModeBridge according to the
 * depend's mode. If the caller is on the main thread, that bridge call is posted to the depend's
 * executor. Otherwise AppState handles the call, so init must run before any other call has an
 * effect.
 */
package app.config2;

import defaults.DefaultValues;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.r;

import java.util.List;
import java.util.concurrent.Executor;

import bridge.HeavyModeBridge;
import bridge.LightModeBridge;

import upload.UploadSettings;

import util.LogEventUtils;
import util.Logger2;

import event.AdEvent;

import executor.NamedTask;

/**
 * Sends log calls either to AppState in this process or, in a secondary process, to the bridge for
 * the depend's mode.
 */
public class EventDispatcher {
    /**
     * The single shared instance that AppLogManager forwards every call to; this class has no
     * instance fields, and all state is kept in AppState.
     */
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    /**
     * Modes reported by {@link LogDepend#getMode()}.
     */
    public static final int MODE_HEAVY = 0;
    public static final int MODE_LIGHT = 1;
    /**
     * isMainProcess returns true for mode 2, so calls in this mode always go to AppState, and the
     * bridge helpers have no branch for it.
     */
    public static final int MODE_FULL = 2;

    public void doNothing() {
    }

    /**
     * Mode 0 goes to HeavyModeBridge and mode 1 to LightModeBridge, and any other value makes the
     * call a no-op; flush, trackListTo, dispatchTo and stopTo follow the same pattern.
     */
    public final void track(String name, int mode) {
        if (mode == MODE_HEAVY) {
            HeavyModeBridge.track(name);
        } else if (mode == MODE_LIGHT) {
            LightModeBridge.track(name);
        }
    }

    public final void flush(int mode) {
        if (mode == MODE_HEAVY) {
            HeavyModeBridge.start();
        } else if (mode == MODE_LIGHT) {
            LightModeBridge.start();
        }
    }

    /**
     * Off the main thread LogEventUtils.preload runs inline; on the main thread it is posted to
     * the depend's fallback executor, and it is skipped if the depend or that executor is null.
     * The depend here comes from the config, not from AppState.
     */
    public final void prepare(final Config config) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            LogEventUtils.preload();
        } else {
            final LogDepend depend = config.getDepend();
            if (depend != null) {
                final Executor executor = depend.getFallbackExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            LogEventUtils.preload();
                        }
                    });
                }
            }
        }
    }

    public final void validateConfig(Config config, Context context) {
        // Order matters here. config is checked before config.getDepend() is called, so a null
        // config gets its own message instead of a NullPointerException.
        ParamChecks.checkNotNull(context, "context == null");
        ParamChecks.checkNotNull(config, "AdLogConfig == null");
        ParamChecks.checkNotNull(config.getDepend(), "AdLogDepend ==null");
    }

    /**
     * The event is dropped silently when AppState is not initialised, when the depend is disabled,
     * or when the name is empty in mode 0.
     */
    public void trackEvent(final String eventName) {
        final LogDepend depend = AppState.getInstance().getDepend();
        if (depend == null || AppState.getInstance().getContext() == null || depend.getExecutor() == null) {
            return;
        }
        if (!depend.isEnabled()) {
            return;
        }
        // Only mode 0 rejects an empty or null name; in modes 1 and 2 such a name still reaches
        // the bridge or AppState.
        if (depend.getMode() == MODE_HEAVY && TextUtils.isEmpty(eventName)) {
            return;
        }
        // In a secondary process, calls made on the main thread are posted to the executor and
        // other calls go straight to the bridge. In every other case AppState handles the call.
        if (AppState.getInstance().isRunning() && !isMainProcess(AppState.getInstance().getContext(), depend)) {
            if (isMainThread()) {
                // Posting moves the bridge call off the main thread; the mode is read when the
                // task runs, not when it is posted.
                depend.getExecutor().execute(new NamedTask("trackFailed") {
                    @Override
                    public void run() {
                        track(eventName, depend.getMode());
                    }
                });
            } else {
                track(eventName, depend.getMode());
            }
        } else {
            AppState.getInstance().sendCommand(eventName);
        }
    }

    public void trackList(final String eventName, final List<String> list, final boolean isTrust) {
        final LogDepend depend = AppState.getInstance().getDepend();
        if (depend == null || AppState.getInstance().getContext() == null || depend.getExecutor() == null) {
            return;
        }
        if (!depend.isEnabled()) {
            return;
        }
        // Filters by mode: mode 1 needs a non-empty list, mode 0 needs both a non-empty name and a
        // non-empty list, and mode 2 passes everything. For example, mode 1 with name "" and list
        // ["a"] continues, while mode 0 with the same arguments returns.
        if (depend.getMode() == MODE_LIGHT) {
            if (list == null || list.isEmpty()) {
                return;
            }
        } else {
            if (depend.getMode() == MODE_HEAVY) {
                if (TextUtils.isEmpty(eventName) || list == null || list.isEmpty()) {
                    return;
                }
            }
        }
        if (AppState.getInstance().isRunning() && !isMainProcess(AppState.getInstance().getContext(), depend)) {
            if (isMainThread()) {
                depend.getExecutor().execute(
                        new NamedTask("trackFailed") {
                            @Override
                            public void run() {
                                trackListTo(eventName, list, isTrust, depend.getMode());
                            }
                        }
                );
            } else {
                trackListTo(eventName, list, isTrust, depend.getMode());
            }
        } else {
            // Reached in the main process or when AppState is not running; the three arguments go
            // to sendRequest unchanged.
            AppState.getInstance().sendRequest(eventName, list, isTrust);
        }
    }

    public final void trackListTo(String eventName, List<String> list, boolean isTrust, int mode) {
        if (mode == MODE_HEAVY) {
            HeavyModeBridge.trackList(eventName, list, isTrust);
        } else if (mode == MODE_LIGHT) {
            LightModeBridge.trackList(eventName, list, isTrust);

        }
    }


    public final void dispatchEvent(final AdEvent event) {
        final LogDepend depend = AppState.getInstance().getDepend();
        // A null event, or a AppState that is not initialised, drops the call.
        if (event == null || depend == null || AppState.getInstance().getContext() == null || depend.getExecutor() == null) {
            return;
        }
        // Unlike trackEvent and trackList, there is no isEnabled check here, so a depend that is
        // disabled still dispatches events.
        if (AppState.getInstance().isRunning()) {
            boolean mainProcess = isMainProcess(AppState.getInstance().getContext(), depend);
            Logger2.debug("dispatchEvent mainProcess:" + mainProcess);
            if (mainProcess) {
                AppState.getInstance().recordEvent(event);
            } else {
                Logger2.debug("sub thread dispatch:" + isMainThread());
                if (isMainThread()) {
                    depend.getExecutor().execute(new NamedTask("dispatchEvent") {
                        @Override
                        public void run() {
                            dispatchTo(event, depend.getMode());
                        }
                    });
                } else {
                    dispatchTo(event, depend.getMode());
                }
            }
        } else {
            // When AppState is not running, the event is recorded locally whatever the process.
            AppState.getInstance().recordEvent(event);
        }
    }

    /**
     * Compares the current thread with the main looper's thread; the entry points use this to
     * decide whether to post work to the executor.
     */
    public final boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public final void dispatchTo(AdEvent event, int mode) {
        if (mode == MODE_HEAVY) {
            HeavyModeBridge.dispatch(event);
        } else if (mode == MODE_LIGHT) {
            LightModeBridge.dispatch(event);
        }
    }

    /**
     * A null context or depend gives false, though every caller has already checked both. Mode 2
     * always counts as the main process, mode 1 asks the depend, and any other mode takes the
     * result of r.c(context); if that throws, the error is logged and true is returned, so the
     * call falls back to AppState.
     */
    public final boolean isMainProcess(Context context, LogDepend depend) {
        if (context != null && depend != null) {
            if (depend.getMode() == MODE_FULL) {
                return true;
            }
            if (depend.getMode() == MODE_LIGHT) {
                return depend.isMainProcess();
            }

            try {
                return r.c(context);
            } catch (Throwable throwable) {
                Logger2.error(throwable.getMessage());
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Routes like dispatchEvent: AppState.flushLogs in the main process or when not running,
     * otherwise flush, which calls the bridge's start for the depend's mode. There is no isEnabled
     * check.
     */
    public void start() {
        Logger2.debug("EventMultiUtils start");
        final LogDepend depend = AppState.getInstance().getDepend();
        if (depend == null || AppState.getInstance().getContext() == null || depend.getExecutor() == null) {
            return;
        }
        if (AppState.getInstance().isRunning()) {
            if (isMainProcess(AppState.getInstance().getContext(), depend)) {
                AppState.getInstance().flushLogs();
            } else if (isMainThread()) {
                depend.getExecutor().execute(
                        new NamedTask("start") {
                            @Override
                            public void run() {
                                Logger2.debug("TTExecutor start");
                                flush(depend.getMode());
                            }
                        }
                );
            } else {
                flush(depend.getMode());
            }
        } else {
            AppState.getInstance().flushLogs();
        }
    }

    /**
     * validateConfig throws IllegalArgumentException for a null context, config or depend.
     */
    public void init(Config config, Context context) {
        // Validation runs before any AppState state is written, so a rejected config leaves AppState
        // unchanged.
        validateConfig(config, context);
        AppState.getInstance().setContext(context);
        AppState.getInstance().setEventSink(config.getEventSink());
        AppState.getInstance().setHighSource(config.getHighSource());
        AppState.getInstance().setV3AdAndStatsSource(config.getV3AdAndStatsSource());
        AppState.getInstance().setBatchSource(config.getBatchSource());
        AppState.getInstance().setOtherSource(config.getOtherSource());
        // A null table config is replaced by DefaultValues.LISTENER.
        AppState.getInstance().setTableConfig(config.getTableConfig() == null ? DefaultValues.LISTENER : config.getTableConfig());
        AppState.getInstance().setRunning(config.isRunning());
        // The depend is set last. Until then the dispatch methods see a null depend and return
        // early.
        AppState.getInstance().setDepend(config.getDepend());


        // Retries and page size go to the static UploadSettings rather than to AppState.
        UploadSettings.setRetries(config.getRetries());
        UploadSettings.setPageSize(config.getPageSize());

        // prepare runs after AppState is populated and reads the depend from the config.
        prepare(config);
    }

    public final void stopTo(int mode) {
        if (mode == MODE_HEAVY) {
            HeavyModeBridge.stop();
        } else if (mode == MODE_LIGHT) {
            LightModeBridge.stop();
        }
    }

    /**
     * Same routing as start, ending in stopLogThread locally or stopTo on the bridge.
     */
    public void stop() {
        final LogDepend depend = AppState.getInstance().getDepend();
        if (depend == null || AppState.getInstance().getContext() == null || depend.getExecutor() == null) {
            return;
        }
        if (AppState.getInstance().isRunning()) {
            if (isMainProcess(AppState.getInstance().getContext(), depend)) {
                AppState.getInstance().stopLogThread();
            } else {
                if (isMainThread()) {
                    depend.getExecutor().execute(
                            new NamedTask("stop") {
                                @Override
                                public void run() {
                                    stopTo(depend.getMode());
                                }
                            }
                    );
                } else {
                    stopTo(depend.getMode());
                }
            }
        } else {
            AppState.getInstance().stopLogThread();
        }
    }

    /**
     * Entry point for AppLogManager.dispatchEvent; it only delegates.
     */
    public void dispatch(AdEvent event) {
        dispatchEvent(event);
    }
}
