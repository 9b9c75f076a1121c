package touch;

/**
 * Type of SwipeState.tracker; SwipeState only holds it.
 */
public interface VelocityTracker {
}
