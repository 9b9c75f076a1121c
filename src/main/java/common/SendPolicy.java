package common;

/**
 * When the log thread is told to send now (message types 1 and 2), a memory cache sends whatever
 * it holds instead of waiting for its cache count.
 */
public class SendPolicy {
    public static boolean isSendImmediately() {
        return true;
    }
}
