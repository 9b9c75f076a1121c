/*
 * Acts as a static, process-wide logging gate. Every entry point returns at once unless enabled is
 * true, then compares level against Android Log priorities. enable switches logging on at DEBUG.
 * reset switches it off and raises the level to ASSERT, above every threshold checked here. The
 * level-checked methods build a tag with wrapTag and, in the format variants, text with joinArgs.
 */
package util;

import android.text.TextUtils;
import android.util.Log;

public class Logger2 {

    /**
     * With the default INFO threshold, info and error calls pass the level test and debug calls do
     * not.
     */
    public static int level = Log.INFO;
    /**
     * When the tag is empty, wrapTag returns the message unchanged.
     */
    public static String tag = "";
    public static boolean enabled;

    public static void enable() {

        enabled = true;
        setLevel(Log.DEBUG);
    }

    public static void reset() {

        enabled = false;
        setLevel(Log.ASSERT);
    }

    public static void setLevel(int level) {

        Logger2.level = level;
    }

    public static void setTag(String tag) {

        Logger2.tag = tag;
    }

    /**
     * Routes to infoWithTag with the fixed tag "Logger", which repeats the enabled and null
     * checks.
     */
    public static void info(String message) {

        if (enabled) {
            infoWithTag("Logger", message);
        }
    }

    /**
     * Like info(String): the fixed tag "Logger" and the text go to debug(String, String).
     */
    public static void debug(String message) {

        if (enabled) {
            debug("Logger", message);
        }
    }

    public static void error(String message) {

        if (enabled) {
            error("Logger", message);
        }
    }

    /**
     * Returns when logging is disabled or args is null. An empty array still passes, and joinArgs
     * turns it into an empty string.
     */
    public static void infoFormat(String tag, Object... args) {

        if (!enabled || (args == null)) {
            return;
        }
        if (level <= Log.INFO) {
            String fullTag = wrapTag(tag);
            String text = joinArgs(args);
        }
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {

        // Passes as long as either the message or the throwable is non-null.
        if (!enabled || ((message == null) && (throwable == null))) {
            return;
        }
        if (level <= Log.INFO) {
            String fullTag = wrapTag(tag);
        }
    }

    public static void infoWithTag(String tag, String message) {

        if (!enabled || (message == null)) {
            return;
        }
        if (level <= Log.INFO) {
            String fullTag = wrapTag(tag);
        }
    }

    public static void debug(String tag, String message) {

        if (!enabled || (message == null)) {
            return;
        }
        if (level <= Log.DEBUG) {
            String fullTag = wrapTag(tag);
        }
    }

    public static void debugThrowable(String tag, String message, Throwable throwable) {

        if (!enabled || ((message == null) && (throwable == null))) {
            return;
        }
        if (level <= Log.DEBUG) {
            String fullTag = wrapTag(tag);
        }
    }

    public static void debugFormat(String tag, Object... args) {

        if (!enabled || (args == null)) {
            return;
        }
        if (level <= Log.DEBUG) {
            String fullTag = wrapTag(tag);
            String text = joinArgs(args);
        }
    }

    public static void error(String tag, String message) {

        if (!enabled || (message == null)) {
            return;
        }
        // ERROR is the highest threshold here, so this passes at every level up to ERROR but not
        // at ASSERT after reset.
        if (level <= Log.ERROR) {
            String fullTag = wrapTag(tag);
        }
    }

    public static void errorThrowable(String tag, String message, Throwable throwable) {

        if (!enabled || ((message == null) && (throwable == null))) {
            return;
        }
        if (level <= Log.ERROR) {
            String fullTag = wrapTag(tag);
        }
    }

    public static boolean isEnabled() {

        return enabled;
    }

    /**
     * With tag "Net" and message "load", the result is "[Net]-[load] "; the trailing space comes
     * from joinArgs.
     */
    public static String wrapTag(String message) {

        if (TextUtils.isEmpty(tag)) {
            return message;
        }
        return joinArgs("[" + tag + "]-[" + message + "]");
    }

    /**
     * Each argument is followed by a space, and a null argument shows as " null ", so ("a", null)
     * gives "a  null  ". Null or empty input gives an empty string.
     */
    public static String joinArgs(Object... args) {

        if (args == null || args.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (arg != null) {
                builder.append(arg.toString());
            } else {
                builder.append(" null ");
            }
            builder.append(" ");
        }
        return builder.toString();
    }
}
