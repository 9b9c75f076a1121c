// Stand-in for Cling's Action: a named action of a service, which keeps the input values of its last call.
package org.fourthline.cling.model.meta;

import java.util.HashMap;
import java.util.Map;

public class Action<S extends Service> {
    private final String name;
    private final Map<String, Object> given = new HashMap<>();

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getGiven() {
        return given;
    }
}
