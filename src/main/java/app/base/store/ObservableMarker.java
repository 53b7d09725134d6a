/*
 * Empty interface; ServiceRegistry keeps a proxied instance for it, reachable only through lookup.
 */
package app.base.store;

@Deprecated
public interface ObservableMarker {
}
