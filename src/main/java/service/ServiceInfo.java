/*
 * Declares a method-less interface that other code can use as a type.
 */
package service;

public interface ServiceInfo {
}
