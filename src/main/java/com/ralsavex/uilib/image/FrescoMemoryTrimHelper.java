package com.ralsavex.uilib.image;

import android.content.ComponentCallbacks2;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Gives Fresco's memory caches back when the system runs short of memory.
 */
public final class FrescoMemoryTrimHelper {

    private static final FrescoMemoryTrimHelper INSTANCE = new FrescoMemoryTrimHelper();

    public static FrescoMemoryTrimHelper getInstance() {
        return INSTANCE;
    }

    private FrescoMemoryTrimHelper() {
    }

    public void onLowMemory() {
        clearMemoryCaches();
    }

    /**
     * From TRIM_MEMORY_RUNNING_LOW up, the decoded and encoded memory caches are emptied.
     */
    public void onTrimMemory(int level) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            clearMemoryCaches();
        }
    }

    private void clearMemoryCaches() {
        // Nothing to trim before Fresco is set up.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
