package app.base.prefs;

import app.base.store.WritableMarker;

/**
 * WritableMarker declares no members; this is the instance ServiceRegistry registers for it.
 */
@Deprecated
public final class WritableMarkerImpl implements WritableMarker {
}
