/*
 * Marker interface with no methods, passed to page attach and detach callbacks.
 */
package app.pager.event;

public interface PageEvent {

}
