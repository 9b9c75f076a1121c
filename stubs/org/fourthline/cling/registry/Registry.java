// Stand-in for Cling's Registry: the devices a control point knows. Nothing discovers devices here: it knows
// one stand-in renderer, a device whose AVTransport service takes SetAVTransportURI and Play.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;

public class Registry {
    private final List<Device> devices = new ArrayList<>();

    public Registry() {
        devices.add(new Device(new Service(new UDAServiceType("AVTransport"),
                new Action("SetAVTransportURI"), new Action("Play"))));
    }

    public Collection<Device> getDevices() {
        return devices;
    }
}
