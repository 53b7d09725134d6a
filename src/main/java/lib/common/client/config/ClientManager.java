package lib.common.client.config;

/**
 * Keeps the client settings given at start.
 */
public final class ClientManager {

    private static volatile ClientConfig sConfig;

    private ClientManager() {
    }

    public static void init(ClientConfig config) {
        sConfig = config;
    }
}
