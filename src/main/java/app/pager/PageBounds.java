package app.pager;

/**
 * Adds content edge coordinates to the page title callbacks.
 */
public interface PageBounds extends PagerTitleListener {

    int getContentBottom();

    int getContentTop();

    int getContentRight();

    int getContentLeft();
}
