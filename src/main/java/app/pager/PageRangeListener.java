package app.pager;

/**
 * Receives changes to a run of pages given by start and length.
 */
public interface PageRangeListener {

    void onPageRangeChanged(int start, int length, float size, boolean variableSize);

    void onPageRangeInserted(int start, int length);

    void onPageRangeRemoved(int start, int length);

    void onPageOffsetChanged(int start, int offset, float ratio, boolean positive);
}
