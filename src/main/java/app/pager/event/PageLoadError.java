/*
 * Unchecked Error subclass adding no fields, methods or constructors.
 */
package app.pager.event;

public class PageLoadError extends Error {

}
