/*
 * Downloads a URL with a single HTTP GET and returns the whole body in memory as an HttpResponse.
 * Failures do not throw: they yield a response with status 0, null data and the exception's
 * message. Response headers are collected only when the request asks to use the cache.
 */
package app.net2;

import api.FetchRequest;
import api.Fetcher;

import app.util.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通过 HTTP GET 下载 URL 的内容
 */
public class HttpUrlFetcher implements Fetcher<HttpResponse> {
  @Override public HttpResponse<byte[]> load(FetchRequest request) {
    int statusCode = 0;
    String message = null;
    Map<String, String> headers = null;
    HttpURLConnection connection = null;
    InputStream in = null;
    ByteArrayOutputStream out = null;
    byte[] data = null;
    try {
      URL url = new URL(request.getUrl());
      connection = (HttpURLConnection) url.openConnection();
      connection.setRequestMethod("GET");
      // Connecting and reading each give up after five seconds; a timeout surfaces as an
      // IOException below.
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.connect();

      in = connection.getInputStream();

      // Copies the body in 1 KB chunks until read returns -1, accumulating the whole body in
      // memory.
      byte[] buffer = new byte[1024];
      int length;
      out = new ByteArrayOutputStream();
      while ((length = in.read(buffer)) != -1) {
        out.write(buffer, 0, length);
      }

      // 200 is set once the body is read, not taken from the connection. getInputStream throws for
      // error statuses such as 404, so those reach the catch with status still 0.
      statusCode = 200;
      data = out.toByteArray();

      if (request.isUseCache()) {
        headers = parseHeaders(connection);
      }


      message = "success";

    } catch (MalformedURLException e) {

      message = e.getMessage();

    } catch (IOException e) {

      message = e.getMessage();

    } finally {
      // Closes both streams whether the download succeeded or not.
      HttpUtils.closeQuietly(in);
      HttpUtils.closeQuietly(out);
    }

    return new HttpResponse<>(statusCode, data , message, headers);
  }

  /**
   * Keeps only the first value of each header name. The status line, which HttpURLConnection
   * reports under a null name, lands under a null key.
   */
  public final Map<String, String> parseHeaders(HttpURLConnection conn) {

    Map<String, String> headers = new HashMap<String, String>();
    Map<String, List<String>> headerFields = conn.getHeaderFields();
    for (String headerName : headerFields.keySet()) {


      List<String> headerValues = headerFields.get(headerName);
      if (headerValues != null && headerValues.size() > 0) {
        headers.put(headerName, headerValues.get(0));

      }


    }

    return headers;
  }
}
