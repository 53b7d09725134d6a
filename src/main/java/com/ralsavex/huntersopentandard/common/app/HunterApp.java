package com.ralsavex.huntersopentandard.common.app;

/**
 * The app's Application. BaseApp does the setup shared by all processes; the main process has
 * nothing more to set up at creation, since the modules start from the launch page once privacy
 * is agreed.
 */
public class HunterApp extends BaseApp {

    @Override
    protected void onMainProcessCreate() {
    }
}
