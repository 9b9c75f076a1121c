package app.pager;

/**
 * Adds content edge coordinates to the page range callbacks.
 */
public interface PageBounds extends PageRangeListener {

    int getContentBottom();

    int getContentTop();

    int getContentRight();

    int getContentLeft();
}
