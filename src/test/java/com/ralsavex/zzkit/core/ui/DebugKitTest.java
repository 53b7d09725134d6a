package com.ralsavex.zzkit.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.module.debug.DebugPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The debug kit lists the kits under its root; a kit's row runs the kit. */
@RunWith(RobolectricTestRunner.class)
public class DebugKitTest {

    @Test
    public void listsItsKitsAndARowOpensItsPage() {
        DebugKitActivity kit = Robolectric.buildActivity(DebugKitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(kit).containsAll(Arrays.asList("测试页集合", "WebView Ability")));

        ArrayList<View> rows = new ArrayList<>();
        kit.getWindow().getDecorView().findViewsWithText(rows, "测试页集合", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        Intent started = shadowOf(kit).getNextStartedActivity();
        assertEquals(DebugPageActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aSearchShowsTheKitsWhoseNameHoldsIt() {
        DebugKitActivity kit = Robolectric.buildActivity(DebugKitActivity.class).setup().get();
        ((EditText) kit.findViewById(R.id.et_search)).setText("webview");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView results = kit.findViewById(R.id.rv_search_result);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("WebView Ability", ((DebugKitAdapter) results.getAdapter()).getMData().get(0).name);
    }
}
