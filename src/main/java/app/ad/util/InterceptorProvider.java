package app.ad.util;

/**
 * Holds the kinds of resource that an intercepted WebView request asks for.
 */
public interface InterceptorProvider {

    enum ResourceType {
        HTML("text/html"), JS("application/javascript");

        private final String mimeType;

        ResourceType(String mimeType) {
            this.mimeType = mimeType;
        }

        /**
         * The MIME type a response of this kind is served with.
         */
        public String getMimeType() {
            return mimeType;
        }
    }
}
