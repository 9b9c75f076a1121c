/*
 * Stores one process-wide Context in a static field; init rejects null with a
 * NullPointerException.
 */
package util;

import android.content.Context;

import java.util.Objects;

public class AppContext {

    public static Context appContext;

    public static void init(Context context) {

        Objects.requireNonNull(context);
        appContext = context;
    }
}
