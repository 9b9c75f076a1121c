/*
 * Routes ad events into up to six database-backed tables, picking the table from each event's
 * source and type pair, and reads them back as a cache. The constructor builds a repository and
 * DataSource only for tables that AdUtils reports as present, and each later method repeats that
 * AdUtils check before touching a field. store inserts events, query returns the first table whose
 * recent items survive id exclusion, handleResult deletes events after a send result, getOverflow
 * finds the excess over a size limit, and hasCache asks whether any table passes a threshold.
 */
package app.route;

import app.config2.AppState;

import app.db.repo.PrimaryTableRepo;
import app.db.repo.QuaternaryTableRepo;
import app.db.repo.SecondaryTableRepo;
import app.db.repo.StatsRepo;
import app.db.repo.TertiaryTableRepo;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import stats.LogStats;

import config.DataSource;

import event.AdEvent;

import app.monitor.AdUtils;
import app.monitor.LogManager;
import util.Logger2;
import util.Metrics;

/**
 * Source/type pairs map to tables as (0,1) high, (3,2) v3 ad, (0,2) adEvent, (1,2) real stats,
 * (1,3) batch and (2,3) other; store, handleResult and getOverflow all use this mapping, and any
 * other pair is ignored.
 */
public class DbCacheStrategy implements CacheStrategy {
    /**
     * Each store/capacity pair stays null unless its AdUtils check passes in the constructor; the
     * capacity is the DataSource whose count getOverflow reads.
     */
    public SecondaryTableRepo highStore;
    public DataSource highCapacity;

    public PrimaryTableRepo v3AdStore;
    public DataSource v3AdCapacity;

    public StatsRepo adEventStore;
    public DataSource adEventCapacity;

    public StatsRepo realStatsStore;
    public DataSource realStatsCapacity;

    public TertiaryTableRepo batchStore;
    public DataSource batchCapacity;


    public QuaternaryTableRepo otherStore;
    public DataSource otherCapacity;

    /**
     * Takes the Context and every DataSource from the AppState singleton; a table whose check
     * fails leaves both of its fields null.
     */
    public DbCacheStrategy() {
        Context context = AppState.getInstance().getContext();

        if(AdUtils.hasHighTable()){
            highCapacity = AppState.getInstance().getHighSource();
            highStore = new SecondaryTableRepo(context, highCapacity);
        }

        if(AdUtils.hasV3AdTable()){
            // v3 ad, adEvent and real stats all take their DataSource from getV3AdAndStatsSource.
            v3AdCapacity = AppState.getInstance().getV3AdAndStatsSource();
            v3AdStore = new PrimaryTableRepo(context, v3AdCapacity);
        }

        if(AdUtils.hasStatsTableForAdEvents()){
            adEventCapacity = AppState.getInstance().getV3AdAndStatsSource();
            adEventStore = new StatsRepo(context, adEventCapacity);
        }

        if (AdUtils.hasStatsTableForRealStats()) {
            realStatsCapacity = AppState.getInstance().getV3AdAndStatsSource();
            realStatsStore = new StatsRepo(context, realStatsCapacity);
        }
        if(AdUtils.hasBatchTable()){
            batchCapacity = AppState.getInstance().getBatchSource();
            batchStore = new TertiaryTableRepo(context, batchCapacity);
        }

        if(AdUtils.hasOtherTable()){
            otherCapacity = AppState.getInstance().getOtherSource();
            otherStore = new QuaternaryTableRepo(context, otherCapacity);
        }

    }

    @Override
    public void handleResult(int param, List<AdEvent> result) {
        Logger2.info("dbCache handleResult start");
        if(result == null || result.size() == 0 || result.get(0) == null){
            Logger2.info("dbCache handleResult end");
            return;
        }
        AdEvent first = result.get(0);
        // Both codes add result.size() to the success counter, and -1 also adds it to the fail
        // counter, so 5 events with code -1 give success +5 and fail +5.
        if (param == 200 || param == -1) {
            LogStats logStats = LogManager.stats;
            Metrics.increment(logStats.getSuccessCounter(), result.size());

            if (param != 200) {
                Metrics.increment(logStats.getFailCounter(), result.size());
            }

            // The table is chosen from the first event alone, so the whole list is deleted from
            // that table even if later events carry another source/type pair.
            if (first.getSource() == 0 && first.getType() == 1) { // high
                if(AdUtils.hasHighTable()) {
                    highStore.deleteItems(result);
                }
            } else if (first.getSource() == 3 && first.getType() == 2) { // v3 ad
                if(AdUtils.hasV3AdTable()) {
                    v3AdStore.deleteItems(result);
                }

            } else if (first.getSource() == 0 && first.getType() == 2) { // adEvent
                if(AdUtils.hasStatsTableForAdEvents()) {
                    adEventStore.deleteItems(result);
                }
            } else if (first.getSource() == 1 && first.getType() == 2) { // real stats
                if(AdUtils.hasStatsTableForRealStats()) {
                    realStatsStore.deleteItems(result);
                }
            } else if (first.getSource() == 1 && first.getType() == 3) { // batch
                if(AdUtils.hasBatchTable()) {
                    batchStore.deleteItems(result);
                }
            } else if (first.getSource() == 2 && first.getType() == 3) {// other
                if(AdUtils.hasOtherTable()) {
                    otherStore.deleteItems(result);
                }
            }
        }
        Logger2.info("dbCache handleResult end");
    }

    @Override
    public List<AdEvent> query(int type, int version, List<String> values) {

        if(AdUtils.hasHighTable()) {
            List<AdEvent> cache = highStore.loadRecentItems("_id");
            if (removeMatching(cache, values)) {
                Logger2.info("high db get size:" + cache.size());
                // Only high, adEvent, real stats and batch hits bump a db-get counter; v3 ad and
                // other return without one.
                Metrics.increment(LogManager.stats.getHighDbGetCounter(), 1);
                return cache;
            }
        }

        if(AdUtils.hasV3AdTable()) {
            List<AdEvent> cacheV3 = v3AdStore.loadRecentItems("_id");
            if (removeMatching(cacheV3, values)) {
                Logger2.info("v3ad db get :" + cacheV3.size());
                return cacheV3;
            }
        }


        if(AdUtils.hasStatsTableForAdEvents()) {
            List<AdEvent> b = adEventStore.loadRecentItems("_id");
            if (removeMatching(b, values)) {
                Logger2.info("adevent db get :" + b.size());
                Metrics.increment(LogManager.stats.getAdEventDbGetCounter(), 1);
                return b;
            }
        }

        if (AdUtils.hasStatsTableForRealStats()) {
            List<AdEvent> c = realStatsStore.loadRecentItems("_id");
            if (removeMatching(c, values)) {
                Logger2.info("real stats db get :" + c.size());
                Metrics.increment(LogManager.stats.getRealStatsDbGetCounter(), 1);
                return c;
            }
        }

        if(AdUtils.hasBatchTable()) {
            List<AdEvent> a = batchStore.loadRecentItems("_id");
            if (removeMatching(a, values)) {
                Logger2.info("batch db get :" + a.size());
                Metrics.increment(LogManager.stats.getBatchDbGetCounter(), 1);
                return a;
            }
        }

        if(AdUtils.hasOtherTable()) {
            List<AdEvent> other = otherStore.loadRecentItems("_id");
            if (removeMatching(other, values)) {
                Logger2.info("other db get :" + other.size());
                return other;
            }
        }

        return null;
    }

    @Override
    public void store(AdEvent event, int version) {

        if (event == null) return;

        try {
            // Overwrites the caller's event timestamp with the insert time before the row is
            // added.
            event.setTimestamp(System.currentTimeMillis());

            if (event.getSource() == 0 && event.getType() == 1) {// high
                if(AdUtils.hasHighTable()) {
                    highStore.addItem(event);
                }
            } else if (event.getSource() == 3 && event.getType() == 2) { // v3 ad
                if(AdUtils.hasV3AdTable()) {
                    v3AdStore.addItem(event);
                }
            } else if (event.getSource() == 0 && event.getType() == 2) { // adEvent
                if(AdUtils.hasStatsTableForAdEvents()) {
                    adEventStore.addItem(event);
                }
            } else if (event.getSource() == 1 && event.getType() == 2) { // real stats
                if (AdUtils.hasStatsTableForRealStats()) {
                    realStatsStore.addItem(event);
                }
            } else if (event.getSource() == 1 && event.getType() == 3) { // batch
                if(AdUtils.hasBatchTable()) {
                    batchStore.addItem(event);
                }
            } else if (event.getSource() == 2 && event.getType() == 3) {// other
                if(AdUtils.hasOtherTable()) {
                    otherStore.addItem(event);
                }
            }

        } catch (Throwable e) {
            // Any failure, including one in addItem, is swallowed here after printing and counting
            // it, so callers cannot tell the event was not stored.
            e.printStackTrace();
            Metrics.increment(LogManager.stats.getErrorCounter(), 1);
        }

    }

    // Drops cached events whose id is in excludedIds; returns whether any events remain.
    public final boolean removeMatching(List<AdEvent> cached, List<String> excludedIds) {
        // With nothing to exclude, a null or empty list gives false and any other list gives true,
        // untouched.
        if (cached == null || cached.isEmpty() || excludedIds == null || excludedIds.isEmpty()) {
            return cached != null && !cached.isEmpty();
        }
        try {
            // Removing through the iterator edits the caller's list in place without a
            // ConcurrentModificationException. Null events and empty ids are kept. Example: ids
            // [a,b,c] with excluded [b,c] leave [a] and return true; excluded [a,b,c] empties the
            // list and returns false.
            Iterator<AdEvent> it = cached.iterator();
            while (it.hasNext()) {
                AdEvent event = it.next();
                if (event != null) {
                    String id = event.getId();
                    if (!TextUtils.isEmpty(id) && excludedIds.contains(id)) {
                        it.remove();
                    }
                }
            }
        } catch (Throwable t) {
            // A failure part way keeps the removals already made, and the result still reflects
            // what remains.
            Logger2.error("DBCacheStrategy", "deleteMemList: " + t.getMessage());
        }
        return cached != null && !cached.isEmpty();
    }


    // Returns the items by which the event's table exceeds maxAllowed, or null.
    public List<AdEvent> getOverflow(AdEvent event, int maxAllowed) {

        // event is dereferenced, so it must be non-null. Overflow needs the count strictly above
        // maxAllowed; an equal count returns null.
        if (event.getSource() == 0 && event.getType() == 1) {// high
            if(AdUtils.hasHighTable()){
                if (highCapacity.getCount() > maxAllowed) {
                    // Example: a count of 120 with maxAllowed 100 asks queryItems for 20 items
                    // ordered by _id.
                    int count = highCapacity.getCount() - maxAllowed;
                    List<AdEvent> overflow = highStore.queryItems(count, "_id");
                    // Only high, adEvent, real stats and batch record an overflow metric, and only
                    // when items came back; v3 ad and other return the query directly.
                    if (overflow != null && overflow.size() != 0) {
                        Metrics.increment(LogManager.stats.getHighOverflowCounter(), 1);
                    }
                    return overflow;
                }
            }
        } else if (event.getSource() == 3 && event.getType() == 2) { // v3 ad
            if(AdUtils.hasV3AdTable()){
                if (v3AdCapacity.getCount() > maxAllowed) {
                    int count = v3AdCapacity.getCount() - maxAllowed;
                    return v3AdStore.queryItems(count, "_id");
                }
            }
        } else if (event.getSource() == 0 && event.getType() == 2) { // adEvent
            if(AdUtils.hasStatsTableForAdEvents()){
                if (adEventCapacity.getCount() > maxAllowed) {
                    int count = adEventCapacity.getCount() - maxAllowed;
                    List<AdEvent> overflow =  adEventStore.queryItems(count, "_id");
                    if (overflow != null && overflow.size() != 0) {
                        Metrics.increment(LogManager.stats.getAdEventOverflowCounter(), 1);
                    }
                    return overflow;
                }
            }
        } else if (event.getSource() == 1 && event.getType() == 2) { // real stats
            if (AdUtils.hasStatsTableForRealStats()) {
                if (realStatsCapacity.getCount() > maxAllowed) {
                    int count = realStatsCapacity.getCount() - maxAllowed;
                    List<AdEvent> overflow = realStatsStore.queryItems(count, "_id");
                    if (overflow != null && overflow.size() != 0) {
                        Metrics.increment(LogManager.stats.getRealStatsOverflowCounter(), 1);
                    }
                    return overflow;
                }
            }
        } else if (event.getSource() == 1 && event.getType() == 3) { // batch
            if(AdUtils.hasBatchTable()){
                if (batchCapacity.getCount() > maxAllowed) {
                    int count = batchCapacity.getCount() - maxAllowed;
                    List<AdEvent> overflow =  batchStore.queryItems(count, "_id");
                    if (overflow != null && overflow.size() != 0) {
                        Metrics.increment(LogManager.stats.getBatchOverflowCounter(), 1);
                    }
                    return overflow;
                }
            }
        } else if (event.getSource() == 2 && event.getType() == 3) {// other
            if(AdUtils.hasOtherTable()){
                if (otherCapacity.getCount() > maxAllowed) {
                    int count = otherCapacity.getCount() - maxAllowed;
                    return otherStore.queryItems(count, "_id");
                }
            }
        }

        // Reached for unmatched pairs, absent tables, or counts at or under the limit.
        return null;
    }


    /**
     * isPeak is not read. Tables are checked in the same order as query and the first whose
     * isOverThreshold(threshold) holds returns true; hit counters exist only for high, adEvent,
     * real stats and batch.
     */
    @Override
    public boolean hasCache(int threshold, boolean isPeak) {


        if(AdUtils.hasHighTable()){
            // Unlike the other methods, this one also null-checks each store, so a store left null
            // counts as no hit instead of throwing.
            if (highStore != null && highStore.isOverThreshold(threshold)) {
                Metrics.increment(LogManager.stats.getHighHitCounter(), 1);
                return true;
            }
        }

        if(AdUtils.hasV3AdTable()) {
            if (v3AdStore != null && v3AdStore.isOverThreshold(threshold)) {
                return true;
            }
        }

        if (AdUtils.hasStatsTableForAdEvents()) {
            if (adEventStore != null && adEventStore.isOverThreshold(threshold)) {
                Metrics.increment(LogManager.stats.getAdEventHitCounter(), 1);
                return true;
            }
        }

        if (AdUtils.hasStatsTableForRealStats()) {
            if (realStatsStore != null && realStatsStore.isOverThreshold(threshold)) {
                Metrics.increment(LogManager.stats.getRealStatsHitCounter(), 1);
                return true;
            }
        }

        if (AdUtils.hasBatchTable()) {
            if (batchStore != null && batchStore.isOverThreshold(threshold)) {
                Metrics.increment(LogManager.stats.getBatchHitCounter(), 1);
                return true;
            }
        }

        if(AdUtils.hasOtherTable()){
            if (otherStore != null && otherStore.isOverThreshold(threshold)) {
                return true;
            }
        }

        // False when no present table passes the threshold, including when no table exists at all.
        return false;
    }
}
