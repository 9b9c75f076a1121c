/*
 * Empty class with no fields or methods; only its default constructor exists.
 */
package app.pager.placeholder;

public class PlaceholderPage {
}
