package app.base.prefs;

import app.base.store.DisposableMarker;

/**
 * DisposableMarker declares no members; this is the instance ServiceRegistry registers for it.
 */
@Deprecated
public final class DisposableMarkerImpl implements DisposableMarker {
}
