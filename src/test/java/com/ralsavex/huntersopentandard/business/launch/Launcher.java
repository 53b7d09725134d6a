package com.ralsavex.huntersopentandard.business.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app from its launcher and drives what it shows. */
public final class Launcher {
    private Launcher() {
    }

    public static ActivityController<LaunchActivity> start() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        assertEquals(LaunchActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Starts the app and waits until the launch page has handed on, then forgets the pages it started. */
    public static void startAndSettle() throws InterruptedException {
        LaunchActivity launch = start().get();
        assertTrue("the launch page hands on", waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
    }

    /** Consent as the app stores it once given, so a start goes past the privacy dialog. */
    public static void consentGiven() {
        prefs().edit().putInt("key_privacy_policy_auth_state", 1).commit();
    }

    /** The first-run guide as the app marks it once its button was tapped. */
    public static void guideSeen() {
        prefs().edit().putBoolean("is_need_show_guide", false).commit();
    }

    private static SharedPreferences prefs() {
        Context context = ApplicationProvider.getApplicationContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String text(int id) {
        return ApplicationProvider.getApplicationContext().getString(id);
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets real time pass (the countdown ticks on RxJava's computation threads) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
