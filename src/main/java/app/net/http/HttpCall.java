/*
 * Runs one HTTP request over HttpURLConnection, either synchronously through execute or on the
 * dispatcher's pool through enqueue. The client puts a call in the dispatcher's running list, and
 * execute moves it to the ready list. Execute refuses the call when both lists together exceed the
 * limit or the call is canceled, and removes it from the ready list on every exit. Client
 * interceptors, when present, run first in a chain whose last link calls doRequest. doRequest
 * builds the connection, writes any POST body, waits for the status and wraps the connection in a
 * response.
 */
package app.net.http;

import android.text.TextUtils;

import app.http.Call;
import app.http.Callback;
import app.http.ClientConfig;
import app.http.Dispatcher;
import app.http.Interceptor;
import app.http.Request;
import app.http.RequestBody;
import app.http.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpCall implements Call {
    public Request request;
    public Dispatcher dispatcher;
    /**
     * Checked before sending and after the status arrives; once true, execute refuses to start and
     * doRequest disconnects and returns null.
     */
    public AtomicBoolean canceled = new AtomicBoolean(false);

    public HttpCall(Request request, Dispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }

    /**
     * True only for a POST whose body is of string type and has non-empty content.
     */
    public final boolean hasStringBody(RequestBody body) {
        if (body == null || request == null) {
            return false;
        }
        String method = request.method();
        if (!"POST".equalsIgnoreCase(method)) {
            return false;
        }
        RequestBody.ContentType contentType = body.type;
        if (contentType != RequestBody.ContentType.STRING_TYPE) {
            return false;
        }
        String content = body.content;
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return true;
    }

    /**
     * Byte-array counterpart of hasStringBody: a POST, byte-array type and at least one byte.
     */
    public final boolean hasByteArrayBody(RequestBody body) {
        if (body == null || request == null) {
            return false;
        }
        String method = request.method();
        if (!"POST".equalsIgnoreCase(method)) {
            return false;
        }
        RequestBody.ContentType contentType = body.type;
        if (contentType != RequestBody.ContentType.BYTE_ARRAY_TYPE) {
            return false;
        }
        byte[] bytes = body.bytes;
        if (bytes == null || bytes.length <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public Call clone() {
        // The copy shares the request and dispatcher but gets a fresh uncanceled flag. Unlike
        // calls from HttpClient.newCall, it is not placed in the running list.
        return new HttpCall(request, dispatcher);
    }

    public Response doRequest(Request request) throws IOException {
        try {
            URL url = new URL(request.url().getUrl().toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            // Each value of a multi-valued header is added separately, so a header with two values
            // is sent twice.
            if (request.headerValues() != null && request.headerValues().size() > 0) {
                Set<Map.Entry<String, List<String>>> es = request.headerValues().entrySet();
                for (Map.Entry<String, List<String>> entry : es) {
                    List<String> value = entry.getValue();
                    for (String v : value) {
                        connection.addRequestProperty(entry.getKey(), v);
                    }
                }
            }
            ClientConfig config = request.client;
            if (config != null && config.connectTimeoutUnit != null) {
                // A timeout applies only when its unit is set; its millisecond value is narrowed
                // to int.
                connection.setConnectTimeout((int) config.connectTimeoutUnit.toMillis(config.connectTimeout));
            }
            if (config != null && config.readTimeoutUnit != null) {
                connection.setReadTimeout((int) config.readTimeoutUnit.toMillis(config.readTimeout));
            }
            if (request.body() == null) {
                // No body: the named method (GET, HEAD, DELETE...) is sent, GET when none is named.
                connection.setRequestMethod(request.method() != null ? request.method() : "GET");
            } else {
                // The body's content type becomes a header only when the request headers have no
                // "Content-Type" key.
                if (!hasContentTypeHeader() && request.body().contentType != null) {
                    connection.addRequestProperty("Content-Type", request.body().contentType.asString());
                }
//config request body param
                connection.setRequestMethod(request.method());
                // Only a POST writes a body. A byte array wins over a string; any other body type
                // opens the output stream but writes nothing.
                if ("POST".equalsIgnoreCase(request.method())) {
                    connection.setDoOutput(true);
                    OutputStream outputWriter = connection.getOutputStream();
                    if (hasByteArrayBody(request.body())) {
                        outputWriter.write(request.body().bytes);
                    } else {
                        if (hasStringBody(request.body())) {
                            // Text is encoded with the platform default charset.
                            outputWriter.write(request.body().content.getBytes());
                        }
                    }
                    outputWriter.flush();
                    outputWriter.close();
                }
            }

// send request
            connection.connect();
            // Reading the status blocks until the server answers, so the cancel check below runs
            // after a full round trip.
            connection.getResponseCode();
            //get response status code
            if (canceled.get()) { //cancelled
                connection.disconnect();
                return null;
            }
            return new HttpUrlResponse(connection,request);
        } catch (Exception e) {
            // Any failure, a malformed URL included, surfaces as an IOException that carries only
            // the original message.
            throw new IOException(e.getMessage());
        } finally {
            // This removal is repeated in execute's finally; removing a call that is no longer in
            // the list does nothing.
            dispatcher.getReadyCalls().remove(this);
        }
    }

    public final boolean hasContentTypeHeader() {
        if (request.headerValues() == null) {
            return false;
        }
        return request.headerValues().containsKey("Content-Type");
    }

    /**
     * Runs execute on the dispatcher's pool. A null result, from the limit, a cancel or an
     * interceptor, becomes onFailure with an IOException. Both callbacks run on the pool thread.
     */
    @Override
    public void enqueue(final Callback responseCallback) {
        ExecutorService service = dispatcher.getExecutorService();
        service.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = execute();
                    if (response == null) {
                        responseCallback.onFailure(HttpCall.this, new IOException("response is null"));
                    } else {
                        responseCallback.onResponse(HttpCall.this, response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    responseCallback.onFailure(HttpCall.this, e);
                }
            }
        });
    }

    @Override
    public Response execute() throws IOException {
        // Moves the call from the running list to the ready list, so the check below counts it
        // once.
        dispatcher.getRunningCalls().remove(this); //remove
        dispatcher.getReadyCalls().add(this);
        int max = dispatcher.getMaxRequests();
        // Example: with a limit of 64, 60 other running calls and 4 other ready calls, the count
        // is 60 + 5 = 65 > 64, so the call is dropped and returns null.
        if (dispatcher.getRunningCalls().size() + dispatcher.getReadyCalls().size() > max || canceled.get()) {
            dispatcher.getReadyCalls().remove(this);
            return null;
        }
        try {
            ClientConfig config = request.client;
            if (config != null && config.interceptors != null && config.interceptors.size() > 0) {
                // The client's list is copied so that appending the last link leaves the client
                // unchanged. That link sends whatever request the chain holds, which earlier
                // interceptors may have replaced through proceed.
                List<Interceptor> mainInterceptors = new ArrayList<Interceptor>(request.client.interceptors);
                mainInterceptors.add(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return doRequest(chain.request());
                    }
                });
                InterceptorChain chain = new InterceptorChain(mainInterceptors, request);
                // Execution starts at index 0, matching the chain's starting index; later links
                // run only when an interceptor calls proceed.
                return mainInterceptors.get(0).intercept(chain);
            } else {
                return doRequest(request);
            }
        } catch (Throwable e) {
            // Runtime errors from interceptors are also turned into an IOException, keeping only
            // the message.
            throw new IOException(e.getMessage());
        } finally {
            // Also when an interceptor throws or answers without proceeding.
            dispatcher.getReadyCalls().remove(this);
        }
    }

}
