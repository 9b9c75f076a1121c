/*
 * Declares the contract of a network service discovery component: access to its configuration and
 * engine, registration of a listener, observer and handler, enabling, finding services at an
 * address, connecting and shutdown.
 */
package app.net.discovery;

import java.net.InetAddress;
import java.util.List;

import engine.ServiceEngine;

import service.ServiceInfo;

import connection.ServiceHandler;
import connection.ConnectRequest;
import connection.ServiceConnection;
import connection.ServiceListener;

import config.DiscoveryConfig;

import observer.ServiceObserver;

public interface Discovery {

    void addListener(ServiceListener listener) throws DiscoveryException;

    DiscoveryConfig getConfig();

    public ServiceEngine getEngine();

    /**
     * Reports its outcome both through the returned boolean and through DiscoveryException, so
     * callers have to handle both.
     */
    boolean enable() throws DiscoveryException;

    List<ServiceInfo> discover(InetAddress addr) throws DiscoveryException;

    void setObserver(ServiceObserver observer);

    void setHandler(ServiceHandler handler);

    ServiceConnection connect(ConnectRequest request) throws DiscoveryException;

    void shutdown() throws DiscoveryException;
}
