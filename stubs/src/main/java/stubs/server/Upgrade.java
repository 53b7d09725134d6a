// Part of the backend stand-in (see HunterServer): the app's upgrade. State.release is the version
// the server offers (null: none). The app reads it from the feconf key hunter-sell-check-update
// (feconf() gives that key's value) and from queryUpdateRemind, which compares the version the app
// sends with it. State.toolsRelease is the inspection tools' library version checkVer offers.
package stubs.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Upgrade {
    private Upgrade() {
    }

    /** The feconf key whose value feconf() gives. */
    public static final String FECONF_KEY = "hunter-sell-check-update";

    /** A version the server offers: its package is the file the server holds at packagePath. */
    public static final class Release {
        public final String version;
        public final boolean forced;
        public final String notes;
        public final String packagePath;

        public Release(String version, boolean forced, String notes, String packagePath) {
            this.version = version;
            this.forced = forced;
            this.notes = notes;
            this.packagePath = packagePath;
        }
    }

    static void register(HunterServer server) {
        server.on("/zz/transfer/queryUpdateRemind", Upgrade::queryUpdateRemind);
        server.on("/open/hunter_force_api/checkVer", Upgrade::checkVer);
    }

    /**
     * The value of the feconf key: {update, packageUrl, verCodeName, forceUpdate (1 forced), mark};
     * the app compares verCodeName with its own version.
     */
    public static Map<String, Object> feconf(Exchange ex, State state) {
        Release release = state.release;
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("update", release != null);
        if (release != null) {
            value.put("packageUrl", packageUrl(ex, release));
            value.put("verCodeName", release.version);
            value.put("forceUpdate", release.forced ? 1 : 0);
            value.put("mark", release.notes);
        }
        return value;
    }

    /**
     * Fields versionCode (the app's version name), appId, channelId. Answers {updateType} "" when the
     * offered version is not newer, else "1" (forced) or "0" with description, versionNumber, url.
     */
    static void queryUpdateRemind(Exchange ex, State state) throws IOException {
        String current = ex.params.get("versionCode");
        if (current == null || current.isEmpty()) {
            ex.envelope(1, null, "versionCode is missing");
            return;
        }
        Release release = state.release;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (release == null || compare(release.version, current) <= 0) {
            answer.put("updateType", "");
        } else {
            answer.put("updateType", release.forced ? "1" : "0");
            answer.put("description", release.notes);
            answer.put("versionNumber", release.version);
            answer.put("url", packageUrl(ex, release));
        }
        ex.envelope(0, answer, null);
    }

    /**
     * Field param: {uid, tk, appPackageName, version (the tools library's), channel}. Answers
     * {update, verCodeName, packageUrl, forceUpdate, mark}: update when the offered tools version is
     * newer than the one sent.
     */
    static void checkVer(Exchange ex, State state) throws IOException {
        String current;
        try {
            current = new org.json.JSONObject(ex.params.getOrDefault("param", "{}")).optString("version");
        } catch (org.json.JSONException e) {
            current = "";
        }
        if (current.isEmpty()) {
            ex.envelope(1, null, "version is missing");
            return;
        }
        Release release = state.toolsRelease;
        boolean update = release != null && compare(release.version, current) > 0;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("update", update);
        answer.put("verCodeName", update ? release.version : current);
        answer.put("packageUrl", update ? packageUrl(ex, release) : "");
        answer.put("forceUpdate", update && release.forced ? "1" : "0");
        answer.put("mark", update ? release.notes : "");
        ex.envelope(0, answer, null);
    }

    private static String packageUrl(Exchange ex, Release release) {
        return "http://" + ex.header("Host") + release.packagePath;
    }

    /** Compares dotted versions part by part as numbers ("1.0.10" > "1.0.7"). */
    static int compare(String a, String b) {
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
