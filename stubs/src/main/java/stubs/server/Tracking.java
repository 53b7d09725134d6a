// Part of the backend stand-in (see HunterServer): the lego log collector. The app posts a zip of
// .txt files as the multipart part "logfile" (/v1/coke the event logs, /v1/blood the client-open
// log); each line of a file is one URL-encoded record whose fields are separated by \u0001. The
// server unzips it, keeps each record in State.logRecords and answers the body "true" (the only
// answer the app takes as sent). While State.refuseLogs is set it keeps nothing and answers
// "false", as a collector that turns a batch down.
package stubs.server;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class Tracking {
    private Tracking() {
    }

    /** One log record as the app wrote it. */
    public static final class Record {
        /** The path it was posted to. */
        public final String path;
        /** cookieId, uid, 58IPv4ht, sdkTag, version, time, cateId, cityId, backup, pageType, actionType, source, idPool, dataPool. */
        public final List<String> fields;

        Record(String path, List<String> fields) {
            this.path = path;
            this.fields = fields;
        }

        public String pageType() {
            return fields.size() > 9 ? fields.get(9) : null;
        }

        public String actionType() {
            return fields.size() > 10 ? fields.get(10) : null;
        }

        public String dataPool() {
            return fields.size() > 13 ? fields.get(13) : null;
        }
    }

    static void register(HunterServer server) {
        server.on("/v1/coke", Tracking::logs);
        server.on("/v1/blood", Tracking::logs);
    }

    static void logs(Exchange ex, State state) throws IOException {
        if (state.refuseLogs) {
            ex.send(200, "false".getBytes(StandardCharsets.UTF_8), 0);
            return;
        }
        List<Record> records = new ArrayList<>();
        for (Exchange.Part part : ex.parts) {
            if (!"logfile".equals(part.name)) {
                continue;
            }
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(part.data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8));
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (!line.isEmpty()) {
                            String record = URLDecoder.decode(line, StandardCharsets.UTF_8);
                            records.add(new Record(ex.path, Arrays.asList(record.split("\u0001", -1))));
                        }
                    }
                }
            }
        }
        state.logRecords.addAll(records);
        ex.send(200, "true".getBytes(StandardCharsets.UTF_8), 0);
    }
}
