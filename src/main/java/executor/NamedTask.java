package executor;

/**
 * A Runnable with a name, as the SDK's schedulers take them; the name and priority are accepted
 * and unused.
 */
public abstract class NamedTask implements Runnable {

    public NamedTask(String name) {
    }

    public NamedTask(String name, int priority) {
    }
}
