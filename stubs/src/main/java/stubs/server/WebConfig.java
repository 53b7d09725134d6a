// Part of the backend stand-in (see HunterServer): the configs the H5 container loads. State.prefetchItems
// holds the interface prefetch entries a run puts there, each {webUrl, ajaxUrl, method, params}: the page
// at webUrl uses the interface ajaxUrl. getprefetchconfig answers them, switched on ("1") when there is one.
// State.prerenderTemplates holds the pages to prerender, each {url, urlQuery}; getprerenderconfig answers
// them as the permanent templates, switched on when there is one. getmhostlist answers the hosts of the app's
// own pages, whose JS calls the container trusts: the server's own, the slide captcha's it sends the login
// page to (Login.SLIDE_CAPTCHA_HOST) and those of the pages it offers for prefetch and prerender.
package stubs.server;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class WebConfig {
    private WebConfig() {
    }

    static void register(HunterServer server) {
        server.on("/api/zzoffline/getprefetchconfig", WebConfig::prefetchConfig);
        server.on("/api/zzoffline/getprerenderconfig", WebConfig::prerenderConfig);
        server.on("/zz/transfer/getmhostlist", WebConfig::hostList);
    }

    /** Answers {urlDomainWhiteList} (mixValidate is kept with the request). */
    static void hostList(Exchange ex, State state) throws IOException {
        Set<String> hosts = new LinkedHashSet<>();
        hosts.add(ex.raw.getLocalAddress().getHostString());
        hosts.add(Login.SLIDE_CAPTCHA_HOST);
        for (Map<String, Object> item : state.prefetchItems) {
            addHost(hosts, item.get("webUrl"));
        }
        for (Map<String, Object> template : state.prerenderTemplates) {
            addHost(hosts, template.get("url"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("urlDomainWhiteList", new ArrayList<>(hosts));
        ex.envelope(0, answer, null);
    }

    private static void addHost(Set<String> hosts, Object url) {
        String host = url == null ? null : URI.create(String.valueOf(url)).getHost();
        if (host != null) {
            hosts.add(host);
        }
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
