package interaction;

/**
 * Details of a render event handed from a renderer to its ViewRenderListener; the callers only pass
 * it on.
 */
public class ClickInfo {
}
