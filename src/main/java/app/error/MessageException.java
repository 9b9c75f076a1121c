/*
 * Checked exception that only carries a message string.
 */
package app.error;

/**
 * 带提示消息的Exception<br/>
 */
public class MessageException extends Exception {

    public MessageException(String msg) {
        super(msg);
    }
}
