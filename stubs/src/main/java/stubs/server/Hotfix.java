// Part of the backend stand-in (see HunterServer): the app's hot patches. State.patches holds the
// patches a run puts there, each a file the server holds (State.store) for one channel (null: every
// channel). getPatch answers the newest of them for the channel the app sends that is newer than the
// patchVer it sends; the app then fetches the file from its url like any file the server holds.
package stubs.server;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Hotfix {
    private Hotfix() {
    }

    /** A patch the server offers: version, the channel it is for (null: all), the path of its file. */
    public static final class Patch {
        public final int version;
        public final String channel;
        public final String path;

        public Patch(int version, String channel, String path) {
            this.version = version;
            this.channel = channel;
            this.path = path;
        }
    }

    static void register(HunterServer server) {
        server.on("/zzx/transfer/getPatch", Hotfix::getPatch);
    }

    /**
     * Query channel, patchVer (the app's, -1 for none), osVersion, sk (the app's signature md5),
     * robust. Answers {c 1, sk (the md5 of the patch file), patchVer, url, limitAllow} for the patch
     * found, {c 0, patchVer -1} when there is none.
     */
    static void getPatch(Exchange ex, State state) throws IOException {
        String channel = ex.params.get("channel");
        int current;
        try {
            current = Integer.parseInt(ex.params.getOrDefault("patchVer", "-1"));
        } catch (NumberFormatException e) {
            current = -1;
        }
        Patch offer = null;
        for (Patch p : state.patches) {
            if ((p.channel == null || p.channel.equals(channel)) && p.version > current
                    && state.files.containsKey(p.path) && (offer == null || p.version > offer.version)) {
                offer = p;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (offer == null) {
            answer.put("c", 0);
            answer.put("patchVer", -1);
        } else {
            answer.put("c", 1);
            answer.put("sk", md5(state.files.get(offer.path).data));
            answer.put("patchVer", offer.version);
            answer.put("url", "http://" + ex.header("Host") + offer.path);
            answer.put("limitAllow", true);
        }
        ex.envelope(0, answer, null);
    }

    public static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
