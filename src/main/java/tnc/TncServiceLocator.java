/*
 * A process-wide registry that lazily creates and caches one TncManager and one AppConfig per
 * integer app id. Both lookups synchronize on the locator. AppConfig only holds two references
 * that the host sets, and ConfigHandler is the callback type it holds.
 */
package tnc;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One TncManager and one AppConfig per app id. The host fills each AppConfig with its
 * AppInfoProvider and ConfigHandler.
 */
public class TncServiceLocator {

    private static final TncServiceLocator INSTANCE = new TncServiceLocator();

    /**
     * Plain HashMaps, touched only inside the synchronized getters below.
     */
    private final Map<Integer, TncManager> managers = new HashMap<>();
    private final Map<Integer, AppConfig> configs = new HashMap<>();

    public static TncServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * The context is used only when the manager is first created; later calls with a different
     * context get the existing manager.
     */
    public synchronized TncManager getTncManager(int appId, Context context) {
        TncManager manager = managers.get(appId);
        if (manager == null) {
            manager = new TncManager(context, appId);
            managers.put(appId, manager);
        }
        return manager;
    }

    public synchronized AppConfig getAppConfig(int appId) {
        AppConfig config = configs.get(appId);
        if (config == null) {
            config = new AppConfig();
            configs.put(appId, config);
        }
        return config;
    }

    public static class AppConfig {
        /**
         * Volatile so a provider set on one thread is seen by readers on another without locking;
         * both fields start null.
         */
        private volatile AppInfoProvider appInfoProvider;
        private volatile ConfigHandler configHandler;

        public AppInfoProvider getAppInfoProvider() {
            return appInfoProvider;
        }

        public void setAppInfoProvider(AppInfoProvider provider) {
            this.appInfoProvider = provider;
        }

        public ConfigHandler getConfigHandler() {
            return configHandler;
        }

        public void setConfigHandler(ConfigHandler handler) {
            this.configHandler = handler;
        }
    }

    /**
     * Applies the fetched config ("data"), loads the locally kept one, and reloads it outside the
     * main process.
     */
    public interface ConfigHandler {
        void handleConfigUpdate(JSONObject data);

        void loadLocalConfig();

        void reloadConfig();
    }
}
