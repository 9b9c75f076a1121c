package player;

import ad.model.AdModel;

/**
 * A player showing an ad's video.
 */
public interface AdPlayer {

    AdModel getAdModel();
}
