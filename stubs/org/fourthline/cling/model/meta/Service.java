// Stand-in for Cling's Service: the actions a device's service declares.
package org.fourthline.cling.model.meta;

public class Service<D extends Device, S extends Service> {
    private final Action<S>[] actions;

    @SafeVarargs
    public Service(Action<S>... actions) {
        this.actions = actions;
    }

    public Action<S> getAction(String name) {
        for (Action<S> action : actions) {
            if (action.getName().equals(name)) return action;
        }
        return null;
    }
}
