package com.ralsavex.huntertools.lego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dortefen.lego.clientlog.LegoConfig;
import com.ralsavex.module.core.ModuleConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lego.client.LegoManager;
import lego.client.LegoService;
import lego.config2.LegoInitializer;
import stubs.server.HunterServer;
import stubs.server.Tracking;

/**
 * Event logging: LegoUtil.trace writes through LegoManager's service (the system's part, starting
 * the service for each intent the app sends, is played by LegoServiceRunner); a write sends what is
 * written once the send interval (2 minutes) has passed since the last send, and so does the network
 * coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class LegoUtilTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private HunterServer server;
    private LegoServiceRunner lego;

    @Before
    public void initLego() throws Exception {
        server = HunterServer.start();
        server.state.received.clear();
        server.state.logRecords.clear();
        server.state.refuseLogs = false;
        lego = new LegoServiceRunner();
        // As the app's start configures it (its Lego boot step); hunter.server turns its collector
        // addresses to the server stand-in.
        new LegoInitializer().execute(ModuleConfig.builder().setApplication(app).build());
        lego.run();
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
        lego.run();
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
    public void aCommonTraceParamAddedAfterTheStartKeepsTheStoredOnes() throws Exception {
        // A new process whose earlier run stored a common trace param; its start hands the service
        // the config first.
        app.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE).edit()
                .putString("common_trace_params", "{\"ipv4\":\"10.0.0.1\"}").commit();
        lego = new LegoServiceRunner();
        new LegoInitializer().execute(ModuleConfig.builder().setApplication(app).build());
        lego.run();

        LegoManager.getInstance().appendCommonTraceParam(app, "ipv6", "fe80::1");
        lego.run();

        JSONObject stored = new JSONObject(app.getSharedPreferences("lego_shared_name", Context.MODE_PRIVATE)
                .getString("common_trace_params", "{}"));
        assertEquals("10.0.0.1", stored.optString("ipv4"));
        assertEquals("fe80::1", stored.optString("ipv6"));
    }

    @Test
    public void networkComingBackSendsWhatWaits() {
        trace("first");
        intervalPassed();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        lego.run();
        assertEquals(1, eventsAtServer().size());
    }

    @Test
    public void aStartWhereTheServiceCannotBeStartedSendsWhatWaits() {
        trace("first");
        LegoConfig config = LegoManager.getInstance().config;
        // A new process started in the background: the system refuses to start the service, so the
        // app handles its intents itself.
        Context background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("app is in background");
            }
        };
        lego = new LegoServiceRunner();
        LegoManager.getInstance().init(background, config);
        shadowOf(LegoService.workerThread.getLooper()).idle();

        assertEquals(1, eventsAtServer().size());
        assertEquals("first", eventsAtServer().get(0).actionType());
    }

    @Test
    public void aSourceSetAfterAnInitWithTheConfigUnchangedIsLogged() {
        // A later init passes null, as init asks when the config is unchanged.
        LegoManager.getInstance().init(app, null);
        LegoManager.getInstance().setSource("u7");
        lego.run();
        trace("first");
        LegoManager.getInstance().startSendLog();
        lego.run();

        assertEquals("u7", eventsAtServer().get(0).fields.get(1));
    }
}
