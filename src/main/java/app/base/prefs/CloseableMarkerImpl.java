package app.base.prefs;

import app.base.store.CloseableMarker;

/**
 * CloseableMarker declares no members; this is the instance ServiceRegistry registers for it.
 */
@Deprecated
public final class CloseableMarkerImpl implements CloseableMarker {
}
