// Part of the backend stand-in (see HunterServer): the items of a web page's "more" dialog (the
// top-right menu), as they are kept for each page id in State.moreDialogs.
package stubs.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MoreDialog {
    private MoreDialog() {
    }

    static void register(HunterServer server) {
        server.on("/zzopen/hunterpub/getMoreDialog", MoreDialog::get);
    }

    /** zpmPageId (extend, custom are kept with the request). Answers {itemList} of that page. */
    static void get(Exchange ex, State state) throws IOException {
        List<Map<String, Object>> items = state.moreDialogs.get(String.valueOf(ex.params.get("zpmPageId")));
        if (items == null) {
            ex.envelope(-1, null, "\u9875\u9762\u6ca1\u6709\u66f4\u591a\u5f39\u7a97");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("itemList", items);
        ex.envelope(0, answer, null);
    }
}
