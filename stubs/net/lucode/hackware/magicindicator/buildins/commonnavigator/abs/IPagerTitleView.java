// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator): one page's title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import app.pager.PagerTitleListener;

/**
 * The navigator calls onSelected when the title's page is selected, onDeselected when it is not,
 * onEnter as the page scrolls in (enter percent) and onLeave as it scrolls out (leave percent).
 */
public interface IPagerTitleView extends PagerTitleListener {
}
