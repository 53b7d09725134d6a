// Part of the backend stand-in (see HunterServer): the configs the H5 container loads. State.prefetchItems
// holds the interface prefetch entries a run puts there, each {webUrl, ajaxUrl, method, params}: the page
// at webUrl uses the interface ajaxUrl. getprefetchconfig answers them, switched on ("1") when there is one.
package stubs.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WebConfig {
    private WebConfig() {
    }

    static void register(HunterServer server) {
        server.on("/api/zzoffline/getprefetchconfig", WebConfig::prefetchConfig);
    }

    /** Answers {isOpenPrefetch, platform, urlItems} from State.prefetchItems. */
    static void prefetchConfig(Exchange ex, State state) throws IOException {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("isOpenPrefetch", state.prefetchItems.isEmpty() ? "0" : "1");
        config.put("platform", "android");
        config.put("urlItems", new ArrayList<>(state.prefetchItems));
        ex.envelope(0, config, null);
    }
}
