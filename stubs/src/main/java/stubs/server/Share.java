// Part of the backend stand-in (see HunterServer): the share wording of a link - the text a share
// carries instead of the bare link (getmsharecommon, sent with the link as url). A request without a
// link fails with respCode -1.
package stubs.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Share {
    private Share() {
    }

    /** What the wording says before the link. */
    public static final String WORDING_PREFIX = "\u590d\u5236\u6574\u6bb5\u5185\u5bb9\u6253\u5f00App\u67e5\u770b\uff1a";

    static void register(HunterServer server) {
        server.on("/zz/transfer/getmsharecommon", Share::shareWording);
    }

    /** Answers {shareWording} for the link sent as url. */
    static void shareWording(Exchange ex, State state) throws IOException {
        String url = ex.params.get("url");
        if (url == null || url.isEmpty()) {
            ex.envelope(-1, null, "url\u4e3a\u7a7a");
            return;
        }
        Map<String, Object> wording = new LinkedHashMap<>();
        wording.put("shareWording", WORDING_PREFIX + url);
        ex.envelope(0, wording, null);
    }
}
