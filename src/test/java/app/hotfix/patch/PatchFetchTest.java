package app.hotfix.patch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import app.init.HotfixInit;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.core.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.HunterServer;
import stubs.server.Hotfix;

/** The app's start asks the server for a hot patch; a patch it offers is downloaded and kept with its config. */
@RunWith(RobolectricTestRunner.class)
public class PatchFetchTest {

    private final Context app = ApplicationProvider.getApplicationContext();
    private HunterServer server;

    @Before
    public void startServer() throws Exception {
        server = HunterServer.start();
        server.state.patches.clear();
        server.state.received.clear();
        // A new process: the boot steps' record of the steps run so far does not hold this one yet.
        Field done = ModuleManager.class.getDeclaredField("done");
        done.setAccessible(true);
        ((Set<?>) done.get(null)).remove(HotfixInit.class);
        Launcher.consentGiven();
    }

    private String cachedConfig() {
        SharedPreferences prefs = app.getSharedPreferences("zzhotfix", Context.MODE_PRIVATE);
        return prefs.getString("local_patch_cache", null);
    }

    @Test
    public void aPatchOnTheServerIsDownloadedAndItsConfigKept() throws Exception {
        byte[] jar = "patch classes v3".getBytes(StandardCharsets.UTF_8);
        server.state.patches.add(new Hotfix.Patch(3, null, server.state.store("/patches/hunter_3.jar", jar)));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(jar)));

        Launcher.start();

        File kept = new File(app.getFilesDir(), "zzhotfix/" + md5 + "_3.jar");
        assertTrue("the patch file is downloaded", Launcher.waitFor(
                () -> kept.length() == jar.length, 10000));
        assertArrayEquals(jar, Files.readAllBytes(kept.toPath()));
        assertEquals(1, server.state.receivedAt("/patches/hunter_3.jar").size());
        String cached = cachedConfig();
        assertTrue(cached, cached.contains(app.getPackageName()) && cached.contains("patchVer\\\":3"));
    }

    @Test
    public void aBrokenPatchFileLeftFromBeforeIsDownloadedAgain() throws Exception {
        byte[] jar = "patch classes v3".getBytes(StandardCharsets.UTF_8);
        server.state.patches.add(new Hotfix.Patch(3, null, server.state.store("/patches/hunter_3.jar", jar)));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(jar)));
        File kept = new File(app.getFilesDir(), "zzhotfix/" + md5 + "_3.jar");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), "patch cl".getBytes(StandardCharsets.UTF_8));

        Launcher.start();

        assertTrue("the patch file is downloaded again", Launcher.waitFor(
                () -> kept.length() == jar.length, 10000));
        assertArrayEquals(jar, Files.readAllBytes(kept.toPath()));
    }

    @Test
    public void aPatchFileFirstAnsweredWith500IsDownloadedOnTheRetry() throws Exception {
        byte[] jar = "patch classes v4".getBytes(StandardCharsets.UTF_8);
        String path = server.state.store("/patches/hunter_4.jar", jar);
        AtomicInteger calls = new AtomicInteger();
        server.on(path, (exchange, state) -> {
            if (calls.getAndIncrement() == 0) {
                exchange.send(500, "busy".getBytes(StandardCharsets.UTF_8), 0);
            } else {
                exchange.send(200, jar, 0);
            }
        });
        server.state.patches.add(new Hotfix.Patch(4, null, path));
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(jar)));

        Launcher.start();

        File kept = new File(app.getFilesDir(), "zzhotfix/" + md5 + "_4.jar");
        assertTrue("the patch file is downloaded", Launcher.waitFor(
                () -> kept.length() == jar.length, 10000));
        assertEquals(2, calls.get());
    }

    @Test
    public void withoutAPatchNothingIsDownloaded() throws Exception {
        Launcher.start();

        assertTrue("the server's answer is kept", Launcher.waitFor(() -> cachedConfig() != null, 10000));
        assertTrue(cachedConfig(), cachedConfig().contains("patchVer\\\":-1"));
        assertFalse("the server was asked", server.state.receivedAt("/zzx/transfer/getPatch").isEmpty());
        String[] files = new File(app.getFilesDir(), "zzhotfix").list();
        assertEquals("no patch file", 0, files == null ? 0 : files.length);
    }
}
