package client;

import message.ViewAnimator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of an outgoing request, by name.
 */
public class RequestHeaders {

    public final Map<String, ViewAnimator> headers = new LinkedHashMap<>();

    public void addHeader(String name, ViewAnimator value) {
        headers.put(name, value);
    }
}
