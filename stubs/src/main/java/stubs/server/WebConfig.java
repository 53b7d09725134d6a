// Part of the backend stand-in (see HunterServer): the configs the H5 container loads. State.prefetchItems
// holds the interface prefetch entries a run puts there, each {webUrl, ajaxUrl, method, params}: the page
// at webUrl uses the interface ajaxUrl. getprefetchconfig answers them, switched on ("1") when there is one.
// State.prerenderTemplates holds the pages to prerender, each {url, urlQuery}; getprerenderconfig answers
// them as the permanent templates, switched on when there is one.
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
        server.on("/api/zzoffline/getprerenderconfig", WebConfig::prerenderConfig);
    }

    /** Answers {isOpenPrefetch, platform, urlItems} from State.prefetchItems. */
    static void prefetchConfig(Exchange ex, State state) throws IOException {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("isOpenPrefetch", state.prefetchItems.isEmpty() ? "0" : "1");
        config.put("platform", "android");
        config.put("urlItems", new ArrayList<>(state.prefetchItems));
        ex.envelope(0, config, null);
    }

    /** Answers {isOpenPreRender, platform, preRenderList} from State.prerenderTemplates. */
    static void prerenderConfig(Exchange ex, State state) throws IOException {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("isOpenPreRender", state.prerenderTemplates.isEmpty() ? "0" : "1");
        config.put("platform", "android");
        config.put("preRenderList", new ArrayList<>(state.prerenderTemplates));
        ex.envelope(0, config, null);
    }
}
