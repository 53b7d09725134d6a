package com.ralsavex.huntertools.lego;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dortefen.lego.service.LegoSendAndWriteService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import app.log.upload.LogUploader;
import app.log.upload.LogWriter;
import lego.client.LegoManager;

/**
 * The lego side of a fresh process (its singletons start empty; make it before the app starts), with
 * the system's part played by run(): the service gets every intent the app started.
 */
public final class LegoServiceRunner {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final ServiceController<LegoSendAndWriteService> service;
    private int startId;

    public LegoServiceRunner() {
        LegoManager.instance = null;
        LogUploader.instance = null;
        LogWriter.instance = null;
        service = Robolectric.buildService(LegoSendAndWriteService.class).create();
    }

    /** Hands the service every intent the app started, until it starts no more. */
    public void run() {
        for (int round = 0; round < 10; round++) {
            List<Intent> started = new ArrayList<>();
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (LegoSendAndWriteService.class.getName().equals(i.getComponent().getClassName())) {
                    started.add(i);
                }
            }
            if (started.isEmpty()) {
                return;
            }
            for (Intent intent : started) {
                service.withIntent(intent).startCommand(0, ++startId);
            }
            shadowOf(service.get().looper).idle();
        }
        fail("the service keeps starting itself");
    }
}
