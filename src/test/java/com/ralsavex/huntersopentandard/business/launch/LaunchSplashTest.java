package com.ralsavex.huntersopentandard.business.launch;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.fragment.LaunchDefaultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The default splash shows the picture its page loads by number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchSplashTest {

    @Test
    public void theDefaultSplashShowsItsPicture() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        // Fresco's native memory and codecs can't load on the JVM: its pipeline runs on Java buffers here.
        ImagePipelineConfig.Builder frescoConfig = ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        frescoConfig.experiment().setNativeCodeDisabled(true);
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication(), frescoConfig.build());

        LaunchActivity activity = Launcher.start().get();
        Fragment splash = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LaunchDefaultFragment) {
                splash = fragment;
            }
        }
        SimpleDraweeView picture = splash.getView().findViewById(R.id.imageview);
        assertTrue("the splash picture loads", Launcher.waitFor(() -> picture.getHierarchy().hasImage(), 5000));
    }
}
