// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator): one page's title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import app.pager.PageRangeListener;

/**
 * The navigator calls onPageRangeInserted when the title's page is selected, onPageRangeRemoved
 * when it is not, onPageRangeChanged as the page scrolls in (enter percent) and
 * onPageOffsetChanged as it scrolls out (leave percent).
 */
public interface IPagerTitleView extends PageRangeListener {
}
