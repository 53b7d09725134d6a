package app.download.chunk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.module.filetransfer.service.DataBaseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.download2.TransferManager;
import stubs.server.Exchange;
import stubs.server.HunterServer;

/** A chunked download stopped part way goes on from where it stopped and completes the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /** Waits for done, meanwhile doing what the system does: run started services, deliver messages. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(DataBaseService.class, i).create().get().onHandleIntent(i);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aChunkedDownloadResumesAfterABreakAndCompletes() throws Exception {
        HunterServer server = HunterServer.start();
        byte[] data = new byte[400_000];
        new java.util.Random(2).nextBytes(data);
        server.state.store("/files/big.bin", data);
        File local = new File(ApplicationProvider.<Application>getApplicationContext().getCacheDir(), "big.bin");
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.build = server.url() + "/files/big.bin?rate=200000";
        builder.url = local.getPath();

        DownloadTask first = builder.build();
        TransferManager.Holder.INSTANCE.getLaunchExecutor().execute(first);
        await(() -> !first.chunkTasks.isEmpty() && first.chunkTasks.get(0).downloadedBytes > 150_000);
        first.stop(false);
        await(() -> first.state == 3);
        Thread.sleep(200);
        await(() -> true);

        DownloadTask second = builder.build();
        assertTrue("found the stopped download", second.resumed);
        TransferManager.Holder.INSTANCE.getLaunchExecutor().execute(second);
        await(() -> second.state == 7);

        assertArrayEquals(data, Files.readAllBytes(local.toPath()));
        List<Exchange.Request> asked = server.state.receivedAt("/files/big.bin");
        Exchange.Request last = asked.get(asked.size() - 1);
        assertEquals(first.model.etag, asked.get(asked.size() - 2).header("If-None-Match"));
        assertTrue("the rest only: " + last.header("Range"), Long.parseLong(last.header("Range").replaceAll("\\D", "")) > 0);
    }

    @Test
    public void aTaskCancelledBeforeItStartsCancelsCleanly() throws Exception {
        HunterServer server = HunterServer.start();
        File local = new File(ApplicationProvider.<Application>getApplicationContext().getCacheDir(), "never.bin");
        DownloadTask.Builder builder = new DownloadTask.Builder();
        builder.build = server.url() + "/files/never.bin";
        builder.url = local.getPath();
        DownloadTask task = builder.build();
        Files.write(local.toPath(), new byte[]{1});

        task.cancel();

        assertFalse("the local file is deleted", local.exists());
    }
}
