package api;

/**
 * Transfer progress of a fetch; no caller reports through it yet.
 */
public interface ProgressListener {
}
