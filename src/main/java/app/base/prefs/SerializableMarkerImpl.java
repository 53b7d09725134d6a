package app.base.prefs;

import app.base.store.SerializableMarker;

/**
 * SerializableMarker declares no members; this is the instance ServiceRegistry registers for it.
 */
@Deprecated
public final class SerializableMarkerImpl implements SerializableMarker {
}
