// Stand-in for Cling's GetPositionInfo callback: reads TrackDuration and RelTime from the action's answer.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

public abstract class GetPositionInfo extends ActionCallback {
    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service.getAction("GetPositionInfo")));
    }

    @Override
    public void success(ActionInvocation invocation) {
        Object duration = invocation.getOutput("TrackDuration");
        Object relTime = invocation.getOutput("RelTime");
        // Cling passes the outputs to PositionInfo unchecked; this stub's getOutput always gives
        // null, so success here always fails.
        if (duration == null || relTime == null) {
            failure(invocation, null, "no TrackDuration or RelTime in the answer");
        } else {
            received(invocation, new PositionInfo(duration.toString(), relTime.toString()));
        }
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
