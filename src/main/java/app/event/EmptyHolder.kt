/*
 * Declares no fields or methods, so instances carry no data.
 */
package app.event

class EmptyHolder {
}
