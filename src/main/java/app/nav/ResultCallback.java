/*
 * Generic single-argument consumer for a result of type T.
 */
package app.nav;

public interface ResultCallback<T> {
    void accept(T t);
}
