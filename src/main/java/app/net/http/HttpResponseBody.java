/*
 * Body of an HttpURLConnection response, read from the connection's input stream, which is wrapped
 * so that closing it also disconnects. The stream can be consumed once, by byteStream, bytes or
 * string; string also closes it.
 */
package app.net.http;

import app.http.ResponseBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class HttpResponseBody extends ResponseBody {
    public InputStream stream;
    public HttpURLConnection connection;

    public HttpResponseBody(HttpURLConnection connection) throws IOException {
        super();
        this.connection = connection;
        try {
            // getInputStream throws for HTTP error statuses such as 404, so the constructor fails
            // and no body is built.
            stream = new ConnectionInputStream(connection.getInputStream(),connection);
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public InputStream byteStream() {
        return stream;
    }

    @Override
    public byte[] bytes() {
        try {
            // Reads to the end in 1 KB chunks without closing; on a read error the partial data is
            // dropped and an empty array is returned.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int length;
            while ((length = stream.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            return output.toByteArray();
        } catch (Exception e) {
        }
        return new byte[0];
    }

    @Override
    public long contentLength() {
        try {
            // -1 when the server sent no Content-Length.
            return connection.getContentLength();
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public String string() {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(stream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, the last included, gets a "\n" appended: "a\r\nb" comes back as
                // "a\nb\n". Bytes are decoded with the default charset.
                sb.append(line + "\n");
            }
            String result = sb.toString();
            close();
            return result;
        } catch (Exception e) {
        }
        // Returned when reading fails; the stream is then left open.
        return "";
    }

    @Override
    public void close() {
        try {
            stream.close();
            connection.disconnect();
        } catch (Exception e) {

        }

    }
}
