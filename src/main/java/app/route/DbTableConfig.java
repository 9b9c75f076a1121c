package app.route;

/**
 * Names of the log tables. A table is on while its name is set: the batch table is the tertiary,
 * the stats table is shared by ad events and real-time stats (AdUtils.hasStatsTableForAdEvents
 * and hasStatsTableForRealStats), the v3 ad table is the primary, the other table the quaternary
 * and the high-priority table the secondary.
 */
public class DbTableConfig {
    private final String primaryTableName;
    private final String secondaryTableName;
    private final String tertiaryTableName;
    private final String quaternaryTableName;
    private final String statsTableName;

    public DbTableConfig(String primaryTableName, String secondaryTableName, String tertiaryTableName,
                         String quaternaryTableName, String statsTableName) {
        this.primaryTableName = primaryTableName;
        this.secondaryTableName = secondaryTableName;
        this.tertiaryTableName = tertiaryTableName;
        this.quaternaryTableName = quaternaryTableName;
        this.statsTableName = statsTableName;
    }

    public String getPrimaryTableName() {
        return primaryTableName;
    }

    public String getSecondaryTableName() {
        return secondaryTableName;
    }

    public String getTertiaryTableName() {
        return tertiaryTableName;
    }

    public String getQuaternaryTableName() {
        return quaternaryTableName;
    }

    public String getStatsTableName() {
        return statsTableName;
    }
}
