package com.ralsavex.huntersopentandard.common.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.server.HunterServer;

/** A picture upload sends the file to the server and gives the task the URL it is kept at. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploaderTest {

    @Test
    public void aPictureUploadReturnsItsUrl() throws Exception {
        HunterServer server = HunterServer.start();
        File picture = File.createTempFile("photo", ".jpg");
        byte[] bytes = new byte[20_000];
        new java.util.Random(1).nextBytes(bytes);
        Files.write(picture.toPath(), bytes);
        UploadTask task = new UploadTask(picture.getPath(), picture.getPath(), "https://upload.example/images/upload");
        CountDownLatch done = new CountDownLatch(1);
        boolean[] success = new boolean[1];

        new ImageUploader(task, new ImageUploader.UploadCallback() {
            public void onStart(UploadTask t) {
            }

            public void onFailure(ImageUploader uploader, UploadTask t) {
                done.countDown();
            }

            public void onSuccess(ImageUploader uploader, UploadTask t) {
                success[0] = true;
                done.countDown();
            }

            public void onProgress(float progress, ImageUploader uploader, UploadTask t) {
            }
        }).start(Executors.newSingleThreadExecutor());

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(success[0]);
        assertEquals(1f, task.getProgress(), 0f);
        String url = task.getRemoteUrl();
        assertTrue(url, url.startsWith("https://pic1.static.example/images/"));
        // The URL's path is where the server keeps the picture.
        assertArrayEquals(bytes, server.state.files.get(URI.create(url).getPath()).data);
    }
}
