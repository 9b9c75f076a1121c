package defaults;

import app.route.DbTableConfig;

/**
 * Values the log library uses when the host's config leaves them out.
 */
public class DefaultValues {
    /**
     * No table names: every log table stays off until the host names it.
     */
    public static final DbTableConfig LISTENER = new DbTableConfig(null, null, null, null, null);
}
