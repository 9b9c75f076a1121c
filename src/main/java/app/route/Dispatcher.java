/*
 * Routes ad events into one of six in-memory stores and pulls batches back out of them for
 * sending. Each store exists only if AdUtils reports its table, and it is bound to a data source
 * read from AppState at construction; the same AdUtils check guards every later use of that store.
 * Incoming events pick a store by their source and type bytes, and handleResult and store share
 * this mapping. query and hasCache walk the stores in a fixed order, first to sixth, so earlier
 * stores are served ahead of later ones.
 */
package app.route;

import app.config2.AppState;
import config.DataSource;
import event.AdEvent;
import app.memory.AdEventMemory;
import app.memory.AdV3Memory;
import app.memory.BatchMemory;
import app.memory.HighAdMemory;
import app.memory.OtherMemory;
import app.memory.StatsMemory;
import util.Metrics;
import app.monitor.AdUtils;
import app.monitor.LogManager;

import java.util.List;
import java.util.Queue;

// Routes events to one memory per log type and storage hint pair.
public class Dispatcher implements CacheStrategy {
    public DataSource firstSource;
    public HighAdMemory firstHandler;
    public DataSource secondSource;
    public AdV3Memory secondHandler;
    public DataSource thirdSource;
    public AdEventMemory thirdHandler;
    public DataSource fourthSource;
    public StatsMemory fourthHandler;
    public DataSource fifthSource;
    public BatchMemory fifthHandler;
    public DataSource sixthSource;


    public OtherMemory sixthHandler;

    /**
     * All handlers share the one queue passed in. The second, third and fourth handlers are all
     * built on v3AdAndStatsSource.
     */
    public Dispatcher(Queue<String> queue) {
        AppState.getInstance().getTableConfig();
        if (AdUtils.hasHighTable()) {
            // Sources are read from AppState once, here; replacing a source in AppState afterwards
            // does not change the one this dispatcher holds or the store built on it.
            this.firstSource = AppState.getInstance().getHighSource();
            this.firstHandler = new HighAdMemory(this.firstSource, queue);
        }
        if (AdUtils.hasV3AdTable()) {
            this.secondSource = AppState.getInstance().getV3AdAndStatsSource();
            this.secondHandler = new AdV3Memory(this.secondSource, queue);
        }
        if (AdUtils.hasStatsTableForAdEvents()) {
            this.thirdSource = AppState.getInstance().getV3AdAndStatsSource();
            this.thirdHandler = new AdEventMemory(this.thirdSource, queue);
        }

        if (AdUtils.hasStatsTableForRealStats()) {
            this.fourthSource = AppState.getInstance().getV3AdAndStatsSource();
            this.fourthHandler = new StatsMemory(this.fourthSource, queue);
        }
        if (AdUtils.hasBatchTable()) {
            this.fifthSource = AppState.getInstance().getBatchSource();
            this.fifthHandler = new BatchMemory(this.fifthSource, queue);
        }

        if (AdUtils.hasOtherTable()) {
            this.sixthSource = AppState.getInstance().getOtherSource();
            this.sixthHandler = new OtherMemory(this.sixthSource, queue);
        }
    }


    /**
     * Routes the whole list by its first event alone, so every event in it is treated as sharing
     * that event's source and type. A null or empty list, or a null first element, does nothing.
     * Example: a first event with source 1 and type 2 sends the list, together with i, to
     * fourthHandler when the real-stats flag is on.
     */
    @Override
    public void handleResult(int i, List<AdEvent> list) {
        if (list != null && list.size() != 0) {
            AdEvent firstEvent = list.get(0);
            if (firstEvent == null) {
                return;
            }
            // Local names: storageHint comes from getType and logType from getSource.
            byte storageHint = firstEvent.getType();
            byte logType = firstEvent.getSource();
            // Mapping as (source, type): (0,1) first, (3,2) second, (0,2) third, (1,2) fourth,
            // (1,3) fifth, (2,3) sixth. Any other pair, or a pair whose table flag is off, leaves
            // the list unstored.
            if (logType == 0 && storageHint == 1) {
                if (AdUtils.hasHighTable()) {
                    firstHandler.addItems(i, list);
                }
            } else if (logType == 3 && storageHint == 2) {
                if (AdUtils.hasV3AdTable()) {
                    secondHandler.addItems(i, list);
                }
            } else if (logType == 0 && storageHint == 2) {
                if (AdUtils.hasStatsTableForAdEvents()) {
                    thirdHandler.addItems(i, list);
                }
            } else if (logType == 1 && storageHint == 2) {
                if (AdUtils.hasStatsTableForRealStats()) {
                    fourthHandler.addItems(i, list);
                }
            } else if (logType == 1 && storageHint == 3) {
                if (AdUtils.hasBatchTable()) {
                    fifthHandler.addItems(i, list);
                }
            } else if (logType == 2 && storageHint == 3) {
                if (AdUtils.hasOtherTable()) {
                    sixthHandler.addItems(i, list);
                }
            }
        }
    }

    /**
     * Returns the first non-empty batch in store order, trying a store only when its shouldSend
     * accepts type and length; a store that agrees but yields null or an empty list lets the
     * search go on, and null comes back when no store gives anything. Example: if the high store
     * declines and the v3 store returns three events, those three are returned and later stores
     * are not asked.
     */
    @Override
    public List<AdEvent> query(int type, int length, List<String> list) {
        List<AdEvent> mem;

        if (AdUtils.hasHighTable()) {
            if (this.firstHandler.shouldSend(type, length)) {
                mem = this.firstHandler.pollItems(type, length);
                if (mem != null && mem.size() != 0) {
                    // Counters in LogManager.stats go up by one per returned batch, not per event,
                    // and only for the first, third, fourth and fifth stores.
                    Metrics.increment(LogManager.stats.highAdCounter(), 1);
                    return mem;
                }

            }
        }
        if (AdUtils.hasV3AdTable()) {
            if (this.secondHandler.shouldSend(type, length)) {
                mem = this.secondHandler.pollItems(type, length);
                if (mem != null && mem.size() != 0) {
                    return mem;
                }
            }
        }

        if (AdUtils.hasStatsTableForAdEvents()) {
            if (this.thirdHandler.shouldSend(type, length)) {
                mem = this.thirdHandler.pollItems(type, length);
                if (mem != null && mem.size() != 0) {
                    Metrics.increment(LogManager.stats.adEventCounter(), 1);
                    return mem;
                }
            }

        }
        if (AdUtils.hasStatsTableForRealStats()) {
            if (this.fourthHandler.shouldSend(type, length)) {
                mem = this.fourthHandler.pollItems(type, length);
                if (mem != null && mem.size() != 0) {
                    Metrics.increment(LogManager.stats.statsCounter(), 1);
                    return mem;
                }

            }
        }

        if (AdUtils.hasBatchTable()) {
            if (this.fifthHandler.shouldSend(type, length)) {
                mem = this.fifthHandler.pollItems(type, length);
                if (mem != null && mem.size() != 0) {
                    Metrics.increment(LogManager.stats.batchCounter(), 1);
                    return mem;
                }

            }
        }
        if (AdUtils.hasOtherTable()) {
            if (this.sixthHandler.shouldSend(type, length)) {
                mem = this.sixthHandler.pollItems(type, length);
                if (mem != null && mem.size() != 0) {
                    return mem;
                }
            }
        }

        return null;
    }

    /**
     * Single-event form of handleResult using the same source and type mapping, so the two must be
     * changed together.
     */
    @Override
    public void store(AdEvent adEvent, int type) {
        // Any Throwable, including the NullPointerException a null event raises here or a failure
        // inside addItem, is printed and swallowed, so callers never see an error from storing.
        try {
            byte logType = adEvent.getSource();
            byte storageHint = adEvent.getType();
            if (logType == 0 && storageHint == 1) {
                if (AdUtils.hasHighTable()) {
                    this.firstHandler.addItem(adEvent);
                }
            } else if (logType == 3 && storageHint == 2) {
                if (AdUtils.hasV3AdTable()) {
                    this.secondHandler.addItem(adEvent);
                }
            } else if (logType == 0 && storageHint == 2) {
                if (AdUtils.hasStatsTableForAdEvents()) {
                    this.thirdHandler.addItem(adEvent);
                }
            } else if (logType == 1 && storageHint == 2) {
                if (AdUtils.hasStatsTableForRealStats()) {
                    this.fourthHandler.addItem(adEvent);
                }
            } else if (logType == 1 && storageHint == 3) {
                if (AdUtils.hasBatchTable()) {
                    this.fifthHandler.addItem(adEvent);
                }
            } else if (logType == 2 && storageHint == 3) {
                if (AdUtils.hasOtherTable()) {
                    this.sixthHandler.addItem(adEvent);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether any store is ready to send, asking each in query's order with its own
     * source's page id as the length. It stops at the first yes and returns false if none agrees.
     * Handler and source must also be non-null before a store is asked.
     */
    @Override
    public boolean hasCache(int i, boolean isPeak) {
        if (AdUtils.hasHighTable()) {
            if (this.firstHandler != null
                    && this.firstSource != null
                    && this.firstHandler.shouldSend(i, this.firstSource.getPageId())) {
                return true;
            }
        }

        if (AdUtils.hasV3AdTable()) {
            if (this.secondHandler != null
                    && this.secondSource != null
                    && this.secondHandler.shouldSend(i, this.secondSource.getPageId())) {
                return true;
            }
        }
        if (AdUtils.hasStatsTableForAdEvents()) {
            if (this.thirdHandler != null
                    && this.thirdSource != null && this.thirdHandler.shouldSend(i, this.thirdSource.getPageId())) {
                return true;
            }
        }
        if (AdUtils.hasStatsTableForRealStats()) {
            if (this.fourthHandler != null
                    && this.fourthSource != null && this.fourthHandler.shouldSend(i, this.fourthSource.getPageId())) {
                return true;
            }
        }

        if (AdUtils.hasBatchTable()) {
            if (this.fifthHandler != null
                    && this.fifthSource != null && this.fifthHandler.shouldSend(i, this.fifthSource.getPageId())) {
                return true;
            }
        }
        if (AdUtils.hasOtherTable()) {
            if (this.sixthHandler != null
                    && this.sixthSource != null && this.sixthHandler.shouldSend(i, this.sixthSource.getPageId())) {
                return true;
            }
        }
        return false;
    }
}
