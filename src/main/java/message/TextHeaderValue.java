package message;

/**
 * A header value given as text.
 */
public class ActivityBinding implements ViewAnimator {

    public final String value;

    public ActivityBinding(String value) {
        this.value = value;
    }
}
