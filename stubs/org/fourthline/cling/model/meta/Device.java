// Stand-in for Cling's Device: no UPnP device can be had here; it carries the services it is given.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

public class Device<DI, D extends Device, S extends Service> {
    private final Service[] services;

    public Device(Service... services) {
        this.services = services;
    }

    public S findService(ServiceType serviceType) {
        for (Service service : services) {
            if (serviceType.equals(service.getServiceType())) return (S) service;
        }
        return null;
    }
}
