/*
 * Holds an on/off flag and a list of IInitNetwork initializers. It is built either disabled and
 * empty, or from the values of a mutable builder.
 */
package app.network.init.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.util.ArrayList;
import java.util.List;

public class InitializerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean enabled;
    public final List<IInitNetwork> initializers;

    public InitializerConfig() {
        this.enabled = false;
        this.initializers = new ArrayList<>();
    }

    public InitializerConfig(InitializerConfigBuilder builder) {
        this.enabled = builder.enabled;
        // Keeps the builder's list object itself, so later changes to that list show here; a fresh
        // builder's list is null, unlike the empty list of the no-arg constructor.
        this.initializers = builder.initializers;
    }

    public static class InitializerConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean enabled = false;
        public List<IInitNetwork> initializers = null;
    }
}
