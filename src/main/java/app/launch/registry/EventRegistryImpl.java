/*
 * Concrete event with no members; MainNavigator posts a new instance each time it opens main.
 */
package app.launch.registry;

import app.event.EventRegistry;

public class EventRegistryImpl extends EventRegistry {
}
