package app.base.prefs;

import app.base.store.ReadableMarker;

/**
 * ReadableMarker declares no members; this is the instance ServiceRegistry registers for it.
 */
@Deprecated
public final class ReadableMarkerImpl implements ReadableMarker {
}
