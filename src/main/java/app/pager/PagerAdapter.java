/*
 * Abstract pager data source: subclasses give a page count, an indicator and per-page title
 * listeners, and the shared DataSetObservable notifies registered observers whenever
 * notifyDataSetChanged is called.
 */
package app.pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class PagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerListener createIndicator(Context context);

    public abstract PagerTitleListener createPageInfo(Context context, int pageIndex);

    /**
     * Gives a default width factor of 1 for every position; subclasses may override this.
     */
    public float getPageWidth(Context context, int position) {
        return 1;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
