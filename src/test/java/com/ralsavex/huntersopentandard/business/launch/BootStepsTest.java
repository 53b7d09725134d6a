package com.ralsavex.huntersopentandard.business.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.module.registry.BootModule;
import app.module.registry.BootRegistry;
import app.module.registry.BootStep;
import lego.client.LegoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's start runs every registered boot step once, each after the steps it depends on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BootLog.class, instrumentedPackages = "com.meituan.robust")
public class BootStepsTest {

    @Test
    public void theStartRunsEachStepOnceAfterItsDependencies() {
        Launcher.consentGiven();
        Launcher.start();
        Launcher.start();

        for (Class<? extends BootStep> step : BootRegistry.STEPS) {
            String name = step.getAnnotation(BootModule.class).name();
            int at = BootLog.indexOf("boot step " + name + " done");
            assertTrue(name + " ran: " + BootLog.MESSAGES, at >= 0);
            assertEquals(name + " ran once", 1, BootLog.MESSAGES.stream().filter(m -> m.startsWith("boot step " + name + " ")).count());
            for (Class<? extends BootStep> dependency : step.getAnnotation(BootModule.class).dependencies()) {
                int before = BootLog.indexOf("boot step " + dependency.getAnnotation(BootModule.class).name() + " done");
                assertTrue(name + " runs after " + dependency.getSimpleName(), before >= 0 && before < at);
            }
        }
        // A param AppBootstrap adds reaches the step that reads it.
        assertEquals("55", LegoManager.getInstance().config.produceId);
    }
}
