package model;

/**
 * Bounds of one page's title inside a tab bar, and of the title's content (its text).
 */
public class PageItem {

    public int left, top, right, bottom;
    public int contentLeft, contentTop, contentRight, contentBottom;

    public float centerX() {
        return (left + right) / 2f;
    }
}
