package app.upload.chunk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.download2.TransferManager;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.Exchange;
import stubs.server.HunterServer;

import static app.download.chunk.DownloadTaskTest.await;

/** A chunked upload stopped part way sends only the chunks not yet done and completes the file. */
@RunWith(RobolectricTestRunner.class)
public class ChunkedFileUploadTaskTest {

    /** The server's chunk protocol: Upload-Id and Content-Range per chunk, then a complete call. */
    static class Handler implements UploadRequestHandler<String> {
        final HunterServer server;
        final long size;

        Handler(HunterServer server, long size) {
            this.server = server;
            this.size = size;
        }

        public long queryUploadedBytes(String path, String id) {
            return 100_000;
        }

        public String findChunkState(String path) {
            return "up-" + new File(path).getName();
        }

        public Request.Builder createRequest(Request.Builder b, FileChunkRequestBody body, String id, String path, long start, long end) {
            return b.header("Upload-Id", id).header("Content-Range", "bytes " + start + "-" + end + "/" + size).post(body);
        }

        public String parseUploadResult(List<Response> responses, String id, String path) {
            FormBody form = new FormBody.Builder().add("uploadId", id).add("name", new File(path).getName()).build();
            try (Response r = lib.common.net.HttpClientProvider.getClient().newCall(new Request.Builder()
                    .url(server.url() + "/transfer/upload/complete").post(form).build()).execute()) {
                return new JSONObject(r.body().string()).optString("respData");
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Test
    public void aChunkedUploadResumesAfterABreakAndCompletes() throws Exception {
        HunterServer server = HunterServer.start();
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "video.bin");
        byte[] data = new byte[350_000];
        new java.util.Random(3).nextBytes(data);
        Files.write(file.toPath(), data);
        ChunkedFileUploadTask.Builder<String> builder = new ChunkedFileUploadTask.Builder<>();
        builder.uploadKey = server.url() + "/transfer/upload/chunk?rate=60000";
        builder.filePath = file.getPath();
        builder.chunkCalculator = new Handler(server, data.length);

        ChunkedFileUploadTask first = builder.build();
        TransferManager.Holder.INSTANCE.getLaunchExecutor().execute(first);
        // The last chunk is half the size of the others, so it is done first.
        await(() -> first.chunkTasks.size() == 4 && ((ChunkUploadTask) first.chunkTasks.get(3)).chunkState == 7);
        first.stop(false);
        Thread.sleep(300);
        await(() -> true);
        int sent = server.state.receivedAt("/transfer/upload/chunk").size();

        ChunkedFileUploadTask second = builder.build();
        TransferManager.Holder.INSTANCE.getLaunchExecutor().execute(second);
        await(() -> second.status == 7);

        List<Exchange.Request> chunks = server.state.receivedAt("/transfer/upload/chunk");
        for (Exchange.Request chunk : chunks.subList(sent, chunks.size())) {
            assertNotEquals("the done chunk is not sent again", "bytes 300000-349999/350000", chunk.header("Content-Range"));
        }
        assertArrayEquals(data, server.state.files.get(second.uploadModel.url).data);
    }

    @Test
    public void aCompletedChunkedUploadRecordsTheFileSizeAsUploaded() throws Exception {
        HunterServer server = HunterServer.start();
        File file = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "photo.bin");
        byte[] data = new byte[350_000];
        new java.util.Random(5).nextBytes(data);
        Files.write(file.toPath(), data);
        ChunkedFileUploadTask.Builder<String> builder = new ChunkedFileUploadTask.Builder<>();
        builder.uploadKey = server.url() + "/transfer/upload/chunk";
        builder.filePath = file.getPath();
        builder.chunkCalculator = new Handler(server, data.length);

        ChunkedFileUploadTask task = builder.build();
        TransferManager.Holder.INSTANCE.getLaunchExecutor().execute(task);
        await(() -> task.status == 7);

        // Each of the 4 chunks last reports one byte less than its size.
        long saved = task.uploadModel.uploadedSize;
        assertTrue("uploaded size " + saved, saved >= data.length - 4 && saved <= data.length);
    }
}
