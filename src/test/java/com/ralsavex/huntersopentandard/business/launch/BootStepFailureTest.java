package com.ralsavex.huntersopentandard.business.launch;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import app.module.registry.BootModule;
import app.module.registry.BootRegistry;
import app.module.registry.BootStep;

import com.ralsavex.module.core.ModuleConfig;
import com.ralsavex.module.core.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Outside debug a step that throws is logged and the other steps still run. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BootLog.class, instrumentedPackages = "com.meituan.robust")
public class BootStepFailureTest {

    @Test
    public void aThrowingStepIsLoggedAndTheOthersRun() {
        // Without APP_T the network header step throws (and so do the steps that need APP_CODE_NAME).
        ModuleManager.init(ModuleConfig.builder().setApplication((Application) ApplicationProvider.getApplicationContext()).build());

        assertTrue(BootLog.MESSAGES.toString(), BootLog.indexOf("boot step NetworkHeader管理 failed") >= 0);
        for (Class<? extends BootStep> step : BootRegistry.STEPS) {
            String name = step.getAnnotation(BootModule.class).name();
            // Steps that read a param this config lacks fail as well; each one still runs.
            assertTrue(name + " ran", BootLog.indexOf("boot step " + name + " ") >= 0);
        }
    }
}
