// Stand-in for Cling's Device; no UPnP device can be had here, so it carries nothing.
package org.fourthline.cling.model.meta;

public class Device<DI, D extends Device, S extends Service> {
}
