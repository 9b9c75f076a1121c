/*
 * Contract for reporting that an operation on a device started, succeeded or failed.
 */
package app.playback;

import org.fourthline.cling.model.meta.Device;

public interface ActionListener {
    void onStart(Device<?, ?, ?> device);
    void onSuccess(Device<?, ?, ?> device);
    void onError(Device<?, ?, ?> device);
}
