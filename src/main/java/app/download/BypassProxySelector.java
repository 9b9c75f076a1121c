/*
 * Installs a global proxy selector that sends connections to one host and port direct and hands
 * every other URI, and every connection failure report, to the selector that was the default when
 * it was built. Calling install again wraps the current selector, so selectors chain.
 */
package app.download;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class BypassProxySelector extends ProxySelector {

    public final ProxySelector defaultSelector;

    public final String host;

    public final int port;

    public static final List<Proxy> directProxies = Collections.singletonList(Proxy.NO_PROXY);

    public BypassProxySelector(String host, int port) {
        // The default is captured here, before install replaces it, so it stays the fallback
        // rather than pointing back at this selector.
        this.defaultSelector = ProxySelector.getDefault();
        this.host = host;
        this.port = port;
    }

    public static void install(String host, int port) {
        ProxySelector.setDefault(new BypassProxySelector(host, port));
    }

    @Override
    public List<Proxy> select(URI uri) {
        if (uri == null) {
            throw new IllegalArgumentException("URI can't be null");
        }
        // Connections to the configured host and port go direct; everything else uses the previous default selector.
        if (host.equalsIgnoreCase(uri.getHost())) {
            // URI.getPort returns -1 when the URI has no explicit port, so such URIs only match
            // when port is -1.
            if (port == uri.getPort()) {
                return directProxies;
            }
        }
        return defaultSelector.select(uri);
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        defaultSelector.connectFailed(uri, sa, ioe);
    }
}
