// Stand-in for Cling's ActionInvocation: one call of an action with its input values; the stand-in renderer answers no output values.
package org.fourthline.cling.model.action;

import java.util.HashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.Action;
import org.fourthline.cling.model.meta.Service;

public class ActionInvocation<S extends Service> {
    private final Action<S> action;
    private final Map<String, Object> input = new HashMap<>();

    public ActionInvocation(Action<S> action) {
        this.action = action;
    }

    public Action<S> getAction() {
        return action;
    }

    public void setInput(String argumentName, Object value) {
        input.put(argumentName, value);
    }

    public Map<String, Object> getInput() {
        return input;
    }

    public Object getOutput(String argumentName) {
        return null;
    }
}
