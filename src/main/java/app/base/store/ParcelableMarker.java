/*
 * Empty interface used as the declared type of ServiceRegistry's two PrefsEditor instances; it has
 * no registry entry.
 */
package app.base.store;

@Deprecated
public interface ParcelableMarker {
}
