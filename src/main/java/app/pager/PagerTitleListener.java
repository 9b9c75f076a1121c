package app.pager;

/**
 * Told when its page is selected or deselected, and how far its page scrolls in or out.
 */
public interface PagerTitleListener {

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
