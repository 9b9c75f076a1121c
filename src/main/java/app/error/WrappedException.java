/*
 * Checked exception that wraps another throwable as its cause.
 */
package app.error;

/**
 * 内部包装类型<br/>
 */
public class WrappedException extends Exception {

    public WrappedException(Throwable e) {
        super(e);
    }
}
