// Stand-in for Cling's ActionInvocation: one call of an action, whose output is the answer the action carries.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;

public class ActionInvocation<S extends Service> {
    private final Action<S> action;

    public ActionInvocation(Action<S> action) {
        this.action = action;
    }

    public Action<S> getAction() {
        return action;
    }

    public Object getOutput(String argumentName) {
        return action == null ? null : action.getAnswer().get(argumentName);
    }
}
