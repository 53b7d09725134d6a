package lib.common.client.config;

import android.content.Context;

/**
 * Settings of the client layer: debug flag and the application context.
 */
public final class ClientConfig {

    final boolean debug;
    final Context context;

    private ClientConfig(Builder builder) {
        debug = builder.debug;
        context = builder.context == null ? null : builder.context.getApplicationContext();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean debug;
        private Context context;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ClientConfig build() {
            return new ClientConfig(this);
        }
    }
}
