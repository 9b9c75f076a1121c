package player;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live ad players by key, so the files they play are not pruned.
 */
public class PlayerRegistry {

    public static final Map<String, AdPlayer> players = new ConcurrentHashMap<>();
}
