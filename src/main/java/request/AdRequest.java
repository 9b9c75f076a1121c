package request;

import ad.model.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An ad request in progress, with the model it loads. activeRequests holds the live ones by key,
 * so their video files are not pruned.
 */
public class AdRequest {

    public static final Map<String, AdRequest> activeRequests = new ConcurrentHashMap<>();

    private final AdModel adModel;

    public AdRequest(AdModel adModel) {
        this.adModel = adModel;
    }

    public AdModel getAdModel() {
        return adModel;
    }
}
