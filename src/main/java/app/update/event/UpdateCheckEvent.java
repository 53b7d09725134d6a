/*
 * Event posted after a successful update check, once the online version name is stored.
 */
package app.update.event;

import app.event.EventRegistry;

public class UpdateCheckEvent extends EventRegistry {

}
