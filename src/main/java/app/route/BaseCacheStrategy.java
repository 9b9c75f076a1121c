/*
 * Abstract base that declares no members, so subclasses implement every CacheStrategy method
 * themselves.
 */
package app.route;

public abstract class BaseCacheStrategy implements CacheStrategy {

}
