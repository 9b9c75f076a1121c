/*
 * Describes an HTTP request through abstract accessors for URL, method, header map, tag, body and
 * Headers, plus the ClientConfig it runs on. RequestBuilder collects these fields, and build
 * returns an anonymous Request whose accessors read the builder's fields directly. newBuilder
 * starts a builder from an existing request's values. HttpExecutor builds its requests this way.
 */
package app.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {

    /**
     * Set apart from the builder: build never fills it, so it stays null until setClient is
     * called.
     */
    public ClientConfig client;

    public void setClient(ClientConfig client) {
        this.client = client;
    }

    public abstract HttpUrl url();


    public abstract String method();

    /**
     * Maps each header name to every value added for it, separate from the Headers returned by
     * headers().
     */
    public abstract Map<String, List<String>> headerValues();

    public abstract Object tag();

    public abstract RequestBody body();

    public abstract Headers headers();

    public RequestBuilder newBuilder(){
        return new RequestBuilder(this);
    }

    public static class RequestBuilder {

        public HttpUrl url;
        public String method;
        public Map<String, List<String>> headerValues;

        public Object tag;
        public RequestBody body;
        public Headers headers;

        public RequestBuilder() {
            // Starts with an empty mutable map so addHeader can append without a null check.
            headerValues = new HashMap<String, List<String>>();
        }

        /**
         * The header map is shared with the source request, not copied, so addHeader here also
         * changes that request's map.
         */
        public RequestBuilder(Request request) {
            url = request.url();
            method = request.method();
            headerValues = request.headerValues();
            tag = request.tag();
            body = request.body();
            headers = request.headers();
        }

        /**
         * GET always clears any body set before.
         */
        public RequestBuilder get(){
            return method("GET", null);
        }

        public RequestBuilder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public RequestBuilder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        /**
         * Sets method and body as one pair, so a later call replaces both; get and post both go
         * through here.
         */
        public final RequestBuilder method(String method, RequestBody body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public RequestBuilder post(RequestBody body) {
            return method("POST", body);
        }

        /**
         * Wraps the string with HttpUrl.parse, which keeps it unchanged, so getUrl() later returns
         * the same text.
         */
        public RequestBuilder url(String url) {
            return url(HttpUrl.parse(url));
        }

        public RequestBuilder header(String key,String value){
            return addHeader(key, value);
        }

        /**
         * Values are appended, so repeated keys keep every value in insertion order; header()
         * behaves the same and never replaces.
         */
        public RequestBuilder addHeader(String key, String value) {
            // The first value for a key creates its list, e.g. addHeader("A","1") then
            // addHeader("A","2") leaves A mapped to [1, 2].
            if(!headerValues.containsKey(key)){
                headerValues.put(key, new ArrayList<String>());
            }
            headerValues.get(key).add(value);
            return this;
        }

        public RequestBuilder tag(Object value){
            this.tag = value;
            return this;
        }

        /**
         * The returned request reads this builder's fields live, so later changes to the builder
         * show up in requests already built.
         */
        public Request build() {
            return new Request() {
                @Override
                public HttpUrl url() {
                    return url;
                }

                @Override
                public String method() {
                    return method;
                }

                @Override
                public Map headerValues() {
                    return headerValues;
                }

                @Override
                public Object tag() {
                    return tag;
                }

                @Override
                public RequestBody body() {
                    return body;
                }

                @Override
                public Headers headers() {
                    return headers;
                }

                @Override
                public String toString(){
                    // Every built request prints as an empty string.
                    return "";
                }
            };
        }

    }
}
