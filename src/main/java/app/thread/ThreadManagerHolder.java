/*
 * Holds the one eagerly built IoThreadManager that IoThreadManager.getInstance returns.
 */
package app.thread;

/**
 * 线程管理持有者。
 */
public class ThreadManagerHolder {

    public static final IoThreadManager INSTANCE = new IoThreadManager();

    public static IoThreadManager getInstance() {
        return INSTANCE;
    }

}
