package com.ralsavex.huntersopentandard.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.logic.pay.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** WeChat opens the pay page with its payment answer; the page posts the result of the app's order and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final List<PayResultEvent> results = new ArrayList<>();

    @Subscribe
    public void onPayResult(PayResultEvent event) {
        results.add(event);
    }

    @Test
    public void aPaymentAnswerPostsTheOrdersResult() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        ActivityController<LaunchActivity> launch = Launcher.start();
        assertTrue(Launcher.waitFor(launch.get()::isFinishing, 10000));
        launch.pause().stop();
        EventBus.getDefault().register(this);

        String extData = "{\"payType\":\"0\",\"orderId\":\"order-7\",\"orderCategory\":\"check\"}";
        Intent answer = new Intent(ApplicationProvider.getApplicationContext(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2)
                .putExtra("_wxapi_payresp_extdata", extData);
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();

        assertTrue(page.isFinishing());
        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getErrCode());
        assertEquals("order-7", results.get(0).getOrderId());
        assertEquals("check", results.get(0).getOrderCategory());
        EventBus.getDefault().unregister(this);
    }
}
