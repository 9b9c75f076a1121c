// Stand-in for Cling's Registry: the devices a control point knows. Nothing discovers devices here; they are added.
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class Registry {
    private final List<Device> devices = new ArrayList<>();

    public void addDevice(Device device) {
        devices.add(device);
    }

    public Collection<Device> getDevices() {
        return devices;
    }
}
