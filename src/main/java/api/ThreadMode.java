package api;

/**
 * Where a request's callback runs: the main thread, or the loader's worker.
 */
public enum ThreadMode {
    MAIN,
    WORKER
}
