/*
 * Declares the calls for answering a web request: reading a parameter, setting status, headers and
 * buffer size, and sending errors or redirects.
 */
package web;

import java.io.IOException;

public interface ResponseSink {

    String getParameter(String key);

    void setDateHeader(String name, long date);

    void sendError(int code, String text) throws IOException;

    void setHeader(String name, String value);

    void sendRedirect(String location) throws IOException;

    void setStatus(int code) throws IOException;

    boolean containsHeader(String name);

    void addHeader(String name, String value);

    void setBufferSize(int size);
}
