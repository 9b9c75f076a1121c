// Stand-in for Cling's ControlPoint: no UPnP network or device here; it runs the action at once and the callback reports.
package org.fourthline.cling.controlpoint;

public class ControlPoint {
    public void execute(ActionCallback callback) {
        callback.run();
    }
}
