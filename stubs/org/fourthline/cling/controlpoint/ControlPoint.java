// Stand-in for Cling's ControlPoint: no UPnP network here; it knows the devices of its registry and runs an action at once, the callback reporting.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    private final Registry registry = new Registry();

    public Registry getRegistry() {
        return registry;
    }

    public void execute(ActionCallback callback) {
        callback.run();
    }
}
