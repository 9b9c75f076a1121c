/*
 * Exposes the logging API as static methods, each forwarding its arguments unchanged to the single
 * EventDispatcher instance, plus a shared listener list that is created once when the class loads.
 */
package app.config2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import util.Logger2;

import event.AdEvent;

/**
 * Static facade over EventDispatcher.INSTANCE. Calls made before init() return early because the
 * depend and context are still unset.
 */
public class AppLogManager {
    /**
     * getListeners returns this exact list object, so anything added through it is seen by every
     * caller.
     */
    public static volatile List<LogEventListener> listeners;

    static {
        listeners = new ArrayList<>();
    }

    public static void flushAll() {
        EventDispatcher.INSTANCE.doNothing();
    }

    public static List<LogEventListener> getListeners() {
        return listeners;
    }

    /**
     * Config and context are validated first; a null one throws IllegalArgumentException and the
     * debug line is never logged.
     */
    public static void init(Config config, Context context) {
        EventDispatcher.INSTANCE.init(config, context);
        Logger2.debug("init  end");
    }


    public static void trackEvent(String eventName) {
        EventDispatcher.INSTANCE.trackEvent(eventName);
    }

    public static void trackList(String eventName, List<String> list, boolean isTrust) {
        EventDispatcher.INSTANCE.trackList(eventName, list, isTrust);
    }

    /**
     * True until init() has stored both the depend and the context.
     */
    public static boolean isNotReady() {
        return AppState.getInstance().getDepend() == null || AppState.getInstance().getContext() == null;
    }

    public static void dispatchEvent(AdEvent e) {
        EventDispatcher.INSTANCE.dispatch(e);
    }

    public static void start() {
        Logger2.debug("AppLogManager#start");
        EventDispatcher.INSTANCE.start();
    }

    public static void stop() {
        EventDispatcher.INSTANCE.stop();
    }
}
