// Stand-in for Cling's Service: a service type and the actions a device's service declares.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class Service<D extends Device, S extends Service> {
    private final ServiceType serviceType;
    private final Action<S>[] actions;

    @SafeVarargs
    public Service(ServiceType serviceType, Action<S>... actions) {
        this.serviceType = serviceType;
        this.actions = actions;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Action<S> getAction(String name) {
        for (Action<S> action : actions) {
            if (action.getName().equals(name)) return action;
        }
        return null;
    }
}
