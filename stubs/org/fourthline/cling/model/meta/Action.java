// Stand-in for Cling's Action: a named action of a service and the output values its device answers with.
package org.fourthline.cling.model.meta;

import java.util.Map;

public class Action<S extends Service> {
    private final String name;
    private final Map<String, Object> answer;

    public Action(String name, Map<String, Object> answer) {
        this.name = name;
        this.answer = answer;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getAnswer() {
        return answer;
    }
}
