/*
 * Holds one shared instance that stores the database access, SDK environment, status callback and
 * image loader set by the host; each getter returns null until its setter runs.
 */
package service;

import api.ImageLoader;

public class ServiceRegistry {

    public static ServiceRegistry instance = new ServiceRegistry();

    /**
     * Fields are volatile so a value set on one thread is seen by reads on other threads.
     */
    public volatile DatabaseAccess database;

    public volatile SdkEnvironment environment;

    public volatile StatusCallback statusCallback;

    public volatile ImageLoader imageLoader;

    public static ServiceRegistry getInstance() {
        return instance;
    }

    public StatusCallback getStatusCallback() {
        return statusCallback;
    }

    public DatabaseAccess getDatabase() {
        return database;
    }

    public void setDatabase(DatabaseAccess access) {
        this.database = access;
    }

    public void setEnvironment(SdkEnvironment env) {
        this.environment = env;
    }

    public void setStatusCallback(StatusCallback callback) {
        this.statusCallback = callback;
    }

    public SdkEnvironment getEnvironment() {
        return environment;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
