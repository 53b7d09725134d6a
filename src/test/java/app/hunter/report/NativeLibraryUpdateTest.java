package app.hunter.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.usb.network.SoVersionStore;
import stubs.server.HunterServer;
import stubs.server.Upgrade;

/** The app's start asks the server for a newer inspection library; one offered is downloaded, loaded and its version kept. */
@RunWith(RobolectricTestRunner.class)
public class NativeLibraryUpdateTest {

    @Test
    public void aNewerLibraryIsDownloadedAndItsVersionKept() throws Exception {
        // The package the server offers is a library that loads here: the stand-in's own.
        byte[] library = Files.readAllBytes(new File(System.getProperty("java.library.path"), "libightools_android.so").toPath());
        HunterServer server = HunterServer.start();
        server.state.store("/so/libightools_android.so", library);
        server.state.toolsRelease = new Upgrade.Release("0.0.2", false, "", "/so/libightools_android.so");

        Launcher.consentGiven();
        Launcher.start();

        assertTrue(Launcher.waitFor(() -> "0.0.2".equals(SoVersionStore.getSoVersion()), 10000));
        File kept = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "libightools_android.so");
        assertArrayEquals(library, Files.readAllBytes(kept.toPath()));
    }
}
