// Stand-in for Cling's GetVolume callback: reads CurrentVolume from the action's answer.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class GetVolume extends ActionCallback {
    public GetVolume(Service service) {
        // Cling's constructor also sets the InstanceID and Channel inputs (0 and Master); this
        // stub sets neither.
        super(new ActionInvocation(service.getAction("GetVolume")));
    }

    @Override
    public void success(ActionInvocation invocation) {
        Object volume = invocation.getOutput("CurrentVolume");
        if (volume == null) {
            failure(invocation, null, "no CurrentVolume in the answer");
        } else {
            received(invocation, Integer.parseInt(volume.toString()));
        }
    }

    public abstract void received(ActionInvocation actionInvocation, int currentVolume);
}
