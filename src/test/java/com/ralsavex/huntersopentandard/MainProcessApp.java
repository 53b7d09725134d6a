package com.ralsavex.huntersopentandard;

import com.ralsavex.huntersopentandard.common.app.HunterApp;

import org.robolectric.shadows.ShadowProcess;

/**
 * The app's Application as the system starts it: Robolectric's process has pid 0, which BaseApp
 * reads as "not the main process", so the pid a real process has is set before onCreate.
 */
public class MainProcessApp extends HunterApp {
    @Override
    public void onCreate() {
        ShadowProcess.setPid(android.os.Process.myUid());
        super.onCreate();
    }
}
