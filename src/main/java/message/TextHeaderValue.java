package message;

/**
 * A header value given as text.
 */
public class TextHeaderValue implements HeaderValue {

    public final String value;

    public TextHeaderValue(String value) {
        this.value = value;
    }
}
