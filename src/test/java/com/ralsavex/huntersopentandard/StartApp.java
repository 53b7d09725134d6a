package com.ralsavex.huntersopentandard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: starts the app from the manifest's launcher under Robolectric, walks
 * through what a first start shows, prints each screen's visible texts and saves a screenshot of
 * each under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private int screens;

    @Test
    public void walk() throws Exception {
        stubs.server.HunterServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show("first start", activity);

        Dialog consent = Screens.topDialog();
        if (consent != null) {
            View agree = consent.findViewById(R.id.tv_negative);
            System.out.println("-> tap \"" + ((android.widget.TextView) agree).getText() + "\"");
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show("after agreeing", activity);
        }
        View guide = activity.findViewById(R.id.guide_start_button);
        if (guide != null && guide.isShown()) {
            show("first-run guide", activity);
            System.out.println("-> tap the guide's button");
            guide.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("-> the launch page " + (activity.isFinishing() ? "ends" : "is still showing")
                + (next != null ? " and opens " + next.getComponent().getClassName() : " and opens nothing"));
        if (next != null) {
            Activity main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            show("main screen", main);
        }
    }

    private static View card(View root) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getWidth() > 0 && view.getWidth() < root.getWidth()) {
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    private void show(String name, Activity activity) throws IOException {
        screens++;
        System.out.println("== screen " + screens + ": " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text);
        }
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = Screens.topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog's card: the first view of its window that is narrower than the window.
            // (Its full-window layers draw nothing onto a plain canvas here.)
            View card = card(dialog.getWindow().getDecorView());
            if (card != null) {
                int[] at = new int[2];
                card.getLocationInWindow(at);
                canvas.drawColor(0x99000000);
                canvas.save();
                canvas.translate(at[0], at[1]);
                card.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", screens, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }
}
