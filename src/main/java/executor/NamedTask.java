package executor;

/**
 * A Runnable with a name, as the SDK's schedulers take them; the priority is accepted and unused.
 */
public abstract class NamedTask implements Runnable {

    private final String name;

    public NamedTask(String name) {
        this.name = name;
    }

    public NamedTask(String name, int priority) {
        this(name);
    }

    public String getName() {
        return name;
    }
}
