/*
 * Bridge method whose invoke returns its result directly instead of through a callback.
 */
package app.jsb;

public abstract class ReturningJsbMethod<P, R> extends JsbMethod<P,R> {
    public abstract R invoke(P params, JsbBridge bridge) throws Exception;
}
