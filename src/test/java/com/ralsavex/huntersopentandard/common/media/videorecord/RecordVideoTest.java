package com.ralsavex.huntersopentandard.common.media.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dortefen.video.WBVideoUtils;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.media.videopreview.VideoPreviewActivity;
import com.ralsavex.uilib.vo.VideoVo;
import app.router.UrlRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** Recording a video by its route (recordVideo), previewing it and handing it back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordVideoTest.ClipRecorder.class)
public class RecordVideoTest {

    /** The recorder: a stopped recording leaves a short clip file, as the device's does. */
    @Implements(MediaRecorder.class)
    public static class ClipRecorder extends ShadowMediaRecorder {
        @Implementation
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Activity caller;
    private File folder;

    @Before
    public void startTheApp() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos");
    }

    private WBVideoRecordActivity openRecorder() throws Exception {
        UrlRouter.parse("zzhunterstandard://jump/core/recordVideo/jump?recordTime=10000&recordFolder="
                + folder.getPath()).navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(WBVideoRecordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WBVideoRecordActivity.class, intent).setup().get();
    }

    /** Holds the record button down for ms and lets it go. */
    private static void record(Activity page, long ms) {
        View button = page.findViewById(R.id.record_btn);
        assertTrue(button.performLongClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecordedClipIsPreviewedPlayedAndHandedBack() throws Exception {
        WBVideoRecordActivity page = openRecorder();
        record(page, 2500);
        page.findViewById(R.id.next).performClick();

        Intent toPreview = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(VideoPreviewActivity.class.getName(), toPreview.getComponent().getClassName());
        String video = toPreview.getStringExtra(WBVideoUtils.FileNameArg);
        assertEquals(folder, new File(video).getParentFile());
        assertTrue(new File(video).length() > 0);

        ShadowMediaMetadataRetriever.addFrame(video, 1L, Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, toPreview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Player player = ((PlayerView) preview.findViewById(R.id.exo_play)).getPlayer();
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());

        preview.findViewById(R.id.bestow_video).performClick();
        assertTrue("the cover is taken", Launcher.waitFor(preview::isFinishing, 5000));
        Intent result = shadowOf(preview).getResultIntent();
        VideoVo vo = result.getParcelableExtra("recordVideoVo");
        assertEquals(video, vo.getVideoLocalPath());
        assertTrue(new File(vo.getPicLocalPath()).isFile());
        assertEquals(480, vo.getWidth());

        shadowOf(page).receiveResult(toPreview, Activity.RESULT_OK, result);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(video, ((VideoVo) shadowOf(page).getResultIntent().getParcelableExtra("recordVideoVo")).getVideoLocalPath());
    }

    @Test
    public void aClipShorterThanTheMinimumIsDroppedAndNextOnlyShowsTheHint() throws Exception {
        WBVideoRecordActivity page = openRecorder();
        record(page, 1000);
        assertFalse(page.findViewById(R.id.backoff).isEnabled());
        assertEquals(0, folder.listFiles().length);

        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.guide_min_dur).getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
