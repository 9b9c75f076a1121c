package touch;

/**
 * Type of SwipeState.listener; SwipeState only holds it.
 */
public interface GestureListener {
}
