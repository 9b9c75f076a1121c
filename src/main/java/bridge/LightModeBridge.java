package bridge;

/**
 * The light mode's bridge hands calls over the same way; the modes differ only in how
 * EventDispatcher tells the main process.
 */
public class LightModeBridge extends HeavyModeBridge {
}
