// Stand-in for the security SDK's native token call (com.pgl.ssdk.ces.a.meta); the native library cannot be had.
package com.pgl.ssdk.ces;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class a {

    /**
     * 303 reads the token, here derived from the package name; 302 takes the server's response
     * bytes and returns a token derived from them, or 0 (no new token) for an empty response.
     * Other ops return null.
     */
    public static Object meta(int op, Context context, Object arg) {
        if (op == 303) {
            return context == null ? null : UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8)).toString();
        }
        if (op == 302 && arg instanceof byte[]) {
            byte[] bytes = (byte[]) arg;
            return bytes.length == 0 ? (Object) 0 : UUID.nameUUIDFromBytes(bytes).toString();
        }
        return null;
    }
}
