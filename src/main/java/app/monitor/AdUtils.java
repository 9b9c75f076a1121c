/*
 * Answers whether the shared table config names each kind of database table, and turns the
 * runtime's heap figures into a limit that never exceeds the caller's value.
 */
package app.monitor;

import app.config2.AppState;
import app.route.DbTableConfig;

import android.content.Context;
import android.text.TextUtils;

import util.Logger2;

/**
 * Each table check is false when no table config is set or when its table name is null or empty.
 */
public class AdUtils {
    public static boolean hasStatsTableForAdEvents() {
        DbTableConfig tableConfig = AppState.getInstance().getTableConfig();
        return tableConfig != null && !TextUtils.isEmpty(tableConfig.getStatsTableName());
    }

    public static boolean hasStatsTableForRealStats() {
        DbTableConfig tableConfig = AppState.getInstance().getTableConfig();
        return tableConfig != null && !TextUtils.isEmpty(tableConfig.getStatsTableName());
    }

    public static boolean hasV3AdTable() {
        DbTableConfig tableConfig = AppState.getInstance().getTableConfig();
        return tableConfig != null && !TextUtils.isEmpty(tableConfig.getPrimaryTableName());
    }

    public static boolean hasOtherTable() {
        DbTableConfig tableConfig = AppState.getInstance().getTableConfig();
        return tableConfig != null && !TextUtils.isEmpty(tableConfig.getQuaternaryTableName());
    }

    public static boolean hasHighTable() {
        DbTableConfig tableConfig = AppState.getInstance().getTableConfig();
        return tableConfig != null && !TextUtils.isEmpty(tableConfig.getSecondaryTableName());
    }

    public static boolean hasBatchTable() {
        DbTableConfig tableConfig = AppState.getInstance().getTableConfig();
        return tableConfig != null && !TextUtils.isEmpty(tableConfig.getTertiaryTableName());
    }

    /**
     * Same result as calcMemoryLimit; this entry point also writes the chosen limit to the debug
     * log.
     */
    public static long getMemoryLimit(int memoryLimit, Context context) {
        long memAvailable = calcMemoryLimit(memoryLimit, context);
        Logger2.debug("ad limit by memory:" + memAvailable);
        return memAvailable;
    }

    /**
     * Context is only tested for null; when null the caller's limit comes back unchanged.
     * Otherwise the result is at least 1 and at most memoryLimit whenever memoryLimit is 10 or
     * more.
     */
    public static long calcMemoryLimit(int memoryLimit, Context context) {
        if (context == null) {
            return memoryLimit;
        }
        Runtime runtime = Runtime.getRuntime();
        // All heap figures are converted from bytes to whole megabytes.
        long freeMem = runtime.freeMemory() / 1048576L;
        long totalMem = runtime.totalMemory() / 1048576L;
        // Headroom is how much further the heap may still grow before reaching its maximum.
        long availableMem = runtime.maxMemory() / 1048576L - totalMem;
        // With no headroom only current free memory counts: 2 MB or less gives 1, up to 10 MB
        // gives at most 10, and 40 MB free gives min(40 / 2 * 10, limit) = 200.
        if (availableMem <= 0) {
            if (freeMem <= 2) {
                return 1L;
            } else {
                return freeMem <= 10 ? Math.min(memoryLimit, 10L) : Math.min(freeMem / 2 * 10, memoryLimit);
            }
        } else {
            // Free memory plus headroom, less a 10 MB reserve, halved: free 20, total 100, max 256
            // gives headroom 156 and (20 + 156 - 10) / 2 = 83.
            availableMem = (freeMem + availableMem - 10) / 2;
        }

        if (availableMem <= 2) {
            return 1L;
        } else {
            // Continuing the example, 83 * 10 = 830, so a memoryLimit of 500 yields 500.
            return availableMem <= 10 ? Math.min(memoryLimit, 10L) : Math.min(availableMem * 10, memoryLimit);
        }
    }
}
