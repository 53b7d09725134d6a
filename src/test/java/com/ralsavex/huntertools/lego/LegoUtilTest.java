package com.ralsavex.huntertools.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dortefen.lego.clientlog.LegoConfig;
import com.dortefen.lego.service.LegoSendAndWriteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.log.upload.LogUploader;
import app.log.upload.LogWriter;
import lego.client.LegoManager;
import stubs.server.HunterServer;
import stubs.server.Tracking;

/**
 * Event logging: LegoUtil.trace writes through LegoManager's service (the system's part, starting
 * the service for each intent the app sends, is played here); a write sends what is written once
 * the send interval (2 minutes) has passed since the last send, and so does the network coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class LegoUtilTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private HunterServer server;
    private ServiceController<LegoSendAndWriteService> service;
    private int startId;

    @Before
    public void initLego() throws Exception {
        server = HunterServer.start();
        server.state.received.clear();
        server.state.logRecords.clear();
        server.state.refuseLogs = false;
        // A fresh process: the lego singletons start empty.
        LegoManager.instance = null;
        LogUploader.instance = null;
        LogWriter.instance = null;
        // As LegoInitializer configures it, with the collector at the server stand-in.
        LegoConfig config = new LegoConfig();
        config.appId = "shop";
        config.channel = "unknown";
        config.deviceId = "device-1";
        config.softVersion = "1.0.7";
        config.sendUrl = server.url() + "/v1/coke";
        config.sendUrlOpenClient = server.url() + "/v1/blood";
        config.startTimestamp = 120000L;
        service = Robolectric.buildService(LegoSendAndWriteService.class).create();
        LegoManager.getInstance().init(app, config);
        runService();
    }

    /** Hands the service every intent the app started, until it starts no more. */
    private void runService() {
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

    private List<Tracking.Record> eventsAtServer() {
        List<Tracking.Record> events = new ArrayList<>();
        for (Tracking.Record r : server.state.logRecords) {
            if (r.path.equals("/v1/coke")) {
                events.add(r);
            }
        }
        return events;
    }

    private void trace(String action) {
        LegoUtil.trace("check", action, "model", "P40");
        runService();
    }

    /** Pretends the send interval has passed since the last send. */
    private void intervalPassed() {
        app.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE).edit()
                .putLong("actionlog_sendlog_time", System.currentTimeMillis() - 121000L).commit();
    }

    @Test
    public void eventsWaitForTheIntervalThenGoAsOneBatch() {
        // The start's client-open log went out at once, to its own address.
        assertEquals(1, server.state.receivedAt("/v1/blood").size());
        trace("first");
        trace("second");
        assertEquals("nothing sent within the interval", 0, eventsAtServer().size());

        intervalPassed();
        trace("third");
        List<Tracking.Record> events = eventsAtServer();
        assertEquals(1, server.state.receivedAt("/v1/coke").size());
        assertEquals(3, events.size());
        assertEquals("check", events.get(0).pageType());
        assertEquals("first", events.get(0).actionType());
        assertTrue(events.get(0).dataPool(), events.get(0).dataPool().contains("P40"));
        assertEquals("third", events.get(2).actionType());
    }

    @Test
    public void refusedBatchIsKeptAndSentOnceAccepted() {
        server.state.refuseLogs = true;
        trace("first");
        intervalPassed();
        trace("second");
        assertEquals(1, server.state.receivedAt("/v1/coke").size());
        assertEquals(0, eventsAtServer().size());
        File pending = new File(LegoManager.getInstance().getCachePath(app), "markingdir");
        assertEquals("the refused batch is kept", 1, pending.listFiles().length);

        server.state.refuseLogs = false;
        trace("third");
        assertEquals(3, eventsAtServer().size());
        assertFalse("a sent batch is cleared", pending.exists());

        trace("fourth");
        intervalPassed();
        trace("fifth");
        assertEquals("nothing sent twice", 5, eventsAtServer().size());
    }

    @Test
    public void networkComingBackSendsWhatWaits() {
        trace("first");
        intervalPassed();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        runService();
        assertEquals(1, eventsAtServer().size());
    }
}
