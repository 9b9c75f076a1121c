package app.jsb;

/**
 * Base of the JS-bridge methods: P is the parameter type and R the result type.
 */
public abstract class JsbMethod<P, R> {

    /**
     * The name the page calls this method by.
     */
    public abstract String getName();

    /**
     * Set-up hook run when a method is built; the base has nothing to set up.
     */
    protected void initialize() {
    }
}
