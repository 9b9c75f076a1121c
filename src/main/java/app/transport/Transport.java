package app.transport;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import app.config2.AppState;
import executor.NamedTask;
import util.Logger2;

/**
 * Sends tracking URLs: one GET each, on the host's executor.
 */
public class Transport {
    private static final Transport INSTANCE = new Transport();

    public static Transport getInstance() {
        return INSTANCE;
    }

    public void sendCommand(String url) {
        sendRequest(url, Collections.singletonList(url), true);
    }

    /**
     * The name is the tracking event the URLs belong to; every URL in the list is requested.
     */
    public void sendRequest(String name, List<String> urls, boolean isTrust) {
        for (final String url : urls) {
            AppState.getInstance().getDepend().getExecutor().execute(new NamedTask("track") {
                @Override
                public void run() {
                    get(url);
                }
            });
        }
    }

    static void get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                Logger2.debug("Transport", url + " -> " + connection.getResponseCode());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger2.error("Transport", url + ": " + e.getMessage());
        }
    }
}
