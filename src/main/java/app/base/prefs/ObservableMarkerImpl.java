package app.base.prefs;

import app.base.store.ObservableMarker;

/**
 * ObservableMarker declares no members; this is the instance ServiceRegistry registers for it.
 */
@Deprecated
public final class ObservableMarkerImpl implements ObservableMarker {
}
