/*
 * Passes a throwable with the tag "Jsb" to m.b.
 */
package app.jsb;

import com.bytedance.sdk.component.utils.m;

public class JsbLogger {

    public static void logError(Throwable th) {
        m.b("Jsb", th);
    }
}
