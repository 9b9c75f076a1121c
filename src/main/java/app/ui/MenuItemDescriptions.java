/*
 * Static pass-throughs that set a SupportMenuItem's content description and tooltip text,
 * returning whatever the item's own setter returns.
 */
package app.ui;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * 目录项描述。
 */
public final class MenuItemDescriptions {

    public static MenuItem setContentDescription(
            SupportMenuItem item, CharSequence contentDescription) {
        return item.setContentDescription(contentDescription);
    }

    public static MenuItem setTooltipText(SupportMenuItem item, CharSequence tooltipText) {
        return item.setTooltipText(tooltipText);
    }

}
