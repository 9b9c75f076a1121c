/*
 * Returns its argument unchanged, and throws a NullPointerException with no message when it is
 * null.
 */
package app.image;

public final class Preconditions {
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        } else {
            return obj;
        }
    }
}
