/*
 * EventListener notified when a page is attached or detached, receiving a PageEvent.
 */
package app.pager.event;

import java.util.EventListener;

public interface PageEventListener extends EventListener {

    void onPageAttached(PageEvent event);

    void onPageDetached(PageEvent event);
}
