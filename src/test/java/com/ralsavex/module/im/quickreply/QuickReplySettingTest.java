package com.ralsavex.module.im.quickreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.router.UrlRouter;
import stubs.server.HunterServer;
import stubs.server.QuickReply;

/**
 * The quick-reply settings page: the seller picks an answer, writes its own text and saves, and the
 * server keeps it; a text holding a banned word is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplySettingTest {

    private HunterServer server;

    @Test
    public void theChosenAnswerAndItsTextAreSaved() throws Exception {
        QuickReply.Subject subject = start();
        QuickReplySettingActivity page = open();

        edit(page, 1, "明天发顺丰");
        ((ViewGroup) page.findViewById(R.id.quick_reply_info_buttons_bar)).getChildAt(1).performClick();

        await(page::isFinishing);
        assertEquals("次日发货", subject.selectAnswer);
        assertEquals(Arrays.asList("", "明天发顺丰"), subject.customAnswers);
    }

    @Test
    public void aTextWithABannedWordIsRefusedWithTheServersMessage() throws Exception {
        QuickReply.Subject subject = start();
        server.state.bannedWords.add("微信");
        QuickReplySettingActivity page = open();

        edit(page, 0, "加微信聊");
        ((ViewGroup) page.findViewById(R.id.quick_reply_info_buttons_bar)).getChildAt(1).performClick();

        await(() -> page.findViewById(R.id.banned_tip_view).getVisibility() == View.VISIBLE);
        assertFalse(page.isFinishing());
        assertEquals("当天发货", subject.selectAnswer);
        assertEquals(Arrays.asList("", ""), subject.customAnswers);
    }

    /** Picks the answer at that place of the one question and types its own text. */
    private static void edit(QuickReplySettingActivity page, int answer, String text) throws Exception {
        RecyclerView list = page.findViewById(R.id.quick_reply_content);
        await(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        ((ViewGroup) row.findViewById(R.id.quick_reply_subject_answers)).getChildAt(answer).performClick();
        ((EditText) row.findViewById(R.id.quick_reply_subject_custom)).setText(text);
    }

    private QuickReply.Subject start() throws Exception {
        server = HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
        QuickReply.Setting setting = new QuickReply.Setting("iPhone 13", null, "0");
        QuickReply.Subject subject = new QuickReply.Subject("什么时候发货", Arrays.asList("当天发货", "次日发货"),
                Arrays.asList("今天就发", "明天发"), "当天发货");
        setting.subjects.add(subject);
        server.state.quickReplies.put("901", setting);
        return subject;
    }

    private static QuickReplySettingActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/quickReplySetting/jump?infoId=901").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(QuickReplySettingActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", Launcher.waitFor(condition, 15_000));
    }
}
