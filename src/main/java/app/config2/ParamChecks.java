/*
 * Argument checks that throw IllegalArgumentException with the given message; checkNotNull returns
 * normally only for a non-null value.
 */
package app.config2;

public class ParamChecks {
    public static void checkNotNull(Object value, final String message) {
        if (value == null) {
            fail(message);
        }
    }

    public static void fail(final String message) {
        throw new IllegalArgumentException(message);
    }
}
