/*
 * Builds a TLS socket factory and trust manager backed by the platform's default trust store, once
 * per process on first request. It hands them, with the default host name verifier, to callers
 * that set up HTTPS connections.
 */
package ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS for the API clients: the platform's trusted certificates and host name check. */
public final class SslProvider {

    private static SslProvider instance;

    private final X509TrustManager trustManager;
    private final SSLSocketFactory sslSocketFactory;

    private SslProvider() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The cast expects the first manager to be X.509; any other type throws
            // ClassCastException, which the catch below does not cover.
            trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Any setup failure becomes unchecked, so getInstance throws and leaves instance null,
            // and a later call tries again.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized so that concurrent first calls construct only one provider.
     */
    public static synchronized SslProvider getInstance() {
        if (instance == null) {
            instance = new SslProvider();
        }
        return instance;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
