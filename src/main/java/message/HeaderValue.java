package message;

/**
 * A header value.
 */
public interface HeaderValue {
}
