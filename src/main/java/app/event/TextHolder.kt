/*
 * Wraps one string that cannot change after construction.
 */
package app.event

class TextHolder(val text: String) {
}
