/*
 * Immutable bundle of startup settings, all set once in the constructor: the application, a debug
 * flag, the app id, the channel and a HotfixSettings value.
 */
package init.config;

import android.app.Application;

import hotfix.config.HotfixSettings;

public final class InitConfig {

    public final Application application;
    public final boolean debug;
    public final String appId;
    public final String channel;
    public final HotfixSettings logger;

    public InitConfig(Application application, boolean debug, String appId, String channel,
                      HotfixSettings logger) {
        this.application = application;
        this.debug = debug;
        this.appId = appId;
        this.channel = channel;
        this.logger = logger;
    }
}
