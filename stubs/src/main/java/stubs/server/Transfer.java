// Part of the backend stand-in (see HunterServer): the upload and download endpoints. Uploads are
// kept in State and served back by download at the path the upload answered with.
package stubs.server;

import java.io.IOException;

final class Transfer {
    private Transfer() {
    }

    /**
     * Multipart picture upload (fields path, businessType, multipartFile); answers the stored name.
     * The picture uploaders read the code as responseCode.
     */
    static void uploadImage(Exchange ex, State state) throws IOException {
        Exchange.Part file = null;
        for (Exchange.Part part : ex.parts) {
            if ("multipartFile".equals(part.name)) {
                file = part;
            }
        }
        if (file == null || file.data.length == 0) {
            ex.envelope("responseCode", 1, null, "multipartFile is missing or empty");
            return;
        }
        String dir = ex.params.getOrDefault("path", "/");
        String name = state.next() + "_" + file.fileName;
        state.store((dir.endsWith("/") ? dir : dir + "/") + name, file.data);
        ex.envelope("responseCode", 0, name, null);
    }

    /** One byte range of a chunked upload: headers Upload-Id and Content-Range "bytes s-e/total". */
    static void uploadChunk(Exchange ex, State state) throws IOException {
        String id = ex.header("Upload-Id");
        String range = ex.header("Content-Range");
        if (id == null || range == null || !range.startsWith("bytes ")) {
            ex.envelope(1, null, "Upload-Id and Content-Range are required");
            return;
        }
        String[] spec = range.substring(6).split("[-/]");
        int start = Integer.parseInt(spec[0]);
        int end = Integer.parseInt(spec[1]);
        int total = Integer.parseInt(spec[2]);
        if (end - start + 1 != ex.body.length || end >= total) {
            ex.envelope(2, null, "range " + range + " does not match " + ex.body.length + " bytes");
            return;
        }
        State.Upload upload = state.uploads.computeIfAbsent(id, k -> new State.Upload(total));
        upload.put(start, ex.body);
        ex.envelope(0, upload.receivedBytes(), null);
    }

    /** Form field uploadId; answers the bytes received so far. */
    static void uploadState(Exchange ex, State state) throws IOException {
        State.Upload upload = state.uploads.get(String.valueOf(ex.params.get("uploadId")));
        if (upload == null) {
            ex.envelope(1, null, "no upload " + ex.params.get("uploadId"));
        } else {
            ex.envelope(0, upload.receivedBytes(), null);
        }
    }

    /**
     * Form fields uploadId and name; a complete upload becomes a file, answered with its path. Waits
     * up to 25 s for ranges still on their way.
     */
    static void uploadComplete(Exchange ex, State state) throws IOException {
        State.Upload upload = state.uploads.get(String.valueOf(ex.params.get("uploadId")));
        for (long end = System.currentTimeMillis() + 25_000; upload != null && !upload.complete() && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        if (upload == null) {
            ex.envelope(1, null, "no upload " + ex.params.get("uploadId"));
        } else if (!upload.complete()) {
            ex.envelope(2, upload.receivedBytes(), "upload incomplete");
        } else {
            ex.envelope(0, state.store("/files/" + state.next() + "_" + ex.params.get("name"), upload.data.clone()), null);
        }
    }

    /**
     * Serves a kept file: ETag/Last-Modified, 304 for a matching If-None-Match, a Range header
     * "bytes=s-e" or "bytes=s-" answered 206; query rate=N sends N bytes a second.
     */
    static void download(Exchange ex, State state) throws IOException {
        State.StoredFile file = state.files.get(ex.path);
        if (file == null || !("GET".equals(ex.method) || "HEAD".equals(ex.method))) {
            ex.status(404);
            return;
        }
        ex.raw.getResponseHeaders().set("ETag", file.etag);
        ex.raw.getResponseHeaders().set("Last-Modified", file.lastModified);
        ex.raw.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (file.etag.equals(ex.header("If-None-Match"))) {
            ex.status(304);
            return;
        }
        int rate = Integer.parseInt(ex.params.getOrDefault("rate", "0"));
        String range = ex.header("Range");
        int start = 0;
        int end = file.data.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] spec = range.substring(6).split("-", -1);
            start = Integer.parseInt(spec[0]);
            end = spec[1].isEmpty() ? end : Math.min(end, Integer.parseInt(spec[1]));
            if (start > end) {
                ex.raw.getResponseHeaders().set("Content-Range", "bytes */" + file.data.length);
                ex.status(416);
                return;
            }
            ex.raw.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.data.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(file.data, start, end + 1);
        if ("HEAD".equals(ex.method)) {
            ex.raw.sendResponseHeaders(range != null ? 206 : 200, -1);
            return;
        }
        ex.send(range != null ? 206 : 200, part, rate);
    }
}
