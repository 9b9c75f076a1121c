package scroll;

/**
 * Type of SwipeState.scrollCallback; SwipeState only holds it.
 */
public interface ScrollCallback {
}
