package client;

import message.HeaderValue;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of an outgoing request, by name.
 */
public class RequestHeaders {

    public final Map<String, HeaderValue> headers = new LinkedHashMap<>();

    public void addHeader(String name, HeaderValue value) {
        headers.put(name, value);
    }
}
