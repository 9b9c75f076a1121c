/*
 * A response sink whose overridden operations all do nothing: headers, status, errors, redirects
 * and buffer size are discarded, parameter lookups return null, and no header is reported present.
 */
package app.security;

import java.io.IOException;

import web.ResponseSink;

import server.ResponseBase;
import server.ServerContext;

public class NullResponse extends ResponseBase implements ResponseSink {

  /**
   * Only the ServerContext is passed to ResponseBase; this class keeps no state of its own.
   */
  public NullResponse(ServerContext server) {
    super(server);
  }

  @Override public String getParameter(final String key) {return null;}

  @Override
  public void setDateHeader(final String name, final long date) {
  }

  @Override
  public void sendError(final int code, final String text) throws IOException {
  }

  @Override
  public void setHeader(final String name, final String value) {
  }

  @Override
  public void sendRedirect(final String location) throws IOException {
  }

  @Override
  public void setStatus(final int code) throws IOException {
  }

  @Override
  public boolean containsHeader(final String name) {
    // Returns false because setHeader and addHeader store nothing, so no header can ever be
    // present.
    return false;
  }

  @Override
  public void addHeader(final String name, final String value) {
  }

  @Override
  public void setBufferSize(final int size) {
  }
}
