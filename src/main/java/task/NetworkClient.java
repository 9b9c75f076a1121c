package task;

/**
 * The host's network client, as LogDepend.getNetwork() hands it over; nothing here calls it yet.
 */
public interface NetworkClient {
}
